/*
 * Tests post publishing end to end against the stub server. The open helper starts the editor for
 * one community and grants storage permission. Each publishing test then fills the title and
 * rich-text body, feeds a gallery pick back as an activity result, and waits until the editor
 * reports an uploaded image URL. After that it taps publish, waits for the activity to finish, and
 * checks the community list the server returns. A restored draft is also published to a different
 * community. A too-short title is refused without leaving the screen.
 */
package com.selrerio.weilan.activity.currency;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.selrerio.weilan.AppTestCase;
import com.selrerio.weilan.R;
import com.selrerio.weilan.circle.CircleTestHelper;
import com.selrerio.weilan.richtext.RichTextEditor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** M6: publish a post with text and a picture from the gallery; the server stores it in the community. */
public class NewPostActvityTest extends AppTestCase {

    /**
     * Each test starts the editor through this helper, so every post starts in community "4"
     * unless the user picks another one.
     */
    private static NewPostActvity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPostActvity.class)
                .putExtra("carBrandId", "4").putExtra("carBrandName", "北汽新能源车友会");
        // Storage permission is granted before setup so the gallery pick is not blocked by a
        // runtime permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(NewPostActvity.class, intent).setup().get();
    }

    @Test
    public void publishesPostWithPicture() throws Exception {
        signIn("13800000000", "123456");
        final NewPostActvity activity = open();
        // The body is a RichTextEditor; its first child is the plain text field that receives the
        // typed content.
        activity.etNewTitle.setText("EU5 冬天开暖风的续航");
        ((EditText) activity.etNewContent.getChildAt(0)).setText("开暖风续航打了七折。");

        // A real 40x30 JPEG is written to the cache directory so that the upload sends actual
        // image bytes.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "post.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Tapping the media button starts a picker activity, and the test answers it below with
        // the file Uri as the result data.
        activity.formatBarButtonMedia.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The upload runs in the background, so the test waits until buildEditData holds an item
        // whose imageUrl is set. Publishing before that point would send the post without a
        // picture.
        waitUntil(() -> {
            for (RichTextEditor.RichTextItem item : activity.etNewContent.buildEditData()) {
                if (item.imageUrl != null) return true;
            }
            return false;
        });

        // Publishing succeeds only once the activity finishes and the latest toast shows the
        // publish_success string.
        shadowOf(activity).clickMenuItem(R.id.action_publish);
        waitUntil(activity::isFinishing);
        assertEquals(activity.getString(R.string.publish_success), ShadowToast.getTextOfLatestToast());
        // The newest entity is read from page 1 of community "4" with sortType "0", and the test
        // expects it to be the post just sent.
        JsonObject newest = CircleTestHelper.data(server.port(), "bbs/getCommunityPost", "communityId", "4", "sortType", "0", "page", "1")
                .getAsJsonObject("data").getAsJsonArray("entities").get(0).getAsJsonObject();
        assertEquals("EU5 冬天开暖风的续航", newest.get("title").getAsString());
        assertEquals(1, newest.getAsJsonArray("picList").size());
        // the picture went to the stub server under its upload key 1/yyyyMMdd/NAME, and picList names it
        String name = newest.getAsJsonArray("picList").get(0).getAsString();
        // The upload key rebuilds the path the stub server stores under: "1/", today's date as
        // yyyyMMdd, "/", then the name from picList. For a name N it reads 1/<date>/N.
        String key = "1/" + new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.CHINA).format(new java.util.Date()) + "/" + name;
        // A 200 from /static/<key> shows that the uploaded file exists on the server, not just its
        // name in the post.
        try (okhttp3.Response file = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url("http://127.0.0.1:" + server.port() + "/static/" + key).build()).execute()) {
            assertEquals(200, file.code());
        }
    }

    @Test
    public void publishesARestoredDraftWithAPicture() throws Exception {
        signIn("13800000000", "123456");
        final NewPostActvity first = open();
        first.etNewTitle.setText("ES8 草稿里的一张图");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "draft.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        first.formatBarButtonMedia.performClick();
        shadowOf(first).receiveResult(shadowOf(first).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitUntil(() -> first.etNewContent.buildEditData().stream().anyMatch(item -> item.imageUrl != null));
        // Pressing back on a non-empty post shows a dialog, and its tv_save button keeps the title
        // and picture as a draft.
        first.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save).performClick();

        // reopening restores the draft and uploads its picture again; publishing (to 蔚来车友会) then sends the post
        final NewPostActvity again = open();
        // publishLayout starts the community picker, and the result switches the target from "4"
        // to "3". The later query therefore reads community "3".
        again.publishLayout.performClick();
        shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("carBrandId", "3").putExtra("carBrandName", "蔚来车友会"));
        // The restored draft uploads its picture again, so publishing waits for an imageUrl as in
        // the first test.
        waitUntil(() -> again.etNewContent.buildEditData().stream().anyMatch(item -> item.imageUrl != null));
        shadowOf(again).clickMenuItem(R.id.action_publish);
        waitUntil(again::isFinishing);
        assertEquals(again.getString(R.string.publish_success), ShadowToast.getTextOfLatestToast());
        assertEquals("ES8 草稿里的一张图", CircleTestHelper.data(server.port(), "bbs/getCommunityPost", "communityId", "3", "sortType", "0", "page", "1")
                .getAsJsonObject("data").getAsJsonArray("entities").get(0).getAsJsonObject().get("title").getAsString());
    }

    @Test
    public void shortTitleIsRefused() throws Exception {
        signIn("13800000000", "123456");
        NewPostActvity activity = open();
        // "EU5" is only three characters; with it the post_least toast appears and the activity
        // stays open.
        activity.etNewTitle.setText("EU5");
        ((EditText) activity.etNewContent.getChildAt(0)).setText("正文");
        shadowOf(activity).clickMenuItem(R.id.action_publish);
        assertEquals(activity.getString(R.string.post_least), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
