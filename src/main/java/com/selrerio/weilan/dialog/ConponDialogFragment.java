/*
 * Bottom dialog that reads a redemption code and passes it to OnConfirmListener. onCreateView
 * inflates the layout and binds the ViewHolder. The confirm button trims the input; an empty code
 * shows a toast and keeps the dialog open, and any other code notifies the listener and closes the
 * dialog. onStart stretches the window to full width, pins it to the bottom and asks for the soft
 * keyboard.
 */
package com.selrerio.weilan.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrerio.weilan.R;

/**
 * 兑换优惠券：输入兑换码后确定
 */
public class ConponDialogFragment extends DialogFragment {

    private OnConfirmListener listener;
    private ViewHolder viewHolder;

    public interface OnConfirmListener {
        void onConfirm(String code);
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title bar is removed before the content view is inflated.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_conpon_layout, container, false);
        viewHolder = new ViewHolder(view);
        viewHolder.btnConpon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed, so a code of only spaces counts as empty and shows the toast.
                String code = viewHolder.inputComment.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(getActivity(), "请输入兑换码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The listener is optional; the dialog closes after a valid code even if no
                // listener is set.
                if (listener != null) {
                    listener.onConfirm(code);
                }
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart, when the dialog already exists; a missing window skips the sizing.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    static class ViewHolder {
        @BindView(R.id.input_comment)
        EditText inputComment;
        @BindView(R.id.btn_conpon)
        TextView btnConpon;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
