/*
 * Holds one entry of a follow list as Serializable mutable fields, with a getter and a setter
 * each.
 */
package com.selrerio.weilan.entity;

import java.io.Serializable;

public class FollowListEntity implements Serializable {
    private int id;
    private String name;
    private String logo;
    /**
     * Post and follower counts are Strings, unlike the int id, type and isFollow, so they can hold
     * preformatted text but need parsing for any arithmetic.
     */
    private String postNum;
    /**
     * type and isFollow are bare ints with no values defined in this class, and both start at 0.
     */
    private int type;
    private String followNum;
    private int isFollow;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPostNum() {
        return postNum;
    }

    public void setPostNum(String postNum) {
        this.postNum = postNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFollowNum() {
        return followNum;
    }

    public void setFollowNum(String followNum) {
        this.followNum = followNum;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

}
