/*
 * Shows a reservation-success screen. Its public methods that take a View each start another
 * screen or close this one. The phone and detail screens open with no extras. The entrance screen
 * receives a ParkerInfo built from fixed values, not from any reservation data.
 */
package com.nordelix.a99parking.reserve.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nordelix.a99parking.R;
import com.nordelix.a99parking.main.map.model.ParkerInfo;
import com.nordelix.a99parking.main.parkdetail.activity.ParkDetailActivity;
import com.nordelix.a99parking.main.parkdetail.activity.PhoneActivity;
import com.nordelix.a99parking.main.parkentry.activity.ParkEntranceActivity;

/**
 * 停车场预定成功界面
 */
public class CarReserveActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_reserve);
    }


    public void callServiceTel(View v) {
        // No extras are attached, so PhoneActivity receives nothing about a park or reservation.
        Intent intent = new Intent(this, PhoneActivity.class);
        startActivity(intent);
    }

    public void carReserveDetailBtn(View view) {
        Intent intent = new Intent(this, ParkDetailActivity.class);
        startActivity(intent);
    }

    public void carReserveEntryBtn(View view) {

        // Every field is a hard-coded string; coordinates, counts and distance are kept as text,
        // matching the setters' use here.
        ParkerInfo parkerInfo = new ParkerInfo();
        parkerInfo.setLng("119.298143");
        parkerInfo.setLat("26.068336");
        parkerInfo.setName("宝龙广场地面停车场");
        parkerInfo.setIsAuthentication("yes");
        parkerInfo.setType("室内");
        parkerInfo.setDistanceStr("5.77");
        parkerInfo.setAddress("福州市台江区工业路193号");
        parkerInfo.setTotal("100");
        parkerInfo.setEmpty("50");


        Bundle bundle = new Bundle();
        // ParkEntranceActivity must read the key entranceInfo, and ParkerInfo must be Parcelable
        // for putParcelable to accept it.
        bundle.putParcelable("entranceInfo", parkerInfo);
        Intent intent = new Intent(CarReserveActivity.this, ParkEntranceActivity.class);
        intent.putExtras(bundle);

        startActivity(intent);
    }

    /**
     * Only closes this activity, returning to whichever screen lies beneath it on the back stack.
     */
    public void backMainAtyBtn(View v) {
        finish();
    }
}
