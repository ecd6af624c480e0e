/*
 * Reports message 201 twice through ReportActivity, each time with the same type, secondtype and
 * id extras. The first submit, with a reason picked, must close the screen and show a success
 * toast. The second submit, on a fresh activity, must show the already-reported toast and keep the
 * screen open. This shows that the stub server remembers the first report.
 */
package com.selrerio.weilan.circle.activity;

import android.content.Intent;

import com.selrerio.weilan.AppTestCase;
import com.selrerio.weilan.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** M14: report a topic message with a reason; the same report twice is refused. */
public class ReportActivityTest extends AppTestCase {

    private static ReportActivity open() {
        // Each call builds a new activity from identical extras, so both reports target the same
        // message.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)
                .putExtra("type", "1").putExtra("secondtype", "3").putExtra("id", "201");
        return Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
    }

    @Test
    public void reportsOnce() throws Exception {
        signIn("13800000000", "123456");
        final ReportActivity activity = open();
        // Picks the row at position 1 as the reason; a null view is passed because only position
        // and id are used.
        activity.listView.performItemClick(null, 1, 1);
        activity.findViewById(R.id.btn_submit).performClick();
        // Polls until the first submit has finished the screen.
        waitUntil(activity::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());

        final ReportActivity again = open();
        again.listView.performItemClick(null, 1, 1);
        again.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> "您已经举报过了".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }
}
