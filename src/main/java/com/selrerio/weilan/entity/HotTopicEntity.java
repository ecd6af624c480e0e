/*
 * A Serializable holder for two TopicBean lists, hot topics and the user's topics, read and
 * written only through accessors.
 */
package com.selrerio.weilan.entity;

import java.io.Serializable;
import java.util.List;

public class HotTopicEntity implements Serializable {
    /**
     * Serializing this object also serializes the lists it holds, so their TopicBean elements must
     * be serializable too, or writing fails.
     */
    private List<TopicBean> hotTopics;

    public List<TopicBean> getUserTopics() {
        return userTopics;
    }

    public void setUserTopics(List<TopicBean> userTopics) {
        this.userTopics = userTopics;
    }

    public List<TopicBean> getHotTopics() {
        return hotTopics;
    }

    public void setHotTopics(List<TopicBean> hotTopics) {
        this.hotTopics = hotTopics;
    }

    /**
     * The userTopics field is declared last, but its accessors come first. Both lists are null
     * until set.
     */
    private List<TopicBean> userTopics;
}
