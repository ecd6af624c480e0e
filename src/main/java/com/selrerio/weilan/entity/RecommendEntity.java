/*
 * Represents one row of a mixed recommendation feed; its layout is chosen by which identifying id
 * is non-zero. It implements BaseRecyclerViewAdapterHelper's MultiItemEntity, so a multi-type
 * adapter calls getItemType to pick one of the eight ITEM_ constants. Each of the three
 * constructors sets one identifying field, producing a "more" row, a word row or a hot-topic row.
 * Because the class is Serializable, UserBean, TopicBean and the held lists must be serializable
 * as well when an instance is serialized.
 */
package com.selrerio.weilan.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class RecommendEntity implements MultiItemEntity,Serializable {

    /**
     * These are the values getItemType can return. A row with no identifying id set gets 0, which
     * is not one of these constants.
     */
    public static final int ITEM_post_1 = 1;
    public static final int ITEM_post_2 = 2;
    public static final int ITEM_post_3 = 3;
    public static final int ITEM_msg_1 = 4;
    public static final int ITEM_msg_2 = 5;
    public static final int ITEM_more = 6;
    public static final int ITEM_word_1 = 7;
    public static final int ITEM_word_2 = 8;
    private int wordId;
    private int carBbsId;
    private int id;
    private int topId;
    private String title;
    private String cover;
    private int commentNum;
    private int createTime;
    private String content;
    private String select;
    private String carBrandName;
    private int likeNum;
    private int isLike;
    private UserBean user;
    private List<String> picList;
    private String readNum;
    private String logo;
    private int topicId;
    /**
     * Only the single-int constructor sets this field. getItemType checks it last, so any other
     * non-zero id outranks it.
     */
    private int moreaaaId;
    private String isRecommend;
    private List<TopicBean> hotTopicEntityList;


    /**
     * Builds a row that getItemType reports as ITEM_more (6), but only when moreaaaId is non-zero.
     */
    public RecommendEntity(int moreaaaId) {
        this.moreaaaId = moreaaaId;
    }

    /**
     * Builds a word row; with only wordId set, getItemType returns ITEM_word_2 (8), provided
     * wordId is non-zero.
     */
    public RecommendEntity(int wordId, String content) {
        this.wordId = wordId;
        this.content = content;
    }

    /**
     * Builds a hot-topic row; a non-zero topId gives ITEM_msg_1 (4). The topic list is kept as the
     * same reference that was passed in.
     */
    public RecommendEntity(int topId, List<TopicBean> hotTopicEntityList) {
        this.topId=topId;
        this.hotTopicEntityList = hotTopicEntityList;
    }

    /**
     * Tests the ids in a fixed order and the first non-zero one decides the type: carBbsId, then
     * topId, topicId, id, wordId and moreaaaId. For posts, the picture count splits the type
     * further: one picture gives ITEM_post_1, two or more give ITEM_post_2, and an empty or null
     * list gives ITEM_post_3. For example, carBbsId 12 with three pictures returns 2, while
     * carBbsId 0, topId 0 and topicId 9 returns 5. With every id at 0 the method returns 0.
     */
    @Override
    public int getItemType() {
        int typeShow = 0;
        if (carBbsId != 0) {
            if (picList != null) {
                if (picList.size() == 1) {
                    typeShow = ITEM_post_1;
                } else if (picList.size() != 0) {
                    typeShow = ITEM_post_2;
                }else {
                    typeShow = ITEM_post_3;
                }
            } else {
                typeShow = ITEM_post_3;
            }

        }else if (topId != 0) {
            typeShow = ITEM_msg_1;
        }else if (topicId != 0) {
            typeShow = ITEM_msg_2;
        }else if (id != 0) {
            typeShow = ITEM_word_1;
        }else if (wordId != 0) {
            typeShow = ITEM_word_2;
        }else if (moreaaaId != 0) {
            typeShow = ITEM_more;
        }
        return typeShow;
    }

    public List<TopicBean> getHotTopicEntityList() {
        return hotTopicEntityList;
    }

    public int getTopicId() {
        return topicId;
    }

    public String getReadNum() {
        return readNum;
    }

    public int getMoreaaaId() {
        return moreaaaId;
    }

    public String getIsRecommend() {
        return isRecommend;

    }

    public UserBean getUser() {
        return user;
    }

    public String getLogo() {
        return logo;
    }

    public String getCover() {
        return cover;
    }

    public List<String> getPicList() {
        return picList;
    }

    public int getCarBbsId() {
        return carBbsId;
    }

    public void setCarBbsId(int carBbsId) {
        this.carBbsId = carBbsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }


    public String getSelect() {
        return select;
    }

    public void setSelect(String select) {
        this.select = select;
    }

    public String getCarBrandName() {
        return carBrandName;
    }

    public void setCarBrandName(String carBrandName) {
        this.carBrandName = carBrandName;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Static nested, so it can be created and serialized without an enclosing RecommendEntity.
     */
    public static class UserBean implements Serializable {
        private int userId;
        private String headPic;
        private String nickName;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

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
    }

    /**
     * Declared after the nested class but still an ordinary instance field; none of the fields
     * from here down affect getItemType.
     */
    private String comment;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    private String score;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    private String carName;

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    private String clickLikeNum;

    public String getClickLikeNum() {
        return this.clickLikeNum;
    }

    public void setClickLikeNum(String clickLikeNum) {
        this.clickLikeNum = clickLikeNum;
    }

    private String realClickLikeNum;

    public String getRealClickLikeNum() {
        return this.realClickLikeNum;
    }

    public void setRealClickLikeNum(String realClickLikeNum) {
        this.realClickLikeNum = realClickLikeNum;
    }

}
