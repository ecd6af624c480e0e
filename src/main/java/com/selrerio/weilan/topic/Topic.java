/*
 * Plain value holding a topic id and title. Only the id has a getter, and toString prints both
 * fields, quoting the title but not the id.
 */
package com.selrerio.weilan.topic;

public class Topic {


    private String id;//话题ID
    private String title;//话题标题


    /**
     * Leaves both fields null, which toString prints as "null".
     */
    public Topic() {
        super();
    }

    public Topic(String id, String title) {
        super();
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return "Topic{" +
                "id=" + id +
                ", title='" + title + '\'' +
                '}';
    }
}
