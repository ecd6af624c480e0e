/*
 * Reduces AppBarLayout offset updates to three states and calls onStateChanged only on a
 * transition. The state starts as IDLE, so a first offset partway through produces no call.
 */
package com.selrerio.weilan.callback;

import android.support.design.widget.AppBarLayout;

/**
 * AppBar状态改变监听器
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    public enum State {
        EXPANDED,//展开
        COLLAPSED,//折叠
        IDLE//中间
    }

    private State state = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        if (offset == 0) {
            if (state != State.EXPANDED) onStateChanged(appBarLayout, State.EXPANDED);
            state = State.EXPANDED;
        } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
            if (state != State.COLLAPSED) onStateChanged(appBarLayout, State.COLLAPSED);
            state = State.COLLAPSED;
        } else {
            if (state != State.IDLE) onStateChanged(appBarLayout, State.IDLE);
            state = State.IDLE;
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
