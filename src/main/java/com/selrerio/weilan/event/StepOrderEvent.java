package com.selrerio.weilan.event;

/**
 * 扫码后转到订单列表的通知
 */
public class StepOrderEvent {
}
