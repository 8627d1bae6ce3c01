// Stand-in for the maker's attachment entity, which can't be had. Type 0 is a picture.
package com.qianfanyun.base.entity.common;

public class CommonAttachEntity {
    private int type;
    private String url;
    private String origin_url;
    private int width;
    private int height;
    private String url_little;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getOrigin_url() { return origin_url; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public String getUrl_little() { return url_little; }
}
