package com.selrerio.weilan.event;

/**
 * 话题列表需要刷新（首页车圈）
 */
public class RefreshEvent {
}
