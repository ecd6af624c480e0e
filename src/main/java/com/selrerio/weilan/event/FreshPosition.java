package com.selrerio.weilan.event;

/**
 * 收藏状态变了：position 是收藏列表打开详情时传的 collectType（TYPE_LOADING 2 帖子，TYPE_ERROR 3 充电站），
 * CollectBaseFragment 交给 loadData(position)，类型相同的那个收藏列表重新加载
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
