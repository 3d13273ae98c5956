/*
 * Shows nearby car parks as a pull-to-refresh list, sorted by the server's "distance" order and
 * paged five rows at a time. onCreateView builds the Handler first and then sends the first
 * request. ParkListService answers by posting a message, and the Handler reads the reply body from
 * Http.mHttpPostStr, not from the message itself. Init and refresh replies rebuild the list and
 * adapter through initAndRefresh, load-more replies append to the current list, and a failure
 * steps the page back. mPage and isLoadingAllData are shared by the pull callbacks and the
 * Handler, and together they track how far paging has gone.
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

/**
 * 主界面停车场距离碎片
 */
public class FragmentDistance extends Fragment implements XListView.IXListViewListener {

	private View distanceView;

	private XListView mListView;

	private Handler mHandler;

	/**
	 * The coordinates are read once, as strings, in init, so refresh and load-more keep querying
	 * from the position held when the view was created.
	 */
	private String mLatStr;
	private String mLngStr;
	/**
	 * One-based page index sent with each request; onLoadMore advances it before asking, and a
	 * failure steps it back.
	 */
	private int mPage;
	private int mRows = 5;

	private List<ParkList> mParkLists;
	private ParkListAdapter mParkListAdapter;

	/**
	 * Set when a load-more reply brings no rows; while it is true onLoadMore sends nothing, and
	 * only onRefresh clears it.
	 */
	private boolean isLoadingAllData = false;

	private ParseParkListJsonData parseParkListJsonData;

	public FragmentDistance() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		distanceView = inflater.inflate(R.layout.fragment_distance, null);
		// The Handler must exist before init runs, because init passes mHandler to the service for
		// the first reply.
		initHandler();
		init();
		return distanceView;
	}

	/**
	 * 初始化
	 */
	private void init() {
		mListView = (XListView) distanceView.findViewById(R.id.listview);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);

		// 定位地理坐标
		mLatStr = String.valueOf(MyLocationListenner.lat);
		mLngStr = String.valueOf(MyLocationListenner.lng);
		mPage = 1;

		// 加载停车场信息列表
		CustomLoadDialog.show(getActivity(), "加载中...");
		// The loading dialog stays up until the init reply or a failure reaches the Handler, and
		// both of those cases dismiss it.
		ParkListService.getParkDistanceList(mHandler,
				"initParkDistanceList",
				"distance", "", mPage, mRows, mLatStr, mLngStr);
	}

	/**
	 * 初始化Handler
	 */
	private void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case Constant.HTTP_PARK_LIST_DISTANCE_INIT_SUCCESS: // 初始化停车场距离列表
					initAndRefresh();
					CustomLoadDialog.dismiss(getActivity());
					break;
				case Constant.HTTP_PARK_LIST_DISTANCE_REFRESH_SUCCESS: // 刷新停车场距离列表
					if (mParkLists != null) {// 首次加载失败时还没有列表
						// The old rows are emptied before initAndRefresh swaps in the new list and
						// adapter.
						mParkLists.clear();
					}
					initAndRefresh();
					refreshAndLoadFinish();
					break;
				case Constant.HTTP_PARK_LIST_DISTANCE_LOAD_MORE_SUCCESS: // 加载更多停车场距离列表
					// A separate parser is built for this page; this local hides the field, so the
					// field still holds the parser of the last init or refresh reply.
					ParseParkListJsonData parseParkListJsonData = new ParseParkListJsonData(
							Http.mHttpPostStr);
					List<ParkList> parkLists = parseParkListJsonData
							.takeParkListPriceData();
					// An empty page ends paging; for example, with 12 parks and five rows, pages 1
					// to 3 hold 5, 5 and 2 rows, and page 4 comes back empty and sets the flag.
					if (parkLists != null && parkLists.size() > 0) {
						for (ParkList parkList : parkLists) {
							mParkLists.add(parkList);
						}
						mParkListAdapter.notifyDataSetChanged();
					} else {
						isLoadingAllData = true;
						ToastUtil.showShortToast(getActivity(), "已加载完所有数据");
					}
					refreshAndLoadFinish();
					break;
				case Constant.HTTP_REQUEST_MSG_FAIL:
					CustomLoadDialog.dismiss(getActivity());
					refreshAndLoadFinish();
					// For example, a failed load of page 3 sets mPage back to 2, so the next
					// pull-up asks for page 3 again; a failed init or refresh is already at page 1
					// and stays there.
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
		mParkLists = parseParkListJsonData.takeParkListPriceData();
		mParkListAdapter = new ParkListAdapter(getActivity(), mParkLists);
		// Setting a fresh adapter redraws the whole list from the newly parsed rows.
		mListView.setAdapter(mParkListAdapter);
	}

	/**
	 * 刷新停车场信息列表
	 */
	@Override
	public void onRefresh() {
		// Starting again at page 1 and clearing the flag lets load-more run again after the end
		// had been reached.
		isLoadingAllData = false;
		mPage = 1;
		ParkListService.getParkDistanceList(mHandler,
				"refreshParkDistanceList",
				"distance", "", mPage, mRows, mLatStr, mLngStr);
	}

	/**
	 * 加载更多停车场信息列表
	 */
	@Override
	public void onLoadMore() {
		if (!isLoadingAllData) {
			// The page is advanced before the request goes out, and the HTTP_REQUEST_MSG_FAIL case
			// undoes this.
			mPage++;
			ParkListService.getParkDistanceList(mHandler,
					"loadParkDistanceList",
					"distance", "", mPage, mRows, mLatStr, mLngStr);
		} else {
			ToastUtil.showShortToast(getActivity(), "已加载完所有数据");
			// No request is sent here, so no reply will reach the Handler; the footer has to be
			// stopped directly.
			refreshAndLoadFinish();
		}
	}

	/**
	 * 刷新加载完成，恢复正常状态
	 */
	private void refreshAndLoadFinish() {
		// Both indicators are stopped whichever one is active, so every reply case can call this
		// without knowing which pull started it.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}
}
