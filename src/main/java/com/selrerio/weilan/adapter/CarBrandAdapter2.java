/*
 * Lists CarEntity items as load-more rows from list_car_brand_layout and writes each entity's name
 * into car_name; the footer and the rest of the behaviour come from CustomLoadMoreAdapter.
 */
package com.selrerio.weilan.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selrerio.weilan.R;
import com.selrerio.weilan.entity.CarEntity;

import java.util.List;

public class CarBrandAdapter2 extends CustomLoadMoreAdapter<CarEntity> {


    public CarBrandAdapter2(List<CarEntity> carEntities) {
        super(R.layout.list_car_brand_layout, carEntities);

    }

    @Override
    protected void convert(BaseViewHolder helper, CarEntity item) {

        helper.setText(R.id.car_name, item.getName());

    }
}
