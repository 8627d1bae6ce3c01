// Stand-in for the maker's image attachment entity, which can't be had.
package com.qianfanyun.base.entity;

public class AttachesEntity {
    private String url;
    private String big_url;
    private int width;
    private int height;
    private String url_little;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public void setBig_url(String big_url) { this.big_url = big_url; }
    public void setWidth(int width) { this.width = width; }
    public void setHeight(int height) { this.height = height; }
    public void setUrl_little(String url_little) { this.url_little = url_little; }
}
