/*
 * Checks rating a station after a charge. Stars, a tag, text and one photo are entered on the
 * comment screen and submitted, and the stored comment is then read back straight from the test
 * server. The photo goes through the picker's result path, using a small PNG written to a
 * temporary file. A second test submits with no text and expects a refusal while the screen stays
 * open.
 */
package com.selrerio.weilan.activity.charge;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selrerio.weilan.AppTestCase;
import com.selrerio.weilan.R;
import com.selrerio.weilan.config.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C17: rate a station with stars, a tag, text and a photo after charging. */
public class CommentStationActivityTest extends AppTestCase {


    /**
     * Posts stationInfoId and page 1 to the station comment endpoint with a plain OkHttp client
     * and returns the first entry of data.entities. The test treats that entry as the comment it
     * just made; an empty list throws.
     */
    private static JsonObject newestComment(String stationId) throws Exception {
        Request request = new Request.Builder().url("http://127.0.0.1:" + server.port() + "/api/2.0/charging/getStationComment")
                .post(new FormBody.Builder().add("stationInfoId", stationId).add("page", "1").build()).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        return new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("entities").get(0).getAsJsonObject();
    }

    @Test
    public void rateWithStarsTagTextAndPhoto() throws Exception {
        signIn("13800000001", "654321");
        CommentStationActivity rate = Robolectric.buildActivity(CommentStationActivity.class,
                new Intent().putExtra("chargingStationId", "101")).setup().get();
        // Waits until UserSession.qiNiuToken is set before anything is entered, because the photo
        // is attached and submitted later.
        waitUntil(() -> UserSession.qiNiuToken != null);

        android.view.ViewGroup stars = (android.view.ViewGroup) rate.findViewById(R.id.myStarView);
        // Child index 3 is the fourth star, which the stored comment must report as score 4.
        stars.getChildAt(3).performClick();
        RecyclerView tags = (RecyclerView) rate.findViewById(R.id.layout_tag);
        // Measuring and laying out the tag list creates its rows so getChildAt can reach them.
        // Index 1 is the tag that must be stored as 充电快.
        tags.measure(1080, 1920);
        tags.layout(0, 0, 1080, 1920);
        tags.getChildAt(1).findViewById(R.id.accountT).performClick();
        ((EditText) rate.findViewById(R.id.content)).setText("充电很快，推荐");

        File photo = File.createTempFile("station", ".png");
        // Writes a blank 32 by 32 RGB image as a real PNG file, so the picked path points at a
        // readable image.
        ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "png", photo);
        GridView grid = (GridView) rate.findViewById(R.id.mGrid);
        // Asks the grid's adapter directly for its first cell; clicking that cell's image starts
        // the photo picker.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.image).performClick();
        Intent picker = shadowOf(rate).getNextStartedActivity();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // Returns the temporary file's path in the SELECTED_PHOTOS list, so exactly one picture
        // must end up stored.
        shadowOf(rate).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));

        shadowOf(rate).clickMenuItem(R.id.action_submit);
        // A successful submit must show the toast and finish the screen.
        waitUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(rate.isFinishing());
        JsonObject comment = newestComment("101");
        assertEquals("充电很快，推荐", comment.get("content").getAsString());
        assertEquals(4, comment.get("score").getAsInt());
        assertEquals("充电快", comment.getAsJsonArray("tags").get(0).getAsString());
        JsonArray pics = comment.getAsJsonArray("pics");
        assertEquals(1, pics.size());
    }

    @Test
    public void emptyTextIsRefusedAndTheScreenStays() throws Exception {
        signIn("13800000001", "654321");
        CommentStationActivity rate = Robolectric.buildActivity(CommentStationActivity.class,
                new Intent().putExtra("chargingStationId", "101")).setup().get();
        // Submitting with the content field untouched must show the prompt toast and keep the
        // screen open.
        shadowOf(rate).clickMenuItem(R.id.action_submit);
        waitUntil(() -> "请输入评价内容".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!rate.isFinishing());
    }
}
