/*
 * Watches the search box and, on each edit that leaves it non-empty, asks the map search for
 * keyword suggestions within the city held in MyLocationListenner.mCity, then shows them in a
 * list. The answers become SuggestionItem objects wrapped in a new adapter, which is stored in the
 * static suggestionSearchAdapter so the item-click listener can resolve a tapped row. Showing the
 * list also swaps the search icon for a cancel text whose click hides the list, clears the box and
 * toggles the keyboard. init must be called to attach the watcher.
 */
package com.nordelix.a99parking.main.map.listener;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nordelix.a99parking.comm.MyApplication;
import com.nordelix.a99parking.main.map.adapter.SuggestionSearchAdapter;
import com.nordelix.a99parking.main.map.model.SuggestionItem;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionInfo;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索框内容改变监听，包括回调提示词条并填充authompletetextview
 * 
 * 
 */
public class MySearchBarTextChangeListener {
	private Activity activity;
	private MKSearch mMKSearch;

	private View vFragmentMaps;
	private ListView mListView;
	private ImageView mImageView;
	private TextView mTextView;
	private AutoCompleteTextView aCTVSearchBar;

	/**
	 * 用于搜索的 适配器
	 */
	public static SuggestionSearchAdapter suggestionSearchAdapter;

	/**
	 * Only stores references; the watcher is attached by init.
	 */
	public MySearchBarTextChangeListener(Activity activity, MKSearch mkSearch,
			View vFragmentMaps, ListView mListView, ImageView mImageView,
			TextView mTextView, AutoCompleteTextView aCTVSearchBar) {
		this.activity = activity;
		this.mMKSearch = mkSearch;
		this.vFragmentMaps = vFragmentMaps;
		this.mListView = mListView;
		this.mImageView = mImageView;
		this.mTextView = mTextView;
		this.aCTVSearchBar = aCTVSearchBar;
	}

	public void init() {

		// 添加输入框内容改变监听
		aCTVSearchBar.addTextChangedListener(new TextWatcher() {

			/**
			 * 输入框内容实时变化回调
			 */
			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2,
					int arg3) {
				// Empty text, including the clear done by the cancel handlers, starts no search
				// and leaves the list as it is.
				if (cs.length() > 0) {
					// The callback set is installed again before every request so the answer
					// reaches the onGetSuggestionResult below.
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
										MKSuggestionResult res, int iError) {
									// A non-zero error code shows a toast and leaves any earlier
									// suggestions on screen.
									if (iError != 0) {

										Toast.makeText(activity, "抱歉，未找到结果",
												Toast.LENGTH_SHORT).show();
										return;
									}
									// A missing result also leaves the earlier list in place, but
									// with no toast.
									if (res == null
											|| res.getAllSuggestions() == null) {
										// 没有数据 则不显示任何提示词条
										return;
									} else {

										// 有提示词条则显示提示词条
										ArrayList<MKSuggestionInfo> suggestionInfos = res
												.getAllSuggestions();

										// 将百度的suggestions转换为listview能够使用的列表
										List<SuggestionItem> suggestionItems = new ArrayList<SuggestionItem>();
										// The order is kept, so a list position matches the
										// suggestion at the same index.
										for (MKSuggestionInfo info : suggestionInfos) {
											SuggestionItem suggerItem = new SuggestionItem();
											suggerItem.setKey(info.key);
											suggerItem.setCity(info.city);
											suggerItem.setDistrict(info.district);
											suggestionItems.add(suggerItem);
										}

										// Each answer builds a new adapter and overwrites the
										// static field, so the click listener always indexes the
										// list currently shown.
										suggestionSearchAdapter = new SuggestionSearchAdapter(
												vFragmentMaps.getContext(),
												suggestionItems);
										mListView
												.setAdapter(suggestionSearchAdapter);
										mListView.setVisibility(View.VISIBLE);
										mImageView.setVisibility(View.GONE);
										mTextView.setVisibility(View.VISIBLE);
										// The cancel handler is set again on each answer,
										// replacing the previous one.
										mTextView
												.setOnClickListener(new View.OnClickListener() {

													@Override
													public void onClick(
															View v) {
														mListView
																.setVisibility(View.GONE);
														mImageView
																.setVisibility(View.VISIBLE);
														mTextView
																.setVisibility(View.GONE);
														// This fires the watcher with empty text, which the
														// length check skips.
														aCTVSearchBar
																.setText("");

														// 恢复状态
														InputMethodManager inputManager = (InputMethodManager) activity
																.getSystemService(Context.INPUT_METHOD_SERVICE);
														// Uses the same call as the item-click listener
														// after a search.
														inputManager
																.toggleSoftInput(
																		0,
																		InputMethodManager.HIDE_NOT_ALWAYS);

													}
												});
									}
								}

								@Override
								public void onGetShareUrlResult(
										MKShareUrlResult arg0, int arg1,
										int arg2) {
								}

								@Override
								public void onGetPoiResult(MKPoiResult arg0,
										int arg1, int arg2) {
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
					// 在当前定位城市内搜索提示词条
					mMKSearch.suggestionSearch(cs.toString(),
							MyLocationListenner.mCity);

				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
	}

}
