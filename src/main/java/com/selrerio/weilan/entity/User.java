/*
 * Carries a user's profile, balance, VIP and invite figures, plus two nested holders for
 * account-binding state and a business account. Most scalar fields have both a getter and a
 * setter. The car fields, coupon count, binding status and business account can only be read here.
 * The nested holders are inner classes, so each instance belongs to an enclosing User, and
 * serializing one carries that User along with it.
 */
package com.selrerio.weilan.entity;

import java.io.Serializable;

public class User implements Serializable {

    private int userId;
    private String userName;
    private String nickName;
    private String lcc;
    private String headPic;
    private String sex;
    private int inviteReword;
    private String inviteNum;
    private String money;//余额
    private String inviteCode;
    private int lv;//VIP等级
    private int integral;//积分
    /**
     * Stored exactly as given; nothing in this class derives it from integral.
     */
    private int needIntegral;//升级所需积分
    private int isAuthentication;//是否绑定车辆
    private int couponNum;//优惠券个数
    /**
     * Both nested objects stay null until assigned, and their getters return the stored reference.
     */
    private BindStatusBean bindStatus;
    private BusinessAccountBean businessAccount;


    private String carPic;//车辆图片
    /**
     * Starts as an empty string, so its getter returns that rather than null unless something else
     * assigns the field.
     */
    private String carModel = "";//车辆型号
    /**
     * The only accessor for carModel; this class has no setter for it.
     */
    public String getCarModal(){
        return carModel;
    }

    public BusinessAccountBean getBusinessAccount() {
        return businessAccount;
    }

    /**
     * An inner class rather than a static one, so an instance can only be created through a User.
     * Its balance is a string, like the outer money field.
     */
    public class BusinessAccountBean implements Serializable{
        public String getBusinessName() {
            return businessName;
        }
        private String businessName;
        public String getBalance() {
            return balance;
        }

        private String balance;
    }
    /**
     * Holds int binding flags for each platform, plus string nicknames and open ids for each; this
     * class offers getters only.
     */
    public class BindStatusBean implements Serializable {
        /**
         * The three bind flags are int codes that this class never checks; they default to 0.
         */
        private int bindWeChat;
        private int bindQQ;
        private int bindWeiBo;
        public String getQqNickName() {
            return qqNickName;
        }

        public String getWeChatNickName() {
            return weChatNickName;
        }

        public String getWeiBoNickName() {
            return weiBoNickName;
        }

        public String getQqOpenId() {
            return qqOpenId;
        }

        public String getWeChatOpenId() {
            return weChatOpenId;
        }

        public String getWeiBoOpenId() {
            return weiBoOpenId;
        }

        private String qqNickName;
        private String weChatNickName;
        private String weiBoNickName;
        private String qqOpenId;
        private String weChatOpenId;
        private String weiBoOpenId;

        public int getBindWeChat() {
            return bindWeChat;
        }

        public int getBindQQ() {
            return bindQQ;
        }

        public int getBindWeiBo() {
            return bindWeiBo;
        }
    }

    public BindStatusBean getBindStatus() {
        return bindStatus;
    }

    public String getCarPic() {
        return carPic;
    }

    public int getCouponNum() {
        return couponNum;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getLcc() {
        return lcc;
    }

    public void setLcc(String lcc) {
        this.lcc = lcc;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public int getLv() {
        return lv;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getNeedIntegral() {
        return needIntegral;
    }

    public void setNeedIntegral(int needIntegral) {
        this.needIntegral = needIntegral;
    }

    public int getIsAuthentication() {
        return isAuthentication;
    }

    public void setIsAuthentication(int isAuthentication) {
        this.isAuthentication = isAuthentication;
    }

    public String getInviteNum() {
        return inviteNum;
    }

    public void setInviteNum(String inviteNum) {
        this.inviteNum = inviteNum;
    }

    public int getInviteReword() {
        return inviteReword;
    }

    public void setInviteReword(int inviteReword) {
        this.inviteReword = inviteReword;
    }

}
