package com.selrerio.weilan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.selrerio.weilan.R;
import com.selrerio.weilan.callback.SimpleCallback;

/**
 * 首页地图底部的充电站摘要卡片
 */
public class ChargeDetailView extends LinearLayout {
    private SimpleCallback chargeDialog;

    public ChargeDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_charge_detail, this, true);
        // 导航
        findViewById(R.id.tv_navigation).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chargeDialog != null) {
                    chargeDialog.onAction();
                }
            }
        });
    }

    public void setChargeDialog(SimpleCallback chargeDialog) {
        this.chargeDialog = chargeDialog;
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
