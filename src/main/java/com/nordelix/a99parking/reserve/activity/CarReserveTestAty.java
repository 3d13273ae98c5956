/*
 * Stands in front of the success screen as a test step. submitReserve shows a short toast, opens
 * CarReserveActivity and finishes itself.
 */
package com.nordelix.a99parking.reserve.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.nordelix.a99parking.R;

/**
 * 预定测试界面
 */
public class CarReserveTestAty extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_reserve_test);
    }

    public void submitReserve(View view) {
        Toast.makeText(this, "预定成功", Toast.LENGTH_SHORT).show();

        Intent intent = new Intent(this, CarReserveActivity.class);
        startActivity(intent);
        // Finishing after the start removes this screen, so pressing back on the success screen
        // skips it.
        finish();
    }
}
