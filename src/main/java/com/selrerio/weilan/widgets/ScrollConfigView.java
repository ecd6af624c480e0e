/*
 * One row of a comparison table: a title on the left and a horizontally scrolling strip on the
 * right with one cell per ConfigureOfferEntity. The constructor inflates the row into itself and
 * keeps its parts in the public holder. setSize fills the strip, with getValue picking each cell's
 * text by a numeric code. setScrollView links the strip to other views so they scroll together.
 */
package com.selrerio.weilan.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrerio.weilan.R;
import com.selrerio.weilan.entity.ConfigureOfferEntity;
import com.selrerio.weilan.view.SyncHorizontalScrollView;

import java.util.List;

/**
 * 配置表的一行：左边是参数名，右边是各个车型的参数（可以水平滚动）
 */
public class ScrollConfigView extends LinearLayout {
    /**
     * Public, so other code can reach the row's title, scroll strip and content layout directly.
     */
    public ViewHolder holder;

    public ScrollConfigView(Context context) {
        this(context, null);
    }

    public ScrollConfigView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with this view as parent and attached to it, so the layout's views become
        // children of this row, and ViewHolder finds them here.
        View view = LayoutInflater.from(context).inflate(R.layout.view_scroll_config, this, true);
        holder = new ViewHolder(view);
    }

    public void setTitle(String title) {
        holder.tvTitle.setText(title);
    }

    /**
     * 一起滚动的其他行
     */
    public void setScrollView(List<View> scrollViews) {
        // The list goes straight to the row's SyncHorizontalScrollView, which scrolls every view
        // in it along with this row.
        holder.viewItemScroll.setScrollView(scrollViews);
    }

    /**
     * 每个车型放一格，code 指定是哪个参数
     */
    public void setSize(List<ConfigureOfferEntity> entities, int code) {
        // Old cells are removed first, so calling setSize again replaces the row instead of adding
        // to it.
        holder.layoutContent.removeAllViews();
        for (int i = 0; i < entities.size(); i++) {
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(getResources().getColor(R.color.text_color1));
            // A code that getValue does not list gives an empty cell.
            textView.setText(getValue(entities.get(i), code));
            LinearLayout.LayoutParams params;
            // A single entity fills the whole strip. With more than one, each cell is 300 pixels
            // wide, so the strip can overflow and scroll, and rows with the same number of
            // entities line up column for column.
            if (entities.size() == 1) {
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.weight = 1;
            } else {
                params = new LinearLayout.LayoutParams(300, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            textView.setLayoutParams(params);
            holder.layoutContent.addView(textView);
        }
    }

    private String getValue(ConfigureOfferEntity entity, int code) {
        // Codes come in groups of ten (11 to 14, 21 to 29, 31 to 34, 51 to 53, 61 to 63, 71 to 74,
        // 81 to 84). Each code picks one getter; for example, 21 gives getPower. Any other code
        // returns an empty string.
        switch (code) {
            case 11:
                return entity.getGuidePrice();
            case 12:
                return entity.getReferencePrice();
            case 13:
                return entity.getLevel();
            case 14:
                return entity.getSubsidy();
            case 21:
                return entity.getPower();
            case 22:
                return entity.getTopSpeed();
            case 23:
                return entity.getSpeedUpTime();
            case 24:
                return entity.getTorque();
            case 25:
                return entity.getLife();
            case 26:
                return entity.getBattery();
            case 27:
                return entity.getQuickChargTime();
            case 28:
                return entity.getSlowkChargTime();
            case 29:
                return entity.getGuarantee();
            case 31:
                return entity.getLength();
            case 32:
                return entity.getWidth();
            case 33:
                return entity.getHeight();
            case 34:
                return entity.getWheelbase();
            case 51:
                return entity.getDriveType();
            case 52:
                return entity.getSuspensionType();
            case 53:
                return entity.getSteeringAssist();
            case 61:
                return entity.getTyreSize();
            case 62:
                return entity.getParkingBraking();
            case 63:
                return entity.getParkingVrakingType();
            case 71:
                return entity.getPowerSunroof();
            case 72:
                return entity.getPanoramicSunroof();
            case 73:
                return entity.getElectricTrunk();
            case 74:
                return entity.getInductionTrunk();
            case 81:
                return entity.getCruiseControl();
            case 82:
                return entity.getRvc();
            case 83:
                return entity.getSeat();
            case 84:
                return entity.getGps();
            default:
                return "";
        }
    }

    /**
     * Finds the three parts once by id. The casts fail if the layout's views are of other types.
     */
    public static class ViewHolder {
        public TextView tvTitle;
        public SyncHorizontalScrollView viewItemScroll;
        public LinearLayout layoutContent;

        ViewHolder(View view) {
            tvTitle = (TextView) view.findViewById(R.id.tv_config_title);
            viewItemScroll = (SyncHorizontalScrollView) view.findViewById(R.id.view_item_scroll);
            layoutContent = (LinearLayout) view.findViewById(R.id.layout_config_content);
        }
    }
}
