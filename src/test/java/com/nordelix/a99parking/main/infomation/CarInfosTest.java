/*
 * Opens MainActivity on the Car infos tab and clicks its five rows in turn. Each click must start
 * CarInfosDetailActivity. The test builds that activity from the very intent the row started,
 * checks that the row's title appears somewhere in its view tree, and clicks its back icon, which
 * must finish it.
 */
package com.nordelix.a99parking.main.infomation;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nordelix.a99parking.AppTestSupport;
import com.nordelix.a99parking.R;
import com.nordelix.a99parking.main.activity.MainActivity;
import com.nordelix.a99parking.main.infomation.activity.CarInfosDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarInfosTest {

    @BeforeClass
    public static void backend() {
        AppTestSupport.startBackend();
    }

    /** Each Car infos row opens the detail screen with its own article; its back closes it. */
    @Test
    public void rowsOpenTheirOwnDetailAndBackCloses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_car_infos).performClick();
        // These are parallel arrays: the title of rows[i] is the TextView titles[i] inside that
        // row.
        int[] rows = {R.id.car_info_detail_one, R.id.car_info_detail_two, R.id.car_info_detail_three,
                R.id.car_info_detail_four, R.id.car_info_detail_five};
        int[] titles = {R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5};
        for (int i = 0; i < rows.length; i++) {
            View row = main.findViewById(rows[i]);
            String title = ((TextView) row.findViewById(titles[i])).getText().toString();
            row.performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent its own row started.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(CarInfosDetailActivity.class.getName(), intent.getComponent().getClassName());
            CarInfosDetailActivity detail = Robolectric.buildActivity(CarInfosDetailActivity.class, intent).setup().get();
            View root = detail.getWindow().getDecorView();
            // withText searches the whole decor view, and a null result means this article's
            // layout lacks the row's title.
            assertNotNull("layout " + (i + 1) + " shows " + title, AppTestSupport.withText(root, title));
            // The back control is found by the icon-font string it shows.
            AppTestSupport.withText(root, detail.getString(R.string.ali_icon_font_back_btn)).performClick();
            assertTrue(detail.isFinishing());
        }
    }
}
