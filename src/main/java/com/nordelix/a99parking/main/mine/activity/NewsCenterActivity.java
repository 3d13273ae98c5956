/*
 * Loads the system notice list as soon as the screen is created. onCreate builds the Handler and
 * then asks NewCenterService for the list with it. The Handler parses the reply from the shared
 * static Http.mHttpGetStr. It fills the ListView with a NewCenterAdapter only when the status is 0
 * and the list has entries.
 */
package com.nordelix.a99parking.main.mine.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.nordelix.a99parking.R;
import com.nordelix.a99parking.comm.Constant;
import com.nordelix.a99parking.comm.Http;
import com.nordelix.a99parking.main.mine.adapter.NewCenterAdapter;
import com.nordelix.a99parking.main.mine.model.NewCenter;
import com.nordelix.a99parking.main.mine.parse.ParseNewCenterListJsonData;
import com.nordelix.a99parking.main.mine.server.NewCenterService;
import com.nordelix.a99parking.utils.ToastUtil;

import java.util.List;

public class NewsCenterActivity extends Activity {
    private Handler mHandler;
    private ListView mListView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_center);
        mListView = (ListView) findViewById(R.id.news_center_listview);

        // initHandler has to run before getNewCenterList, or the service would be handed a null
        // mHandler.
        initHandler();

        NewCenterService.getNewCenterList(mHandler);
    }

    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    //请求服务异常
                    case Constant.HTTP_REQUEST_MSG_FAIL:
                        ToastUtil.showShortToast(NewsCenterActivity.this, "网络异常，请稍后！");
                        break;
                    //请求系统消息列表服务
                    case Constant.HTTP_GET_SYSTEM_NOTICES:
                        ParseNewCenterListJsonData parseNewCenterListJsonData = new ParseNewCenterListJsonData(Http.mHttpGetStr);
                        int statusCode = parseNewCenterListJsonData.takeStatusCode();
                        // A status of 0 with a null or empty list shows a no-notices toast and
                        // leaves the list blank. Any other status shows a generic network or
                        // server error instead of the server's message.
                        if (statusCode == 0) {
                            List<NewCenter> newCenters = parseNewCenterListJsonData.takeNewCenterListData();
                            if (newCenters != null && newCenters.size() > 0) {
                                NewCenterAdapter newCenterAdapter = new NewCenterAdapter(NewsCenterActivity.this, newCenters);
                                mListView.setAdapter(newCenterAdapter);
                            } else {
                                //没有系统消息
                                ToastUtil.showShortToast(NewsCenterActivity.this, "暂无系统消息");
                            }
                        } else {
                            ToastUtil.showShortToast(NewsCenterActivity.this, "网络或服务器异常");
                        }
                        break;
                }
            }
        };
    }

    //返回MineFragment
    public void backNewCenterAty(View v) {
        finish();
    }
}
