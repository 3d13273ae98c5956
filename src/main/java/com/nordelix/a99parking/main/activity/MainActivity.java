/*
 * Hosts three tab pages in a non-swiping ViewPager and quits the app on a double back press.
 * onCreate binds the three tab buttons, builds the fragments in the fixed order maps, car info,
 * mine, and passes them with each tab's icon and label to MyFrageStatePagerAdapter. A tab click
 * only moves the pager; the adapter does the highlighting. firstTime is the only state kept
 * between key events.
 */
package com.nordelix.a99parking.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordelix.a99parking.R;
import com.nordelix.a99parking.comm.ActivityCollector;
import com.nordelix.a99parking.comm.NoScrollViewPager;
import com.nordelix.a99parking.main.adapter.MyFrageStatePagerAdapter;
import com.nordelix.a99parking.main.infomation.fragment.CarInfosFragment;
import com.nordelix.a99parking.main.map.fragment.MapsFragment;
import com.nordelix.a99parking.main.mine.fragment.MineFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity implements View.OnClickListener{

	//点击选项框
	private LinearLayout llMapsBtn, llCarInfosBtn, llMineBtn;

	//翻页控制器
	private NoScrollViewPager mViewPager;
	//ViewPager数据源
	private List<Fragment> fragmentList;
	//fragment
	private MapsFragment mapsFragment;
	private CarInfosFragment carInfosFragment;
	private MineFragment mineFragment;

	// 屏幕宽度
	int screenWidth;

	/**
	 * 第一次點擊的時間
	 */
	private long firstTime = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main);

		llMapsBtn = (LinearLayout) findViewById(R.id.main_tab_maps);
		llCarInfosBtn = (LinearLayout) findViewById(R.id.main_tab_car_infos);
		llMineBtn = (LinearLayout) findViewById(R.id.main_tab_mine);
		llMapsBtn.setOnClickListener(this);
		llCarInfosBtn.setOnClickListener(this);
		llMineBtn.setOnClickListener(this);
		mViewPager = (NoScrollViewPager) findViewById(R.id.viewpager);
		mViewPager.setNoScroll(true);
		//设置ViewPager可预加载3页
		mViewPager.setOffscreenPageLimit(3);
		
		// List order sets page indices: 0 maps, 1 car info, 2 mine; onClick and the adapter's
		// finishUpdate both hard-code these numbers, so reordering means changing all three
		// together.
		fragmentList = new ArrayList<Fragment>();
		mapsFragment = new MapsFragment();
		carInfosFragment = new CarInfosFragment();
		mineFragment = new MineFragment();
		fragmentList.add(mapsFragment);
		fragmentList.add(carInfosFragment);
		fragmentList.add(mineFragment);

		//DisplayMetrics 是一个描述普通信息的结构，例如用来做屏幕像素转换的像素单位，屏幕密度和用于加工处理图像的标准
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
        llCarInfosBtn.measure( View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED );
		
		ImageView ivMaps = (ImageView) findViewById(R.id.main_tab_maps_iv);
		TextView tvMaps = (TextView) findViewById(R.id.main_tab_maps_tv);
		ImageView ivCarInfos = (ImageView) findViewById(R.id.main_tab_car_infos_iv);
		TextView tvCarInfos = (TextView) findViewById(R.id.main_tab_car_infos_tv);
		ImageView ivMine = (ImageView) findViewById(R.id.main_tab_mine_iv);
		TextView tvMine = (TextView) findViewById(R.id.main_tab_mine_tv);
		
		// The adapter keeps these view references and restyles them itself, so each icon and label
		// must belong to the tab at the same index as its fragment.
		mViewPager.setAdapter( new MyFrageStatePagerAdapter(getResources(), mViewPager, fragmentList, ivMaps, ivCarInfos, ivMine, tvMaps, tvCarInfos, tvMine, getSupportFragmentManager()));

	}

	@Override
	public void onClick(View v) {
       switch (v.getId()){
           case R.id.main_tab_maps:
               // The true argument animates the switch to the page at this index.
               mViewPager.setCurrentItem(0,true);
               break;
           case R.id.main_tab_car_infos:
               mViewPager.setCurrentItem(1,true);
               break;
           case R.id.main_tab_mine:
               mViewPager.setCurrentItem(2,true);
               break;
       }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d("MainActivity","onDestroy");
	}
	
	
	@Override
	public boolean onKeyUp(int keycode, KeyEvent event) {
		switch (keycode) {
		case KeyEvent.KEYCODE_BACK:
			// firstTime starts at 0, so the first press always shows the toast. Example: a press
			// at 10000 ms stores 10000; a second at 11500 (gap 1500) exits, while one at 12500
			// (gap 2500) shows the toast again and restarts the window.
			long secondTime = System.currentTimeMillis();
			if (secondTime - firstTime > 2000) {// 如果两次按键时间间隔大于2000毫秒，则不退出
				Toast.makeText(this, "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				firstTime = secondTime;// 更新firstTime
				// Returning true consumes the key so the default back handling does not run.
				return true;
			} else {// 两次按键小于2秒时，退出应用
				// Brings the home screen forward before closing the collected activities and
				// ending the process.
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent);
				ActivityCollector.finishAll();
				System.exit(0);
			}
		}
		// Keys other than back reach the default handling.
		return super.onKeyUp(keycode, event);

	}
	
}
