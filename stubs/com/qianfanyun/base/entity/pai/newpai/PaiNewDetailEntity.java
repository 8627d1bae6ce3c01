// Stand-in for the maker's post entity, which can't be had.
package com.qianfanyun.base.entity.pai.newpai;

import com.qianfanyun.base.entity.common.CommonAttachEntity;

import java.util.List;

public class PaiNewDetailEntity {
    private int id;
    private String content;
    private Author author;
    private List<String> topics;
    private int from;
    private List<CommonAttachEntity> attaches;

    public int getId() { return id; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public Author getAuthor() { return author; }
    public void setAuthor(Author author) { this.author = author; }
    public List<String> getTopics() { return topics; }
    public void setTopics(List<String> topics) { this.topics = topics; }
    public int getFrom() { return from; }
    public List<CommonAttachEntity> getAttaches() { return attaches; }
    public void setAttaches(List<CommonAttachEntity> attaches) { this.attaches = attaches; }

    public static class Author {
        private int uid;
        private String username;
        private String avatar;
        private String signature;

        public int getUid() { return uid; }
        public String getUsername() { return username; }
        public void setUsername(String username) { this.username = username; }
        public String getAvatar() { return avatar; }
        public void setAvatar(String avatar) { this.avatar = avatar; }
        public String getSignature() { return signature; }
        public void setSignature(String signature) { this.signature = signature; }
    }
}
