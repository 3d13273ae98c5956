/*
 * Shows car parks as a pull-to-refresh list, sorted by the server's "price" order and paged five
 * rows at a time. onCreateView sets up the Handler and then requests page 1 through
 * ParkListService. That service reports back by posting a message, and the Handler reads the reply
 * text from Http.mHttpPostStr. Init and refresh replies replace the list and adapter through
 * initAndRefresh, load-more replies append rows, and failures roll the page counter back. When
 * paging ends, the toast also carries the server's msg text.
 */
package com.nordelix.a99parking.main.parklist.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordelix.a99parking.R;
import com.nordelix.a99parking.comm.Constant;
import com.nordelix.a99parking.comm.Http;
import com.nordelix.a99parking.comm.widget.CustomLoadDialog;
import com.nordelix.a99parking.comm.widget.XListView;
import com.nordelix.a99parking.main.map.listener.MyLocationListenner;
import com.nordelix.a99parking.main.parklist.adapter.ParkListAdapter;
import com.nordelix.a99parking.main.parklist.model.ParkList;
import com.nordelix.a99parking.main.parklist.parse.ParseParkListJsonData;
import com.nordelix.a99parking.main.parklist.server.ParkListService;
import com.nordelix.a99parking.utils.ToastUtil;

import java.util.List;

public class FragmentPrice extends Fragment implements XListView.IXListViewListener {

	private View priceView;

	private XListView mListView;

	private Handler mHandler;

	/**
	 * The location is captured once in init, so later pulls reuse the coordinates from view
	 * creation.
	 */
	private String mLatStr;
	private String mLngStr;
	/**
	 * The page number sent with each request, starting at 1; it is raised before a load-more
	 * request and lowered again if that request fails.
	 */
	private int mPage;
	private int mRows = 5;

	private List<ParkList> mParkLists;
	private ParkListAdapter mParkListAdapter;

	/**
	 * True once a load-more page comes back empty; it blocks further load-more requests until
	 * onRefresh resets it.
	 */
	private boolean isLoadingAllData = false;

	private ParseParkListJsonData parseParkListJsonData;

	public FragmentPrice() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		priceView = inflater.inflate(R.layout.fragment_price, null);
		// The Handler is created first, because init passes mHandler to the service.
		initHandler();
		init();
		return priceView;
	}

	/**
	 * 初始化
	 */
	private void init() {
		mListView = (XListView) priceView.findViewById(R.id.listview);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);

		// 定位地理坐标
		mLatStr = String.valueOf(MyLocationListenner.lat);
		mLngStr = String.valueOf(MyLocationListenner.lng);
		mPage = 1;

		// 加载停车场信息列表
		CustomLoadDialog.show(getActivity(), "加载中...");
		// Only the init reply or a failure dismisses the dialog opened just above.
		ParkListService.getParkPriceList(mHandler,
				"initParkPriceList",
				"price", "", mPage, mRows, mLatStr, mLngStr);
	}

	/**
	 * 初始化Handler
	 */
	private void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case Constant.HTTP_PARK_LIST_PRICE_INIT_SUCCESS: // 初始化停车场价格列表
					initAndRefresh();
					CustomLoadDialog.dismiss(getActivity());
					break;
				case Constant.HTTP_PARK_LIST_PRICE_REFRESH_SUCCESS: // 刷新停车场价格列表
					if (mParkLists != null) {// 首次加载失败时还没有列表
						// The previous rows are cleared before initAndRefresh replaces the list
						// object.
						mParkLists.clear();
					}
					initAndRefresh();
					refreshAndLoadFinish();
					break;
				case Constant.HTTP_PARK_LIST_PRICE_LOAD_MORE_SUCCESS: // 加载更多停车场价格列表
					ParseParkListJsonData parseParkListJsonData = new ParseParkListJsonData(
							Http.mHttpPostStr);
					List<ParkList> parkLists = parseParkListJsonData
							.takeParkListPriceData();
					// No rows in a load-more reply means the last page has been passed; for
					// example, 7 parks fill pages 1 and 2 (5 and 2 rows), and page 3 comes back
					// empty.
					if (parkLists != null && parkLists.size() > 0) {
						for (ParkList parkList : parkLists) {
							mParkLists.add(parkList);
						}
						mParkListAdapter.notifyDataSetChanged();
					} else {
						isLoadingAllData = true;
						ToastUtil.showShortToast(getActivity(), "已加载完所有数据");
						// Adds the server's msg text, with a fixed suffix, to the end-of-data
						// notice.
						ToastUtil.showShortToast(getActivity(), parseParkListJsonData.takeParkListMsg() + "停车场");
					}
					refreshAndLoadFinish();
					break;
				case Constant.HTTP_REQUEST_MSG_FAIL:
					CustomLoadDialog.dismiss(getActivity());
					refreshAndLoadFinish();
					// For example, a failed request for page 2 brings mPage back to 1, so the next
					// pull-up retries page 2.
					if (mPage > 1) {
						mPage--;// 只有加载更多会使页码大于1，失败时退回
					}
					ToastUtil.showShortToast(getActivity(), "网络异常，请稍后！");
					break;
				}

			}
		};
	}

	/**
	 * 初始化加载And刷新
	 */
	private void initAndRefresh() {
		// Replaces both list and adapter instead of updating them; a load-more reply then appends to this
		// new list.
		parseParkListJsonData = new ParseParkListJsonData(Http.mHttpPostStr);
		// ParseParkListJsonData turns the "data" array into ParkList rows, and the adapter is
		// built directly on that list, so later appends show after notifyDataSetChanged.
		mParkLists = parseParkListJsonData.takeParkListPriceData();
		mParkListAdapter = new ParkListAdapter(getActivity(), mParkLists);
		mListView.setAdapter(mParkListAdapter);
	}

	/**
	 * 刷新停车场信息列表
	 */
	@Override
	public void onRefresh() {
		isLoadingAllData = false;
		mPage = 1;
		ParkListService.getParkPriceList(mHandler,
				"refreshParkPriceList",
				"price", "", mPage, mRows, mLatStr, mLngStr);
	}

	/**
	 * 加载更多停车场信息列表
	 */
	@Override
	public void onLoadMore() {
		if (!isLoadingAllData) {
			// The increment comes before the request; the HTTP_REQUEST_MSG_FAIL case takes it
			// back.
			mPage++;
			ParkListService.getParkPriceList(mHandler,
					"loadParkPriceList",
					"price", "", mPage, mRows, mLatStr, mLngStr);
		} else {
			ToastUtil.showShortToast(getActivity(), "已加载完所有数据");
			// The message here comes from the field, which holds the parser of the last init or
			// refresh reply, not the empty load-more page.
			ToastUtil.showShortToast(getActivity(), parseParkListJsonData.takeParkListMsg() + "停车场");
			// No request is made on this path, so the loading footer has to be stopped here.
			refreshAndLoadFinish();
		}
	}

	/**
	 * 刷新加载完成，恢复正常状态
	 */
	private void refreshAndLoadFinish() {
		// Stops both the refresh header and the load-more footer, so any reply case can end
		// whichever pull is active.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}
}
