/*
 * Tests opinion feedback and holds the navigation helpers the other Mine-tab tests reuse. mineTab
 * opens MainActivity and switches to the Mine tab; open clicks a row and builds the screen it
 * started; started checks the started intent's class before building it; login goes through the
 * tab's login button. The feedback test warns past 100 characters, then submits a short text,
 * waits for the screen to close and checks the backend's reply.
 */
package com.nordelix.a99parking.main.mine;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.nordelix.a99parking.AppTestSupport;
import com.nordelix.a99parking.R;
import com.nordelix.a99parking.comm.Http;
import com.nordelix.a99parking.main.activity.MainActivity;
import com.nordelix.a99parking.main.mine.activity.LoginActivity;
import com.nordelix.a99parking.main.mine.activity.OpinionFeedbackActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @BeforeClass
    public static void backend() {
        AppTestSupport.startBackend();
    }

    /** The main screen on its Mine tab (also used by the other Mine-tab tests). */
    static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine).performClick();
        // The tab switch is asynchronous; the wait ends once the Mine page's views are present in
        // the activity.
        AppTestSupport.waitFor("mine tab", () -> main.findViewById(R.id.mine_rl_about_us) != null);
        return main;
    }

    /** Clicks a row of the Mine tab and opens the screen it starts. */
    static <T extends Activity> T open(MainActivity main, int rowId, Class<T> type) {
        main.findViewById(rowId).performClick();
        return started(main, type);
    }

    /** Opens the screen the activity started last, checking it is of the type. */
    static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Comparing class names fails with a clear message when a row opens a different screen
        // than expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the started intent keeps its extras, so the opened screen sees what the
        // row passed on.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Logs the phone in through the Mine tab's LoginActivity, with the code the backend logged. */
    static void login(MainActivity main, String phone) {
        main.findViewById(R.id.mine_tv_login_btn).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // The helper completes the login on the intent the Mine tab started.
        AppTestSupport.login(intent, phone);
    }

    /** Past 100 characters it warns; the text goes with the token, "提交成功", the screen closes. */
    @Test
    public void feedbackIsSentAndScreenCloses() {
        MainActivity main = mineTab();
        login(main, "13966060020");
        OpinionFeedbackActivity feedback = open(main, R.id.mine_rl_opinion_feedback, OpinionFeedbackActivity.class);
        EditText text = feedback.findViewById(R.id.option_feedback_et);

        // A new char array is all '\0', so replacing that character yields 101 copies of "长", one
        // more than the limit.
        text.setText(new String(new char[101]).replace('\0', '长'));
        // The warning appears while typing, before any submit.
        assertEquals("当前只能输入小于100个字符", ShadowToast.getTextOfLatestToast());

        text.setText("茶亭公园停车场入口的指示牌看不清");
        feedback.commitOpinionBtn(null);
        AppTestSupport.waitFor("feedback sent", feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Http.mHttpPostStr holds the last POST reply, and "code":0 means the backend accepted the
        // feedback; the reply is the failure message.
        assertTrue(Http.mHttpPostStr, Http.mHttpPostStr.contains("\"code\":0")); // the backend took it for this user
    }
}
