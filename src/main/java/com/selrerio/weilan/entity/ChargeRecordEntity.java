/*
 * One charging record at a station: who charged, when, and the record status, with the user given
 * as a nested summary that includes a car model.
 */
package com.selrerio.weilan.entity;

/**
 * 充电站的充电记录
 */
public class ChargeRecordEntity {
    private UserBean user;
    private String createAt;
    /**
     * createAt and status are plain text, stored and returned as given without parsing.
     */
    private String status;

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * A user summary specific to this record that adds carModel; it is a different type from the
     * UserBean of the comment classes.
     */
    public static class UserBean {
        private String headPic;
        private String nickName;
        private String carModel;

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getCarModel() {
            return carModel;
        }

        public void setCarModel(String carModel) {
            this.carModel = carModel;
        }
    }
}
