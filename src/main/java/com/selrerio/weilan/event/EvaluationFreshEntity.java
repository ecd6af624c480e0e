/*
 * Carries two lists in one event, one with evaluation comments added and one with comments
 * deleted, so a receiver can apply both changes at once.
 */
package com.selrerio.weilan.event;

import com.selrerio.weilan.entity.EvaluationCommentEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部评论页关闭时发出：新增和删除的测评评论，测评详情据此刷新热门评论
 */
public class EvaluationFreshEntity {
    /**
     * Both lists start empty rather than null, so a receiver can iterate them directly unless a
     * setter has passed in null.
     */
    private List<EvaluationCommentEntity> addList = new ArrayList<>();
    private List<EvaluationCommentEntity> deleteList = new ArrayList<>();

    public List<EvaluationCommentEntity> getAddList() {
        return addList;
    }

    public void setAddList(List<EvaluationCommentEntity> addList) {
        this.addList = addList;
    }

    public List<EvaluationCommentEntity> getDeleteList() {
        return deleteList;
    }

    public void setDeleteList(List<EvaluationCommentEntity> deleteList) {
        this.deleteList = deleteList;
    }
}
