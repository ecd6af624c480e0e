/*
 * Binds the views of an evaluation detail screen to an EvaluationDetailsActivity and wires three
 * clickable views to the activity's onClick. The constructor stores typed views such as the video
 * player, comment layouts and play texts into the activity's fields. It also keeps the three
 * clickable views in its own fields, because unbind has to reach them again to remove their
 * listeners. unbind nulls the activity fields, detaches each listener, then drops the target;
 * calling unbind a second time throws IllegalStateException.
 */
package com.selrerio.weilan.activity.navigation.chooseCar;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;
import com.selrerio.weilan.widgets.ItemCommentLayout;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class EvaluationDetailsBinder<T extends EvaluationDetailsActivity> implements Unbinder {
    protected T target;

    /**
     * The three clickable views are kept here, not only on the activity, so that unbind can clear
     * their listeners even though one of them has no activity field.
     */
    private View commentNumView;
    private View commentHintView;
    private View moreCommentView;

public EvaluationDetailsBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mVideoplayer = finder.findRequiredViewAsType(source, R.id.mVideoplayer, "field 'mVideoplayer'", JCVideoPlayerStandard.class);
    target.inputLayout = finder.findRequiredViewAsType(source, R.id.input_layout, "field 'inputLayout'", LinearLayout.class);
    target.layoutTop = finder.findRequiredViewAsType(source, R.id.layout_tool, "field 'layoutTop'", Toolbar.class);
    target.layoutCommentOne = finder.findRequiredViewAsType(source, R.id.layout_comment_one, "field 'layoutCommentOne'", ItemCommentLayout.class);
    target.layoutCommentTwo = finder.findRequiredViewAsType(source, R.id.layout_comment_two, "field 'layoutCommentTwo'", ItemCommentLayout.class);
    target.layoutCommentView = finder.findRequiredViewAsType(source, R.id.layout_comment_view, "field 'layoutCommentView'", LinearLayout.class);
    target.layoutEmptyView = finder.findRequiredViewAsType(source, R.id.layout_empty_view, "field 'layoutEmptyView'", LinearLayout.class);
    target.playTitle = finder.findRequiredViewAsType(source, R.id.play_title, "field 'playTitle'", TextView.class);
    target.playContent = finder.findRequiredViewAsType(source, R.id.play_content, "field 'playContent'", TextView.class);
    target.playCount = finder.findRequiredViewAsType(source, R.id.play_count, "field 'playCount'", TextView.class);
    // The comment-count view is looked up untyped first because it is both stored as a TextView
    // and given a click listener. The description names both the field and the method, so a
    // failure message points at both.
    View view = finder.findRequiredView(source, R.id.tv_commentnum, "field 'tvCommentnum' and method 'onClick'");
    target.tvCommentnum = finder.castView(view, R.id.tv_commentnum, "field 'tvCommentnum'", TextView.class);
    commentNumView = view;
    // The debouncing listener drops a further click that arrives before the previous one has been
    // handled. Each of the three handlers passes the clicked view on, so onClick can tell them
    // apart by id.
    commentNumView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The comment hint has no activity field; it is bound only so that its clicks reach onClick.
    commentHintView = finder.findRequiredView(source, R.id.comment_hint, "method 'onClick'");
    commentHintView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    moreCommentView = finder.findRequiredView(source, R.id.moreComment, "method 'onClick'");
    moreCommentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mVideoplayer = null;
        target.inputLayout = null;
        target.layoutTop = null;
        target.layoutCommentOne = null;
        target.layoutCommentTwo = null;
        target.layoutCommentView = null;
        target.layoutEmptyView = null;
        target.playTitle = null;
        target.playContent = null;
        target.playCount = null;
        target.tvCommentnum = null;

        // Removing the listeners breaks the link from each view back to the activity that the
        // anonymous listeners capture through target.
        commentNumView.setOnClickListener(null);
        commentNumView = null;
        commentHintView.setOnClickListener(null);
        commentHintView = null;
        moreCommentView.setOnClickListener(null);
        moreCommentView = null;
        this.target = null;
    }
}
