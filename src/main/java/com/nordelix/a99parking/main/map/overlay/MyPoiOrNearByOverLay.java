/*
 * Marker layer for one search or nearby result, built with everything it needs in the constructor.
 * A tap on any item fills the search popup from the single PoiOrNearBySearch it holds, hides the
 * park popup when present, and wires the popup's navigation text to start route guidance. Guidance
 * runs from the last location stored in MyLocationListenner to the GeoPoint given at construction.
 * hidePopWindowsListener can be called right after construction, since the MapView is stored
 * there.
 */
package com.nordelix.a99parking.main.map.overlay;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordelix.a99parking.R;
import com.nordelix.a99parking.main.map.listener.MyLocationListenner;
import com.nordelix.a99parking.main.map.model.PoiOrNearBySearch;
import com.nordelix.a99parking.navigation.listener.MyNavEngineInitListener;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MKMapTouchListener;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MyPoiOrNearByOverLay extends ItemizedOverlay<OverlayItem> {

    private Activity mActivity;

    /**
     * Navigation destination, fixed at construction. Its label, mEndAddrStr, is set on each tap.
     */
    private GeoPoint mEndGeoPoint;
    private String mEndAddrStr;

    private FrameLayout mParkTypePopLayout;
    private LinearLayout mPoiOrNearBySearchPopLayout;
    private PoiOrNearBySearch poiOrNearBySearch;
    private MapView mMapView;

    /**
     * The search popup layout must not be null, since onTap fills it; the park popup layout may
     * be. mapView is also kept for hidePopWindowsListener.
     */
    public MyPoiOrNearByOverLay(Activity activity, GeoPoint geoPoint, Drawable defaultMarker, MapView mapView, PoiOrNearBySearch poiOrNearBySearch, FrameLayout mParkTypePopLayout, LinearLayout mPoiOrNearBySearchPopLayout) {
        super(defaultMarker, mapView);
        this.mActivity = activity;
        this.mEndGeoPoint = geoPoint;
        this.mMapView = mapView;
        this.poiOrNearBySearch = poiOrNearBySearch;
        this.mParkTypePopLayout = mParkTypePopLayout;
        this.mPoiOrNearBySearchPopLayout = mPoiOrNearBySearchPopLayout;
    }

    @Override
    protected boolean onTap(int i) {
        // The base class result is ignored. This method always returns true.
        super.onTap(i);
        TextView namePPTv = (TextView) mPoiOrNearBySearchPopLayout.findViewById(R.id.search_detail_title_name);
        TextView addressPPTv = (TextView) mPoiOrNearBySearchPopLayout.findViewById(R.id.search_detail_addresss);
        TextView distancePPTv = (TextView) mPoiOrNearBySearchPopLayout.findViewById(R.id.search_detail_distance);
        TextView navigationPPTv = (TextView) mPoiOrNearBySearchPopLayout.findViewById(R.id.search_detail_navigation);
        // Every item in this overlay shows the same result, whatever index i was tapped.
        namePPTv.setText(this.poiOrNearBySearch.getNameStr());
        // The destination label passed to the navigator is the result's name, not its address.
        this.mEndAddrStr = this.poiOrNearBySearch.getNameStr();
        addressPPTv.setText(this.poiOrNearBySearch.getAddrStr());
        distancePPTv.setText(this.poiOrNearBySearch.getDistanceStr());
        // A new listener replaces the previous one on each tap. The start point is read only when
        // the user clicks, so it reflects the location stored at that moment.
        navigationPPTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                GeoPoint startGeoPoint = MyLocationListenner.mGeoPoint;
                String startAddrStr = MyLocationListenner.mAddress;
                MyNavEngineInitListener.launchNavigator(mActivity, startGeoPoint, startAddrStr, mEndGeoPoint, mEndAddrStr);
            }
        });
        // The park popup is optional here, so it is checked for null before its visibility is
        // changed.
        if (mParkTypePopLayout != null && mParkTypePopLayout.getVisibility() == View.VISIBLE) {
            mParkTypePopLayout.setVisibility(View.GONE);
        }
        if (mPoiOrNearBySearchPopLayout != null && mPoiOrNearBySearchPopLayout.getVisibility() == View.GONE) {
            mPoiOrNearBySearchPopLayout.setVisibility(View.VISIBLE);
        }
        return true;
    }

    /**
     * Uses the MapView stored by the constructor. A single map click hides any visible popup, and
     * both layouts are null-checked.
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
                if (mParkTypePopLayout != null && mParkTypePopLayout.getVisibility() == View.VISIBLE) {
                    mParkTypePopLayout.setVisibility(View.GONE);
                }
                if (mPoiOrNearBySearchPopLayout != null && mPoiOrNearBySearchPopLayout.getVisibility() == View.VISIBLE) {
                    mPoiOrNearBySearchPopLayout.setVisibility(View.GONE);
                }
            }
        });
    }

}
