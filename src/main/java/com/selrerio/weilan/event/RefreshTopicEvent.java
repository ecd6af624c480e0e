package com.selrerio.weilan.event;

/**
 * 话题列表需要刷新
 */
public class RefreshTopicEvent {
}
