package com.selrerio.weilan.event;

/**
 * 关注的社区变了，社区页刷新关注列表
 */
public class FollowRefreshEvent {
}
