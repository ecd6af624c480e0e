/*
 * Bottom-anchored, full-width input dialog for writing a reply. The caller builds it with an
 * activity and an OnSendListener, stores the reply parameters with buildArgs or buildPostArgs
 * (kept in the params field, not passed as fragment arguments) and shows it. Each onResume
 * reapplies those parameters and opens the keyboard after 100 ms. A TextWatcher keeps a character
 * counter, enables sending when the normalized text is non-empty and cuts the text to maxLength.
 * Send passes the content to both listener callbacks and then dismisses, which clears the reply
 * ids and hides the keyboard.
 */
package com.selrerio.weilan.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selrerio.weilan.R;
import com.selrerio.weilan.config.TextHelper;
import com.selrerio.weilan.utils.ActivityUtils;
import com.selrerio.weilan.utils.ErrorUtils;

/**
 * Suppressed because of the constructor that takes arguments; an instance the system recreates
 * uses the no-arg constructor and so has no listener.
 */
@SuppressLint("ValidFragment")
public class InputDialogFragment extends DialogFragment {
    private Activity activity;
    private View rootView;

    private EditText inputEditText;
    private Button sendButton;

    /**
     * A null listener marks an instance the system recreated; onCreateView and onResume both check
     * it.
     */
    private OnSendListener listener;

    /**
     * These ids are passed to the listener on send and reset to empty strings in dismiss.
     */
    private String msgId = "";
    private String userId = "";
    private String secondCommentId = "";

    private TextView notifyText;

    /**
     * Mirrors the send button's current look; clicks on Send do nothing while it is false.
     */
    private boolean sendEnabled = false;
    /**
     * startCount appears only in the counter text for empty input; a nonzero "end" argument
     * overrides maxLength.
     */
    private int startCount = 0;
    private int maxLength = 150;
    private FragmentManager fragmentManager;
    /**
     * Must be filled by buildArgs or buildPostArgs before the dialog resumes, because
     * applyArguments reads it without a null check.
     */
    private Bundle params;

    public InputDialogFragment(Activity activity, OnSendListener listener) {
        this.activity = activity;
        this.listener = listener;
        // On a new instance this field is still null, so the manager always comes from the given
        // activity.
        if (fragmentManager == null) {
            fragmentManager = activity.getFragmentManager();
        }
    }

    public InputDialogFragment() {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Rebuilt by the system after its activity was recreated: it has no listener or arguments,
        // and the host makes a new dialog, so this one gets no view and closes in onResume.
        if (listener == null) {
            return null;
        }
        // The title feature has to be requested before the dialog's content is set, so it happens
        // here before the view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // The keyboard starts hidden, and the resize mode keeps the bottom-anchored dialog above
        // the keyboard once it opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        rootView = inflater.inflate(R.layout.edit_input_layout, container, false);

        bindViews();

        setupListeners();

        return rootView;
    }

    private void applyArguments() {

        inputEditText.setText("");

        String userId = params.getString("userId", "");
        // The "status" key is written only by buildPostArgs, which stores msgId as a String;
        // buildArgs stores an int, so buildArgs(42, ...) gives msgId "42".
        if (!TextUtils.isEmpty(params.getString("status", ""))) {
            setReplyTarget(params.getString("msgId", ""), userId);
        } else {
            setReplyTargetById(params.getInt("msgId", 0), userId);
        }

        int hintInt = params.getInt("hintType", 0);
        String hint = params.getString("hint", "");
        String secondCommentId = params.getString("secondCommentId", "");
        // A hintType of 1 selects the notify hint; any other value uses the reply hint, so a hint
        // of "abc" shows "回复abc:".
        if (hintInt == 1)
            setNotifyHint(hintInt);
        else
            setReplyHint(hint);
        startCount = params.getInt("start", 0);
        int end = params.getInt("end", 0);
        // An end of 0 keeps the current maxLength, which is 150 unless an earlier resume changed
        // it.
        if (end != 0)
            maxLength = end;
        setSecondCommentId(secondCommentId);
    }

    private void setupListeners() {
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Text that is empty or only whitespace is kept to at most 9 characters: at length
                // 10 the second-to-last character is deleted. That edit fires this watcher again,
                // so a pasted run of 20 spaces shrinks one character per pass down to 9.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    if (s.length() >= 10) {
                        s.delete(s.length() - 2, s.length() - 1);
                    }
                    if (sendEnabled) {//这个判断是为了防止多次执行
                        sendEnabled = false;
                        sendButton.setBackgroundResource(R.drawable.shape_btn_back_light_gray);
                    }
                    notifyText.setText(activity.getString(R.string.input_notify) + startCount + activity.getString(R.string.input_sub) + maxLength + activity.getString(R.string.input_number));
                } else {
                    notifyText.setText(activity.getString(R.string.input_notify1) + s.length() + activity.getString(R.string.input_zi));
                    // Typing alone does not enable sending; the text must still be non-empty after
                    // TextHelper.normalizeText.
                    if (!TextUtils.isEmpty(TextHelper.normalizeText(s))) {
                        sendEnabled = true;
                        sendButton.setBackgroundResource(R.drawable.shape_back_blue);
                    } else {
                        sendEnabled = false;
                        sendButton.setBackgroundResource(R.drawable.shape_btn_back_light_gray);
                    }


                    // Truncation fires the watcher again, and that pass finds the length equal to
                    // maxLength, so it stops; with 150, pasting 160 characters removes the last
                    // 10.
                    if (s.length() > maxLength) {
                        s.delete(maxLength, s.length());
                    }
                }


            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendEnabled) {
                    String content = TextHelper.normalizeText(inputEditText.getText().toString());
                    // Both callbacks get the same content, so the listener decides which of them
                    // to act on.
                    listener.onSend(msgId, userId, content);
                    listener.onSendWithSecondId(msgId, userId, content, secondCommentId);
                    inputEditText.setText("");
                    dismiss();
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // A recreated instance has no view and no listener, so it closes itself right away.
        if (listener == null) {
            dismiss();
            return;
        }

        // The keyboard toggle is posted 100 ms after resume instead of running inside onResume;
        // toggleSoftInput flips the keyboard that the window's hidden state mode left closed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) inputEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);

        // Running on every resume resets the text and hint, so any draft typed before a pause is
        // cleared.
        applyArguments();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= 23) {
            ErrorUtils.releaseInputMethod(getContext());
        }
    }

    /**
     * These IDs must exist in edit_input_layout; the casts fail on any other view type.
     */
    private void bindViews() {
        inputEditText = (EditText) rootView.findViewById(R.id.edit);
        sendButton = (Button) rootView.findViewById(R.id.send);
        notifyText = (TextView) rootView.findViewById(R.id.tv_notify);
    }

    public interface OnSendListener {
        void onSend(String msgId, String userId, String content);

        void onSendWithSecondId(String msgId, String userId, String content, String secondCommentId);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    // Always shown with the fragment manager of the activity passed to the constructor
    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(fragmentManager, tag);
    }

    public void setSecondCommentId(String secondCommentId) {
        this.secondCommentId = secondCommentId;
    }

    /**
     * inputEditText must already be bound, so this can be called only after onCreateView.
     */
    public void setReplyTarget(String msgId, String userId) {
        this.msgId = msgId;
        this.userId = userId;
        inputEditText.setText("");
    }

    public void setReplyTargetById(int msgId, String userId) {
        this.msgId = "" + msgId;
        this.userId = userId;
        inputEditText.setText("");
    }

    public void setReplyHint(String hint) {
        sendEnabled = false;
        sendButton.setBackgroundResource(R.drawable.shape_btn_back_light_gray);
        inputEditText.setText("");
        inputEditText.setHint("回复" + hint + ":");
    }

    public void setNotifyHint(int hint) {
        sendEnabled = false;
        sendButton.setBackgroundResource(R.drawable.shape_btn_back_light_gray);
        if (1 == hint) {
            inputEditText.setHint(activity.getString(R.string.hint_notify1));
        } else {
            inputEditText.setHint(activity.getString(R.string.hint_notify1));
        }
        inputEditText.setText("");
    }

    @Override
    public void dismiss() {
        msgId = "";
        userId = "";
        secondCommentId = "";
        // Uses the edit text's window to hide the keyboard when the view is bound, otherwise the
        // activity; it does nothing while the activity is not alive.
        if (ActivityUtils.isAlive(activity) && inputEditText != null) {
            ErrorUtils.hideSoftInput(inputEditText, activity);
        } else if (ActivityUtils.isAlive(activity)) {
            ErrorUtils.hideSoftInput(activity);
        }
        super.dismiss();
    }

    /**
     * Returns the Bundle and also stores it in params; msgId is stored as an int and no "status"
     * key is set, which sends applyArguments to setReplyTargetById.
     */
    public Bundle buildArgs(int commentId, String userId, int hint, String hit, String secondCommentId, int start, int end) {
        params = new Bundle();
        params.putInt("msgId", commentId);
        params.putString("userId", userId);
        params.putInt("hintType", hint);
        params.putString("hint", hit);
        params.putString("secondCommentId", secondCommentId);
        params.putInt("start", start);
        params.putInt("end", end);


        return params;
    }

    /**
     * The "status" key marks this Bundle so that applyArguments reads msgId as a String through
     * setReplyTarget.
     */
    public Bundle buildPostArgs(String commentId, String userId, int hint, String hit, String secondCommentId, int start, int end) {
        params = new Bundle();
        params.putString("status", "post");
        params.putString("msgId", commentId);
        params.putString("userId", userId);
        params.putInt("hintType", hint);
        params.putString("hint", hit);
        params.putString("secondCommentId", secondCommentId);
        params.putInt("start", start);
        params.putInt("end", end);


        return params;
    }
}
