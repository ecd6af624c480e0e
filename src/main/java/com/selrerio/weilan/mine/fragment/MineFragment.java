/*
 * Profile tab: on prepare it fills the header from values in SpUtils and the user from UserUtils,
 * then keeps it current through two broadcast actions and EventBus posts of
 * BaseEntity<UserEntity>. Clicks open the profile, login or feature screens depending on whether
 * UserSession holds a userId and token. isBusinessAccount, set by the refresh paths, decides which
 * order screen the post entry opens. The EventBus and receiver registrations made in onPrepare are
 * released in onDestroy.
 */
package com.selrerio.weilan.mine.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.MainActivity;
import com.selrerio.weilan.activity.navigation.InvitationActivity;
import com.selrerio.weilan.activity.navigation.MyAccountActivity;
import com.selrerio.weilan.activity.navigation.MyPublishActivity;
import com.selrerio.weilan.activity.navigation.SettingActivity;
import com.selrerio.weilan.activity.user.UserInfoActivity;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.User;
import com.selrerio.weilan.entity.UserEntity;
import com.selrerio.weilan.fragment.BaseFragment;
import com.selrerio.weilan.activity.login.LoginActivity;
import com.selrerio.weilan.mine.activity.MyCollectionActivity;
import com.selrerio.weilan.mine.activity.MyOrderActivity;
import com.selrerio.weilan.utils.ImageLoader;
import com.selrerio.weilan.utils.SpUtils;
import com.selrerio.weilan.utils.UserUtils;
import com.selrerio.weilan.widgets.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineFragment extends BaseFragment {

	@BindView(R.id.rootView)
	RelativeLayout rootView;
	@BindView(R.id.mToolbar)
	Toolbar mToolbar;
	@BindView(R.id.user_icon)
	CircleImageView userIcon;
	@BindView(R.id.user_name)
	TextView userName;
	@BindView(R.id.user_b)
	TextView userB;
	@BindView(R.id.user_car)
	CircleImageView userCarImage;
	@BindView(R.id.user_enterprise)
	CircleImageView userEnterprise;
	//企业用户标识 true：企业用户 false:散户
	boolean isBusinessAccount;
	 
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_mine;
	}

	@Override
	public void onPrepare() {
		//将本页的Toolbar设为Activity的ActionBar
		((MainActivity) getActivity()).setSupportActionBar(mToolbar);
		// Paired with the unregister in onDestroy; registerData only receives events after this
		// point.
		EventBus.getDefault().register(this);
		// A non-empty stored userName is taken as logged in; otherwise the header views are left
		// as the layout set them.
		if (!TextUtils.isEmpty(SpUtils.getString("userName", ""))) {

			ImageLoader.loadImage(SpUtils.getString("headPic", ""), R.drawable.pic_head_default, userIcon);
			userName.setText(SpUtils.getString("nickName", ""));
			Log.e("lv","aaa.."+SpUtils.getInt("lv", 0));
			userB.setText("LV" + SpUtils.getInt("lv", 0));
			userB.setVisibility(View.VISIBLE);
			String carPic = UserUtils.getUser(activity).getCarPic();
			if(!TextUtils.isEmpty(carPic)){

				userCarImage.setVisibility(View.VISIBLE);
				ImageLoader.loadImage(carPic, userCarImage);
			}else {
				userCarImage.setVisibility(View.GONE);
			}

		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.selrerio.weilan.EditUserInfo");
		intentFilter.addAction("com.selrerio.weilan.Login");
		// Either action triggers refreshUserInfo through userInfoReceiver; unregistered again in
		// onDestroy.
		getActivity().registerReceiver(userInfoReceiver,intentFilter);

		// Only turns the flag and badge on; refreshUserInfo and registerData can also turn them
		// off.
		User user = UserUtils.getUser(activity);
		if (user != null) {
			if (user.getBusinessAccount() != null) {
				isBusinessAccount = true;
				userEnterprise.setVisibility(View.VISIBLE);
			}
		}
	}

	@OnClick
	public void startLogin(){

		// TextUtils.isEmpty treats null and "" alike, so both session fields must hold text to
		// open the profile; otherwise the login screen opens.
		if(!TextUtils.isEmpty(UserSession.userId)&&!TextUtils.isEmpty(UserSession.token)){

			Intent intent = new Intent(activity,UserInfoActivity.class);
			activity.startActivity(intent);
		}else{

			Intent intent = new Intent(activity,LoginActivity.class);
			activity.startActivity(intent);
		}
	}
	@OnClick
	public void intentActivitys(View view) {
		Intent intent;
		// && binds tighter than ||, so this reads (token and userId set) or the view is myMore:
		// settings opens without a session, while any other view opens login when logged out.
		// Logged in, an unknown ID falls to default and opens nothing.
		if (!TextUtils.isEmpty(UserSession.token) && !TextUtils.isEmpty(UserSession.userId)||view.getId()==R.id.myMore) {
			switch (view.getId()) {
				case R.id.myWall:
					intent = new Intent(activity, MyAccountActivity.class);
					startActivity(intent);
					break;
				case R.id.myCollection:
					intent = new Intent(activity, MyCollectionActivity.class);
					startActivity(intent);
					break;
				case R.id.myPost:
					// Business accounts get the order screen from the mine.activity package;
					// others get the one from activity.navigation.
					if (isBusinessAccount) {
						intent = new Intent(activity, MyOrderActivity.class);
						startActivity(intent);
					} else {
						intent = new Intent(activity, com.selrerio.weilan.activity.navigation.MyOrderActivity.class);
						startActivity(intent);
					}
					break;
				case R.id.myRelease:
					intent = new Intent(activity, MyPublishActivity.class);
					startActivity(intent);
					break;
				case R.id.myInvation:
					intent = new Intent(activity, InvitationActivity.class);
					startActivity(intent);
					break;
				case R.id.myMore:
					intent = new Intent(activity, SettingActivity.class);
					startActivity(intent);
					break;
				default:
					break;
			}
		}else{
			intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);

		}
	}

	@Override
	public void lazyLoad() {

	}



	/**
	 * Both handled actions do the same refresh; any other action is ignored.
	 */
	private BroadcastReceiver userInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			switch (intent.getAction()) {
				case "com.selrerio.weilan.EditUserInfo":
				case "com.selrerio.weilan.Login":
					refreshUserInfo();
					break;
				default:
					break;
			}
		}
	};
	/**
	 * Redraws the header from SpUtils and UserUtils; unlike onPrepare it also resets the
	 * logged-out state, showing the default head and the 请登录 prompt and hiding the level and car
	 * images.
	 */
	@UiThread
	public void refreshUserInfo() {
		Log.e("userInfo",SpUtils.getString("headPic",""));
		if (!TextUtils.isEmpty(SpUtils.getString("userName",""))) {
			ImageLoader.loadImage(SpUtils.getString("headPic",""), R.drawable.pic_head_default, userIcon);
			userName.setText(SpUtils.getString("nickName",""));
			userB.setText("LV" + SpUtils.getInt("lv", 0));
			userB.setVisibility(View.VISIBLE);
			String carPic = UserUtils.getUser(activity).getCarPic();
			if(!TextUtils.isEmpty(carPic)){
				userCarImage.setVisibility(View.VISIBLE);
				ImageLoader.loadImage(carPic, userCarImage);
			}else {
				userCarImage.setVisibility(View.GONE);
			}

		} else {
			userIcon.setImageResource(R.drawable.pic_head_default);
			userName.setText("请登录");
			userB.setVisibility(View.GONE);
			userCarImage.setVisibility(View.GONE);

		}


		// Re-derives the business flag both ways, so a logout or account change hides the
		// enterprise badge.
		User user = UserUtils.getUser(activity);
		if (user != null && user.getBusinessAccount() != null) {
			isBusinessAccount = true;
			userEnterprise.setVisibility(View.VISIBLE);
		} else {
			isBusinessAccount = false;
			userEnterprise.setVisibility(View.GONE);
		}
	}

	/**
	 * EventBus matches on runtime class, so any BaseEntity posted while registered reaches this
	 * method whatever its payload; the instanceof check keeps only those carrying a UserEntity.
	 */
	@Subscribe
	public void registerData(BaseEntity<UserEntity> userEntityBaseEntity) {
		if (userEntityBaseEntity != null) {
			if ((Object) userEntityBaseEntity.getData() instanceof UserEntity) {
				if (userEntityBaseEntity.getData().getUser() != null) {
					User user = userEntityBaseEntity.getData().getUser();
					userName.setText(user.getNickName());
					userB.setText("LV" + user.getLv());
					userB.setVisibility(View.VISIBLE);
					// Saved so later UserUtils.getUser calls, such as in refreshUserInfo, read
					// this user. The head icon is not reloaded here.
					UserUtils.saveUser(activity, user);
					if(TextUtils.isEmpty(user.getCarPic())){
						userCarImage.setVisibility(View.GONE);
					}else {
						userCarImage.setVisibility(View.VISIBLE);
						ImageLoader.loadImage(user.getCarPic(), userCarImage);
					}


					if (user != null) {
						if (user.getBusinessAccount() != null) {
							isBusinessAccount = true;
							userEnterprise.setVisibility(View.VISIBLE);
						} else {
							isBusinessAccount = false;
							userEnterprise.setVisibility(View.GONE);
						}

					}
				}
			}
		}
	}

	@Override
	public void onDestroy() {

		// Unregisters from EventBus before super.onDestroy, then removes the receiver registered
		// in onPrepare.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
		getActivity().unregisterReceiver(userInfoReceiver);
	}
}
