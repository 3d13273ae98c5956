/*
 * Handles taps on the suggestion list: the tapped entry's keyword and city start a POI search
 * within that city, and the results are drawn as one marker overlay per POI, each labelled with
 * its distance from the last centred location. It resolves the tapped row through the adapter that
 * MySearchBarTextChangeListener publishes in a static field, and reads the position from
 * MyLocationListenner.mGeoPoint. Once a search answer arrives, whether it succeeded or not, it
 * hides the suggestion list and the park-type bubble, restores the search icon, clears the box and
 * toggles the soft keyboard. init must be called to attach the list's click listener.
 */
package com.nordelix.a99parking.main.map.listener;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nordelix.a99parking.comm.MyApplication;
import com.nordelix.a99parking.main.map.adapter.SuggestionSearchAdapter;
import com.nordelix.a99parking.main.map.model.PoiOrNearBySearch;
import com.nordelix.a99parking.main.map.model.SuggestionItem;
import com.nordelix.a99parking.main.map.overlay.MyPoiOrNearByOverLay;
import com.nordelix.a99parking.utils.ToastUtil;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.text.DecimalFormat;
import java.util.Iterator;

/**
 * 提示词条目点击事件监听
 * 
 * 
 */
public class MySearchBarItemClickListener {
	private Activity activity;
	private MapView mMapView;
	private MKSearch mMKSearch;

	private View vFragmentMaps;
	private ListView mListView;
	private ImageView mImageView;
	private TextView mTextView;
	private AutoCompleteTextView aCTVSearchBar;

	// 添加停车场标记
	private Drawable markerSearchDrawable;

	/**
	 * Hidden whenever a new search answer arrives.
	 */
	private FrameLayout mParkTypePopLayout;// 中间显示停车场类型泡泡布局
	/**
	 * Handed to every POI overlay created from the results.
	 */
	private LinearLayout mPoiOrNearBySearchPopLayout;

	/**
	 * Only stores the views and search object; nothing is attached until init runs.
	 */
	public MySearchBarItemClickListener(Activity activity, MapView mapView,
			MKSearch mkSearch, View vFragmentMaps, ListView mListView,
			ImageView mImageView, TextView mTextView,
			AutoCompleteTextView aCTVSearchBar, Drawable markerSearchDrawable,
			FrameLayout mParkTypePopLayout,
			LinearLayout mPoiOrNearBySearchPopLayout) {
		this.activity = activity;
		this.mMapView = mapView;
		this.mMKSearch = mkSearch;
		this.vFragmentMaps = vFragmentMaps;
		this.mListView = mListView;
		this.mImageView = mImageView;
		this.mTextView = mTextView;
		this.aCTVSearchBar = aCTVSearchBar;
		this.markerSearchDrawable = markerSearchDrawable;
		this.mParkTypePopLayout = mParkTypePopLayout;
		this.mPoiOrNearBySearchPopLayout = mPoiOrNearBySearchPopLayout;
	}

	public void init() {

		// 添加搜索结果列表条目点击事件
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The adapter is the one last built by the text-change listener, so position indexes
				// the suggestions currently shown.
				SuggestionSearchAdapter searchAdapter = MySearchBarTextChangeListener.suggestionSearchAdapter;
				SuggestionItem item = (SuggestionItem) searchAdapter
						.getItem(position);
				// An entry without a keyword or a city cannot be searched, so only a toast is
				// shown and the list stays open.
				if (item.getKey().equals("") || item.getCity().equals("")) {
					Toast.makeText(vFragmentMaps.getContext(),
							"未查询到相关结果！", Toast.LENGTH_SHORT).show();
				} else {
					// The callback set is installed again before every search so that the answer
					// reaches the onGetPoiResult below.
					mMKSearch.init(MyApplication.getInstance().mBMapManager,
							new MKSearchListener() {

								@Override
								public void onGetWalkingRouteResult(
										MKWalkingRouteResult arg0, int arg1) {
								}

								@Override
								public void onGetTransitRouteResult(
										MKTransitRouteResult arg0, int arg1) {
								}

								@Override
								public void onGetSuggestionResult(
										MKSuggestionResult arg0, int arg1) {
								}

								@Override
								public void onGetShareUrlResult(
										MKShareUrlResult arg0, int arg1,
										int arg2) {
								}

								@Override
								public void onGetPoiResult(MKPoiResult res,
										int type, int error) {
									// On failure the current overlays stay on the map, and the
									// clean-up further down still runs.
									if (error != 0 || res == null) {
										ToastUtil.showShortToast(activity,
												"抱歉，未找到结果");
									} else {
										// Every overlay on the map is removed before the new
										// markers are added.
										mMapView.getOverlays().clear();

										// 找到地点
										if (res.getNumPois() > 0) {

											Iterator<MKPoiInfo> pois = res
													.getAllPoi().iterator();
											while (pois.hasNext()) {
												// A fresh model per POI carries the name, address
												// and distance text into that POI's overlay.
												PoiOrNearBySearch searchNear = new PoiOrNearBySearch();
												MKPoiInfo poiInfo = pois.next();
												searchNear.setNameStr(poiInfo.name);// 地点名称
												searchNear.setAddrStr(poiInfo.address); // 详细地址
												// 计算2点距离（保留一位小数）
												double dis = DistanceUtil
														.getDistance(
																MyLocationListenner.mGeoPoint,
																poiInfo.pt);
												// Without a location fix the distance stays
												// empty. Under 100 m shows a fixed label. Otherwise
												// kilometres with one decimal, e.g. 1234 m gives
												// "1.2km" and 56789 m gives "56.8km".
												if (MyLocationListenner.mGeoPoint == null) {
													searchNear.setDistanceStr("");
												} else if (dis < 100) {
													searchNear
															.setDistanceStr("小于100m");
												} else {
													// The 0 before the point keeps a leading zero: 250 m
													// gives 0.25, which DecimalFormat's default
													// half-even rounding turns into "0.2km".
													String disStr = new DecimalFormat(
															"#0.0").format(dis / 1000);
													searchNear.setDistanceStr(disStr
															+ "km");
												}

												// Each POI gets its own overlay holding a single
												// item, so the map ends up with as many overlays as
												// results.
												MyPoiOrNearByOverLay poiOverlay = new MyPoiOrNearByOverLay(
														activity, poiInfo.pt,
														markerSearchDrawable,
														mMapView, searchNear,
														mParkTypePopLayout,
														mPoiOrNearBySearchPopLayout);
												// The item's point is rebuilt from the POI's
												// microdegree coordinates.
												GeoPoint pt = new GeoPoint(
														poiInfo.pt
																.getLatitudeE6(),
														poiInfo.pt
																.getLongitudeE6());
												OverlayItem poiItem = new OverlayItem(
														pt, "", "");
												poiItem
														.setMarker(markerSearchDrawable);
												poiOverlay.addItem(poiItem);
												mMapView.getOverlays().add(
														poiOverlay);
											}
											// The map centres on the first POI in the result list.
											mMapView.getController()
													.animateTo(
															res.getAllPoi()
																	.get(0).pt);
											mMapView.refresh();
										}
									}

									// 如果搜索结果泡泡已经显示，则再搜索时，让泡泡隐藏
									if (mParkTypePopLayout != null
											&& mParkTypePopLayout
													.getVisibility() == View.VISIBLE) {

										mParkTypePopLayout
												.setVisibility(View.GONE);
									}

									// 点击事件执行完，隐藏列表
									mListView.setVisibility(View.GONE);
									// Shows the search icon again and hides the cancel text, the
									// reverse of what the text-change listener does when it shows
									// suggestions.
									mImageView.setVisibility(View.VISIBLE);
									mTextView.setVisibility(View.GONE);
									// Clearing the box fires the text watcher with empty text,
									// which starts no new suggestion search.
									aCTVSearchBar.setText("");

									// 恢复状态
									InputMethodManager inputManager = (InputMethodManager) activity
											.getSystemService(Context.INPUT_METHOD_SERVICE);
									// The same keyboard call as the cancel text's click handler in
									// the text-change listener.
									inputManager
											.toggleSoftInput(
													0,
													InputMethodManager.HIDE_NOT_ALWAYS);
								}

								@Override
								public void onGetPoiDetailSearchResult(
										int arg0, int arg1) {
								}

								@Override
								public void onGetDrivingRouteResult(
										MKDrivingRouteResult arg0, int arg1) {
								}

								@Override
								public void onGetBusDetailResult(
										MKBusLineResult arg0, int arg1) {
								}

								@Override
								public void onGetAddrResult(MKAddrInfo arg0,
										int arg1) {
								}
							});
					// The city comes from the suggestion itself rather than from the current
					// location.
					mMKSearch.poiSearchInCity(item.getCity(), item.getKey());
				}
			}

		});
	}

}
