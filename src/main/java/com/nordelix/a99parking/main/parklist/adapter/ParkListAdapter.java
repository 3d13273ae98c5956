/*
 * Binds park search results to list rows, reusing recycled rows through a ViewHolder kept in the
 * view tag. Each row shows name, charge and distance, and its two buttons open the detail or
 * entrance screen for that row's park id. The list object is the one passed in, so rows the owner
 * appends appear after notifyDataSetChanged.
 */
package com.nordelix.a99parking.main.parklist.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordelix.a99parking.R;
import com.nordelix.a99parking.main.parkdetail.activity.ParkDetailActivity;
import com.nordelix.a99parking.main.parkentry.activity.ParkEntranceActivity;
import com.nordelix.a99parking.main.parklist.model.ParkList;
import com.nordelix.a99parking.utils.StringUtil;

import java.util.List;

public class ParkListAdapter extends BaseAdapter{
	private LayoutInflater layoutInflater;
	private List<ParkList> mParkList;
	/**
	 * Always an Activity, since the constructor accepts only one, so startActivity works without a
	 * new-task flag.
	 */
	private Context context;

	public ParkListAdapter(Activity context, List<ParkList> parkLists) {
		this.layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mParkList = parkLists;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows; getItem and getView still expect a non-null list.
		return mParkList == null ? 0 : mParkList.size();
	}

	@Override
	public Object getItem(int position) {
		return mParkList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflated without a parent, so layout params from the item root are not applied.
			convertView = layoutInflater.inflate(R.layout.car_list_price_item, null);
			holder = new ViewHolder();
			holder.tvParkName = (TextView) convertView
					.findViewById(R.id.car_list_title_name);
			holder.tvCharge = (TextView) convertView
					.findViewById(R.id.car_list_charge);
			holder.tvDistanceKilometer = (TextView) convertView
					.findViewById(R.id.car_list_kilometer_num);
			holder.llDetailBtn = (LinearLayout) convertView
					.findViewById(R.id.car_list_item_price_detail);	
			holder.llEntranceBtn = (LinearLayout) convertView
					.findViewById(R.id.car_list_item_price_entrance);	
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		ParkList carListPrice = mParkList.get(position);
		holder.tvParkName.setText(carListPrice.getParkName());
		// An empty or missing charge shows a placeholder text instead of a blank field.
		if (!StringUtil.isEmpty(carListPrice.getCharge())) {
			holder.tvCharge.setText(carListPrice.getCharge());
		} else {
			holder.tvCharge.setText("暂无收费标准");
		}
		holder.tvDistanceKilometer.setText(carListPrice.getDistanceKilometer());
		
		// Listeners are set on every call, not only on inflation, because a recycled row must open
		// the park it now shows, captured here as a final copy.
		final String parkId = carListPrice.getParkId();	
		holder.llDetailBtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("parkID", parkId);
				intent.setClass(context, ParkDetailActivity.class);
				context.startActivity(intent);
			}
		});
		holder.llEntranceBtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("parkID", parkId);
				intent.setClass(context, ParkEntranceActivity.class);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private TextView tvParkName;
		private TextView tvCharge;
		private TextView tvDistanceKilometer;
		private LinearLayout llDetailBtn;// 停车详情按钮
		private LinearLayout llEntranceBtn;//停车场入口按钮
	}

}
