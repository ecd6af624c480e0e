/*
 * Builds one column of a configuration and price table per car model, with one text line per
 * parameter.
 */
package com.selrerio.weilan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selrerio.weilan.R;
import com.selrerio.weilan.entity.ConfigureOfferEntity;

import java.util.List;

/**
 * 配置报价：每个车型一列参数
 */
public class ConfigureOfferAdapter extends BaseQuickAdapter<ConfigureOfferEntity, BaseViewHolder> {

    public ConfigureOfferAdapter(List<ConfigureOfferEntity> data) {
        super(R.layout.item_configure_offer_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConfigureOfferEntity item) {
        // There are 37 entries, one per output line. The empty ones give blank lines between
        // parameter blocks, so adding or moving an entry shifts every line below it. Charge time
        // joins the quick and slow times with a slash, e.g. '1/8'.
        String[] values = {"", item.getGuidePrice(), item.getReferencePrice(), item.getLevel(), item.getSubsidy(),
                "", item.getPower(), item.getTopSpeed(), item.getSpeedUpTime(), item.getTorque(), item.getLife(),
                item.getBattery(), item.getQuickChargTime() + "/" + item.getSlowkChargTime(), item.getGuarantee(),
                "", item.getLength(), item.getWidth(), item.getHeight(), item.getWheelbase(),
                "", item.getDriveType(), item.getSuspensionType(), item.getSteeringAssist(),
                "", item.getTyreSize(), item.getParkingBraking(), item.getParkingVrakingType(),
                "", item.getPowerSunroof(), item.getPanoramicSunroof(), item.getElectricTrunk(), item.getInductionTrunk(),
                "", item.getCruiseControl(), item.getRvc(), item.getSeat(), item.getGps()};
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            // A null value prints as an empty line, which keeps later values on their own lines.
            // Every entry, the last included, ends with a newline.
            builder.append(values[i] == null ? "" : values[i]).append("\n");
        }
        helper.setText(R.id.text, builder.toString());
    }
}
