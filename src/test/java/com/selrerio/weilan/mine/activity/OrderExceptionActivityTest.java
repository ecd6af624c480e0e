/*
 * Files a problem report for an order, opened with the orderSn and orderId extras that the charge
 * details screen passes. Confirming with no type chosen only shows a toast and keeps the screen
 * open. After two types are chosen and a description is typed, confirming submits the report,
 * finishes the activity, and the reports the server recorded hold both types in that order and the
 * text.
 */
package com.selrerio.weilan.mine.activity;

import android.content.Intent;

import com.selrerio.weilan.AppTestCase;
import com.selrerio.weilan.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.AccountData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** S9: report a problem with an order, as ChargeDetailsActivity's feedback opens it. */
public class OrderExceptionActivityTest extends AppTestCase {

    @Test
    public void reportChosenTypesForTheOrder() throws Exception {
        signIn("13800000000", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderExceptionActivity.class)
                .putExtra("orderSn", "WL202405125006").putExtra("orderId", "5006");
        OrderExceptionActivity report = Robolectric.buildActivity(OrderExceptionActivity.class, intent).setup().get();
        assertEquals("WL202405125006", report.tvOrderSn.getText().toString());
        // The six type views are added once the types have loaded, so the test waits for them
        // before clicking.
        waitUntil(() -> report.exceptionType.getChildCount() == 6);

        shadowOf(report).clickMenuItem(R.id.action_confirm);
        assertEquals("请选择类型", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());

        report.exceptionType.getChildAt(1).performClick();
        report.exceptionType.getChildAt(2).performClick();
        report.etDescription.setText("中途停了");
        shadowOf(report).clickMenuItem(R.id.action_confirm);
        waitUntil(report::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        String reports = AccountData.exceptionReports(server);
        // The report string doubles as the assertion message, so a failure prints what was
        // actually sent.
        assertTrue(reports, reports.contains("\"exceptionType\":[\"充电中断\",\"扣费异常\"]") && reports.contains("中途停了"));
    }
}
