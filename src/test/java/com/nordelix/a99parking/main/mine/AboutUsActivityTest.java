/*
 * Opens About us from the Mine tab through the helpers of FeedbackActivityTest and checks that its
 * back handler finishes it.
 */
package com.nordelix.a99parking.main.mine;

import com.nordelix.a99parking.AppTestSupport;
import com.nordelix.a99parking.R;
import com.nordelix.a99parking.main.mine.activity.AboutUsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @BeforeClass
    public static void backend() {
        AppTestSupport.startBackend();
    }

    /** The Mine tab opens About us; its back button closes it. */
    @Test
    public void opensAndGoesBack() {
        AboutUsActivity about = FeedbackActivityTest.open(FeedbackActivityTest.mineTab(), R.id.mine_rl_about_us, AboutUsActivity.class);
        // Called directly with a null view, which the handler must tolerate to reach finish.
        about.backMineFragment(null);
        assertTrue(about.isFinishing());
    }
}
