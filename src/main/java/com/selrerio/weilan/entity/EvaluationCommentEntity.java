/*
 * A Parcelable comment: sender, content, creation time, comment id, reply count, a LinkedList of
 * CommentBean replies, a like flag and a like count, plus a paging block. writeToParcel writes the
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that order. SenderBean and CommentBean are therefore nested through their own Parcelable
 * support. pageInfo is never written to the Parcel, so a copy rebuilt from one always has a null
 * pageInfo.
 */
package com.selrerio.weilan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedList;

public class EvaluationCommentEntity implements Parcelable {

    private SenderBean sender;
    private String content;
    private long createTime;
    private int evaluationCommeintId;
    private String replyNum;
    private LinkedList<CommentBean> comments;
    /**
     * These two fields are parceled at the end, after comments, but toString leaves them out.
     */
    private int isLike;//是否点赞
    private String likeNum;//点赞数量

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    /**
     * The accessor names use "LikeNuum" while the field is likeNum, so callers must use these
     * exact method names to reach the like count.
     */
    public String getLikeNuum() {
        return likeNum;
    }

    public void setLikeNuum(String likeNuum) {
        this.likeNum = likeNuum;
    }

    /**
     * This is only a setter and getter target. It is not parceled and not printed, so it exists
     * only on the instance where it was set.
     */
    private PageInfoEntity pageInfo;

    public String getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(String replyNum) {
        this.replyNum = replyNum;
    }

    public int getEvaluationCommeintId() {
        return evaluationCommeintId;
    }

    public void setEvaluationCommeintId(int evaluationCommeintId) {
        this.evaluationCommeintId = evaluationCommeintId;
    }

    public SenderBean getSender() {
        return sender;
    }

    public void setSender(SenderBean sender) {
        this.sender = sender;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }


    public LinkedList<CommentBean> getComments() {
        return comments;
    }

    public void setComments(LinkedList<CommentBean> comments) {
        this.comments = comments;
    }

    public PageInfoEntity getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoEntity pageInfo) {
        this.pageInfo = pageInfo;
    }

    /**
     * The output covers sender through comments, but not isLike, likeNum or pageInfo.
     */
    @Override
    public String toString() {
        return "EvaluationCommentEntity{" +
                "sender=" + sender +
                ", content='" + content + '\'' +
                ", createTime=" + createTime +
                ", evaluationCommeintId=" + evaluationCommeintId +
                ", replyNum='" + replyNum + '\'' +
                ", comments=" + comments +
                '}';
    }

    /**
     * A public no-argument constructor is needed alongside the protected Parcel constructor so
     * that callers can build an empty entity and use the setters. Every field then starts null or
     * 0.
     */
    public EvaluationCommentEntity() {
    }


    /**
     * Paging details for a comment list. The sample in the comment below shows the expected
     * values. allNum and currentPage are text while the other counters are ints, so comparing
     * currentPage with maxPage takes a parse.
     */
    public static class PageInfoEntity {
        /**
         * allNum : 8
         * currentPage : 1
         * maxPage : 1
         * nextPage : 1
         * path : findCom.action?evaluationId=4
         * prePage : 1
         */

        private String allNum;
        /**
         * currentPage is a String, unlike prePage and nextPage, even though all three describe
         * page positions.
         */
        private String currentPage;
        private int maxPage;
        private int nextPage;
        private String path;
        /**
         * The int page fields read 0 until they are set.
         */
        private int prePage;

        public String getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(String currentPage) {
            this.currentPage = currentPage;
        }

        public int getPrePage() {
            return prePage;
        }

        public void setPrePage(int prePage) {
            this.prePage = prePage;
        }

        public int getNextPage() {
            return nextPage;
        }

        public void setNextPage(int nextPage) {
            this.nextPage = nextPage;
        }

        public int getMaxPage() {
            return maxPage;
        }

        public void setMaxPage(int maxPage) {
            this.maxPage = maxPage;
        }

        public String getAllNum() {
            return allNum;
        }

        public void setAllNum(String allNum) {
            this.allNum = allNum;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }


    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.sender, flags);
        dest.writeString(this.content);
        dest.writeLong(this.createTime);
        dest.writeInt(this.evaluationCommeintId);
        dest.writeString(this.replyNum);
        dest.writeTypedList(this.comments);
        dest.writeInt(this.isLike);
        dest.writeString(this.likeNum);
    }

    /**
     * This reads values back in the write order. The sender is rebuilt with SenderBean's class
     * loader so its class can be resolved.
     */
    protected EvaluationCommentEntity(Parcel in) {
        this.sender = in.readParcelable(SenderBean.class.getClassLoader());
        this.content = in.readString();
        this.createTime = in.readLong();
        this.evaluationCommeintId = in.readInt();
        this.replyNum = in.readString();
        // The list is created before readTypedList fills it. That is why an unparceled entity has
        // a non-null comments list, while one built with the no-argument constructor starts with
        // null.
        this.comments = new LinkedList<CommentBean>();
        in.readTypedList(this.comments, CommentBean.CREATOR);
        this.isLike = in.readInt();
        this.likeNum = in.readString();
    }

    /**
     * Android finds this by the exact field name CREATOR when it unparcels, so the name and its
     * public static final modifiers must stay.
     */
    public static final Creator<EvaluationCommentEntity> CREATOR = new Creator<EvaluationCommentEntity>() {
        @Override
        public EvaluationCommentEntity createFromParcel(Parcel source) {
            return new EvaluationCommentEntity(source);
        }

        @Override
        public EvaluationCommentEntity[] newArray(int size) {
            return new EvaluationCommentEntity[size];
        }
    };
}
