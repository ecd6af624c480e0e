/*
 * Carries the reputation comments added and removed in one event. The receiver can add the first
 * list and drop the second to match what the user changed.
 */
package com.selrerio.weilan.event;

import com.selrerio.weilan.entity.ReputationCommentEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部评论页关闭时发出：新增和删除的口碑评论
 */
public class ReputationFreshEntity {
    /**
     * Both lists start empty rather than null, so a receiver can loop over them safely unless a
     * setter has replaced one with null.
     */
    private List<ReputationCommentEntity> addedComments = new ArrayList<>();
    private List<ReputationCommentEntity> removedComments = new ArrayList<>();

    public List<ReputationCommentEntity> getAddedComments() {
        return addedComments;
    }

    public void setAddedComments(List<ReputationCommentEntity> addedComments) {
        this.addedComments = addedComments;
    }

    public List<ReputationCommentEntity> getRemovedComments() {
        return removedComments;
    }

    public void setRemovedComments(List<ReputationCommentEntity> removedComments) {
        this.removedComments = removedComments;
    }
}
