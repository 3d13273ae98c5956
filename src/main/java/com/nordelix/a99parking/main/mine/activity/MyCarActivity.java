/*
 * Shows the my-car screen. Its only action opens CarManageActivity and closes this screen.
 */
package com.nordelix.a99parking.main.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nordelix.a99parking.R;

/**
 * 我的车辆
 */

public class MyCarActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_my_car);
    }

    //返回车辆管理界面
    public void backCarManageAty(View v) {
        // A new CarManageActivity is started before finish(), so this screen is replaced rather
        // than simply closed.
        Intent intent = new Intent(this, CarManageActivity.class);
        startActivity(intent);

        finish();
    }
}
