/*
 * Drives LoginActivity by typing into the first page of its view pager and tapping login. The
 * static helpers are reused by other tests: typeAndLogIn only submits, and logIn also waits for
 * the screen to finish. The tests check the screen started after login for a given "status" extra,
 * what the session and SpUtils hold afterwards, a refused password, an invalid phone number, and
 * where the back button leads.
 */
package com.selrerio.weilan.activity.login;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import com.selrerio.weilan.AppTestCase;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.navigation.MyAccountActivity;
import com.selrerio.weilan.adapter.FragmentTabAdapter;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** S4: log in with phone and password, then land where the caller asked. */
public class LoginActivityTest extends AppTestCase {

    /** Types the phone and password into the login page and taps 登录; returns the login screen. */
    public static LoginActivity typeAndLogIn(Intent intent, String phone, String password) {
        // The login form is the view of fragment 0 in the pager adapter, so the activity must be
        // set up before that view exists.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        View page = ((FragmentTabAdapter) login.mViewPager.getAdapter()).getItem(0).getView();
        ((EditText) page.findViewById(R.id.et_user_name)).setText(phone);
        ((EditText) page.findViewById(R.id.et_possword)).setText(password);
        // The method returns right after the click and does not wait for the server; callers wait
        // on isFinishing or a toast.
        page.findViewById(R.id.login).performClick();
        return login;
    }

    /** Logs in through the login screen (setup for the Mine screens). */
    public static void logIn(String phone, String password) throws Exception {
        // A plain Intent with no "status" extra is used here, so the tests only rely on the screen
        // finishing.
        LoginActivity login = typeAndLogIn(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), phone, password);
        waitUntil(login::isFinishing);
    }

    @Test
    public void loginOpensTheScreenTheCallerAskedFor() throws Exception {
        // With status 1002, a successful login goes on to MyAccountActivity, as the first
        // assertion checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("status", 1002);
        LoginActivity login = typeAndLogIn(intent, "13800000000", "123456");
        waitUntil(login::isFinishing);

        assertEquals(MyAccountActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Login fills UserSession with user "1" and a non-empty token, and caches the profile's
        // nickname and balance in SpUtils.
        assertEquals("1", UserSession.userId);
        assertFalse(UserSession.token.isEmpty());
        assertEquals("测试用户", SpUtils.getString("nickName", ""));
        assertEquals("100.00", SpUtils.getString("money", ""));
        assertEquals("", SpUtils.getString("userPass", "")); // the password is not kept on the device
    }

    @Test
    public void wrongPasswordOrPhoneKeepsTheUserOut() throws Exception {
        LoginActivity login = typeAndLogIn(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), "13800000000", "000000");
        // The server's "密码错误" toast arrives asynchronously; until it does, the activity must stay
        // open and the token empty.
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertTrue(UserSession.token.isEmpty());

        View page = ((FragmentTabAdapter) login.mViewPager.getAdapter()).getItem(0).getView();
        ((EditText) page.findViewById(R.id.et_user_name)).setText("23800000000");
        // The main looper is idled before the second click so that the debounce from the first
        // login click has ended.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        page.findViewById(R.id.login).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // ButterKnife's click debounce ends on the next loop
        // "23800000000" is rejected as a contact and reported as the error on the user_name
        // TextInputLayout.
        assertEquals("不是一个有效的联系方式!", ((TextInputLayout) page.findViewById(R.id.user_name)).getError().toString());
    }

    @Test
    public void backReturnsToMainOnlyForMineSections() {
        // With status 1005, the back image finishes the screen and starts MainActivity.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("status", 1005)).setup().get();
        login.backImage.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(login.isFinishing());
        assertEquals(com.selrerio.weilan.activity.MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // Without a status extra, back starts nothing, so getNextStartedActivity returns null.
        LoginActivity plain = Robolectric.buildActivity(LoginActivity.class).setup().get();
        plain.backImage.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(plain).getNextStartedActivity());
    }
}
