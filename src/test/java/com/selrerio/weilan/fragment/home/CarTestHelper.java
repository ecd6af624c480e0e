package com.selrerio.weilan.fragment.home;

import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.MainActivity;
import com.selrerio.weilan.adapter.FragmentTabAdapter;
import com.selrerio.weilan.config.UserSession;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/** Opens MainActivity's tabs, lays out list rows and asks the stub server directly (area 选车/服务). */
public class CarTestHelper {

    /** Selects a bottom tab of MainActivity and returns its fragment. */
    public static Object openTab(MainActivity main, int navId) {
        ((BottomNavigationView) main.findViewById(R.id.navigatioItemView)).setSelectedItemId(navId);
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) main.findViewById(R.id.mViewPager);
        return ((FragmentTabAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    /** The data of the BRVAH list with this id in the fragment's view. */
    public static java.util.List<?> data(android.support.v4.app.Fragment fragment, int listId) {
        if (fragment.getView() == null) {
            return java.util.Collections.emptyList();
        }
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(listId);
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** 选车 tab of MainActivity, its sub-tab index selected (0 测评, 1 口碑, 2 导购). */
    public static android.support.v4.app.Fragment chooseCarTab(MainActivity main, int index) {
        ChooseCarFragment chooseCar = (ChooseCarFragment) openTab(main, R.id.nav_choose_car);
        chooseCar.mTabLayout.getTabAt(index).select();
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentTabAdapter) chooseCar.mViewPager.getAdapter()).getItem(index);
    }

    /** Clicks 筛选 of the 选车 tab. */
    public static void clickFilter(MainActivity main) {
        ChooseCarFragment chooseCar = (ChooseCarFragment) openTab(main, R.id.nav_choose_car);
        chooseCar.screen.performClick();
    }

    public static View row(RecyclerView list, int position) {
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            list.scrollToPosition(position);
        }
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** A tap on a list row (the lists that take clicks through an item-touch listener). */
    public static void tap(RecyclerView list, int position) {
        View row = row(list, position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + Math.max(1, row.getHeight() / 2f);
        long now = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the open comment box (InputDialogFragment) and sends. */
    public static void send(android.app.Activity activity, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        android.app.DialogFragment box = null;
        for (android.app.Fragment f : activity.getFragmentManager().getFragments()) {
            if (f instanceof com.selrerio.weilan.fragment.InputDialogFragment && f.isAdded()) {
                box = (android.app.DialogFragment) f;
            }
        }
        ((android.widget.EditText) box.getDialog().findViewById(R.id.edit)).setText(text);
        box.getDialog().findViewById(R.id.send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view of the latest dialog (DialogManage menus, confirmations). */
    public static void clickInDialog(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** "data" of an endpoint of the stub server, asked with the signed-in session. */
    public static JsonObject post(int port, String path, String... params) throws Exception {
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
}
