/*
 * A reply under a comment that can travel in Android Intents and Bundles through Parcelable.
 * writeToParcel flattens the fields, and the protected Parcel constructor, reached through
 * CREATOR, reads them back in the same order.
 */
package com.selrerio.weilan.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 评论下的回复
 */
public class CommentBean implements Parcelable {
    private int id;
    private SenderBean sender;
    private SenderBean receiver;
    private String content;
    private int evaluationCommeintId;

    /**
     * No-argument constructor for building an instance field by field through the setters.
     */
    public CommentBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public SenderBean getSender() {
        return sender;
    }

    public void setSender(SenderBean sender) {
        this.sender = sender;
    }

    public SenderBean getReceiver() {
        return receiver;
    }

    public void setReceiver(SenderBean receiver) {
        this.receiver = receiver;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getEvaluationCommeintId() {
        return evaluationCommeintId;
    }

    public void setEvaluationCommeintId(int evaluationCommeintId) {
        this.evaluationCommeintId = evaluationCommeintId;
    }

    @Override
    public int describeContents() {
        // Returning 0 means the flattened form holds no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is id, sender, receiver, content, then evaluationCommeintId; the Parcel
        // constructor must read in exactly this order, or values shift into the wrong fields.
        dest.writeInt(this.id);
        // writeParcelable requires SenderBean to be Parcelable; a null sender or receiver is
        // written as null and read back as null.
        dest.writeParcelable(this.sender, flags);
        dest.writeParcelable(this.receiver, flags);
        dest.writeString(this.content);
        dest.writeInt(this.evaluationCommeintId);
    }

    protected CommentBean(Parcel in) {
        this.id = in.readInt();
        // SenderBean's class loader is passed so the nested object can be rebuilt when it is read.
        this.sender = in.readParcelable(SenderBean.class.getClassLoader());
        this.receiver = in.readParcelable(SenderBean.class.getClassLoader());
        this.content = in.readString();
        this.evaluationCommeintId = in.readInt();
    }

    /**
     * Android requires this public static CREATOR field to rebuild a CommentBean from a Parcel;
     * newArray allocates the typed array used when several are read.
     */
    public static final Creator<CommentBean> CREATOR = new Creator<CommentBean>() {
        @Override
        public CommentBean createFromParcel(Parcel source) {
            return new CommentBean(source);
        }

        @Override
        public CommentBean[] newArray(int size) {
            return new CommentBean[size];
        }
    };
}
