/*
 * Offers two actions that forward to the host BTBActivity: the invitation text calls shareInvite
 * and the charge text calls scanWhenLoggedIn. The host is captured in onCreateView and the click
 * listeners are set in onPrepare, so both steps must run before a click arrives.
 */
package com.selrerio.weilan.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.navigation.BTBActivity;

/**
 * 获取【碧】（分享 | 充值）
 */
public class ObtainBTBFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.TV_toinvitation)
    TextView TVToinvitation;
    private BTBActivity activity3;
    @BindView(R.id.tv_toCharge)
    TextView tvToCharge;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_obtain_btb_layout;
    }

    @Override
    public void lazyLoad() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The cast throws if the fragment is hosted by any activity other than BTBActivity.
        activity3 = (BTBActivity) getActivity();
        return view;
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        tvToCharge.setOnClickListener(this);
        TVToinvitation.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Dispatches on view id because one listener serves both texts.
        switch (v.getId()) {
            case R.id.TV_toinvitation:
                activity3.shareInvite();
                break;
            case R.id.tv_toCharge:
                activity3.scanWhenLoggedIn();
                break;
        }
    }
}
