/*
 * Limits the evaluation list to one car by taking carId from the fragment arguments before any
 * load runs.
 */
package com.selrerio.weilan.fragment.home.chooseCar;

import android.content.Context;

/**
 * 导购详情：这款车的测评
 */
public class EvaluationFragment1 extends EvaluationFragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getArguments must not be null here, so whoever creates this fragment must set arguments
        // holding "carId" before it attaches.
        carId = getArguments().getString("carId");
    }
}
