package com.selrerio.weilan.adapter;

import com.chad.library.a.a.c_2;
import com.selrerio.weilan.R;
import com.selrerio.weilan.entity.CarEntity;

import java.util.List;

public class CarBrandAdapter2 extends CustomLoadMoreAdapter<CarEntity> {


    public CarBrandAdapter2(List<CarEntity> carEntities) {
        super(R.layout.list_car_brand_layout, carEntities);

    }

    @Override
    protected void a(c_2 helper, CarEntity item) {

        helper.a(R.id.car_name, item.getName());

    }
}
