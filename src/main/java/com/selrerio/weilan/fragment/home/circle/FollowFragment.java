/*
 * Reuses SelectedFragment's list and paging, but loads posts from a different URL.
 */
package com.selrerio.weilan.fragment.home.circle;

/**
 * 关注：我关注的社区里的帖子（登录后才有数据）
 */
public class FollowFragment extends SelectedFragment {

    public FollowFragment() {
        postUrl = "https://m.carcircle.example/api/2.0/bbs/getFollowPost";
    }
}
