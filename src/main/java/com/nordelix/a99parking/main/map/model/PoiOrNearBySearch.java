/*
 * Holds one search result's name, address and distance text and carries it through a Parcel.
 * writeToParcel writes the three strings in order, and CREATOR reads them back in the same order
 * into the three-argument constructor. MyPoiOrNearByOverLay reads these values to fill its popup.
 */
package com.nordelix.a99parking.main.map.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("ParcelCreator")
public class PoiOrNearBySearch implements Parcelable {

    private String nameStr;
    private String addrStr;
    private String distanceStr;

    public PoiOrNearBySearch() {
        super();
    }

    public PoiOrNearBySearch(String nameStr, String addrStr, String distanceStr) {
        super();
        this.nameStr = nameStr;
        this.addrStr = addrStr;
        this.distanceStr = distanceStr;
    }

    public String getNameStr() {
        return nameStr;
    }

    public void setNameStr(String nameStr) {
        this.nameStr = nameStr;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    public String getDistanceStr() {
        return distanceStr;
    }

    public void setDistanceStr(String distanceStr) {
        this.distanceStr = distanceStr;
    }

    /**
     * Delegates to Object, so the result is the class name and hash code, not the field values.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes name, address and distance in that order. createFromParcel reads them in the same
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nameStr);
        dest.writeString(addrStr);
        dest.writeString(distanceStr);
    }

    public static final Parcelable.Creator<PoiOrNearBySearch> CREATOR = new Parcelable.Creator<PoiOrNearBySearch>() {
        // The reads must keep the write order. Swapping two reads would silently exchange those
        // fields, because all three are plain strings.
        public PoiOrNearBySearch createFromParcel(Parcel source) {
            String nameStr = source.readString();
            String addrStr = source.readString();
            String distanceStr = source.readString();
            return new PoiOrNearBySearch(
                    nameStr,
                    addrStr,
                    distanceStr);
        }

        public PoiOrNearBySearch[] newArray(int size) {
            return new PoiOrNearBySearch[size];
        }
    };

}
