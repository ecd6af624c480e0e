/*
 * Update dialog that shows a title and description. Confirming replaces the button with a progress
 * bar and status text and calls OnUpdateListener; the caller then reports download progress
 * through setProgress. The cancel icon closes the dialog.
 */
package com.selrerio.weilan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrerio.weilan.R;

/**
 * 版本更新对话框：显示新版本说明，点更新后显示下载进度
 */
public class UpLoadDialog extends Dialog {
    ImageView imageBg;
    TextView tvTitle;
    TextView tvContent;
    Button btnOk;
    ProgressBar pgStatus;
    TextView myTv;
    ImageView imageCancel;

    private OnUpdateListener listener;

    public interface OnUpdateListener {
        void onUpdate();
    }

    public UpLoadDialog(Context context, String title, String content) {
        super(context, R.style.dialog);
        // Must be called before setContentView, or the window feature cannot be requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(context, R.layout.dialog_upload_layout, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        tvTitle.setText(title);
        tvContent.setText(content);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the button prevents a second tap from starting another update.
                btnOk.setVisibility(View.GONE);
                pgStatus.setVisibility(View.VISIBLE);
                myTv.setVisibility(View.VISIBLE);
                myTv.setText("正在下载…");
                // The listener is optional; without one, the dialog only switches to its progress
                // view.
                if (listener != null) {
                    listener.onUpdate();
                }
            }
        });
        imageCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnUpdateListener(OnUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * 下载进度，0~1；大于 1 表示下载完成
     */
    public void setProgress(float progress) {
        // Progress above 1 means the download is finished: the text changes and the bar is set to
        // 100.
        if (progress > 1) {
            myTv.setText("下载完成");
            pgStatus.setProgress(100);
        } else {
            // For example, 0.375 becomes 37 on the bar and "37%" in the text, because the cast
            // drops the fraction; exactly 1.0 shows 100 and "100%".
            pgStatus.setProgress((int) (progress * 100));
            myTv.setText((int) (progress * 100) + "%");
        }
    }
}
