package com.selrerio.weilan.entity;

/**
 * 充电站的评论列表（分页）
 */
public class CommentEntity extends BasePageEntity<ChargeCommentEntity> {
}
