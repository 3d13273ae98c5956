/*
 * Holds one parking lot's data and passes it between Android components as a Parcelable. Every
 * value is a String, except the fee scale, which is a list of raw maps; the map overlays parse lng
 * and lat with Double.valueOf and compare markerType, isFree and isRented against fixed strings.
 * writeToParcel writes the seventeen strings and then the fee list, and the Parcel constructor
 * reads them back in that exact order. CREATOR calls that constructor. The getters and setters
 * store and return the fields without any check.
 */
package com.nordelix.a99parking.main.map.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ParkerInfo implements Parcelable {

    private String parkID;// 停车场ID
    /**
     * Decimal-degree text. The overlays scale it by 1E6 to integer microdegrees, so it must parse
     * as a number or Double.valueOf throws.
     */
    private String lng;// 经度
    private String lat;// 纬度
    /**
     * The overlays match the exact strings "adequate", "shortage", "full" and "unknown". Any other
     * value gets no marker branch.
     */
    private String markerType;// 车位类型（空位、空位紧张、满位、未知）
    private String name;// 停车场名称
    private String isAuthentication;// 是否认证
    private String address;// 停车场地址
    private String type;// 停车场类型
    private String total;// 总车位
    private String empty;// 空车位
    private String zanNum;// 点赞数
    /**
     * The "free" map filter counts a lot as free only when this equals the exact string "isFree".
     * null counts as not free.
     */
    private String isFree;// 是否免费
    /**
     * The "rent" map filter counts a lot only when this equals the exact string "isRented".
     */
    private String isRented;// 是否支持车位租赁
    /**
     * Starts as an empty list, so a default-constructed instance still writes a list rather than
     * null. Elements are raw Maps, and Parcel.writeList throws at runtime if a value inside is not
     * a type a Parcel can write.
     */
    private List<Map> feeScale = new ArrayList<Map>();// 收费标准
    private String serviceTel;// 服务电话
    private String conditionForecast;
    private String parkImg;
    private String distanceStr;

    public ParkerInfo() {
        super();
    }

    /**
     * Reads fields in the same order writeToParcel writes them. Reordering, adding or removing a
     * field on only one side shifts every later value into the wrong field.
     */
    public ParkerInfo(Parcel in) {
        this.parkID = in.readString();
        this.lng = in.readString();
        this.lat = in.readString();
        this.markerType = in.readString();
        this.name = in.readString();
        this.isAuthentication = in.readString();
        this.address = in.readString();
        this.type = in.readString();
        this.total = in.readString();
        this.empty = in.readString();
        this.zanNum = in.readString();
        this.isFree = in.readString();
        this.isRented = in.readString();
        this.serviceTel = in.readString();
        this.conditionForecast = in.readString();
        this.parkImg = in.readString();
        this.distanceStr = in.readString();
        // A fresh list is created first because readList appends into the list it is given instead
        // of replacing its contents.
        this.feeScale = new ArrayList<Map>();
        // The fee list is read last, matching the final writeList call. The class loader is the
        // one used to rebuild the list's elements.
        in.readList(this.feeScale, Map.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract the Parcel constructor depends on. A new field has
        // to go at the same position in both.
        dest.writeString(parkID);
        dest.writeString(lng);
        dest.writeString(lat);
        dest.writeString(markerType);
        dest.writeString(name);
        dest.writeString(isAuthentication);
        dest.writeString(address);
        dest.writeString(type);
        dest.writeString(total);
        dest.writeString(empty);
        dest.writeString(zanNum);
        dest.writeString(isFree);
        dest.writeString(isRented);
        dest.writeString(serviceTel);
        dest.writeString(conditionForecast);
        dest.writeString(parkImg);
        dest.writeString(distanceStr);
        // Written last. It must stay after the strings, because the constructor reads it after
        // distanceStr.
        dest.writeList(feeScale);
    }

    /**
     * Parcelable requires this static CREATOR. It rebuilds instances through the Parcel
     * constructor and allocates typed arrays for bulk unparcelling.
     */
    public static final Creator<ParkerInfo> CREATOR = new Creator<ParkerInfo>() {
        @Override
        public ParkerInfo createFromParcel(Parcel source) {
            return new ParkerInfo(source);
        }

        @Override
        public ParkerInfo[] newArray(int size) {
            return new ParkerInfo[size];
        }
    };

    public String getParkID() {
        return parkID;
    }

    public void setParkID(String parkID) {
        this.parkID = parkID;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getMarkerType() {
        return markerType;
    }

    public void setMarkerType(String markerType) {
        this.markerType = markerType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsAuthentication() {
        return isAuthentication;
    }

    public void setIsAuthentication(String isAuthentication) {
        this.isAuthentication = isAuthentication;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getEmpty() {
        return empty;
    }

    public void setEmpty(String empty) {
        this.empty = empty;
    }

    public String getZanNum() {
        return zanNum;
    }

    public void setZanNum(String zanNum) {
        this.zanNum = zanNum;
    }

    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public String getIsRented() {
        return isRented;
    }

    public void setIsRented(String isRented) {
        this.isRented = isRented;
    }

    public List<Map> getFeeScale() {
        return feeScale;
    }

    /**
     * Keeps the caller's list itself, so later changes the caller makes to it show through here
     * and in the next parcel write.
     */
    public void setFeeScale(List<Map> feeScale) {
        this.feeScale = feeScale;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }

    public String getConditionForecast() {
        return conditionForecast;
    }

    public void setConditionForecast(String conditionForecast) {
        this.conditionForecast = conditionForecast;
    }

    public String getParkImg() {
        return parkImg;
    }

    public void setParkImg(String parkImg) {
        this.parkImg = parkImg;
    }

    public String getDistanceStr() {
        return distanceStr;
    }

    public void setDistanceStr(String distanceStr) {
        this.distanceStr = distanceStr;
    }

}
