/*
 * Tests the Mine tab's header before and after login. mineTab builds MainActivity through an
 * ActivityController, so callers can cycle pause and resume, and waits until the pager shows the
 * Mine page. Logged out, the header shows the login button and an empty name, and each row that
 * needs a login only toasts and starts nothing. After logging in through the started
 * LoginActivity, a resume shows the user name, hides the button and lets the car management row
 * open its screen.
 */
package com.nordelix.a99parking.main.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nordelix.a99parking.AppTestSupport;
import com.nordelix.a99parking.R;
import com.nordelix.a99parking.comm.NoScrollViewPager;
import com.nordelix.a99parking.main.activity.MainActivity;
import com.nordelix.a99parking.main.mine.activity.CarManageActivity;
import com.nordelix.a99parking.main.mine.activity.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineHeaderTest {

    @BeforeClass
    public static void backend() {
        AppTestSupport.startBackend();
    }

    /** Opens MainActivity on its Mine tab. */
    static ActivityController<MainActivity> mineTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.main_tab_mine).performClick();
        NoScrollViewPager pager = main.get().findViewById(R.id.viewpager);
        // The Mine tab is page index 2 of the pager; the switch is asynchronous, hence the wait.
        AppTestSupport.waitFor("mine page", () -> pager.getCurrentItem() == 2);
        return main;
    }

    /** Logged out the header offers login and the rows that need a login refuse; after login it shows the name. */
    @Test
    public void headerShowsLoginThenName() {
        ActivityController<MainActivity> main = mineTab();
        MainActivity activity = main.get();
        TextView name = activity.findViewById(R.id.mine_tv_login);
        View loginBtn = activity.findViewById(R.id.mine_tv_login_btn);
        assertEquals(View.VISIBLE, loginBtn.getVisibility());
        assertEquals("", name.getText().toString());
        // Car management, park collection and feedback are the rows that require a login.
        for (int row : new int[] {R.id.mine_rl_dministration, R.id.mine_rl_park_collect, R.id.mine_rl_opinion_feedback}) {
            activity.findViewById(row).performClick();
            assertEquals("当前账号未登陆，请先登陆", ShadowToast.getTextOfLatestToast());
            // Null means the row started no activity, only the "not logged in" toast.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }

        activity.findViewById(R.id.mine_tv_login_btn).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        AppTestSupport.login(login, "13800000013");
        // The header reads the stored user on resume, so the controller is cycled for it to
        // change.
        main.pause().resume();
        // The name is "用户" plus the last four digits of the number logged in.
        assertEquals("用户0013", name.getText().toString());
        assertEquals(View.GONE, loginBtn.getVisibility());
        activity.findViewById(R.id.mine_rl_dministration).performClick();
        assertEquals(CarManageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
