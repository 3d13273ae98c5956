/*
 * Tests LoginActivity's code login and its later token login against the backend. The code button
 * rejects a 10-digit number, then counts down from 60 seconds on the main looper and re-enables
 * itself. Logging in refuses an empty or wrong code and survives a backend outage. With the code
 * the backend logged, it stores the token, user name and phone in the "user_info" preferences. A
 * second LoginActivity then logs in with a wrong code because the stored token is sent instead.
 */
package com.nordelix.a99parking.main.mine;

import android.content.Context;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.nordelix.a99parking.AppTestSupport;
import com.nordelix.a99parking.R;
import com.nordelix.a99parking.main.mine.activity.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * The last four digits of this number appear in the user name the backend assigns.
     */
    private static final String PHONE = "13800000014";
    @BeforeClass
    public static void backend() {
        AppTestSupport.startBackend();
    }

    private static String stored(String key) {
        // An empty default lets the checks treat a missing key as an empty string.
        return RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE).getString(key, "");
    }

    /** The code button counts down from 60; the code logs in and stores the user; a later login uses the token. */
    @Test
    public void codeLoginStoresTokenThenTokenLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.phone_number_et);
        Button getCode = login.findViewById(R.id.get_vification_code_btn);
        // Ten digits, one short of the required eleven, so no code is requested and the button
        // stays enabled.
        phone.setText("1380000001");
        getCode.performClick();
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(getCode.isEnabled());

        phone.setText(PHONE);
        getCode.performClick();
        // Running the posted tasks starts the countdown, which disables the button and shows
        // "60秒".
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(getCode.isEnabled());
        assertEquals("60秒", getCode.getText().toString());
        // SMS_CODES is filled from what the backend logs when it sends a code.
        AppTestSupport.waitFor("SMS code in the backend's log", () -> AppTestSupport.SMS_CODES.containsKey(PHONE));
        // Advancing the looper clock by 60 seconds runs the whole countdown, after which the
        // button reads "get code" again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        login.loginBtn(null);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.verification_code_et)).setText("0");
        login.loginBtn(null);
        // Also waiting for no dialog to be showing makes sure the loading dialog of this attempt
        // is gone before the next login.
        AppTestSupport.waitFor("wrong code refused", () -> "登陆失败".equals(ShadowToast.getTextOfLatestToast()) && !AppTestSupport.dialogShowing());
        // A refused code must not store a token.
        assertTrue(stored("Token").isEmpty());
        AppTestSupport.failsWithBackendDown("服务异常,请稍后", () -> login.loginBtn(null));
        // Neither the refusal nor the outage may close the screen.
        assertFalse(login.isFinishing());
        ((EditText) login.findViewById(R.id.verification_code_et)).setText(AppTestSupport.SMS_CODES.get(PHONE));
        login.loginBtn(null);
        AppTestSupport.waitFor("login", login::isFinishing);
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
        String token = stored("Token");
        assertFalse(token.isEmpty());
        // The name is "用户" plus the phone's last four digits: this number ends in 0014, giving
        // "用户0014".
        assertEquals("用户0014", stored("UserName"));
        assertEquals(PHONE, stored("Phone"));

        // The second login sends the stored token, not the (wrong) code.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.phone_number_et)).setText(PHONE);
        ((EditText) again.findViewById(R.id.verification_code_et)).setText("1");
        // The code "1" is wrong, so succeeding here shows the stored token was used.
        again.loginBtn(null);
        AppTestSupport.waitFor("token login", again::isFinishing);
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
        // The token is unchanged, so the token login did not issue a new one.
        assertEquals(token, stored("Token"));
    }
}
