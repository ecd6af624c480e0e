/*
 * Exercises RegisterFragment, the second page of LoginActivity's pager, against the stub server.
 * The main path types a new phone number, requests a code, reads the issued code back with
 * AccountData.smsCode, and fills in a password and an invite code. It then expects LoginActivity
 * to finish with the phone saved, an empty saved password, a session token set and the inviting
 * account's invite count raised. The failure path checks that a code request for a registered
 * phone and a registration with a wrong code are refused by toast, leaving the activity open and
 * the token empty.
 */
package com.selrerio.weilan.fragment.login;

import android.os.Looper;

import com.selrerio.weilan.AppTestCase;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.login.LoginActivity;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.AccountData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** S5: register with an SMS code and an invite code, and be logged in. */
public class RegisterFragmentTest extends AppTestCase {

    private RegisterFragment openRegisterPage(LoginActivity login) {
        login.findViewById(R.id.mRegister).performClick();
        // Idling the main looper lets the page switch run before the pager's current item is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) login.findViewById(R.id.mViewPager);
        assertEquals(1, pager.getCurrentItem());
        // The pager is expected on page 1, and the fragment is taken from the adapter at that same
        // position.
        return (RegisterFragment) ((com.selrerio.weilan.adapter.FragmentTabAdapter) pager.getAdapter()).getItem(1);
    }

    /**
     * Every click is followed by an idle, so main-thread work it posts runs before the next step.
     */
    private void click(android.view.View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registerWithCodeAndInviteCodeLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RegisterFragment register = openRegisterPage(login);
        register.userName.getEditText().setText("13900000009");
        // The 300 ms idle after typing lets delayed main-thread work from the text change run
        // before the code is requested.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        click(register.obtainCode);
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The code button stays disabled while its countdown runs after a successful send.
        assertFalse(register.obtainCode.isEnabled()); // counting down

        // The code is read from the server for this number, so the test does not depend on how
        // codes are generated.
        register.verificationCode.getEditText().setText(AccountData.smsCode(server, "13900000009"));
        register.userPass.getEditText().setText("secret99");
        register.invitedCode.getEditText().setText("WL0002");
        click(register.register);
        waitUntil(login::isFinishing);

        assertEquals("13900000009", SpUtils.getString("userName", ""));
        // Registering keeps the phone number but stores no password.
        assertEquals("", SpUtils.getString("userPass", ""));
        assertFalse(UserSession.token.isEmpty());
        // The invite code WL0002 is expected to belong to the account read here, whose inviteNum
        // becomes 1 after the registration.
        assertEquals("1", AccountData.user(server, "13800000001", "inviteNum")); // the inviter got the invite
    }

    @Test
    public void wrongCodeOrTakenPhoneIsRefused() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RegisterFragment register = openRegisterPage(login);
        register.userName.getEditText().setText("13800000000");
        click(register.obtainCode);
        waitUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

        register.userName.getEditText().setText("13900000008");
        click(register.obtainCode);
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Picks whichever of 000000 and 111111 differs from the issued code, so the entered code
        // is always wrong.
        register.verificationCode.getEditText().setText("000000".equals(AccountData.smsCode(server, "13900000008")) ? "111111" : "000000");
        register.userPass.getEditText().setText("secret99");
        click(register.register);
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertTrue(UserSession.token.isEmpty());
    }
}
