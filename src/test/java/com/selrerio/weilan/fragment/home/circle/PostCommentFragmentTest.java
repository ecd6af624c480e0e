/*
 * Covers a post's comment screen. It is reached from PostDetailActivity through its all_comments
 * view into AllCommentsActivity, whose first pager page is the PostCommentFragment under test. The
 * first test, signed in, reads post 1's three comments and sends a new one through the
 * InputDialogFragment. It then likes comment 24 and confirms through the server that a second like
 * is refused, deletes the new comment through its row dialog and a confirmation, and opens comment
 * 21's thread. The second test first posts ten comments so post 2 holds eleven, one more than a
 * page. It checks that after a delete the toolbar count drops from the server total, not from the
 * loaded rows.
 */
package com.selrerio.weilan.fragment.home.circle;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import com.selrerio.weilan.AppTestCase;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.currency.CommentDetails2Activity;
import com.selrerio.weilan.activity.currency.PostDetailActivity;
import com.selrerio.weilan.activity.navigation.AllCommentsActivity;
import com.selrerio.weilan.adapter.FragmentTabAdapter;
import com.selrerio.weilan.circle.CircleTestHelper;
import com.selrerio.weilan.entity.PostCommentEntity;
import com.selrerio.weilan.fragment.InputDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.selrerio.weilan.circle.CircleTestHelper.later;
import static com.selrerio.weilan.circle.CircleTestHelper.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** M17 all comments of a post (from its detail page), M18 comment on it, M19 like a comment once, M20 delete mine; a comment's thread opens M21. */
public class PostCommentFragmentTest extends AppTestCase {

    @SuppressWarnings("unchecked")
    private static java.util.List<PostCommentEntity> comments(RecyclerView list) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData();
    }

    @Test
    public void readCommentLikeDeleteAndOpenThread() throws Exception {
        signIn("13800000000", "123456");
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class)
                .putExtra("carBbsId", "1").putExtra("title", "Model 3 提车一个月感受").putExtra("carName", "特斯拉车友会");
        PostDetailActivity post = Robolectric.buildActivity(PostDetailActivity.class, detail).setup().get();
        // Each wait below calls later() first and tests the view or the list only once later()
        // returns true.
        later();
        waitUntil(() -> later() && post.findViewById(R.id.all_comments) != null);
        post.findViewById(R.id.all_comments).performClick();
        Intent all = shadowOf(post).getNextStartedActivity();
        assertEquals(AllCommentsActivity.class.getName(), all.getComponent().getClassName());
        final AllCommentsActivity activity = Robolectric.buildActivity(AllCommentsActivity.class, all).setup().get();
        // The fragment is taken from the pager's adapter at position 0 instead of being looked up
        // by tag.
        final PostCommentFragment fragment = (PostCommentFragment) ((FragmentTabAdapter) ((android.support.v4.view.ViewPager) activity.findViewById(R.id.mViewPager)).getAdapter()).getItem(0);
        final RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.mRecyclerView);
        waitUntil(() -> later() && comments(list).size() == 3);
        // Comment 25 heads the list, and the comment sent next is expected at index 0, so new
        // comments appear at the top.
        assertEquals(25, comments(list).get(0).getId());

        // M18
        fragment.getView().findViewById(R.id.input_layout).performClick();
        later();
        // The input dialog is found under the empty tag in the activity's framework fragment
        // manager.
        InputDialogFragment input = (InputDialogFragment) activity.getFragmentManager().findFragmentByTag("");
        ((EditText) input.getView().findViewById(R.id.edit)).setText("续航够用就好");
        input.getView().findViewById(R.id.send).performClick();
        waitUntil(() -> later() && comments(list).size() == 4);
        PostCommentEntity mine = comments(list).get(0);
        assertEquals("续航够用就好", mine.getContent());

        // M19: like comment 24 once
        row(list, 2).findViewById(R.id.layout_like).performClick();
        waitUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // A second like sent straight to the server with type 1 must be refused, which shows the
        // click above was stored once.
        assertEquals("您已经赞过了", CircleTestHelper.data(server.port(), "bbs/addCommentLike", "commentId", "24", "type", "1")
                .getAsJsonObject("status").get("message").getAsString());

        // M20: my comment -> 删除 -> confirm
        row(list, 0).findViewById(R.id.content).performClick();
        CircleTestHelper.dialog().findViewById(R.id.tv_delete).performClick();
        CircleTestHelper.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> later() && comments(list).size() == 3);

        // the thread of comment 21
        int thread21 = 0;
        while (comments(list).get(thread21).getId() != 21) thread21++;
        row(list, thread21).findViewById(R.id.see).performClick();
        Intent thread = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentDetails2Activity.class.getName(), thread.getComponent().getClassName());
        assertEquals(21, thread.getIntExtra("postCommentId", 0));
        // The thread screen gets the comment id under postCommentId and a type of 3.
        assertEquals(3, thread.getIntExtra("type", 0));
    }

    @Test
    public void deletingMyCommentWhenNotAllArePagedInCountsDownFromTheServerTotal() throws Exception {
        signIn("13800000000", "123456");
        // Ten comments are posted directly to the server before the screens open, so the first
        // page cannot hold them all.
        for (int i = 0; i < 10; i++) {   // post 2 then has 11 comments, one more than a page
            CircleTestHelper.data(server.port(), "bbs/commentPost", "carBbsId", "2", "content", "第" + i + "条");
        }
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class)
                .putExtra("carBbsId", "2").putExtra("title", "比亚迪 e5 冬季续航实测").putExtra("carName", "比亚迪车友会");
        PostDetailActivity post = Robolectric.buildActivity(PostDetailActivity.class, detail).setup().get();
        waitUntil(() -> later() && post.findViewById(R.id.all_comments) != null);
        post.findViewById(R.id.all_comments).performClick();
        final AllCommentsActivity activity = Robolectric.buildActivity(AllCommentsActivity.class, shadowOf(post).getNextStartedActivity()).setup().get();
        final PostCommentFragment fragment = (PostCommentFragment) ((FragmentTabAdapter) ((android.support.v4.view.ViewPager) activity.findViewById(R.id.mViewPager)).getAdapter()).getItem(0);
        final RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.mRecyclerView);
        // Only one page of 10 rows is loaded, while the toolbar title shows the server's total of
        // 11.
        waitUntil(() -> later() && comments(list).size() == 10);
        assertEquals("全部评论(11)", ((Toolbar) activity.findViewById(R.id.mToolbar)).getTitle().toString());

        // Row 0 is one of the comments the signed-in user just posted, so its dialog offers 删除.
        row(list, 0).findViewById(R.id.content).performClick();
        CircleTestHelper.dialog().findViewById(R.id.tv_delete).performClick();
        CircleTestHelper.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> later() && comments(list).size() == 9);
        // The expected 10 is the server total minus one; counting the loaded rows would give 9.
        assertEquals("全部评论(10)", ((Toolbar) activity.findViewById(R.id.mToolbar)).getTitle().toString());
    }
}
