/*
 * Drives MainActivity's bottom tabs. A click on a tab must move the NoScrollViewPager to that
 * tab's page, colour that tab's label orange and give its icon the light drawable while the others
 * stay dark. A first Back press must show a toast and keep the activity alive.
 */
package com.nordelix.a99parking.main.activity;

import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordelix.a99parking.AppTestSupport;
import com.nordelix.a99parking.R;
import com.nordelix.a99parking.comm.NoScrollViewPager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void backend() {
        AppTestSupport.startBackend();
    }

    /** The tabs switch pages and recolour their labels; the first Back only warns. */
    @Test
    public void tabsSwitchPagesAndFirstBackWarns() {
        // setup() runs the activity through create, start and resume, so its views exist and are
        // laid out.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NoScrollViewPager pager = activity.findViewById(R.id.viewpager);
        TextView maps = activity.findViewById(R.id.main_tab_maps_tv);
        TextView mine = activity.findViewById(R.id.main_tab_mine_tv);
        int orange = activity.getResources().getColor(R.color.font_color_orange);

        activity.findViewById(R.id.main_tab_mine).performClick();
        // Waits because the page change may land after the click returns; the Mine tab is page 2
        // and Car infos is page 1.
        AppTestSupport.waitFor("mine page", () -> pager.getCurrentItem() == 2);
        assertEquals(orange, mine.getCurrentTextColor());
        assertNotEquals(orange, maps.getCurrentTextColor());
        assertEquals(R.drawable.main_tab_mine_light, iconOf(activity, R.id.main_tab_mine_iv));
        assertEquals(R.drawable.main_tab_car_map_dark, iconOf(activity, R.id.main_tab_maps_iv));

        activity.findViewById(R.id.main_tab_car_infos).performClick();
        AppTestSupport.waitFor("car infos page", () -> pager.getCurrentItem() == 1);
        assertNotEquals(orange, mine.getCurrentTextColor());
        assertEquals(R.drawable.main_tab_car_infos_light, iconOf(activity, R.id.main_tab_car_infos_iv));

        // True means MainActivity consumed the key event itself instead of passing it on.
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }

    /**
     * Compares drawable resource ids, read from Robolectric's record of which resource built the
     * background, rather than pixels.
     */
    private static int iconOf(MainActivity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getBackground()).getCreatedFromResId();
    }
}
