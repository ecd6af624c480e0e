/*
 * Walks the Mine tab of MainActivity from signed out to signed in. opens clicks a view, idles the
 * main looper and returns the class of the next started activity, so each assertion pins where a
 * row leads. When signed out, the header and the wallet row lead to login and the more row opens
 * settings. After logging in, the header shows the account's name, level, enterprise badge and car
 * view, and the rows open their screens. Saving a new nickname in the profile updates both the
 * header and the user info on the server.
 */
package com.selrerio.weilan.mine.fragment;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.selrerio.weilan.AppTestCase;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.MainActivity;
import com.selrerio.weilan.activity.login.LoginActivity;
import com.selrerio.weilan.activity.login.LoginActivityTest;
import com.selrerio.weilan.activity.navigation.MyAccountActivity;
import com.selrerio.weilan.activity.navigation.SettingActivity;
import com.selrerio.weilan.activity.user.UserInfoActivity;
import com.selrerio.weilan.adapter.FragmentTabAdapter;
import com.selrerio.weilan.mine.activity.MyCollectionActivity;
import com.selrerio.weilan.mine.activity.MyOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** S7: the Mine tab shows my profile once I log in, opens my sections, and my profile saves a new nickname. */
public class MineFragmentTest extends AppTestCase {

    private static String opens(MainActivity main, View row) {
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes the recorded intent off the queue, so each call sees only
        // what this click started; if nothing started it returns null and this line throws.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void profileAfterLoginAndMySections() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.mViewPager);
        FragmentTabAdapter tabs = (FragmentTabAdapter) pager.getAdapter();
        // The Mine fragment is the adapter's last tab.
        MineFragment mine = (MineFragment) tabs.getItem(tabs.getCount() - 1);
        View root = mine.getView();

        // logged out: the header and the rows ask for a login, only 更多 opens
        assertEquals(LoginActivity.class.getName(), opens(main, mine.rootView));
        assertEquals(LoginActivity.class.getName(), opens(main, root.findViewById(R.id.myWall)));
        assertEquals(SettingActivity.class.getName(), opens(main, root.findViewById(R.id.myMore)));

        LoginActivityTest.logIn("13800000000", "123456");
        // The idle lets the fragment refresh its header after the login before the fields are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("测试用户", mine.userName.getText().toString());
        assertEquals("LV2", mine.userB.getText().toString());
        assertEquals(View.VISIBLE, mine.userEnterprise.getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.user_car).getVisibility()); // this account has a carPic

        assertEquals(MyAccountActivity.class.getName(), opens(main, root.findViewById(R.id.myWall)));
        assertEquals(MyCollectionActivity.class.getName(), opens(main, root.findViewById(R.id.myCollection)));
        assertEquals(MyOrderActivity.class.getName(), opens(main, root.findViewById(R.id.myPost))); // business account

        // the header opens my profile; 保存 keeps the new nickname on the server and in the header
        android.content.Intent info = new android.content.Intent(main, UserInfoActivity.class);
        assertEquals(UserInfoActivity.class.getName(), opens(main, mine.rootView));
        UserInfoActivity edit = Robolectric.buildActivity(UserInfoActivity.class, info).setup().get();
        ((android.widget.EditText) edit.findViewById(R.id.et_nick_name)).setText("新昵称");
        edit.findViewById(R.id.btn_save).performClick();
        waitUntil(edit::isFinishing);
        assertEquals("保存成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("新昵称", mine.userName.getText().toString());
        // The nickname is read back from the server's getUserInfo answer on its port, so the check
        // covers what was stored and not only what the screen shows.
        assertEquals("新昵称", com.selrerio.weilan.circle.CircleTestHelper.data(server.port(), "user/getUserInfo")
                .getAsJsonObject("data").getAsJsonObject("user").get("nickName").getAsString());
    }
}
