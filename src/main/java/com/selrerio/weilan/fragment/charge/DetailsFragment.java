/*
 * Shows one charging station's details: its photo, free and total counts for quick and slow piles,
 * fees, payment way, service time, operator, remarks and service phone. The station id comes from
 * the "chargingStationId" argument in onAttach. lazyLoad posts that id together with the session's
 * user id and token, and a reply whose status code is "200" fills the text views, keeps the photo
 * URLs in photos and shows the first photo. Other status codes are only logged, while request
 * errors are logged and shown as a toast. Tapping the photo opens a pager over photos, and tapping
 * the phone number passes it to ErrorUtils.callPhone.
 */
package com.selrerio.weilan.fragment.charge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrerio.weilan.R;
import com.selrerio.weilan.callback.ActivityDialogCallback;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.ChargingStationEntity;
import com.selrerio.weilan.fragment.BaseFragment;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.utils.ImageLoader;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPagerActivity;

import okhttp3.Call;
import okhttp3.Response;

import org.wordpress.android.util.ToastUtils;

public class DetailsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Holds the data of the last reply with status "200"; replies with other codes leave it
     * unchanged.
     */
    private ChargingStationEntity station;
    private String stationId;
    private String shareUrl;
    /**
     * Cleared and refilled only when a reply has pictures; onClick opens the pager only while the
     * list has entries.
     */
    private ArrayList<String> photos = new ArrayList<>();
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.quick)
    TextView quick;
    @BindView(R.id.slow)
    TextView slow;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.server_price)
    TextView serverPrice;
    @BindView(R.id.parking_price)
    TextView parkingPrice;
    @BindView(R.id.remarks)
    TextView remarks;
    @BindView(R.id.pay_type)
    TextView payType;
    @BindView(R.id.server_time)
    TextView serverTime;
    @BindView(R.id.operator)
    TextView operator;
    @BindView(R.id.tv_images)
    TextView tvImages;
    @BindView(R.id.tv_searviceTel)
    TextView tvSearviceTel;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (getArguments() != null) {
            stationId = getArguments().getString("chargingStationId");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_details_layout;
    }

    @Override
    public void onPrepare() {
        // Registers this fragment for the two clickable views; onClick tells them apart by view
        // ID.
        super.onPrepare();
        image.setOnClickListener(this);
        tvSearviceTel.setOnClickListener(this);
    }


    @Override
    public void lazyLoad() {
        // Each call sends a new request, and the views change only inside onSuccess.
        OkGo.post("https://m.charging-service.example/api/2.0/charging/getChargingStation").tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("chargingStationId", stationId)
                .execute(new ActivityDialogCallback<BaseEntity<ChargingStationEntity>>(activity) {
                    @Override
                    public void onSuccess(BaseEntity<ChargingStationEntity> body, Call call, Response response) {
                        // A null body or null data is ignored without any message.
                        if (body != null && body.getData() != null) {
                            if ("200".equals(body.getStatus().getCode())) {
                                station = body.getData();
                                shareUrl= body.getData().getShareUrl();
                                // With pictures, the first URL is loaded with detail_pic_default
                                // as its fallback image and the count is shown. Without pictures,
                                // the count reads 0 and the default image is shown.
                                if (station.getPic() != null && station.getPic().size() > 0) {
                                    photos.clear();
                                    photos.addAll(station.getPic());
                                    ImageLoader.loadImage(station.getPic().get(0), R.drawable.detail_pic_default, image);
                                    tvImages.setText(station.getPic().size() + "");
                                } else {
                                    tvImages.setText("0");
                                    ImageLoader.loadImage(R.drawable.detail_pic_default, R.drawable.detail_pic_default, image);
                                 }
                                // Shows free and total as "空闲 free 个 / 共 total 个"; for example, 2
                                // free out of 8 gives "空闲 2 个 / 共 8 个".
                                quick.setText("空闲 " + station.getChargingPile().getQuickCharge().getFree() + " 个 / 共 " + station.getChargingPile().getQuickCharge().getTotal() + " 个");
                                slow.setText("空闲 " + station.getChargingPile().getSlowCharge().getFree() + " 个 / 共 " + station.getChargingPile().getSlowCharge().getTotal() + " 个");
                                price.setText(station.getElectricityFee());
                                serverPrice.setText(station.getServiceFee());
                                parkingPrice.setText(station.getParkingFee());
                                payType.setText(station.getPayWay());
                                serverTime.setText(station.getServiceTime());
                                operator.setText(station.getOperatorName());
                                remarks.setText(station.getDesc());
                                // This text is also what the phone click later dials, after
                                // trimming.
                                tvSearviceTel.setText(station.getServiceTel());
                            } else {
                                Log.e(className, body.getStatus().getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Exception exception = ErrorUtils.handleException(e, activity);
                        Log.e(className, exception.getMessage());
                        // The exception returned by ErrorUtils.handleException supplies the
                        // message that is both logged and shown as a toast; the views keep their
                        // earlier content.
                        showToast(exception.getMessage());
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image:
                // While photos is empty, as it is before any reply with pictures, a toast is shown
                // instead of the pager.
                if (photos.size() > 0) {
                    Intent intent = new Intent(activity, PhotoPagerActivity.class);
                    // 默认选择的
                    intent.putExtra("current_item", 0);
                    // 全部图片的url地址  photos为url的链接集合
                    intent.putExtra("photos", photos);
                    // 是否显示删除按钮
                    intent.putExtra("show_delete", false);
                    startActivity(intent);
                }else{
                    ToastUtils.showToast(activity, "当前暂无图片可预览");
                }

                break;
            case R.id.tv_searviceTel://服务电话
                // Uses the trimmed text of the phone view, which lazyLoad set from the station's
                // service phone.
                ErrorUtils.callPhone(getActivity(), tvSearviceTel.getText().toString().trim());
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }
}
