/*
 * Dialog anchored to the bottom of the screen at full width, offering the tv_save and tv_nusave
 * choices. Either tap runs its hook, Save or unSave, and then dismisses. The layout is inflated in
 * the constructor but attached only in onCreate, which runs when the dialog is first shown. It is
 * then bound through ViewHolder and given its click listeners, so viewHolder is null until that
 * first show.
 */
package com.selrerio.weilan.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrerio.weilan.R;

public class DraughtDialog extends Dialog implements View.OnClickListener {
    private View inflate;
    private Context context;
    private ViewHolder viewHolder;

    public DraughtDialog(Context context) {
        super(context, R.style.Custom_Progress);
        this.context = context;
        // Must be requested before any content is set; onCreate sets the content later.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        // With zero decor padding and a transparent background, the MATCH_PARENT width can reach
        // the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 设置window背景，默认的背景会有Padding值，不能实现全屏。当然不一定要是透明，可以自己设置
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // 设置弹窗的布局基本属性
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Bottom gravity with WRAP_CONTENT height keeps the dialog as tall as its layout and
        // pinned to the bottom edge.
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        inflate = this.getLayoutInflater().inflate(R.layout.dialog_draught, null);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content must be attached before init(), because ViewHolder binds views from it, and
        // init() must run before initListener(), which uses viewHolder.
        this.setContentView(inflate);
        init();
        initListener();
    }

    private void initListener() {
        viewHolder.tvNusave.setOnClickListener(this);
        viewHolder.tvSave.setOnClickListener(this);
    }

    private void init() {
        viewHolder = new ViewHolder(inflate);
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id; each choice runs its hook first and then dismisses the
        // dialog.
        switch (v.getId()) {
            case R.id.tv_nusave:
                unSave();
                dismiss();
                break;
            case R.id.tv_save:
                Save();
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Save and unSave do nothing here; a subclass can override them, and each runs before
     * dismiss().
     */
    public void Save() {

    }

    public void unSave() {

    }

    /**
     * The fields are filled through ButterKnife.bind by the generated ViewBinding; the Unbinder it
     * returns is not kept.
     */
    static class ViewHolder {
        @BindView(R.id.tv_save)
        TextView tvSave;
        @BindView(R.id.tv_nusave)
        TextView tvNusave;

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
