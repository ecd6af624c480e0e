package com.selrerio.weilan.event;

/**
 * 收藏状态变了：position 是收藏的类型（2 帖子，3 充电站），对应的收藏列表重新加载
 */
public class FreshPosition {
    private int position;

    public FreshPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
