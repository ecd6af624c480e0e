/*
 * Shows a bottom-anchored popup with a text field and a send button for entering a comment or
 * reply. The constructor builds the window and shows it straight away. A text watcher keeps a
 * character counter in tvNotify, sets isCommit and switches the button between blue and gray. The
 * click handler passes the normalized text to the CommentListener and dismisses the popup. Callers
 * use the setters to choose the target ids and hint, which also clear the field. The
 * showAtLocation and dismiss overrides open and close the soft keyboard around the window.
 */
package com.selrerio.weilan.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selrerio.weilan.R;
import com.selrerio.weilan.config.TextHelper;
import com.selrerio.weilan.utils.ErrorUtils;

public class InputPopupWindow extends PopupWindow {
    private Context mContext;
    private CommentListener listener;
    private EditText inputComment;
    private final Button btn_submit;
    private final TextView tvNotify;
    /**
     * True only while the text normalizes to a non-empty string; it gates the send click and
     * follows the button's blue or gray background.
     */
    private boolean isCommit = false;
    /**
     * Shown as the lower bound in the empty-field counter message; it is never used for
     * validation.
     */
    private int start = 0;
    /**
     * Upper bound shown in the counter and used as the length cap: once the text is longer than
     * end, afterTextChanged removes the last character, so a 151st character typed with end at 150
     * is dropped.
     */
    private int end = 150;//150个字
    private String msgId;

    private String userId;
    private String secondCommentId;

    public InputPopupWindow(final Context context, View parent, CommentListener commentListener) {
        super();
        this.mContext = context;
        this.listener = commentListener;

        // Inflated without a parent because the view becomes the popup's content view, and the
        // popup supplies its own window layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.edit_input_layout, null);
        inputComment = view.findViewById(R.id.edit);
        btn_submit = view.findViewById(R.id.send);
        tvNotify = view.findViewById(R.id.tv_notify);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setTouchable(true); // 设置PopupWindow可触摸
        setTouchInterceptor(new View.OnTouchListener() {
                                public boolean onTouch(View v, MotionEvent event) {
                                    return false;
                                    // 这里如果返回true的话，touch事件将被拦截
                                    // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                                }
                            }
        );

        setFocusable(true);
        setOutsideTouchable(true);

        setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.popuwindow_white_bg));

        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        this.setContentView(view);
        // Shown from the constructor, so every field the showAtLocation override reads must
        // already be assigned by this point (inputComment, tvNotify, mContext, start, end).
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // After showing, the white background is replaced by a transparent ColorDrawable.
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setAnimationStyle(R.style.mypopwindow_anim_style);
        inputComment.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int before,
                                          int count) {
            }

            public void afterTextChanged(Editable s) {
                // For an empty or whitespace-only field, the counter goes back to the start-to-end
                // range message and the button turns gray.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    // A blank run of 10 or more characters loses one character at index length-2,
                    // so ten spaces become nine.
                    if (s.length() >= 10) {
                        s.delete(s.length() - 2, s.length() - 1);
                    }

                    if (isCommit) {
                        isCommit = false;
                        btn_submit.setBackgroundResource(R.drawable.shape_btn_back_light_gray);
                    }

                    tvNotify.setText(mContext.getString(R.string.input_notify) + start
                            + mContext.getString(R.string.input_sub) + end
                            + mContext.getString(R.string.input_number));
                } else {
                    // For non-blank text, the counter shows the raw length, spaces included.
                    tvNotify.setText(mContext.getString(R.string.input_notify1) + s.length()
                            + mContext.getString(R.string.input_zi));
                    // The button state depends on TextHelper.normalizeText rather than trim, so
                    // text that normalizes to empty stays gray and cannot be sent.
                    if (!TextUtils.isEmpty(TextHelper.normalizeText(s))) {
                        isCommit = true;
                        btn_submit.setBackgroundResource(R.drawable.shape_back_blue);
                    } else {
                        isCommit = false;
                        btn_submit.setBackgroundResource(R.drawable.shape_btn_back_light_gray);
                    }
                    if (s.length() > end) {
                        s.delete(s.length() - 1, s.length());
                    }
                }
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Taps are ignored while isCommit is false.
                if (isCommit) {
                    String msg = TextHelper.normalizeText(inputComment.getText().toString());

                    // Both listener overloads are called one after the other with the same text,
                    // so each send reaches the listener twice; secondCommentId is null unless it
                    // was set.
                    listener.comment(msgId, userId, msg);
                    listener.comment(msgId, userId, msg, secondCommentId);

                    InputPopupWindow.this.dismiss();
                }
            }
        });
    }

    /**
     * Stays in place across sends until it is replaced; the setId overloads do not clear it.
     */
    public void setSecondCommentId(String secondCommentId) {
        this.secondCommentId = secondCommentId;
    }

    public void setTvNotify(String msg) {
        tvNotify.setText(msg);
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    /**
     * Each setId overload stores the ids as strings, with an int such as 42 becoming "42", and
     * empties the field, which runs the watcher's blank branch.
     */
    public void setId(String msgId, String userId) {
        this.msgId = msgId;
        this.userId = userId;
        inputComment.setText("");
    }

    public void setId(int msgId, int userId) {
        this.msgId = msgId + "";
        this.userId = userId + "";
        inputComment.setText("");
    }

    public void setId(String msgId, int userId) {
        this.msgId = msgId;
        this.userId = userId + "";
        inputComment.setText("");
    }

    public void setId(int msgId, String userId) {
        this.msgId = msgId + "";
        this.userId = userId;
        inputComment.setText("");
    }

    /**
     * Resets the send state before clearing the text, so the field shows "回复" plus the issuer and
     * a colon as its hint.
     */
    public void setHint(String issuer) {
        isCommit = false;
        btn_submit.setBackgroundResource(R.drawable.shape_btn_back_light_gray);

        inputComment.setText("");
        inputComment.setHint("回复" + issuer + ":");
    }

    public void setHint(int type) {
        isCommit = false;
        btn_submit.setBackgroundResource(R.drawable.shape_btn_back_light_gray);

        if (1 == type) {
            inputComment.setHint(mContext.getString(R.string.hint_notify1));
        } else {
            inputComment.setHint(mContext.getString(R.string.hint_notify1));
        }
        // Clearing the text after setting the hint lets the watcher reset the counter message.
        inputComment.setText("");
    }

    /**
     * 显示输入法
     */
    private void popupInputMethodWindow() {
        ErrorUtils.showSoftInput(inputComment, mContext);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // From API 23 the caller's y is replaced with 600, which places the window 600 pixels
        // above the bottom edge; below API 23 the caller's y is used.
        if (Build.VERSION.SDK_INT < 23) {
            super.showAtLocation(parent, gravity, x, y);
        } else {
            super.showAtLocation(parent, gravity, x, 600);
        }

        // After showing, the window is refreshed, the keyboard is requested for inputComment and
        // the counter is reset to the range message.
        update();
        popupInputMethodWindow();
        tvNotify.setText(mContext.getString(R.string.input_notify) + start
                + mContext.getString(R.string.input_sub) + end
                + mContext.getString(R.string.input_number));
    }

    @Override
    public void dismiss() {
        // 隐藏输入法
        ErrorUtils.hideSoftInput(inputComment, mContext);
        super.dismiss();
    }

    public interface CommentListener {
        void comment(String msgId, String userId, String comment);

        void comment(String msgId, String userId, String comment, String secondCommentId);
    }
}
