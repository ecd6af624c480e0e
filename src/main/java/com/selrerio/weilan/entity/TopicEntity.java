/*
 * Bundles one page of a topic: paging data, the posts as CofListEntity items, and the topic header
 * in TopicInfoBean. Every level implements Serializable so the whole page can pass through an
 * Intent.
 */
package com.selrerio.weilan.entity;

import java.io.Serializable;
import java.util.List;

public class TopicEntity implements Serializable {
    private PageInfoBean pageInfo;
    /**
     * These are the posts on this page. The list is null until set, so callers check it before
     * iterating.
     */
    private List<CofListEntity> entities;
    private TopicInfoBean topic;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<CofListEntity> getEntities() {
        return entities;
    }

    public void setEntities(List<CofListEntity> entities) {
        this.entities = entities;
    }

    public TopicInfoBean getTopic() {
        return topic;
    }

    public void setTopic(TopicInfoBean topic) {
        this.topic = topic;
    }

    /**
     * The header shown for the topic: its title, its comment count as text, a cover image and an
     * introduction.
     */
    public static class TopicInfoBean implements Serializable {
        private String title;
        private String commentNum;
        private String cover;
        private String intro;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

    }

}
