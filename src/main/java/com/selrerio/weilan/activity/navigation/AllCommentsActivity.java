/*
 * Shows every comment of one item in two tabs, newest and hottest. The comment fragment is chosen
 * by the type extra: 1 for word-of-mouth, 2 for posts, anything else for evaluations. Each tab
 * gets its own fragment and an argument bundle carrying the item id, poster id, comment count and
 * a sort key. On finish, the comments each tab added or removed are gathered into one EventBus
 * event of the type-specific kind.
 */
package com.selrerio.weilan.activity.navigation;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import butterknife.BindView;

import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseStepActivity;
import com.selrerio.weilan.adapter.FragmentTabAdapter;
import com.selrerio.weilan.event.PostFreshEntity;
import com.selrerio.weilan.event.EvaluationFreshEntity;
import com.selrerio.weilan.event.ReputationFreshEntity;
import com.selrerio.weilan.fragment.home.circle.PostCommentFragment;
import com.selrerio.weilan.fragment.home.EvaluationCommentFragment;
import com.selrerio.weilan.fragment.home.chooseCar.WordMouthCommentFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 全部评论（测评 type 0，口碑 type 1），按最新、最热排序
 */
public class AllCommentsActivity extends BaseStepActivity {
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    private FragmentTabAdapter tabAdapter;
    private String evaluateId;
    private int type;
    private String commentsNum;

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_comments_layout;
    }

    @Override
    protected void initView() {
        evaluateId = getIntent().getStringExtra("evaluateId");
        // Defaults to 0, which selects the evaluation fragments here and the evaluation event in
        // finish.
        type = getIntent().getIntExtra("type", 0);
        commentsNum = getIntent().getStringExtra("commentsNum");
        initToolbar(mToolbar, "");
        setTitleCount(commentsNum);
    }

    @Override
    protected void initData() {
        tabAdapter = new FragmentTabAdapter(getSupportFragmentManager());
        // Sort key "0" is the newest tab and "1" the hottest; both tabs share every other
        // argument.
        tabAdapter.addFragmentWithBundle(newCommentFragment(), buildArgs("最新", "0"));
        tabAdapter.addFragmentWithBundle(newCommentFragment(), buildArgs("最热", "1"));
        mViewPager.setAdapter(tabAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private Fragment newCommentFragment() {
        // This mapping must match the casts in finish, which assume every tab fragment is of the
        // class chosen here.
        if (type == 1) {
            return new WordMouthCommentFragment();
        }
        if (type == 2) {
            return new PostCommentFragment();
        }
        return new EvaluationCommentFragment();
    }

    private Bundle buildArgs(String title, String sortType) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("evaluateId", evaluateId);
        // Read from the intent on each call; it is null if the caller did not pass it.
        bundle.putString("postUserid", getIntent().getStringExtra("postUserid"));
        bundle.putString("commentsNum", commentsNum);
        bundle.putString("sortType", sortType);
        return bundle;
    }

    /**
     * 标题显示评论数
     */
    public void setTitleCount(String count) {
        // For example, count "12" shows the all-comments label followed by (12), while a null or
        // empty count shows (0).
        mToolbar.setTitle(getString(R.string.all_comments) + "(" + (TextUtils.isEmpty(count) ? "0" : count) + ")");
    }

    /**
     * 离开时把新增和删除的评论告诉详情页
     */
    @Override
    public void finish() {
        // tabAdapter is set only in initData, so finishing before the tabs exist posts no event.
        if (tabAdapter != null) {
            if (type == 1) {
                ReputationFreshEntity reputationFresh = new ReputationFreshEntity();
                // Changes from both tabs are concatenated without de-duplication, so an entry
                // reported by each tab appears twice in the event.
                for (Fragment fragment : tabAdapter.getFragments()) {
                    reputationFresh.getAddedComments().addAll(((WordMouthCommentFragment) fragment).getChangedComments().getAddedComments());
                    reputationFresh.getRemovedComments().addAll(((WordMouthCommentFragment) fragment).getChangedComments().getRemovedComments());
                }
                EventBus.getDefault().post(reputationFresh);
            } else if (type == 2) {
                PostFreshEntity postFresh = new PostFreshEntity();
                for (Fragment fragment : tabAdapter.getFragments()) {
                    postFresh.getAddList().addAll(((PostCommentFragment) fragment).getChangedComments().getAddList());
                    postFresh.getDeleteList().addAll(((PostCommentFragment) fragment).getChangedComments().getDeleteList());
                }
                EventBus.getDefault().post(postFresh);
            } else {
                EvaluationFreshEntity evaluationFresh = new EvaluationFreshEntity();
                for (Fragment fragment : tabAdapter.getFragments()) {
                    evaluationFresh.getAddList().addAll(((EvaluationCommentFragment) fragment).getCommentData().getAddList());
                    evaluationFresh.getDeleteList().addAll(((EvaluationCommentFragment) fragment).getCommentData().getDeleteList());
                }
                EventBus.getDefault().post(evaluationFresh);
            }
        }
        super.finish();
    }
}
