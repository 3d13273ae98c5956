/*
 * Replaces the map's overlays with one marker layer for a list of parking lots parsed from JSON,
 * filtered and styled by the selected mode ("all", "free", "price" or "rent"). For each lot it
 * builds an OverlayItem whose icon depends on the mode and the lot's markerType. It then hands the
 * parsed list, the MapView and both popup layouts to a MyFourTypeOverLay, registers its map-click
 * listener and adds it to the map. When parsing yields nothing, a toast is shown and the map stays
 * empty.
 */
package com.nordelix.a99parking.main.map.overlay;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordelix.a99parking.R;
import com.nordelix.a99parking.main.map.model.ParkerInfo;
import com.nordelix.a99parking.main.map.parse.ParseMapJsonData;
import com.nordelix.a99parking.utils.PictureConvertUtil;
import com.nordelix.a99parking.utils.ToastUtil;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

public class FourTypeOverLayControler {

    /**
     * 四种类型图层控制
     */
    public static void showFourTypeOverLay(String markerTypeBtn,
                                           String jsonStr,
                                           Activity mFragmentActivity,
                                           MapView mMapView,
                                           FrameLayout mParkTypePopLayout,
                                           LinearLayout mPoiOrNearBySearchPopLayout) {
        // Clears every overlay and hides both popups first, so markers from an earlier filter do
        // not linger and no popup keeps showing a lot from the old layer.
        mMapView.getOverlays().clear();
        mParkTypePopLayout.setVisibility(View.GONE);
        mPoiOrNearBySearchPopLayout.setVisibility(View.GONE);

        // The default marker is the "all/unknown" icon. Each item that gets a branch below
        // overrides it with setMarker.
        MyFourTypeOverLay mFourTypeOverLay = new MyFourTypeOverLay(mFragmentActivity.getResources().getDrawable(R.drawable.marker_all_unknow), mMapView);
        List<ParkerInfo> mapData = ParseMapJsonData.takeAllMarkers(jsonStr);

        if (mapData != null && mapData.size() > 0) {
            for (ParkerInfo parkerInfo : mapData) {
                // Coordinates arrive as strings. A null or non-numeric value makes Double.valueOf
                // throw, which aborts the whole redraw.
                double lon = Double.valueOf(parkerInfo.getLng());
                double lat = Double.valueOf(parkerInfo.getLat());
                // GeoPoint takes latitude first, in integer microdegrees. For example, lat 31.2304
                // becomes 31230400 and lon 121.4737 becomes 121473700.
                GeoPoint geoPoint = new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6));
                OverlayItem item = null;
                // Each mode picks an icon from occupancy. For example, in mode "free" a lot with
                // isFree "isFree" and markerType "shortage" gets marker_free_shortage. With isFree
                // null, or markerType "unknown", no branch runs and item stays null.
                if (markerTypeBtn.equals("all")) {
                    if (parkerInfo.getMarkerType().equals("adequate")) {
                        item = new OverlayItem(geoPoint, "", "");
                        item.setMarker(mFragmentActivity.getResources().getDrawable(R.drawable.marker_all_adequate));
                    } else if (parkerInfo.getMarkerType().equals("shortage")) {
                        item = new OverlayItem(geoPoint, "", "");
                        item.setMarker(mFragmentActivity.getResources().getDrawable(R.drawable.marker_all_shortage));
                    } else if (parkerInfo.getMarkerType().equals("full")) {
                        item = new OverlayItem(geoPoint, "", "");
                        item.setMarker(mFragmentActivity.getResources().getDrawable(R.drawable.marker_all_full));
                    } else if (parkerInfo.getMarkerType().equals("unknown")) {
                        item = new OverlayItem(geoPoint, "", "");
                        item.setMarker(mFragmentActivity.getResources().getDrawable(R.drawable.marker_all_unknow));
                    }
                } else if (markerTypeBtn.equals("free")) {
                    if (parkerInfo.getIsFree() != null && parkerInfo.getIsFree().equals("isFree")) {
                        if (parkerInfo.getMarkerType().equals("adequate")) {
                            item = new OverlayItem(geoPoint, "", "");
                            item.setMarker(mFragmentActivity.getResources().getDrawable(R.drawable.marker_free_adequate));
                        } else if (parkerInfo.getMarkerType().equals("shortage")) {
                            item = new OverlayItem(geoPoint, "", "");
                            item.setMarker(mFragmentActivity.getResources().getDrawable(R.drawable.marker_free_shortage));
                        } else if (parkerInfo.getMarkerType().equals("full")) {
                            item = new OverlayItem(geoPoint, "", "");
                            item.setMarker(mFragmentActivity.getResources().getDrawable(R.drawable.marker_free_full));
                        }
                    }
                } else if (markerTypeBtn.equals("price")) {
                    // "Price" mode skips lots of unknown occupancy. It inflates one of three
                    // layouts by occupancy and sets its text to the literal "10" for every lot.
                    if (!parkerInfo.getMarkerType().equals("unknown")) {
                        View v = null;
                        if (parkerInfo.getMarkerType().equals("adequate")) {
                            v = mFragmentActivity.getLayoutInflater().inflate(R.layout.marker_price_adequate_tv, null);
                            TextView priceAdequateTv = (TextView) v.findViewById(R.id.map_marker_price_adequate_tv);
                            priceAdequateTv.setText("10");
                        } else if (parkerInfo.getMarkerType().equals("shortage")) {
                            v = mFragmentActivity.getLayoutInflater().inflate(R.layout.marker_price_shortage_tv, null);
                            TextView priceShortageTv = (TextView) v.findViewById(R.id.map_marker_price_shortage_tv);
                            priceShortageTv.setText("10");
                        } else if (parkerInfo.getMarkerType().equals("full")) {
                            v = mFragmentActivity.getLayoutInflater().inflate(R.layout.marker_price_full_tv, null);
                            TextView priceFullTv = (TextView) v.findViewById(R.id.map_marker_price_full_tv);
                            priceFullTv.setText("10");
                        }
                        // The inflated view goes through PictureConvertUtil to get a Drawable, so
                        // the marker is drawn from that layout.
                        Bitmap bitmap = PictureConvertUtil.viewToBitmap(v);
                        Drawable drawble = PictureConvertUtil.bitmapToDrawble(bitmap, mFragmentActivity);
                        item = new OverlayItem(geoPoint, "", "");
                        item.setMarker(drawble);
                    }
                } else if (markerTypeBtn.equals("rent")) {
                    if (parkerInfo.getIsRented() != null && parkerInfo.getIsRented().equals("isRented")) {
                        if (parkerInfo.getMarkerType().equals("adequate")) {
                            item = new OverlayItem(geoPoint, "", "");
                            item.setMarker(mFragmentActivity.getResources().getDrawable(R.drawable.marker_rent_adequate));
                        } else if (parkerInfo.getMarkerType().equals("shortage")) {
                            item = new OverlayItem(geoPoint, "", "");
                            item.setMarker(mFragmentActivity.getResources().getDrawable(R.drawable.marker_rent_shortage));
                        } else if (parkerInfo.getMarkerType().equals("full")) {
                            item = new OverlayItem(geoPoint, "", "");
                            item.setMarker(mFragmentActivity.getResources().getDrawable(R.drawable.marker_rent_full));
                        }
                    }
                }
                // addItem is called once per parsed entry, in list order, whether or not a branch
                // set item. MyFourTypeOverLay.onTap looks up the tapped index in the same list.
                mFourTypeOverLay.addItem(item);
            }
            // These three setters must run before hidePopWindowsListener, which uses the MapView,
            // and before any tap, which reads the list and both layouts.
            mFourTypeOverLay.takeMapData(mapData);
            mFourTypeOverLay.takeMapViewObj(mMapView);
            mFourTypeOverLay.takeLayoutObj(mParkTypePopLayout, mPoiOrNearBySearchPopLayout);
            mFourTypeOverLay.hidePopWindowsListener();
            // The layer is added only after all items and references are set. refresh then redraws
            // the map with it.
            mMapView.getOverlays().add(mFourTypeOverLay);
            mMapView.refresh();
        } else {
            // Reached for a null or empty parse result. Overlays were already cleared above, so
            // the map shows no markers.
            ToastUtil.showShortToast(mFragmentActivity, "暂无停车场数据！");
        }

    }


}
