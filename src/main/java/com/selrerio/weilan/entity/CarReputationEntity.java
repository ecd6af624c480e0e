/*
 * A paged list of car reviews: page metadata plus review entries, each pairing a reviewer with a
 * score, a car name, comment text and picture addresses. The outer class and both nested classes
 * are Serializable, so the whole tree can pass through Java serialization; a nested type without
 * Serializable would make writing the outer object throw NotSerializableException.
 */
package com.selrerio.weilan.entity;

import java.io.Serializable;
import java.util.List;

public class CarReputationEntity implements Serializable {
    private PageInfoBean pageInfo;
    /**
     * This has the same shape as a BasePageEntity of EntitiesBean but is declared on its own, so
     * neither type can be assigned to the other.
     */
    private List<EntitiesBean> entities;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<EntitiesBean> getEntities() {
        return entities;
    }

    public void setEntities(List<EntitiesBean> entities) {
        this.entities = entities;
    }

    public static class EntitiesBean implements Serializable {
        private int id;
        private UserBean user;
        /**
         * score is a boxed Float and may be null; assigning it to a float unboxes it and throws
         * NullPointerException when no score is set.
         */
        private Float score;
        private String createTime;
        private String carName;
        private String comment;
        /**
         * picList may be null or empty, so check both before reading pictures.
         */
        private List<String> picList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public Float getScore() {
            return score;
        }

        public void setScore(Float score) {
            this.score = score;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCarName() {
            return carName;
        }

        public void setCarName(String carName) {
            this.carName = carName;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public List<String> getPicList() {
            return picList;
        }

        public void setPicList(List<String> picList) {
            this.picList = picList;
        }

        /**
         * Reviewer summary nested here; it is a separate type from the user classes in the other
         * comment entities, even where the fields match.
         */
        public static class UserBean implements Serializable {
            private int userId;
            private String nickName;
            private String headPic;

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getHeadPic() {
                return headPic;
            }

            public void setHeadPic(String headPic) {
                this.headPic = headPic;
            }

        }

    }

}
