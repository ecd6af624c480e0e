/*
 * Hosts the login and register screens as two pages of a non-swiping pager switched by a radio
 * group, and decides where the user goes when the screen closes. onCreate reads three intent
 * extras into fields, and both the back button and navigateAfterLogin depend on them, so the
 * caller's choices only take effect after onCreate has run. After a login succeeds,
 * navigateAfterLogin finishes this activity, opens the screen chosen by status and posts a
 * BaseStatusEntity on EventBus so other pages can react.
 */
package com.selrerio.weilan.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseActivity;
import com.selrerio.weilan.activity.MainActivity;
import com.selrerio.weilan.activity.currency.NewPostActvity;
import com.selrerio.weilan.activity.currency.PublishActivity;
import com.selrerio.weilan.activity.currency.ReleaseReputationActivity;
import com.selrerio.weilan.activity.navigation.BTBActivity;
import com.selrerio.weilan.activity.navigation.InvitationActivity;
import com.selrerio.weilan.activity.navigation.MyAccountActivity;
import com.selrerio.weilan.mine.activity.MyCollectionActivity;
import com.selrerio.weilan.activity.navigation.MyOrderActivity;
import com.selrerio.weilan.activity.navigation.MyPublishActivity;
import com.selrerio.weilan.adapter.FragmentTabAdapter;
import com.selrerio.weilan.entity.BaseStatusEntity;
import com.selrerio.weilan.fragment.login.LoginFragment;
import com.selrerio.weilan.fragment.login.RegisterFragment;
import com.selrerio.weilan.widgets.NoSlidingViewPager;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.layoutRoot)
    LinearLayout layoutRoot;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.mLogin)
    RadioButton mLogin;
    @BindView(R.id.mRegister)
    RadioButton mRegister;
    @BindView(R.id.mRadioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.mViewPager)
    NoSlidingViewPager mViewPager;
    @BindView(R.id.back)
    ImageView backImage;
    /**
     * When true, leaving this screen plays R.anim.top_out as the exit animation; it defaults to
     * false when the caller does not set it.
     */
    private boolean isTransition; // 是否有动画
    /**
     * When true, the back button returns result code 2457 to the caller and opens no other screen,
     * whatever status holds.
     */
    private boolean flag;
    /**
     * Caller's code that selects the post-login destination in navigateAfterLogin and whether back
     * reopens MainActivity; 0 when absent, which matches no case.
     */
    private int status;
    /**
     * 是否已经登录成功（LoginFragment 登录成功后设置）
     */
    private boolean loginFlag;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 软键盘的调节模式
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_login_layout);
        // Must follow setContentView, because the @BindView fields can only be found once the
        // layout is inflated.
        ButterKnife.bind(this);

        initTabs();

        Intent intent = getIntent();
        if (intent != null){
            // Each extra falls back to its default (false, false, 0) when missing, so a plain
            // launch just finishes on back and opens nothing after login.
            isTransition = intent.getBooleanExtra("isTransition",false);
            flag = intent.getBooleanExtra("flag",false);
            status = intent.getIntExtra("status",0);
        }
    }

    private void initTabs() {

        // Page order matters: index 0 is LoginFragment and index 1 is RegisterFragment, matching
        // the setCurrentItem indexes in the listener below.
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());
        adapter.addFragment(new LoginFragment(), "登录");
        adapter.addFragment(new RegisterFragment(), "注册");
        mViewPager.setAdapter(adapter);

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.mLogin:
                        // Passing false switches pages without a scroll animation; the checked
                        // button gets text_color6 and the other gets text_color2.
                        mViewPager.setCurrentItem(0, false);
                        mLogin.setTextColor(ContextCompat.getColor(context, R.color.text_color6));
                        mRegister.setTextColor(ContextCompat.getColor(context, R.color.text_color2));
                        break;

                    case R.id.mRegister:
                        mViewPager.setCurrentItem(1, false);
                        mRegister.setTextColor(ContextCompat.getColor(context, R.color.text_color6));
                        mLogin.setTextColor(ContextCompat.getColor(context, R.color.text_color2));
                        break;
                }
            }
        });
        // The listener is registered first, so checking mLogin here runs it once and sets the
        // initial page and text colours.
        mRadioGroup.check(R.id.mLogin);
    }
    // 关闭登录Activity
    @OnClick({R.id.back})
    public void onClick(){
        // flag takes priority over status; for example flag=true with status=1003 only sets the
        // result and finishes.
        if (flag){
            setResult(2457,new Intent());
        }else if (status == 1002 ||
                status == 1003 ||
                status == 1004 ||
                status == 1005 ||
                status == 1006 ||
                status == 1007){
            // Only statuses 1002 to 1007 reopen MainActivity on back; 1010 to 1013 and 0 just
            // finish.
            Intent i = new Intent(this, MainActivity.class);
            startActivity(i);
        }
        finish();
        // overridePendingTransition must come right after finish for Android to apply it to this
        // closing transition.
        if(isTransition){
            overridePendingTransition(0, R.anim.top_out);
        }
    }
    // 设置登录标记
    public void setLoginFlag(boolean loginFlag){
        this.loginFlag = loginFlag;
    }

    /**
     * 登录成功后跳转的界面
     */
    public void navigateAfterLogin(){
        // Stays null for any status without a case (for example the default 0), so only the
        // finish, animation and event below happen.
        Intent intent = null;
        switch (status){
            case 1002: //跳转到(我的账户)
                intent = new Intent(context,MyAccountActivity.class);
                break;
            case 1003:
                intent = new Intent(context,MyOrderActivity.class);
                break;
            case 1004:
                intent = new Intent(context,MyPublishActivity.class);
                break;
            case 1005:
                intent = new Intent(context,MyCollectionActivity.class);
                break;
            case 1006:
                intent = new Intent(context,BTBActivity.class);
                break;
            case 1007:
                intent = new Intent(context,InvitationActivity.class);
                break;
            case 1010:
                intent = new Intent(context, ReleaseReputationActivity.class);
                intent.putExtra("carId", getIntent().getStringExtra("carId"));
                intent.putExtra("carName", getIntent().getStringExtra("carName"));
                break;
            case 1011: // 发表帖子
                intent = new Intent(context, NewPostActvity.class);
                break;
            case 1012: // 发表话题
                intent = new Intent(context, PublishActivity.class);
                // Empty topicId and topicTitle match the extras TopicFragment sends when it opens
                // PublishActivity directly, so a post-login publish starts the same way.
                intent.putExtra("topicId", "");
                intent.putExtra("topicTitle", "");
                break;
            case 1013: // 品牌车友会里面的发布帖子
                intent = new Intent(context, NewPostActvity.class);
                // The brand id and name are forwarded from this activity's own launch intent; they
                // are null if the caller did not supply them.
                intent.putExtra("carBrandId", getIntent().getStringExtra("carBrandId"));
                intent.putExtra("carBrandName", getIntent().getStringExtra("carBrandName"));
                break;
        }


        // finish is called before startActivity, so the target screen replaces this one and back
        // from it skips the login screen.
        finish();
        if (intent != null){
            startActivity(intent);
        }
        if(isTransition){
            overridePendingTransition(0, R.anim.top_out);
        }

        // 通知其他页面登录成功
        BaseStatusEntity statusEntity = new BaseStatusEntity();
        statusEntity.setCode("200");
        statusEntity.setMessage("登录成功");
        // The event is posted on every call, whether or not a destination screen was opened.
        EventBus.getDefault().post(statusEntity);
    }

}
