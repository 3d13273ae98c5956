/*
 * Tests the message center's list of system notices. The first test opens it from the Mine tab,
 * expects the backend's three notices, reads the time and content of the second row and checks
 * that back finishes the screen. The second test waits for the first real load, puts an empty-data
 * reply in Http.mHttpGetStr and sends the notices message to the activity's handler. It expects
 * the "no system messages" toast.
 */
package com.nordelix.a99parking.main.mine;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nordelix.a99parking.AppTestSupport;
import com.nordelix.a99parking.R;
import com.nordelix.a99parking.comm.Constant;
import com.nordelix.a99parking.comm.Http;
import com.nordelix.a99parking.main.mine.activity.NewsCenterActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewsCenterActivityTest {

    @BeforeClass
    public static void backend() {
        AppTestSupport.startBackend();
    }

    /** Each notice of the backend is listed with its time and content. */
    @Test
    public void listsBackendNotices() {
        NewsCenterActivity news = FeedbackActivityTest.open(FeedbackActivityTest.mineTab(), R.id.mine_rl_msg_center, NewsCenterActivity.class);
        ListView list = news.findViewById(R.id.news_center_listview);
        // The adapter is set only when the backend's reply arrives.
        AppTestSupport.waitFor("notices", () -> list.getAdapter() != null);

        assertEquals(3, list.getAdapter().getCount());
        // Index 1 is the second notice in the order the backend returns them.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("2015-06-10 16:00", ((TextView) row.findViewById(R.id.news_center_item_time)).getText().toString());
        assertEquals("五一广场地下停车场节假日期间车位紧张，请提前规划出行。",
                ((TextView) row.findViewById(R.id.news_center_item_content)).getText().toString());
        news.backNewCenterAty(null);
        assertTrue(news.isFinishing());
    }

    /** A notices reply with an empty data array (as Http hands it over) shows "暂无系统消息". */
    @Test
    public void noNoticesSaysSo() {
        NewsCenterActivity news = Robolectric.buildActivity(NewsCenterActivity.class).setup().get();
        ListView list = news.findViewById(R.id.news_center_listview);
        AppTestSupport.waitFor("backend notices", () -> list.getAdapter() != null);

        // The handler reads the reply from Http.mHttpGetStr, so replacing it before the message
        // makes the handler parse an empty data array.
        Http.mHttpGetStr = "{\"code\":0,\"msg\":\"操作成功\",\"data\":[]}";
        // mHandler is a private field of the activity, read by reflection.
        Handler handler = ReflectionHelpers.getField(news, "mHandler");
        // The message id is the one the activity handles for a notices reply.
        handler.sendEmptyMessage(Constant.HTTP_GET_SYSTEM_NOTICES);
        AppTestSupport.waitFor("empty notices", () -> "暂无系统消息".equals(ShadowToast.getTextOfLatestToast()));
    }
}
