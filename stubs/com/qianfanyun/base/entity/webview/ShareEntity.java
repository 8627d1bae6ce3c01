// Stand-in for the maker's share entity, which can't be had.
package com.qianfanyun.base.entity.webview;

public class ShareEntity {
    private String link;
    private int shareType;
    private int redPacketStatus;

    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public void setShareType(int shareType) { this.shareType = shareType; }
    public void setRedPacketStatus(int redPacketStatus) { this.redPacketStatus = redPacketStatus; }
}
