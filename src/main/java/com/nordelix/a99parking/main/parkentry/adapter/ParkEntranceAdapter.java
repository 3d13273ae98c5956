/*
 * Fills the entrance panel's text views from a ParkEntrance. It also publishes the lot's map
 * point, address and id in public static fields that other screens read. Null values show as empty
 * text. Each static is overwritten only when its value is non-null, so otherwise it keeps the
 * earlier entrance's value. The distance line is measured from the static location in
 * MyLocationListenner.
 */
package com.nordelix.a99parking.main.parkentry.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.nordelix.a99parking.main.map.listener.MyLocationListenner;
import com.nordelix.a99parking.main.parkentry.model.ParkEntrance;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.text.DecimalFormat;

/**
 * 停车场入口 数据适配器
 */
public class ParkEntranceAdapter {
    /**
     * Shared static state written by showInfoWindows and read by ParkEntranceActivity for the
     * marker, navigation and detail page.
     */
    public static GeoPoint mParkGeoPoint = null;
    public static String mParkAddrStr = null;
    public static String mParkId =null;

    private ParkEntrance mParkEntrance = null;
    // TextView
    private TextView tvName = null;
    private TextView tvType = null;
    private TextView tvAddress = null;
    private TextView tvKilometer = null;
    private TextView tvTotal = null;
    private TextView tvEmpty = null;
    private TextView tvIsAuthentication = null;

    public ParkEntranceAdapter(ParkEntrance parkEntrance, TextView tvName, TextView tvType,
                              TextView tvAddress, TextView tvKilometer,
                              TextView tvTotal, TextView tvEmpty, TextView tvIsAuthentication){
        mParkEntrance = parkEntrance;

        this.tvName = tvName;
        this.tvType = tvType;
        this.tvAddress = tvAddress;
        this.tvKilometer = tvKilometer;
        this.tvTotal = tvTotal;
        this.tvEmpty = tvEmpty;
        this.tvIsAuthentication = tvIsAuthentication;
    }

    /**
     * 展示车场信息
     */
    public void showInfoWindows(){
        //显示车场
        if(mParkEntrance.getParkId() != null){ mParkId = mParkEntrance.getParkId(); }
        if(mParkEntrance.getName() != null){tvName.setText(mParkEntrance.getName());}
        else{ tvName.setText(""); }
        //显示车场是否认证
        if(mParkEntrance.getIsAuthentication() != null){
            // Either "yes" or "1" counts as authenticated and shows the icon in orange. Any other
            // non-null value greys it. A null value leaves its color unchanged.
            if(mParkEntrance.getIsAuthentication().equals("yes") || mParkEntrance.getIsAuthentication().equals("1")){
                tvIsAuthentication.setTextColor(Color.rgb(254, 111, 26));
            }else{
                tvIsAuthentication.setTextColor(Color.rgb(198, 198, 198));
            }
        }
        //显示车场地址
        if(mParkEntrance.getAddress() != null){
            mParkAddrStr = mParkEntrance.getAddress();
            tvAddress.setText(mParkAddrStr);
        }
        else{ tvAddress.setText(""); }
        //显示车场类型
        if(mParkEntrance.getType() != null){
            tvType.setText("车场类型：" + mParkEntrance.getType());
        }
        else{ tvType.setText(""); }
        //显示车场总共车位
        if(mParkEntrance.getTotal() != null){tvTotal.setText(mParkEntrance.getTotal());}
        else{ tvTotal.setText(""); }
        //显示车场空余车位数
        if(mParkEntrance.getEmpty() != null){tvEmpty.setText(mParkEntrance.getEmpty());}
        else{ tvEmpty.setText(""); }
        //显示车场距离
        if(mParkEntrance.getLat() != null && mParkEntrance.getLng() != null){
            // Degree strings are scaled to integer microdegrees, so "31.5" becomes 31500000. The
            // cast truncates any fraction, and non-numeric text makes Double.valueOf throw.
            mParkGeoPoint = new GeoPoint((int)(Double.valueOf(mParkEntrance.getLat())*1e6),(int)(Double.valueOf(mParkEntrance.getLng())*1e6));
            double distance = DistanceUtil.getDistance(MyLocationListenner.mGeoPoint, mParkGeoPoint);
            // The distance is in metres. Below 100 a fixed label is shown; otherwise it is shown
            // in kilometres with one decimal, so 2460 becomes "距离：2.5km".
            if(distance < 100){
                tvKilometer.setText("小于100m");
            }else{
                DecimalFormat df = new DecimalFormat("#0.0");
                String distanceStr = df.format(distance/1000);
                tvKilometer.setText("距离："+distanceStr + "km");
            }
        }else{ tvKilometer.setText(""); }
    }
}
