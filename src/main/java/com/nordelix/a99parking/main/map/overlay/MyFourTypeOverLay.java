/*
 * Marker layer for the parking lots, holding the parsed ParkerInfo list whose positions match the
 * item indexes. A tap on an item fills one of two popups: lots of unknown occupancy use the short
 * search-style popup, all others the detailed park popup. Each tap hides the other popup.
 * takeMapData, takeMapViewObj and takeLayoutObj have to be called before hidePopWindowsListener
 * and before the first tap. Each tap also records the lot's id, address and point in static fields
 * shared across all instances.
 */
package com.nordelix.a99parking.main.map.overlay;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordelix.a99parking.R;
import com.nordelix.a99parking.main.map.model.ParkerInfo;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MKMapTouchListener;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

public class MyFourTypeOverLay extends ItemizedOverlay<OverlayItem> {

    /**
     * Static, so the values describe the lot tapped last on any instance. They are null until the
     * first tap and are overwritten on each tap.
     */
    public static String mAddress;
    public static String mParkId;
    public static GeoPoint mGeoPoint;
    private FrameLayout mParkTypePopLayout;
    private LinearLayout mPoiOrNearBySearchPopLayout;
    private MapView mMapView;
    private List<ParkerInfo> mMapDatas;

    public MyFourTypeOverLay(Drawable defaultMarker, MapView mapView) {
        super(defaultMarker, mapView);
    }

    /**
     * Only delegates to the base class. Marker taps are handled by the index-based onTap below.
     */
    @Override
    public boolean onTap(GeoPoint arg0, MapView arg1) {
        return super.onTap(arg0, arg1);
    }

    @Override
    protected boolean onTap(int i) {
        // i is the tapped item's index. It works as a list index only because one item was added
        // per list entry, in list order.
        ParkerInfo parkInfo = mMapDatas.get(i);
        // The same microdegree conversion as when the markers were built, with latitude first.
        // Non-numeric text throws here.
        mGeoPoint = new GeoPoint((int) (Double.valueOf(parkInfo.getLat()) * 1E6), (int) (Double.valueOf(parkInfo.getLng()) * 1E6));
        mParkId = parkInfo.getParkID();
        // Lots of unknown occupancy get only name, address and distance. Every other value fills
        // the full park popup.
        if (parkInfo.getMarkerType().equals("unknown")) {
            TextView namePPTv = (TextView) mPoiOrNearBySearchPopLayout.findViewById(R.id.search_detail_title_name);
            namePPTv.setText(parkInfo.getName());
            TextView addrPPTv = (TextView) mPoiOrNearBySearchPopLayout.findViewById(R.id.search_detail_addresss);
            mAddress = parkInfo.getAddress();
            addrPPTv.setText(parkInfo.getAddress());
            TextView distancePPTv = (TextView) mPoiOrNearBySearchPopLayout.findViewById(R.id.search_detail_distance);
            distancePPTv.setText("距离：" + parkInfo.getDistanceStr());
            // Only one popup is meant to show at a time, so the other one is hidden before this
            // one is shown.
            if (mParkTypePopLayout.getVisibility() == View.VISIBLE) {
                mParkTypePopLayout.setVisibility(View.GONE);
            }
            if (mPoiOrNearBySearchPopLayout.getVisibility() == View.GONE) {
                mPoiOrNearBySearchPopLayout.setVisibility(View.VISIBLE);
            }
        } else {
            TextView namePPTv = (TextView) mParkTypePopLayout.findViewById(R.id.map_popu_name);
            TextView name_vPPTv = (TextView) mParkTypePopLayout.findViewById(R.id.map_popu_name_v);
            TextView addressPPTv = (TextView) mParkTypePopLayout.findViewById(R.id.map_popu_address);
            TextView typePPTv = (TextView) mParkTypePopLayout.findViewById(R.id.map_popu_type);
            TextView totalPPTv = (TextView) mParkTypePopLayout.findViewById(R.id.map_popu_total);
            TextView emptyPPTv = (TextView) mParkTypePopLayout.findViewById(R.id.map_popu_empty);
            TextView kilometerPPTv = (TextView) mParkTypePopLayout.findViewById(R.id.map_popu_kilometer);
            namePPTv.setText(parkInfo.getName());
            // isAuthentication must be non-null; "yes" or the server's "1" colours the badge
            // orange, any other value grey.
            if (parkInfo.getIsAuthentication().equals("yes") || parkInfo.getIsAuthentication().equals("1")) {
                name_vPPTv.setTextColor(Color.rgb(254, 111, 26));
            } else {
                name_vPPTv.setTextColor(Color.rgb(198, 198, 198));
            }
            addressPPTv.setText(parkInfo.getAddress());
            mAddress = parkInfo.getAddress();
            typePPTv.setText("车场类型：" + parkInfo.getType());
            // Totals and free counts are shown as the raw strings from the data, with no parsing
            // or formatting.
            totalPPTv.setText(parkInfo.getTotal());
            emptyPPTv.setText(parkInfo.getEmpty());
            kilometerPPTv.setText("距离：" + parkInfo.getDistanceStr());
            if (mPoiOrNearBySearchPopLayout.getVisibility() == View.VISIBLE) {
                mPoiOrNearBySearchPopLayout.setVisibility(View.GONE);
            }
            if (mParkTypePopLayout.getVisibility() == View.GONE) {
                mParkTypePopLayout.setVisibility(View.VISIBLE);
            }
        }
        // Returning true marks the tap as handled.
        return true;
    }

    /**
     * Needs mMapView and both layouts already set. A single click on the map hides whichever popup
     * is visible; long and double clicks do nothing.
     */
    public void hidePopWindowsListener() {
        mMapView.regMapTouchListner(new MKMapTouchListener() {

            @Override
            public void onMapLongClick(GeoPoint arg0) {
            }

            @Override
            public void onMapDoubleClick(GeoPoint arg0) {
            }

            @Override
            public void onMapClick(GeoPoint arg0) {
                if (mParkTypePopLayout.getVisibility() == View.VISIBLE) {
                    mParkTypePopLayout.setVisibility(View.GONE);
                }
                if (mPoiOrNearBySearchPopLayout.getVisibility() == View.VISIBLE) {
                    mPoiOrNearBySearchPopLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Stores the caller's list reference. The item indexes used in onTap refer to positions in
     * this list.
     */
    public void takeMapData(List<ParkerInfo> mapData) {
        this.mMapDatas = mapData;
    }

    public void takeMapViewObj(MapView map) {
        this.mMapView = map;
    }

    public void takeLayoutObj(FrameLayout parkTypePopLayout, LinearLayout poiOrNearBySearchPopLayout) {
        this.mParkTypePopLayout = parkTypePopLayout;
        this.mPoiOrNearBySearchPopLayout = poiOrNearBySearchPopLayout;
    }

}
