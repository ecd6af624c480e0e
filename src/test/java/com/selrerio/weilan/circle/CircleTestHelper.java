package com.selrerio.weilan.circle;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selrerio.weilan.config.UserSession;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/** Lays out lists so that their rows exist, lets delayed posts run, and reads the stub server's state. */
public class CircleTestHelper {

    /** Lets the delayed posts of the screens (100 ms list updates) run; for use inside waitUntil conditions. */
    public static boolean later() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        return true;
    }

    public static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** A finger tap on a row (lists that listen through an item touch listener). */
    public static void tap(RecyclerView list, int position) {
        View item = row(list, position);
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asks the stub server directly (with the signed-in session) for the "data" of an endpoint. */
    public static JsonObject data(int port, String path, String... params) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        if (UserSession.userId != null && !UserSession.userId.isEmpty()) {
            form.add("userId", UserSession.userId).add("token", UserSession.token);
        }
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url("http://127.0.0.1:" + port + "/api/2.0/" + path).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    /** The dialog shown last (the app's dialogs are support AlertDialogs, which ShadowAlertDialog does not track). */
    public static android.support.v7.app.AlertDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    public static void signOut() {
        UserSession.userId = "";
        UserSession.token = "";
        com.selrerio.weilan.utils.SpUtils.putString("userId", "");
        com.selrerio.weilan.utils.SpUtils.putString("token", "");
    }
}
