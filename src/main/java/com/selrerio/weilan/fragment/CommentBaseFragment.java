/*
 * Base for comment list screens. onCreateView hooks keyboard hiding to closing the comment dialog,
 * builds the alert builder and footer, inflates and binds the layout, and sets up the recycler
 * list, refresh colour, divider and empty view. Subclasses supply commentDialog and override the
 * empty load, refresh and lazyLoad hooks. Tapping the input bar toggles the comment dialog when a
 * session exists; otherwise it clears the stored login state and shows the login dialog.
 */
package com.selrerio.weilan.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.navigation.AllCommentsActivity;
import com.selrerio.weilan.callback.KeyboardVisibilityListener;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.BaseStatusEntity;
import com.selrerio.weilan.loadmore.LoadMoreHelper;
import com.selrerio.weilan.loadmore.LoadMoreListener;
import com.selrerio.weilan.utils.SpUtils;
import com.selrerio.weilan.widgets.DialogManage;
import com.selrerio.weilan.widgets.recyclerView.DividerItemDecoration;

import org.greenrobot.eventbus.EventBus;

/**
 * 评论基类
 */
public class CommentBaseFragment extends BaseFragment implements LoadMoreListener, LoadMoreHelper.LoadMoreCallback {

    public LoadMoreHelper loadMoreHelper;
    @BindView(R.id.mRecyclerView)
    public RecyclerView recyclerView;
    public View emptyView;
    @BindView(R.id.input_layout)
    public LinearLayout inputLayout;
    protected DialogManage dialogManager;
    public Handler handler = new Handler();
    protected String tag;
    protected InputDialogFragment commentDialog;
    public View footView;
    protected AlertDialog.Builder alertBuilder;
    protected AlertDialog alertDialog;
    public boolean loggedIn;
    @BindView(R.id.sryt_swipe_listview)
    public SwipeRefreshLayout swipeToLoadLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        KeyboardVisibilityListener.attach(activity, new KeyboardVisibilityListener.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {

            }

            @Override

            public void onKeyboardHidden(int keyboardHeight) {
                // Dismisses only while the dialog is attached, so hiding the keyboard closes the
                // input dialog and does nothing when none is open.
                if (commentDialog != null && commentDialog.isAdded()) {
                    commentDialog.dismiss();
                }
            }
        });
        alertBuilder = new AlertDialog.Builder(activity);
        dialogManager = DialogManage.getInstance();
        // Inflated with no parent for subclasses to use as a list footer.
        footView = LayoutInflater.from(activity).inflate(R.layout.item_load_footview, null);
        // Runs before the layout is inflated, so it cannot rely on any of the bound views.
        showLoginDialog();
        View root = inflater.inflate(getLayoutId(), container, false);
        // Must precede every use of inputLayout, swipeToLoadLayout and recyclerView below, which
        // stay null until bound.
        ButterKnife.bind(this, root);
        inputLayout.setVisibility(View.VISIBLE);
        swipeToLoadLayout.setColorSchemeColors(Color.BLACK);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(
                activity, 1);
        itemDecoration.setColor(ContextCompat.getColor(activity, R.color.white));
        itemDecoration.setItemSize(0);
        recyclerView.addItemDecoration(itemDecoration);
        //无数据时显示的view
        emptyView = LayoutInflater.from(activity).inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        return root;
    }

    /**
     * Empty hook; subclasses override it to page.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_charge_comment;
    }
    @Override
    public void lazyLoad() {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * Stops the spinner only if it is running.
     */
    protected void stopRefreshing() {
        if (swipeToLoadLayout.isRefreshing())
            swipeToLoadLayout.setRefreshing(false);
    }
    /**
     * Casts the host to AllCommentsActivity, so it throws ClassCastException for any other host.
     */
    protected void showMessage(String messages){
        AllCommentsActivity ac = (AllCommentsActivity) activity;
        ac.setTitleCount(messages);
    }

    @OnClick(R.id.input_layout)
    public void viewClicked() {
        // Both userId and token must be non-empty to count as signed in.
        if (!TextUtils.isEmpty(UserSession.userId) && !TextUtils.isEmpty(UserSession.token)) {
            if (commentDialog != null) {
                // Acts as a toggle: an attached dialog is dismissed, a detached one is shown.
                if (commentDialog.isAdded()) {
                    commentDialog.dismiss();
                } else {
                    commentDialog.show(activity.getFragmentManager(), "");
                }

                // Runs after either branch, so the dialog's arguments are reset even when it was
                // just dismissed.
                commentDialog.buildArgs(1, "", 1, "", "", 0, 150);
            }
        }else {
            // Without a session the stored login state is wiped before the login dialog opens.
            logout();
            loginDialog.show();
        }
    }
    /**
     * Overwrites the stored profile with empty or zero defaults, clears the in-memory session,
     * sets loggedIn false, and posts a BaseStatusEntity with code "302" on the default EventBus
     * for any subscriber to react to.
     */
    public void logout() {
        SpUtils.putString("userName", "");
        SpUtils.putString("userPass", "");
        SpUtils.putString("userId", "");
        SpUtils.putString("nickName", "");
        SpUtils.putString("headPic", "");
        SpUtils.putString("lcc", "0");
        SpUtils.putString("sex", "0");
        SpUtils.putString("token", "");
        SpUtils.putString("money", "0");
        SpUtils.putInt("lv", 0);
        SpUtils.putInt("isAuthentication", 0);
        SpUtils.putString("inviteNum", "0");
        SpUtils.putInt("inviteReword", 0);
        SpUtils.putString("inviteCode", "");
        SpUtils.putString("integral", "0");
        SpUtils.putString("needIntegral", "");
        SpUtils.putString("userId", "");
        SpUtils.putString("token", "");
        SpUtils.putBoolean("isclinfo", false);
        UserSession.userId = "";
        UserSession.token = "";
        loggedIn = false;
        BaseStatusEntity status = new BaseStatusEntity();
        status.setCode("302");
        status.setMessage("登录失败");
        EventBus.getDefault().post(status);
    }
}
