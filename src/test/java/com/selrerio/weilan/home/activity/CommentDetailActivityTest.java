/*
 * Tests CommentDetailActivity, the thread of station comment 301, opened with the same extras each
 * time. The first test, signed in, waits for the thread's two replies, sends a third through the
 * InputDialogFragment, and deletes it through the item dialog and a confirmation. It reopens the
 * thread to see that the delete was stored. It then checks that the first account's like is
 * refused, while a second account's like raises the header's count from 2 to 3. The second test
 * recreates the activity while the reply dialog shows and expects the dialog gone and able to open
 * again. The third expects a login AlertDialog when no session is set.
 */
package com.selrerio.weilan.home.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;

import com.selrerio.weilan.AppTestCase;
import com.selrerio.weilan.R;
import com.selrerio.weilan.adapter.ChargeCommentAdapter;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.ChargeCommentDetailEntity;
import com.selrerio.weilan.fragment.InputDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** C10: a station comment thread: reply, delete my reply, like once; logged out gets the login dialog. */
public class CommentDetailActivityTest extends AppTestCase {


    /** Opened as the station's comment list opens it (StationCommentAdapter). */
    private static CommentDetailActivity open() {
        // commentId and chargingStationId are put as strings and userId as an int.
        Intent intent = new Intent().putExtra("commentId", "301").putExtra("chargingStationId", "101").putExtra("userId", 2);
        return Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
    }

    private static ChargeCommentAdapter replies(CommentDetailActivity thread) {
        return (ChargeCommentAdapter) thread.commentList.getAdapter();
    }

    /** The thread's header row (the comment itself). */
    private static android.view.View header(CommentDetailActivity thread) {
        // Measuring and laying out at 1080 by 1920 makes the RecyclerView create its child views,
        // so getChildAt(0) returns the header row rather than null.
        thread.commentList.measure(1080, 1920);
        thread.commentList.layout(0, 0, 1080, 1920);
        return thread.commentList.getChildAt(0);
    }

    private static String likes(CommentDetailActivity thread) {
        // Each call lays the list out again first, so the count read reflects the adapter's latest
        // data.
        return ((android.widget.TextView) header(thread).findViewById(R.id.tv_like)).getText().toString();
    }

    @Test
    public void replyDeleteAndLikeOnce() throws Exception {
        signIn("13800000000", "123456");
        CommentDetailActivity thread = open();
        waitUntil(() -> replies(thread).getData().size() == 2);
        assertEquals("2", likes(thread));

        thread.findViewById(R.id.input_layout).performClick();
        // The dialog fragment appears under the empty tag after the click is handled, so the test
        // waits for it before typing.
        waitUntil(() -> thread.getFragmentManager().findFragmentByTag("") != null);
        InputDialogFragment input = (InputDialogFragment) thread.getFragmentManager().findFragmentByTag("");
        ((EditText) input.getDialog().findViewById(R.id.edit)).setText("周末人多吗？");
        ((Button) input.getDialog().findViewById(R.id.send)).performClick();
        waitUntil(() -> replies(thread).getData().size() == 3);
        // The new reply is expected last, at index 2, after the two existing ones.
        ChargeCommentDetailEntity.CommentsEntity mine = replies(thread).getData().get(2);
        assertEquals("周末人多吗？", mine.getContent());

        // The activity's item handler is called directly instead of clicking a row; it shows the
        // selection dialog holding tv_delete.
        thread.onItemClick(mine);
        Dialog select = ShadowDialog.getLatestDialog();
        select.findViewById(R.id.tv_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> replies(thread).getData().size() == 2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // A fresh instance loads from the server, so finding two replies there shows the delete
        // was stored and not only removed from the adapter.
        CommentDetailActivity reopened = open();
        waitUntil(() -> replies(reopened).getData().size() == 2);

        // user 1 has already liked comment 301: the count stays
        header(thread).findViewById(R.id.layout_like).performClick();
        waitUntil(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", likes(thread));

        // A second account opens its own instance, whose like is counted.
        signIn("13800000001", "654321");
        CommentDetailActivity other = open();
        waitUntil(() -> replies(other).getData().size() == 2);
        header(other).findViewById(R.id.layout_like).performClick();
        waitUntil(() -> "3".equals(likes(other)));
    }

    @Test
    public void replyDialogAfterTheScreenIsRecreatedWhileItShows() throws Exception {
        signIn("13800000000", "123456");
        org.robolectric.android.controller.ActivityController<CommentDetailActivity> controller = Robolectric.buildActivity(CommentDetailActivity.class,
                new Intent().putExtra("commentId", "301").putExtra("chargingStationId", "101").putExtra("userId", 2)).setup();
        controller.get().findViewById(R.id.input_layout).performClick();
        waitUntil(() -> controller.get().getFragmentManager().findFragmentByTag("") != null);
        InputDialogFragment input = (InputDialogFragment) controller.get().getFragmentManager().findFragmentByTag("");
        ((EditText) input.getDialog().findViewById(R.id.edit)).setText("周末人多吗？");

        // recreate tears the activity down and builds a new one; controller.get() then returns the
        // new instance.
        controller.recreate();
        CommentDetailActivity thread = controller.get();
        // After recreation no dialog fragment may be restored under the empty tag, and the replies
        // reload into the new instance.
        waitUntil(() -> replies(thread).getData().size() == 2 && thread.getFragmentManager().findFragmentByTag("") == null);
        thread.findViewById(R.id.input_layout).performClick();
        waitUntil(() -> thread.getFragmentManager().findFragmentByTag("") != null);
        input = (InputDialogFragment) thread.getFragmentManager().findFragmentByTag("");
        assertTrue(input.getDialog().isShowing());
    }

    @Test
    public void loggedOutReplyAsksToLogIn() throws Exception {
        // Clearing both session fields makes the activity treat the user as logged out.
        UserSession.userId = null;
        UserSession.token = null;
        CommentDetailActivity thread = open();
        waitUntil(() -> replies(thread).getData().size() >= 2);
        thread.findViewById(R.id.input_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The click is expected to show a support AlertDialog prompting a login instead of the
        // input dialog.
        assertTrue(dialog instanceof android.support.v7.app.AlertDialog && dialog.isShowing());
    }
}
