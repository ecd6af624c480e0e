/*
 * Passes an updated EvaluationEntity on to a listener.
 */
package com.selrerio.weilan.callback;

import com.selrerio.weilan.entity.EvaluationEntity;

/**
 * 评测回调
 */
public interface EvaluationUpdateCallback {
    void onEvaluationUpdated(EvaluationEntity evaluationBean);
}
