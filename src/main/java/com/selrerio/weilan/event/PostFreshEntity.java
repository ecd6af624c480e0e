/*
 * Carries the post comments added and the comments deleted in one event, so a receiver can apply
 * both changes together.
 */
package com.selrerio.weilan.event;

import com.selrerio.weilan.entity.PostCommentEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子全部评论页关闭时发出：新增和删除的评论
 */
public class PostFreshEntity {
    /**
     * Both lists start empty rather than null, so iterating them needs no null check unless a
     * setter has passed in null.
     */
    private List<PostCommentEntity> addList = new ArrayList<>();
    private List<PostCommentEntity> deleteList = new ArrayList<>();

    public List<PostCommentEntity> getAddList() {
        return addList;
    }

    public void setAddList(List<PostCommentEntity> addList) {
        this.addList = addList;
    }

    public List<PostCommentEntity> getDeleteList() {
        return deleteList;
    }

    public void setDeleteList(List<PostCommentEntity> deleteList) {
        this.deleteList = deleteList;
    }
}
