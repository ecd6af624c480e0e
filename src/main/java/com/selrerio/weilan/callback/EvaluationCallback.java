/*
 * Hands a listener the EvaluationEntity that was chosen.
 */
package com.selrerio.weilan.callback;

import com.selrerio.weilan.entity.EvaluationEntity;

/**
 * 评测回调
 */
public interface EvaluationCallback {
    void onEvaluationSelected(EvaluationEntity t);
}
