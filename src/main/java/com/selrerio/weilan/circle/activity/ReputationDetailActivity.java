/*
 * Reuses CommunityDetailActivity's header, follow handling and tab wiring, but fills the tabs with
 * CarReputationFragment. Its floating button opens the publish screen for this car directly
 * instead of forwarding the tap to a fragment.
 */
package com.selrerio.weilan.circle.activity;

import android.content.Intent;

import com.selrerio.weilan.activity.currency.ReleaseReputationActivity;
import com.selrerio.weilan.adapter.FragmentTabAdapter;
import com.selrerio.weilan.circle.fragment.CarReputationFragment;
import com.selrerio.weilan.config.UserSession;

/**
 * 口碑社区：与车型社区同样的头部，下面是 最新/最热 两个口碑列表，右下角发表口碑
 */
public class ReputationDetailActivity extends CommunityDetailActivity {

    @Override
    protected void initTabs() {
        // Uses the same sort values, "0" and "1", through buildArgs, so each fragment also
        // receives the car id and name.
        tabAdapter = new FragmentTabAdapter(getSupportFragmentManager());
        tabAdapter.addFragmentWithBundle(new CarReputationFragment(), buildArgs("最新", "0"));
        tabAdapter.addFragmentWithBundle(new CarReputationFragment(), buildArgs("最热", "1"));
    }

    @Override
    public void onClick() {
        // An empty userId is treated as logged out, and the login dialog opens instead of the
        // publish screen.
        if ("".equals(UserSession.userId)) {
            initLoginDialog();
            loginDialog.show();
            return;
        }
        Intent intent = new Intent(context, ReleaseReputationActivity.class);
        // The community id and name are passed to the publish screen as carId and carName.
        intent.putExtra("carId", carBrandId);
        intent.putExtra("carName", carBrandName);
        startActivity(intent);
    }
}
