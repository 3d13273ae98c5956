/*
 * Shows a keyword search over parks as a paged pull-to-refresh list. Text changes reported by
 * MySearchBarTextChangeListener reach mHandler, which starts a page-1 request with the current
 * location. Replies come back to the same handler, which parses the shared Http.mHttpPostStr and
 * then rebuilds or extends mParkLists. mPage and isLoadingAllData are shared by onRefresh,
 * onLoadMore and the handler.
 */
package com.nordelix.a99parking.main.parklist.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nordelix.a99parking.R;
import com.nordelix.a99parking.comm.Constant;
import com.nordelix.a99parking.comm.Http;
import com.nordelix.a99parking.comm.widget.CustomLoadDialog;
import com.nordelix.a99parking.comm.widget.XListView;
import com.nordelix.a99parking.main.map.listener.MyLocationListenner;
import com.nordelix.a99parking.main.parklist.adapter.MyRadioButtonFragmentTabAdapter;
import com.nordelix.a99parking.main.parklist.adapter.ParkListAdapter;
import com.nordelix.a99parking.main.parklist.fragment.FragmentDistance;
import com.nordelix.a99parking.main.parklist.fragment.FragmentPrice;
import com.nordelix.a99parking.main.parklist.listener.MySearchBarTextChangeListener;
import com.nordelix.a99parking.main.parklist.model.ParkList;
import com.nordelix.a99parking.main.parklist.parse.ParseParkListJsonData;
import com.nordelix.a99parking.main.parklist.server.ParkListService;
import com.nordelix.a99parking.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 停车场列表Activity
 */
public class ParkListActivity extends FragmentActivity implements XListView.IXListViewListener	{
	private List<ParkList> mParkLists;//存储车价Model的List
	private AutoCompleteTextView mAutoCompleteTextView;//搜索栏
	private XListView mListView;//自定义ListView
	private ParkListAdapter mParkListAdapter;//列表适配器
	private ImageView mImageView;//切换到地图按钮
	private Handler mHandler;//主线程
	/**
	 * Location is read once per keyword change and reused by refresh and load-more, so later pages
	 * of one search keep the same origin.
	 */
	private String mLatStr ;//纬度
	private String mLngStr ;//经度
	/**
	 * 1-based page number sent with each request; only load-more raises it above 1.
	 */
	private int mPage;//页数
	private int mRows = 10;//每页显示条目数
	/**
	 * Set once a load-more reply comes back empty; onLoadMore then stops paging until a refresh or
	 * a new keyword clears it.
	 */
	private boolean isLoadingAllData = false;//临时定义一个是否加载完所有数据的标记
	private TextView mTextView;//取消按钮
	private ParseParkListJsonData parseParkListJsonData;//解析停车场列表Json数据

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("ParkListActivity", "onCreate");
		setContentView(R.layout.activity_car_list);
		// Must run before initParkSearchBarListenner, which hands mHandler to the text change
		// listener; in the other order that listener would get null.
		initHandler();//异步
		init();//初始化
		initParkSearchBarListenner();//初始化搜索栏监听
		initCancelBtn();//初始化关闭按钮不可见
	}

	/**
	 * 初始化方法
	 */
	private void init() {
		List<Fragment> fragments = new ArrayList<Fragment>();
		mImageView=(ImageView) findViewById(R.id.car_list_switch_maps_fragment_iv);
		mImageView.setVisibility(View.VISIBLE);
		
		fragments.add(new FragmentPrice());//附近价格fragment
		fragments.add(new FragmentDistance());//附近距离fragment
		RadioGroup rg = (RadioGroup) findViewById(R.id.radio_group);
		//添加适配器
		new MyRadioButtonFragmentTabAdapter(this, fragments, R.id.fl_fragment, rg);
	}

	/**
	 * 初始化Handler
	 */
	private void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				
				case Constant.HTTP_REQUEST_MSG_FAIL:
					//网络异常，请稍后！
					CustomLoadDialog.dismiss(ParkListActivity.this);
					refreshAndLoadFinish();
					// Example: the second page fails, mPage drops back to 1, so the next pull up
					// asks for page 2 again.
					if (mPage > 1) {
						mPage--;//只有加载更多会使页码大于1，失败时退回
					}
					ToastUtil.showShortToast(ParkListActivity.this, "网络异常，请稍后！");
					break;
				//搜索关键字变化，发起关键字列表数据网络请求
				case Constant.PARK_AUTO_COMPLETE_TEXTVIEW_CHANGE_FINISH:
					mLatStr = String.valueOf(MyLocationListenner.lat);
					mLngStr = String.valueOf(MyLocationListenner.lng);
					//加载中...
					CustomLoadDialog.show(ParkListActivity.this, "加载中...");
					mPage = 1;
					isLoadingAllData = false;//新关键字重新开始加载更多
					ParkListService.getParkKeywordList(mHandler, "initParkKeywordList",
							"keyword", MySearchBarTextChangeListener.mChangeTxtStr,mPage, mRows, mLatStr, mLngStr);
					break;
				case Constant.HTTP_PARK_LIST_KEYWORD_INIT_SUCCESS:
					// Closes the loading dialog opened when the keyword changed, only after the
					// list is built.
					initAndRefresh();
					CustomLoadDialog.dismiss(ParkListActivity.this);
					break;
				case Constant.HTTP_PARK_LIST_KEYWORD_REFRESH_SUCCESS:
					mParkLists.clear();//清空
					initAndRefresh();//初始化适配器
					refreshAndLoadFinish();
					break;
				case Constant.HTTP_PARK_LIST_KEYWORD_LOAD_MORE_SUCCESS:
					// Parses the reply into a local list and appends it to mParkLists, the same
					// list object the adapter holds, so notifyDataSetChanged is enough to show the
					// new rows.
					ParseParkListJsonData parseParkListJsonData = new ParseParkListJsonData(Http.mHttpPostStr);
					List<ParkList> parkLists = parseParkListJsonData.
							takeParkListPriceData();
					if (parkLists != null && parkLists.size() > 0) {
						for(ParkList carParkList : parkLists){
							mParkLists.add(carParkList);
						}
						mParkListAdapter.notifyDataSetChanged();
					} else {
						// mPage is left at the empty page's number; the next refresh or keyword
						// change resets it to 1.
						isLoadingAllData = true;//设置标记为true，标记已加载完所有数据
						//已加载完所有数据
						ToastUtil.showShortToast(ParkListActivity.this, "已加载完所有数据");
					}
					refreshAndLoadFinish();
					
					break;
				default:
					break;
				}

			}
		};
	}
	
	/**
	 * 初始化搜索栏监听
	 */
	private void initParkSearchBarListenner() {
		mListView = (XListView) findViewById(R.id.park_list_listview);
		mListView.setVisibility(View.GONE);
		//设置item之间的间隔
		mListView.setDividerHeight(15);
		mListView.setPullLoadEnable(true);
		// 设置监听器
		mListView.setXListViewListener(this);
	
		mAutoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.park_title_bar_search_et);	
		mAutoCompleteTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mAutoCompleteTextView.setFocusableInTouchMode(true);
		    	// Reopens results from an earlier search when the bar is tapped again after the
		    	// cancel button hid them.
		    	if (mParkLists != null && mParkLists.size() > 0) {
					showListView();
				}
			}
		});
		MySearchBarTextChangeListener mySearchBarTextChangeListener = 
				new MySearchBarTextChangeListener(mHandler, mAutoCompleteTextView);
		mySearchBarTextChangeListener.init();//初始化			
	}
	
	/**
	 * 查询返回结果为空则先隐藏ListView，再提示暂无数据ToastUtil
	 * 否则，正常情况，初始化及刷新
	 */
	private void initAndRefresh(){
		// Reads the last reply held in Http.mHttpPostStr, so it belongs only in a success branch;
		// each call builds a new adapter over the freshly parsed list.
		parseParkListJsonData = new ParseParkListJsonData(Http.mHttpPostStr);
		mParkLists = parseParkListJsonData.
				takeParkListPriceData();
		// A null or empty result hides the list and shows the map switch button again instead of
		// an empty list.
		if (mParkLists == null || mParkLists.size() <= 0) {
			closeListView();
			ToastUtil.showShortToast(this, "暂无关键字搜索结果");
		} else {
			mParkListAdapter = new ParkListAdapter(
					this, 
					mParkLists);
			mListView.setAdapter(mParkListAdapter);
			showListView();
		}
	}
	
	/**
	 * 初始取消按钮不可见
	 */
	private void initCancelBtn(){
		mTextView= (TextView) findViewById(R.id.park_list_title_search_cancel_tv);
		mTextView.setVisibility(View.GONE);
		mTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeListView();
			}
		});
	}
	
	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		isLoadingAllData = false;// 非加载完所有数据，就继续响应下拉刷新和上拉加载更多
		// Refresh always restarts from page 1 with the stored keyword and location, discarding the
		// all-loaded flag.
		mPage = 1;
		ParkListService.getParkKeywordList(mHandler, "refreshParkKeywordList",
				"keyword", MySearchBarTextChangeListener.mChangeTxtStr,mPage, mRows, mLatStr, mLngStr);
	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onLoadMore() {
		if (!isLoadingAllData) {// 如果还没加载完所有数据，就继续响应下拉刷新和上拉加载更多
			// The page is raised before the request; the failure branch of the handler lowers it
			// again so a failed page is retried.
			mPage++;
			ParkListService.getParkKeywordList(mHandler, "loadParkKeywordList",
					"keyword", MySearchBarTextChangeListener.mChangeTxtStr,mPage, mRows, mLatStr, mLngStr);
		} else {// 否则，提示用户已经加载完所有数据
			ToastUtil.showShortToast(this, "已加载完所有数据");
			// Stops the footer spinner right away, since no request is sent.
			refreshAndLoadFinish();
		}
	}
	
	/**
	 * 根据发起请求、解析数据、更改UI后调用，（刷新和加载更多）都需要
	 */
	private void refreshAndLoadFinish(){
		// Both header and footer are stopped because callers do not track which gesture started
		// the request.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}
	
	/**
	 * 展示ListView，展示取消按钮
	 */
	private void showListView(){
		mListView.setVisibility(View.VISIBLE);
		mTextView.setVisibility(View.VISIBLE);
		// The map switch button and the list are never shown together; closeListView reverses
		// these three steps.
		mImageView.setVisibility(View.GONE);
	}
	
	/**
	 * 关闭ListView，关闭取消按钮
	 */
	private void closeListView(){
		mListView.setVisibility(View.GONE);
		mTextView.setVisibility(View.GONE);
		mImageView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 返回首页
	 * @param v
	 */
    public void switchBackMainAty(View v) {
    	this.finish();
    }
}
