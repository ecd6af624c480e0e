/*
 * Resets a forgotten password with an SMS code. The forget link on the login page starts
 * ResetPasswordActivity with the title "忘记密码". The test requests a code, reads it from the stub
 * server through AccountData, and confirms a new password. It then checks the stored password and
 * that logging in with it finishes the login screen.
 */
package com.selrerio.weilan.activity.login;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.selrerio.weilan.AppTestCase;
import com.selrerio.weilan.R;
import com.selrerio.weilan.adapter.FragmentTabAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.AccountData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** S6: "忘记密码" on the login page resets the password with an SMS code. */
public class ResetPasswordActivityTest extends AppTestCase {

    @Test
    public void forgottenPasswordIsResetWithSmsCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View page = ((FragmentTabAdapter) login.mViewPager.getAdapter()).getItem(0).getView();
        // The idle lets the click's posted work run before the started intent is read.
        page.findViewById(R.id.forget).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals("忘记密码", next.getStringExtra("title"));

        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, next).setup().get();
        reset.userName.getEditText().setText("13800000002");
        // Requesting a code makes the stub server issue one for this phone, and the app confirms
        // with the "验证码已发送" toast.
        reset.obtainCode.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The code is read back from the server's account data instead of being hard-coded, so it
        // matches whatever the server generated.
        reset.verificationCode.getEditText().setText(AccountData.smsCode(server, "13800000002"));
        reset.userPass.getEditText().setText("newpass1");
        reset.findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(reset::isFinishing);

        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The server now stores "newpass1" as this account's password field.
        assertEquals("newpass1", AccountData.user(server, "13800000002", "password"));
        // The new password must also work through the real login form, not only in the stored
        // data.
        LoginActivity again = LoginActivityTest.typeAndLogIn(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), "13800000002", "newpass1");
        waitUntil(again::isFinishing);
        assertTrue(again.isFinishing());
    }
}
