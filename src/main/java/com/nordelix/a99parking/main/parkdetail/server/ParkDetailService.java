/*
 * Builds form-encoded POST requests for park detail actions and passes each one to Http.httpPost.
 * The caller's Handler is passed along as well, so results are not returned from these methods.
 * Every request carries Token and ParkId. Admire and Collect requests add their flag and go to
 * their own Constant endpoint. Each method passes its own name as the final argument.
 */
package com.nordelix.a99parking.main.parkdetail.server;

import android.os.Handler;

import com.nordelix.a99parking.comm.Constant;
import com.nordelix.a99parking.comm.Http;
import com.lidroid.xutils.http.RequestParams;

/**
 * 车场与用户之间的交换信息
 */
public class ParkDetailService {
    /**
     * 初始化车场信息
     * @param mHandler
     * @param Token
     * @param ParkId
     */
    public static void initParkDetail(Handler mHandler, String Token, String ParkId){
        // A fresh RequestParams is built per call, so parameters from one request never leak into
        // another.
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("Token", Token);
        rp.addBodyParameter("ParkId", ParkId);

        Http http = new Http();
        http.httpPost(mHandler, Constant.PARK_DETAIL, rp, "initParkDetail");
    }

    public static void getParkPic(Handler mHandler, String url){

    }


    /**
     * The Admire value is sent exactly as given; nothing here checks or converts it.
     */
    public static void clickAdmire(Handler mHandler, String Token, String ParkId, String Admire){
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("Token", Token);
        rp.addBodyParameter("ParkId", ParkId);
        rp.addBodyParameter("Admire", Admire);

        Http http = new Http();
        http.httpPost(mHandler, Constant.PARK_ADMIRE, rp, "clickAdmire");
    }


    /**
     * Works like clickAdmire, but sends a Collect value to the PARK_COLLECT endpoint.
     */
    public static void clickCollect(Handler mHandler, String Token, String ParkId, String Collect){
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("Token", Token);
        rp.addBodyParameter("ParkId", ParkId);
        rp.addBodyParameter("Collect", Collect);

        Http http = new Http();
        http.httpPost(mHandler, Constant.PARK_COLLECT, rp, "clickCollect");
    }

}
