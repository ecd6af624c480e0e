/*
 * Holds one comment or reply record and copies its fields into other entity types. The getters and
 * setters hold the raw values. Three conversion methods each fill an object the caller passes in
 * (PostCommentEntity, PostCommentEntity.ReplyBean or CommentBean) with a different subset of
 * fields, then return that same object. Sender and receiver reuse PostCommentEntity's nested types
 * and must both be set before setCommentBean is called.
 */
package com.selrerio.weilan.entity;

import java.util.LinkedList;

public class PostAddEntity {
    private PostCommentEntity.UserBean user;
    private String replyNum;
    /**
     * The setter stores the given list reference and the getter returns it, so changes made
     * through either side show up on the other.
     */
    private LinkedList<PostCommentEntity.ReplyBean> reply;
    private int id;
    private PostCommentEntity.ReplyBean.SenderBean sender;
    private PostCommentEntity.ReplyBean.SenderBean receiver;
    private String content;
    private int createTime;

    public PostCommentEntity.UserBean getUser() {
        return user;
    }

    public void setUser(PostCommentEntity.UserBean user) {
        this.user = user;
    }

    public String getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(String replynum) {
        this.replyNum = replynum;
    }

    public LinkedList<PostCommentEntity.ReplyBean> getReply() {
        return reply;
    }

    public void setReply(LinkedList<PostCommentEntity.ReplyBean> reply) {
        this.reply = reply;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public PostCommentEntity.ReplyBean.SenderBean getSender() {
        return sender;
    }

    public void setSender(PostCommentEntity.ReplyBean.SenderBean sender) {
        this.sender = sender;
    }

    public PostCommentEntity.ReplyBean.SenderBean getReceiver() {
        return receiver;
    }

    public void setReceiver(PostCommentEntity.ReplyBean.SenderBean receiver) {
        this.receiver = receiver;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        return "PostAddEntity{" +
                "user=" + user +
                ", replyNum='" + replyNum + '\'' +
                ", reply=" + reply +
                ", id=" + id +
                ", sender=" + sender +
                ", receiver=" + receiver +
                ", content='" + content + '\'' +
                ", createTime=" + createTime +
                '}';
    }

    /**
     * Writes replyNum, reply, id, content, createTime and user onto the given object and returns
     * it. Sender and receiver are not carried over, and the argument must be non-null.
     */
    public PostCommentEntity setPostCommentEntity(PostCommentEntity entityUserStyle){
        entityUserStyle.setReplyNum(replyNum);
        entityUserStyle.setReply(reply);
        entityUserStyle.setId(id);
        entityUserStyle.setContent(content);
        entityUserStyle.setCreateTime(createTime);
        entityUserStyle.setUser(user);
        return entityUserStyle;
    }
    /**
     * Writes id, content, createTime, receiver and sender onto the given reply and returns it. The
     * argument keeps its own user, replyNum and reply.
     */
    public PostCommentEntity.ReplyBean getReplyBean(PostCommentEntity.ReplyBean entityUserStyle){
        entityUserStyle.setId(id);
        entityUserStyle.setContent(content);
        entityUserStyle.setCreateTime(createTime);
        entityUserStyle.setReceiver(receiver);
        entityUserStyle.setSender(sender);
        return entityUserStyle;
    }

    /**
     * Copies only id, content and the two parties; createTime is not set on the CommentBean here.
     */
    public CommentBean setCommentBean(CommentBean entity){
        entity.setId(id);
        // Builds a fresh SenderBean from headPic, nickName and userId, so the CommentBean never
        // shares the sender object. A null sender throws NullPointerException at this point.
        SenderBean senderBean=new SenderBean();
        senderBean.setHeadPic(sender.getHeadPic());
        senderBean.setNickName(sender.getNickName());
        senderBean.setUserId(sender.getUserId());
        entity.setSender(senderBean);
        // Makes the same field-by-field copy for the receiver, which must also be non-null.
        SenderBean receiverBean=new SenderBean();
        receiverBean.setHeadPic(receiver.getHeadPic());
        receiverBean.setUserId(receiver.getUserId());
        receiverBean.setNickName(receiver.getNickName());
        entity.setReceiver(receiverBean);
        entity.setContent(content);
        return entity;
    }
}
