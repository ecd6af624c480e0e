/*
 * Launch screen that decides where the app goes first. onCreate fetches home configuration into
 * SpUtils, then resetFilterState clears every stored filter selection and reads the SplashStatus
 * flag. While that flag is false, a two-second countdown leads to SplashActivity; otherwise the
 * start ad is requested. The ad response, the image load and every failure each end in a
 * countdown. countDownTimer holds the current countdown, so a click on the skip label or the ad
 * can cancel it before leaving for MainActivity or WebChromeActivity.
 */
package com.selrerio.weilan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.selrerio.weilan.R;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.AdverEntity;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.HomeConfigEntity;
import com.selrerio.weilan.home.activity.FilterScreenActivity;
import com.selrerio.weilan.home.activity.ScreenActivity;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.utils.SpUtils;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 启动页面
 */
public class StartActivity extends BaseActivity implements View.OnClickListener {
	@BindView(R.id.tv_step)
	TextView tvStep;
	@BindView(R.id.img_adverone)
	ImageView imgAdverone;
	@BindView(R.id.layout_bottom)
	LinearLayout layoutBottom;
	@BindView(R.id.iv_placeholder)
	ImageView ivPlaceholder;


	/**
	 * Set only when an ad image load begins; the click handler needs it non-null, and the ad timer
	 * reads its seconds value.
	 */
	private AdverEntity advertEntity;

	private SharedPreferences splashPrefs;
	/**
	 * Read from SplashStatus/status with default false, and it must be set before startCountdown
	 * runs: that timer's onFinish opens SplashActivity when this is false and MainActivity when it
	 * is true.
	 */
	private boolean hasSeenSplash;

	/**
	 * Holds the most recently started timer; every start overwrites it, and onClick cancels only
	 * the one held here.
	 */
	private CountDownTimer countDownTimer;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_layout);
		ButterKnife.bind(this);
		initWindow();
		initListener();

		// Runs alongside the ad flow; its results are only written to SpUtils, and nothing in this
		// activity waits for them.
		requestHomeConfig();

		resetFilterState();
	}

	/**
	 * Resets eight filter groups: four sizes with an f suffix for FilterScreenActivity's static
	 * maps and four without for ScreenActivity's, then clears both activities' selected lists. For
	 * each group whose stored size is above zero, every index below that size is set false and the
	 * map is saved; for example typeSizef 3 sets indices 0, 1 and 2 false. A size of 0 or a
	 * missing key leaves that map and its saved selection as they were.
	 */
	private void resetFilterState() {
		SpUtils.putString("searchCityName", "");//清除首页搜索城市
		if (SpUtils.getInt("typeSizef", 0) > 0) {
			for (int i = 0; i < SpUtils.getInt("typeSizef", 0); i++) {
				FilterScreenActivity.typeChecked.put(i, false);
			}
			//同时将当前配置持久化保存再本地
			SpUtils.saveBooleanMap(this, "selectTypeFilter", FilterScreenActivity.typeChecked);
		}

		if (SpUtils.getInt("oprationSizef", 0) > 0) {
			for (int i = 0; i < SpUtils.getInt("oprationSizef", 0); i++) {
				FilterScreenActivity.operationChecked.put(i, false);
			}
			//同时将当前配置持久化保存再本地
			SpUtils.saveBooleanMap(this, "selectOperationFilter", FilterScreenActivity.operationChecked);
		}

		if (SpUtils.getInt("tagSizef", 0) > 0) {
			for (int i = 0; i < SpUtils.getInt("tagSizef", 0); i++) {
				FilterScreenActivity.tagChecked.put(i, false);
			}
			//同时将当前配置持久化保存再本地
			SpUtils.saveBooleanMap(this, "selectTagFilter", FilterScreenActivity.tagChecked);
		}

		if (SpUtils.getInt("conSizef", 0) > 0) {
			for (int i = 0; i < SpUtils.getInt("conSizef", 0); i++) {
				FilterScreenActivity.connectorChecked.put(i, false);
			}
			//同时将当前配置持久化保存再本地
			SpUtils.saveBooleanMap(this, "selectConFilter", FilterScreenActivity.connectorChecked);
		}

		if (SpUtils.getInt("typeSize", 0) > 0) {
			for (int i = 0; i < SpUtils.getInt("typeSize", 0); i++) {
				ScreenActivity.typeChecked.put(i, false);
			}
			//同时将当前配置持久化保存再本地
			SpUtils.saveBooleanMap(this, "selectType", ScreenActivity.typeChecked);
		}

		if (SpUtils.getInt("oprationSize", 0) > 0) {
			for (int i = 0; i < SpUtils.getInt("oprationSize", 0); i++) {
				ScreenActivity.operationChecked.put(i, false);
			}
			//同时将当前配置持久化保存再本地
			SpUtils.saveBooleanMap(this, "selectOperation", ScreenActivity.operationChecked);
		}

		if (SpUtils.getInt("tagSize", 0) > 0) {
			for (int i = 0; i < SpUtils.getInt("tagSize", 0); i++) {
				ScreenActivity.tagChecked.put(i, false);
			}
			//同时将当前配置持久化保存再本地
			SpUtils.saveBooleanMap(this, "selectTag", ScreenActivity.tagChecked);
		}

		if (SpUtils.getInt("conSize", 0) > 0) {
			for (int i = 0; i < SpUtils.getInt("conSize", 0); i++) {
				ScreenActivity.connectorChecked.put(i, false);
			}
			//同时将当前配置持久化保存再本地
			SpUtils.saveBooleanMap(this, "selectCon", ScreenActivity.connectorChecked);
		}

		ScreenActivity.selectedTags.clear();
		ScreenActivity.selectedOperations.clear();
		ScreenActivity.selectedConnectors.clear();
		ScreenActivity.selectedTypes.clear();

		FilterScreenActivity.selectedTagCodes.clear();
		FilterScreenActivity.selectedOperationNames.clear();
		FilterScreenActivity.selectedConnectorCodes.clear();
		FilterScreenActivity.selectedEquipmentTypeCodes.clear();

		// hasSeenSplash is assigned before either branch, because both branches can end in
		// startCountdown, whose onFinish reads it.
		splashPrefs = getSharedPreferences("SplashStatus", MODE_PRIVATE);
		hasSeenSplash = splashPrefs.getBoolean("status", false);

		if (!hasSeenSplash) {
			startCountdown();
		} else {
			requestStartAd();
		}
	}

	private void initListener() {
		tvStep.setOnClickListener(this);
		imgAdverone.setOnClickListener(this);
	}

	/**
	 * 获取启动页广告页
	 */
	private void requestStartAd() {
		((com.lzy.okgo.request.PostRequest) OkGo.post("https://m.charging-app.example/api/2.0/app/getStartAd")
				.tag(this)
				.readTimeOut(3000L))
				.execute(new ActivityJsonCallback<BaseEntity<AdverEntity>>(this) {

					@Override
					public void onSuccess(BaseEntity<AdverEntity> entity, Call call, okhttp3.Response response) {
						// Only the exact string "200" counts as success. A success with no ad data
						// shows a one-second skip label and the ad image view, then runs the plain
						// countdown; that countdown opens MainActivity, because this request is
						// only made when hasSeenSplash is true.
						if ("200".equals(entity.getStatus().getCode())) {
							if (entity.getData() == null) {
								tvStep.setVisibility(View.VISIBLE);
								tvStep.setText("1" + getString(R.string.step_second));
								imgAdverone.setVisibility(View.VISIBLE);
								startCountdown();
							} else {
								showAdvert(entity.getData());
							}
						} else {
							// Any other status skips the ad and falls back to the plain countdown,
							// leaving the image view untouched.
							tvStep.setVisibility(View.VISIBLE);
							tvStep.setText("1" + getString(R.string.step_second));
							startCountdown();
						}
					}

					@Override
					public void onError(Call call, Response response, Exception e) {
						// The Exception overload reports the error, hides the skip label and still
						// starts the countdown, so startup carries on after a failed request.
						ErrorUtils.handleException(e, StartActivity.this);
						tvStep.setVisibility(View.GONE);
						tvStep.setText("1" + getString(R.string.step_second));
						startCountdown();
					}
				});
	}

	/**
	 * 倒计时结束后进入下一页面
	 */
	private void startCountdown() {
		// Two seconds in one-second ticks; l / 1000 truncates, so a tick at 1999 ms shows 1.
		countDownTimer = new CountDownTimer(2000, 1000) {
			@Override
			public void onTick(long l) {
				tvStep.setText((l / 1000) + getString(R.string.step_second));
			}

			@Override
			public void onFinish() {
				// Both branches finish this activity, which keeps Back from returning to the
				// launch screen.
				if (hasSeenSplash) {
					startActivity(new Intent(StartActivity.this, MainActivity.class));
					StartActivity.this.finish();
				} else {
					startActivity(new Intent(StartActivity.this, SplashActivity.class));
					StartActivity.this.finish();
				}
			}
		};
		countDownTimer.start();
	}

	/**
	 * 显示广告页
	 */
	private void showAdvert(AdverEntity entity) {
		// Ad type 1 hides the bottom layout; any other value shows it.
		if (entity.getAdType() == 1) {
			layoutBottom.setVisibility(View.GONE);
		} else {
			layoutBottom.setVisibility(View.VISIBLE);
		}
		loadAdvertImage(entity, imgAdverone);
	}

	private void loadAdvertImage(AdverEntity entity, ImageView view) {
		// Stored before the image loads, so a click on the ad can open its link while the image is
		// still loading.
		this.advertEntity = entity;
		// The image is loaded at high priority, with the transformed result cached on disk.
		Glide.with(this).load(advertEntity.getPic())
				.error(R.drawable.launchpage).centerCrop()
				.priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.RESULT)
				.listener(new RequestListener<String, GlideDrawable>() {

					@Override
					public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
						// If the image fails, the skip label is hidden and the plain two-second
						// countdown takes over.
						tvStep.setVisibility(View.GONE);
						tvStep.setText("1" + getString(R.string.step_second));
						startCountdown();
						// Returning false here and in onResourceReady leaves Glide's own handling
						// of the target in place.
						return false;
					}

					@Override
					public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
						tvStep.setVisibility(View.VISIBLE);
						tvStep.setText(advertEntity.getSeconds() + "s  跳过");
						ivPlaceholder.setVisibility(View.GONE);

						// The timer runs one second longer than the ad's seconds value. For 3
						// seconds it is 4000 ms, and a first tick just under 4000 ms truncates to
						// 3, matching the label set above. onFinish always opens MainActivity,
						// whatever hasSeenSplash holds.
						countDownTimer = new CountDownTimer((advertEntity.getSeconds() + 1) * 1000, 1000) {
							@Override
							public void onTick(long l) {
								tvStep.setText((l / 1000) + "s  跳过");
							}

							@Override
							public void onFinish() {
								startActivity(new Intent(StartActivity.this, MainActivity.class));
								StartActivity.this.finish();
							}
						};
						countDownTimer.start();
						return false;
					}
				}).into(view);
	}

	@Override
	public void onClick(View view) {
		// intent stays null unless a case fills it; when it is null the click does nothing and the
		// timer keeps running.
		Intent intent = null;
		switch (view.getId()) {
			case R.id.tv_step:
				intent = new Intent(StartActivity.this, MainActivity.class);
				break;

			case R.id.img_adverone:
				// The ad opens only when an entity exists and has a non-empty link. The
				// FROM_SOURCE extra makes WebChromeActivity's Back lead to MainActivity, since
				// this activity finishes itself.
				if (null != advertEntity && !TextUtils.isEmpty(advertEntity.getLink())) {
					intent = new Intent(this, WebChromeActivity.class);
					intent.putExtra("url", advertEntity.getLink());
					intent.putExtra(UserSession.FROM_SOURCE, UserSession.FROM_SOURCE);
				}
				break;
		}
		if (intent != null) {
			// Cancelling first keeps a pending onFinish from starting a second screen after this
			// one leaves.
			if (countDownTimer != null) {
				countDownTimer.cancel();
			}
			startActivity(intent);
			this.finish();
		}
	}

	@Override
	protected void onDestroy() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * 获取首页配置
	 */
	private void requestHomeConfig() {
		((com.lzy.okgo.request.PostRequest) OkGo.post("https://m.charging-app.example/api/2.0/app/getHomeCof")
				.tag(this)
				.readTimeOut(30000L))
				.execute(new ActivityJsonCallback<BaseEntity<HomeConfigEntity>>(this) {
					@Override
					public void onError(Call call, Response response, Exception e) {
						//请求失败时使用默认配置
						SpUtils.putInt("configHome", 1);
						SpUtils.putInt("configChooseCar", 1);
						SpUtils.putInt("configCircle", 1);
						SpUtils.putInt("configFind", 0);
					}

					@Override
					public void onSuccess(BaseEntity<HomeConfigEntity> entity, Call call, Response response) {
						if ("200".equals(entity.getStatus().getCode()) && entity.getData() != null) {
							SpUtils.putInt("configHome", entity.getData().getCharging());
							SpUtils.putInt("configChooseCar", entity.getData().getChooseCar());
							SpUtils.putInt("configCircle", entity.getData().getCircle());
							SpUtils.putInt("configFind", entity.getData().getFind());
						} else {
							//使用默认配置
							SpUtils.putInt("configHome", 1);
							SpUtils.putInt("configChooseCar", 1);
							SpUtils.putInt("configCircle", 1);
							SpUtils.putInt("configFind", 0);
						}
					}
				});
	}
}
