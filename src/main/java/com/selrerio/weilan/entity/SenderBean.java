/*
 * Holds the id, nickname and avatar of one comment sender or receiver and passes them between
 * Android components as a Parcelable. writeToParcel writes the three fields, and the protected
 * Parcel constructor reads them back in the same order. CREATOR calls that constructor when a
 * parcel is turned back into an object.
 */
package com.selrerio.weilan.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 评论的发送者 / 接收者
 */
public class SenderBean implements Parcelable {
    private int userId;
    private String nickName;
    private String headPic;

    public SenderBean() {
    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order int, string, string must match the reads in the Parcel constructor. Reordering
        // either side shifts every field.
        dest.writeInt(this.userId);
        dest.writeString(this.nickName);
        dest.writeString(this.headPic);
    }

    protected SenderBean(Parcel in) {
        this.userId = in.readInt();
        this.nickName = in.readString();
        this.headPic = in.readString();
    }

    /**
     * Parcel looks up this static field to rebuild instances. newArray only allocates an empty
     * array of the requested size.
     */
    public static final Creator<SenderBean> CREATOR = new Creator<SenderBean>() {
        @Override
        public SenderBean createFromParcel(Parcel source) {
            return new SenderBean(source);
        }

        @Override
        public SenderBean[] newArray(int size) {
            return new SenderBean[size];
        }
    };
}
