package com.nordelix.a99parking.main.map.adapter;

/**停车场类型选择PopupWindow的adapter*/
public class ParkTypePopAdapter {

}
