/*
 * Tests the topic message detail screen, opened by msgId: the message heads the comment list and
 * comments are written through InputDialogFragment. The screen offers delete for the user's own
 * comments, reply for others', a like, reporting and a link to the message's topic. Comment counts
 * come from the BaseQuickAdapter's data, which excludes header rows, while row positions on screen
 * include them. The input dialog is looked up in the framework FragmentManager under an empty tag,
 * so a null result means no dialog was opened.
 */
package com.selrerio.weilan.activity.navigation.circle;

import android.content.Intent;
import android.widget.EditText;

import com.selrerio.weilan.AppTestCase;
import com.selrerio.weilan.R;
import com.selrerio.weilan.circle.activity.ReportActivity;
import com.selrerio.weilan.fragment.InputDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import com.selrerio.weilan.circle.CircleTestHelper;
import org.robolectric.shadows.ShadowToast;

import static com.selrerio.weilan.circle.CircleTestHelper.later;
import static com.selrerio.weilan.circle.CircleTestHelper.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** M11 read a topic message and its comments, M12 comment on it, M13 delete my comment, M10 like it, M14 report it, M8 its topic link. */
public class TopicDetailsActivityTest extends AppTestCase {

    /**
     * msgId is put as an int extra.
     */
    private static TopicDetailsActivity open(int msgId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailsActivity.class).putExtra("msgId", msgId);
        return Robolectric.buildActivity(TopicDetailsActivity.class, intent).setup().get();
    }

    /**
     * Counts only data items; header views are not part of getData().
     */
    private static int comments(TopicDetailsActivity activity) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter) activity.commentList.getAdapter()).getData().size();
    }

    @Test
    public void readCommentDeleteLikeAndReport() throws Exception {
        signIn("13800000000", "123456");
        final TopicDetailsActivity activity = open(201);
        // Message 201 is expected to start with three comments.
        waitUntil(() -> later() && comments(activity) == 3);
        // Position 0 is the message header, whose content must mention the expected text.
        android.view.View head = row(activity.commentList, 0);
        assertTrue(((android.widget.TextView) head.findViewById(R.id.content)).getText().toString().contains("零下十度"));

        // M12: the input bar opens the input dialog; send stores the comment
        activity.inputLayout.performClick();
        // later() lets the dialog's fragment transaction run before the lookup.
        later();
        InputDialogFragment dialog = (InputDialogFragment) activity.getFragmentManager().findFragmentByTag("");
        assertEquals(activity.getString(R.string.hint_notify1), ((EditText) dialog.getView().findViewById(R.id.edit)).getHint().toString());
        ((EditText) dialog.getView().findViewById(R.id.edit)).setText("我的车冬天也能跑三百");
        // Sending stores the comment; the list then holds four and the success toast shows.
        dialog.getView().findViewById(R.id.send).performClick();
        waitUntil(() -> later() && comments(activity) == 4);
        assertEquals(activity.getString(R.string.comment_success), ShadowToast.getTextOfLatestToast());

        // M13: tap my comment -> 删除 -> confirm
        row(activity.commentList, ((com.chad.library.adapter.base.BaseQuickAdapter) activity.commentList.getAdapter()).getHeaderLayoutCount() + 3)
                .findViewById(R.id.content).performClick();
        // For an own comment the tap menu offers delete, followed by a confirm dialog whose
        // positive button performs the delete.
        CircleTestHelper.dialog().findViewById(R.id.tv_delete).performClick();
        CircleTestHelper.dialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> later() && comments(activity) == 3);

        // M10: like the message once
        head = row(activity.commentList, 0);
        head.findViewById(R.id.tv_like).performClick();
        waitUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // The header's like count is expected to read 3 after this like.
        assertEquals("3", ((android.widget.TextView) head.findViewById(R.id.tv_like)).getText().toString());

        // M14: menu 举报 opens the report screen for this message
        shadowOf(activity).clickMenuItem(R.id.report);
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("201", report.getStringExtra("id"));
        // The report target is the message id with secondtype "3".
        assertEquals("3", report.getStringExtra("secondtype"));
    }

    @Test
    public void inputBarOpensNoCommentDialogWhenTheMessageFailedToLoad() throws Exception {
        signIn("13800000000", "123456");
        final TopicDetailsActivity activity = open(99999); // the server has no such message
        // The not-found toast marks that loading failed before the input bar is tapped.
        waitUntil(() -> later() && "内容不存在".equals(ShadowToast.getTextOfLatestToast()));
        activity.inputLayout.performClick();
        later();
        // Null means no input dialog was added while the message is absent.
        assertEquals(null, activity.getFragmentManager().findFragmentByTag(""));
    }

    @Test
    public void othersCommentIsRepliedToAndTopicLinkOpensTopic() throws Exception {
        signIn("13800000000", "123456");
        final TopicDetailsActivity activity = open(205);
        waitUntil(() -> later() && comments(activity) == 1);
        // someone else's comment offers no delete: a tap goes straight to replying to its author
        row(activity.commentList, ((com.chad.library.adapter.base.BaseQuickAdapter) activity.commentList.getAdapter()).getHeaderLayoutCount())
                .findViewById(R.id.content).performClick();
        later();
        InputDialogFragment reply = (InputDialogFragment) activity.getFragmentManager().findFragmentByTag("");
        // The reply hint names the comment's author.
        assertEquals("回复沪上电车侠:", ((EditText) reply.getView().findViewById(R.id.edit)).getHint().toString());
        // The header content holds a ClickableSpan for the topic; calling its onClick directly
        // acts as a tap on the linked text.
        android.widget.TextView content = (android.widget.TextView) row(activity.commentList, 0).findViewById(R.id.content);
        android.text.Spanned text = (android.text.Spanned) content.getText();
        text.getSpans(0, text.length(), android.text.style.ClickableSpan.class)[0].onClick(content);
        Intent topic = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicActivity.class.getName(), topic.getComponent().getClassName());
        // Message 205 belongs to topic 14, passed on as a String extra.
        assertEquals("14", topic.getStringExtra("topicId"));
    }
}
