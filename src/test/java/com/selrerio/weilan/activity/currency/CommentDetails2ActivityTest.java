/*
 * Walks one comment thread on a post. It opens the thread for comment 21, likes the top comment,
 * posts a reply through the input dialog, then deletes a reply. replies reads the count from the
 * adapter's data, and each step waits on the condition that ends it, with later also part of every
 * wait. The posted reply is also checked on the server through CircleTestHelper.data.
 */
package com.selrerio.weilan.activity.currency;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selrerio.weilan.AppTestCase;
import com.selrerio.weilan.R;
import com.selrerio.weilan.circle.CircleTestHelper;
import com.selrerio.weilan.fragment.InputDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.selrerio.weilan.circle.CircleTestHelper.later;
import static com.selrerio.weilan.circle.CircleTestHelper.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** M21 a post comment's thread, M22 like its top comment, M23 reply in it, M24 delete my reply. */
public class CommentDetails2ActivityTest extends AppTestCase {

    /**
     * Counts data rows only; the adapter counts header views separately.
     */
    private static int replies(CommentDetails2Activity activity) {
        return ((BaseQuickAdapter) activity.commentList.getAdapter()).getData().size();
    }

    @Test
    public void threadLikeReplyAndDelete() throws Exception {
        signIn("13800000000", "123456");
        // The extras name the thread: type 3, post id "1", comment 21, and its author 小蓝 with id
        // 3.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentDetails2Activity.class)
                .putExtra("type", 3).putExtra("id", "1").putExtra("postCommentId", 21)
                .putExtra("releaseUserName", "小蓝").putExtra("releaseUserId", 3);
        final CommentDetails2Activity activity = Robolectric.buildActivity(CommentDetails2Activity.class, intent).setup().get();
        waitUntil(() -> later() && replies(activity) == 2);
        assertEquals("冬天续航打八折算好的了", ((TextView) row(activity.commentList, 0).findViewById(R.id.content)).getText().toString());

        // M22
        row(activity.commentList, 0).findViewById(R.id.layout_like).performClick();
        // One like must move the top comment's like count to 2.
        waitUntil(() -> later() && "2".equals(((TextView) row(activity.commentList, 0).findViewById(R.id.tv_like)).getText().toString()));

        // M23
        activity.inputLayout.performClick();
        later();
        // The input dialog is looked up in the platform fragment manager, not the support one.
        InputDialogFragment input = (InputDialogFragment) activity.getFragmentManager().findFragmentByTag("");
        ((EditText) input.getView().findViewById(R.id.edit)).setText("热泵车型冬天更省电");
        input.getView().findViewById(R.id.send).performClick();
        waitUntil(() -> later() && replies(activity) == 3);
        // Checks that the reply was stored by asking the server for page 1 of comment 21's thread.
        assertTrue(CircleTestHelper.data(server.port(), "bbs/getPostCommentsDetail", "bbsCommentId", "21", "page", "1").toString().contains("热泵车型冬天更省电"));

        // M24
        int header = ((BaseQuickAdapter) activity.commentList.getAdapter()).getHeaderLayoutCount();
        // Row indexes include the header rows, so header + 2 is the third reply; tapping its
        // content opens the delete dialog.
        row(activity.commentList, header + 2).findViewById(R.id.content).performClick();
        CircleTestHelper.dialog().findViewById(R.id.tv_delete).performClick();
        // Confirming the delete must bring the reply count back to 2.
        CircleTestHelper.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> later() && replies(activity) == 2);
    }
}
