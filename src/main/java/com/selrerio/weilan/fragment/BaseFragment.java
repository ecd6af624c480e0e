/*
 * Gives support-library fragments a layout that is inflated and bound with ButterKnife only once,
 * and a lazyLoad call that runs at most once, the first time the view exists and the fragment is
 * visible to the user. onCreateView keeps rootView across view recreation, onActivityCreated runs
 * onPrepare and loads if the fragment is already visible, and setUserVisibleHint loads when
 * visibility arrives later. It also builds a login prompt, shows toasts and routes errors,
 * releases video players on pause and cancels OkGo requests tagged with this fragment on destroy.
 */
package com.selrerio.weilan.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.login.LoginActivity;
import com.lzy.okgo.OkGo;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

public abstract class BaseFragment extends Fragment {

    /**
     * Set only after the first inflation; it stops setUserVisibleHint from loading when the hint
     * arrives before the view exists.
     */
    private boolean viewCreated;
    /**
     * Never reset, so lazyLoad runs at most once per fragment instance even if the view is
     * rebuilt.
     */
    private boolean dataLoaded;
    protected String className;
    protected Activity activity;
    protected View rootView;
    /*没有登陆的时候弹出的登陆对话框*/
    private AlertDialog.Builder dialogBuilder;
    protected AlertDialog loginDialog;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        className = getClass().getSimpleName();
    }

    public void onPrepare() {
    }

    protected abstract int getLayoutId();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A reused root view must be detached from its old container first, or the framework's
        // addView throws because the child already has a parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, rootView);

            viewCreated = true;
        }

        return rootView;
    }

    /**
     * Only builds loginDialog and does not show it, so callers must call loginDialog.show()
     * afterwards; each call replaces the previous dialog.
     */
    public void showLoginDialog() {
        dialogBuilder = new AlertDialog.Builder(activity);
        loginDialog = dialogBuilder.setMessage(R.string.need_login)
                .setPositiveButton(R.string.go_login, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        startActivity(intent);
                        loginDialog.dismiss();
                    }
                }).setNegativeButton(R.string.no_thanks, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loginDialog.dismiss();
                    }
                }).create();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        onPrepare();

        // If the fragment is visible at creation, it loads here and sets dataLoaded so a later
        // visible hint does not load again.
        if (getUserVisibleHint()) {
            dataLoaded = true;
            lazyLoad();
        }
    }

    public abstract void lazyLoad();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // For example, a hint of true that arrives before onCreateView is skipped because
        // viewCreated is false, and onActivityCreated then does the load.
        if (isVisibleToUser && viewCreated && !dataLoaded) {
            dataLoaded = true;
            lazyLoad();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }

    protected void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only requests that were started with this fragment instance as their tag are cancelled.
        OkGo.getInstance().cancelTag(this);
    }

    public void handleError(Exception e){
        // A null exception or an empty message is ignored without any feedback.
        if ( e == null ||TextUtils.isEmpty( e.getMessage() ) ){
            return;
        }
        // A message that contains the need_login string text opens LoginActivity with a bottom
        // slide-in animation; any other message is shown as a long toast.
        if( e.getMessage().contains(getString(R.string.need_login))){
             startActivity(new Intent(activity, LoginActivity.class));
             getActivity().overridePendingTransition(R.anim.bottom_in,R.anim.fake_anim);
        }else{
            showToast(e.getMessage());
        }
    }

}
