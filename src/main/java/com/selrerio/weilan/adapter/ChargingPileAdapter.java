/*
 * Binds charging pile entries to rows. Each row has a booking label styled by whether the pile can
 * be booked, and a state badge whose background follows the state code. It also has a power label
 * built from the power type and wattage, the pile name, and the connector number. The booking
 * label and the state badge both show getStateStr.
 */
package com.selrerio.weilan.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selrerio.weilan.R;
import com.selrerio.weilan.entity.ChargingPileEntity;

import java.util.List;

public class ChargingPileAdapter extends CustomLoadMoreAdapter<ChargingPileEntity> {

    public ChargingPileAdapter(List<ChargingPileEntity> data) {
        super(R.layout.list_charging_pile_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargingPileEntity item) {
        // Only isBooking values 0 and 1 restyle the book label. Other values leave its text, color
        // and background unchanged.
        switch (item.getIsBooking()) {
            case 0://不可预约
                helper.setText(R.id.book, item.getStateStr())
                        .setTextColor(R.id.book, ContextCompat.getColor(mContext, R.color.text_color2))
                        .setBackgroundRes(R.id.book, R.drawable.shape_btn_frame_gray);
                break;
            case 1://可以预约
                helper.setText(R.id.book, item.getStateStr())
                        .setTextColor(R.id.book, ContextCompat.getColor(mContext, R.color.main_color))
                        .setBackgroundRes(R.id.book, R.drawable.shape_btn_frame_blue);
                break;
        }
        // The state background depends on the code: 0, 4 and 300 are gray; 1 is green; 5 and 6 are
        // green1; 2 and 3 are blue; 255 and any unlisted code are red.
        switch (item.getState()) {
            case 0:
                helper.setText(R.id.state, item.getStateStr())
                        .setBackgroundRes(R.id.state, R.drawable.round_grey);

                break;
            case 1:
                helper.setText(R.id.state, item.getStateStr())

                        .setBackgroundRes(R.id.state, R.drawable.round_green);

                break;
            case 2:
                helper.setText(R.id.state, item.getStateStr())

                        .setBackgroundRes(R.id.state, R.drawable.round_blue);

                break;
            case 3:
                helper.setText(R.id.state, item.getStateStr())
                        .setBackgroundRes(R.id.state, R.drawable.round_blue);

                break;
            case 4:
                helper.setText(R.id.state, item.getStateStr())
                        .setBackgroundRes(R.id.state, R.drawable.round_grey);

                break;
            case 5:
                helper.setText(R.id.state, item.getStateStr())

                        .setBackgroundRes(R.id.state, R.drawable.round_green1);

                break;
            case 6:
                helper.setText(R.id.state, item.getStateStr())
                        .setBackgroundRes(R.id.state, R.drawable.round_green1);

                break;
            case 255:
                helper.setText(R.id.state, item.getStateStr())
                        .setBackgroundRes(R.id.state, R.drawable.round_red);
                break;
            case 300:
                helper.setText(R.id.state, item.getStateStr())
                        .setBackgroundRes(R.id.state, R.drawable.round_grey);
                break;
            default:
                helper.setText(R.id.state, item.getStateStr())
                        .setBackgroundRes(R.id.state, R.drawable.round_red);
                break;
        }
        // A null or empty power is replaced with "" on the entity itself, so the label reads
        // "快充kw" and never contains "null".
        if (TextUtils.isEmpty(item.getPower()))
            item.setPower("");

        // Type 4 gives the 快充 prefix, 5 gives 无线, and 3 or any other value gives 慢充. For power
        // "60" and type 4, the label is "快充60kw".
        switch (item.getPowerType()) {
            case 3:
                helper.setText(R.id.type, "慢充" + item.getPower() + "kw");
                break;
            case 4:
                helper.setText(R.id.type, "快充" + item.getPower() + "kw");
                break;
            case 5:
                helper.setText(R.id.type, "无线" + item.getPower() + "kw");
                break;
            default:
                helper.setText(R.id.type, "慢充" + item.getPower() + "kw");
                break;
        }
        // The connector id must be non-null. Its dashes are removed, so "AB-12-3" is shown after
        // the prefix as "AB123".
        helper.setText(R.id.name, item.getChargingPileName())
                .setText(R.id.number, "设备编号：" + item.getConnectorId().replace("-", ""));
    }
}
