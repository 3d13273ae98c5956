/*
 * Lists the user's saved car parks. onCreate builds the Handler and then requests the list with
 * the stored token through ParkCollectService. On the success message the Handler parses the
 * shared static Http.mHttpPostStr and gives the resulting list to a ParkCollectionAdapter on the
 * ListView. A failure message only shows a toast.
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
import com.nordelix.a99parking.main.mine.adapter.ParkCollectionAdapter;
import com.nordelix.a99parking.main.mine.model.ParkCollect;
import com.nordelix.a99parking.main.mine.parse.ParseParkCollectListJsonData;
import com.nordelix.a99parking.main.mine.server.ParkCollectService;
import com.nordelix.a99parking.utils.SharedPreferencesUtil;
import com.nordelix.a99parking.utils.ToastUtil;

import java.util.List;

/**
 * 停车场收藏
 */

public class ParkCollectionActivity extends Activity {
    private ListView mListView;
    private Handler mHandler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //去掉activity的标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_collection);

        mListView = (ListView) findViewById(R.id.park_collection_listview);

        initHandler();
        // Must follow initHandler so that the request is given a non-null mHandler.
        initParkCollectServer();
    }

    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case Constant.HTTP_REQUEST_MSG_FAIL:
                        ToastUtil.showShortToast(ParkCollectionActivity.this, "网络异常，请稍后！");
                        break;
                    case Constant.HTTP_PARK_GET_COLLECT_LIST_SUCCESS:
                        // Unlike the other parsers in these screens, this one also receives the
                        // Activity and mHandler along with the reply string.
                        ParseParkCollectListJsonData parseParkCollectListJsonData = new ParseParkCollectListJsonData(ParkCollectionActivity.this, mHandler, Http.mHttpPostStr);
                        List<ParkCollect> parkCollects = parseParkCollectListJsonData.takeParkCollectListData();
                        ParkCollectionAdapter parkCollectionAdapter = new ParkCollectionAdapter(ParkCollectionActivity.this, parkCollects);

                        mListView.setAdapter(parkCollectionAdapter);
                        break;
                }
            }
        };
    }

    private void initParkCollectServer() {
        // String.valueOf turns whatever is stored under Token into text; an empty string is the
        // default when nothing is stored.
        String tokenStr = String.valueOf(SharedPreferencesUtil.takeBaseTypeData(this, "user_info", "Token", ""));
        ParkCollectService.getParkCollectList(mHandler, tokenStr);
    }

    //返回MineFragment
    public void backMineAty(View v) {
        finish();
    }
}
