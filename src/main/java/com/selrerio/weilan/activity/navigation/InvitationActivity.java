/*
 * Shows the user's invite code and stored invite stats, shares an invite link, and lists invited
 * friends page by page. Refresh and load-more both go through loadInvites. currentPage is the page
 * to request, and nextPage, taken from each reply, is the page after it, with 0 meaning there is
 * none. A refresh replaces the list, a load-more appends to it, and the LoadMoreHelper is told
 * which one finished or that loading failed.
 */
package com.selrerio.weilan.activity.navigation;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseShareActivity;
import com.selrerio.weilan.adapter.InviteAdapter;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.InviteEntity;
import com.selrerio.weilan.loadmore.LoadMoreHelper;
import com.selrerio.weilan.loadmore.LoadMoreListener;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.utils.SpUtils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 邀请好友：我的邀请码、分享邀请、已邀请的好友
 */
public class InvitationActivity extends BaseShareActivity implements LoadMoreListener, LoadMoreHelper.LoadMoreCallback {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.invite_code)
    TextView inviteCode;
    @BindView(R.id.invite_info)
    TextView inviteInfo;
    @BindView(R.id.swipeToLoadLayout)
    SwipeRefreshLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;

    private InviteAdapter adapter;
    private LoadMoreHelper loadMoreHelper;
    /**
     * Starts at 1; it is set back to 1 on refresh and to nextPage before each load-more.
     */
    private int currentPage = 1;
    /**
     * Stays 0 until the first reply, so a load-more before any successful load ends at once.
     */
    private int nextPage = 0;

    final String inviteUrl = "http://m.app.example/invite_h5/invite.html?inviteCode=";

    @Override
    public int getLayoutId() {
        return R.layout.activity_invitation;
    }

    @Override
    protected void initView() {
        initToolbar(mToolbar, "邀请好友");
        inviteCode.setText(SpUtils.getString("inviteCode", ""));
        // Built from stored values: for example, a stored count "3" and a reward of 10 fill the
        // two numbers in the text, and missing values show 0.
        inviteInfo.setText("已邀请 " + SpUtils.getString("inviteNum", "0") + " 人，每邀请一人奖励 "
                + SpUtils.getInt("inviteReword", 0) + " 碧");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new InviteAdapter(null);
        mRecyclerView.setAdapter(adapter);
        loadMoreHelper = new LoadMoreHelper(swipeToLoadLayout);
        loadMoreHelper.setLoadMoreListener(this);
        loadMoreHelper.setLoadMoreCallback(this);
    }

    @Override
    protected void loadData() {
        loadMoreHelper.autoRefresh();
    }

    @OnClick(R.id.btn_invite)
    public void shareInvite() {
        String code = SpUtils.getString("inviteCode", "");
        share("邀请你使用蔚蓝", "注册时填写我的邀请码 " + code + "，一起找充电桩",
                defaultShareImage, inviteUrl + code, 1);
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        loadInvites(false);
    }

    @Override
    public void onLoadMore() {
        // When there is no further page, the helper is told loading has ended and no request is
        // sent.
        if (nextPage == 0) {
            loadMoreHelper.loadMoreEnd();
            return;
        }
        currentPage = nextPage;
        loadInvites(true);
    }

    private void loadInvites(final boolean loadMore) {
        OkGo.post("https://m.app.example/api/2.0/user/getInviteList")
                .tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("page", currentPage)
                .execute(new ActivityJsonCallback<BaseEntity<InviteEntity>>(context) {
                    @Override
                    public void onSuccess(BaseEntity<InviteEntity> entity, Call call, Response response) {
                        InviteEntity data = entity.getData();
                        // A reply without page info is treated as the last page.
                        nextPage = data.getPageInfo() != null ? data.getPageInfo().getNextPage() : 0;
                        if (loadMore) {
                            adapter.addData(data.getEntities());
                            // Passes whether another page exists: a reply with next page 3 lets
                            // the next load-more request page 3, while 0 ends paging.
                            loadMoreHelper.loadMoreComplete(nextPage != 0);
                        } else {
                            adapter.setNewData(data.getEntities());
                            loadMoreHelper.refreshComplete();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A failed load leaves nextPage unchanged, so retrying a load-more asks
                        // for the same page again.
                        e = ErrorUtils.handleException(e, context);
                        loadMoreHelper.loadFailed();
                        handleError(e);
                    }
                });
    }
}
