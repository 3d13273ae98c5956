/*
 * Supplies MainActivity's pages from a fixed fragment list and keeps the bottom tab bar in step
 * with the visible page. getItem and getCount read straight from the list passed in, so its order
 * sets the page indices. After every page update, finishUpdate reads the pager's current item,
 * lights that tab's icon and orange label, and dims the other two. The adapter keeps the pager,
 * views and Resources it was built with for its whole life.
 */
package com.nordelix.a99parking.main.adapter;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordelix.a99parking.R;
import com.nordelix.a99parking.comm.NoScrollViewPager;

import java.util.List;

/**
 * 多fragment的ViewPager适配器
 */


public class MyFrageStatePagerAdapter extends FragmentStatePagerAdapter {

    // ViewPager数据源
    private List<Fragment> fragmentList;

    /**
     * Tab icons restyled by finishUpdate; pages 0, 1 and 2 map to maps, car info and mine.
     */
    private ImageView ivMaps;
    private ImageView ivCarInfos;
    private ImageView ivMine;

    private TextView tvMaps;
    private TextView tvCarInfos;
    private TextView tvMine;

    /**
     * Source of the highlighted and dimmed label colours.
     */
    private Resources res;

    /**
     * Read in finishUpdate to learn which page is showing; the adapter never changes the page
     * itself.
     */
    private NoScrollViewPager mViewPager;

    public MyFrageStatePagerAdapter(Resources res, NoScrollViewPager mViewPager, List<Fragment> fragmentList, ImageView ivMaps, ImageView ivCarInfos, ImageView ivMine, TextView tvMaps, TextView tvCarInfos, TextView tvMine, FragmentManager fm)
    {
        super(fm);
        this.mViewPager = mViewPager;
        this.fragmentList = fragmentList;
        this.ivMaps = ivMaps;
        this.ivCarInfos = ivCarInfos;
        this.ivMine = ivMine;
        this.tvMaps = tvMaps;
        this.tvCarInfos = tvCarInfos;
        this.tvMine = tvMine;
        this.res = res;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance rather than a new fragment, so the same object comes back
        // whenever the pager asks for that position; position must be below getCount.
        return fragmentList.get(position);
    }
    @Override
    public int getCount() {
        return fragmentList.size();
    }



    //点击页卡不同的颜色效果
    @Override
    public void finishUpdate(ViewGroup container)
    {
        // The pager calls this after adding or removing pages, which follows each page change,
        // making it the one hook for tab styling. The superclass call runs first so its pending
        // fragment transaction is committed before the views are restyled.
        super.finishUpdate(container);

        int currentItem = mViewPager.getCurrentItem();
        // Each branch sets all three tabs, so the old highlight is cleared without being tracked;
        // a current item outside 0 to 2 leaves the styles as they were.
        if (currentItem == 0){
            ivMaps.setBackgroundResource(R.drawable.main_tab_car_map_light);
            ivCarInfos.setBackgroundResource(R.drawable.main_tab_car_infos_dark);
            ivMine.setBackgroundResource(R.drawable.main_tab_mine_dark);

            tvMaps.setTextColor(res.getColor(R.color.font_color_orange));
            tvCarInfos.setTextColor(res.getColor(R.color.font_color_test_9b));
            tvMine.setTextColor(res.getColor(R.color.font_color_test_9b));
        }
        if (currentItem == 1)
        {
            ivCarInfos.setBackgroundResource(R.drawable.main_tab_car_infos_light);
            ivMaps.setBackgroundResource(R.drawable.main_tab_car_map_dark);
            ivMine.setBackgroundResource(R.drawable.main_tab_mine_dark);

            tvCarInfos.setTextColor(res.getColor(R.color.font_color_orange));
            tvMaps.setTextColor(res.getColor(R.color.font_color_test_9b));
            tvMine.setTextColor(res.getColor(R.color.font_color_test_9b));
        }
        if (currentItem == 2)
        {
            ivMine.setBackgroundResource(R.drawable.main_tab_mine_light);
            ivMaps.setBackgroundResource(R.drawable.main_tab_car_map_dark);
            ivCarInfos.setBackgroundResource(R.drawable.main_tab_car_infos_dark);

            tvMine.setTextColor(res.getColor(R.color.font_color_orange));
            tvMaps.setTextColor(res.getColor(R.color.font_color_test_9b));
            tvCarInfos.setTextColor(res.getColor(R.color.font_color_test_9b));
        }
    }
}
