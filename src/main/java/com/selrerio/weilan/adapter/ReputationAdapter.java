/*
 * Shows the user's own reputation reviews using the same rows as the car reputation list.
 */
package com.selrerio.weilan.adapter;

import com.selrerio.weilan.entity.CarReputationEntity;

import java.util.List;

/**
 * 我发表的口碑（和车型口碑一样的条目）
 */
public class ReputationAdapter extends CarReputationAdapter {

    public ReputationAdapter(List<CarReputationEntity.EntitiesBean> data) {
        super(data);
    }
}
