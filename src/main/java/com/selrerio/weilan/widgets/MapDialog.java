/*
 * A bottom-aligned dialog with a gaode option, a baidu option and a cancel option. Before showing
 * it, the caller sets the destination with setLat and setLng and chooses which options appear with
 * setGaodeStatus and setBaiduStatus. A click on an option builds a navigation intent aimed at that
 * app's package and starts it after the dialog is dismissed; cancel only dismisses.
 */
package com.selrerio.weilan.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.selrerio.weilan.R;

/**
 * 选择导航软件（高德地图 / 百度地图）导航到某个经纬度
 */
public class MapDialog extends Dialog implements View.OnClickListener {
    private String lat;
    private String lng;
    private boolean baiduStatus;
    private boolean gaodeStatus;
    private TextView gaodeView;
    private TextView baiduView;

    public MapDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_map);
        gaodeView = (TextView) findViewById(R.id.tv_gaode);
        baiduView = (TextView) findViewById(R.id.tv_baidu);
        gaodeView.setOnClickListener(this);
        baiduView.setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Visibility is applied each time the dialog starts, so status flags set before show take
        // effect. Both flags default to false, which hides both options.
        gaodeView.setVisibility(gaodeStatus ? View.VISIBLE : View.GONE);
        baiduView.setVisibility(baiduStatus ? View.VISIBLE : View.GONE);
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setBaiduStatus(boolean baiduStatus) {
        this.baiduStatus = baiduStatus;
    }

    public void setGaodeStatus(boolean gaodeStatus) {
        this.gaodeStatus = gaodeStatus;
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tv_gaode:
                // lat and lng go into the URI text exactly as given, so they must be set before a
                // click.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://navi?sourceApplication="
                        + getContext().getString(R.string.app_name) + "&lat=" + lat + "&lon=" + lng + "&dev=0&style=2"));
                intent.setPackage(getContext().getString(R.string.gaode_package));
                break;
            case R.id.tv_baidu:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?destination=latlng:"
                        + lat + "," + lng + "|name:终点&coord_type=gcj02&mode=driving"));
                intent.setPackage(getContext().getString(R.string.baidu_package));
                break;
        }
        // Dismissed first in every case. For cancel, intent stays null and nothing is started.
        dismiss();
        if (intent != null) {
            // NEW_TASK lets startActivity work even when the context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }
}
