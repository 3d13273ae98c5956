/*
 * Feeds a ListView with one row per MKStep of a driving route; each row shows the step text and an
 * icon chosen from keywords in that text. The constructor keeps the list reference it is given, so
 * the rows reflect the list the activity passed when it built the adapter. getView reuses recycled
 * rows through a ViewHolder stored in each view's tag.
 */
package com.nordelix.a99parking.main.parkdetail.route.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordelix.a99parking.R;
import com.baidu.mapapi.search.MKStep;

import java.util.List;

public class RoutePlanAdapter extends BaseAdapter{
	private Context mContext;
	private List<MKStep> mMKSteps;
	
	public RoutePlanAdapter(Context context, List<MKStep> mkSteps) {
		mContext = context;
		mMKSteps = mkSteps;
	}

	@Override
	public int getCount() {
		// 路线尚未规划成功时没有步骤
		return mMKSteps == null ? 0 : mMKSteps.size();
	}

	@Override
	public Object getItem(int position) {
		// Assumes a non-null list; when the list is null, getCount reports no rows.
		return mMKSteps.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row's position doubles as its id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when no recycled view is offered. Its child views are looked
		// up once and kept in the tag.
		if(convertView == null){
			convertView = View.inflate(mContext, R.layout.activity_route_plan_list_item, null);
			holder = new ViewHolder();
			holder.ivDirectIcon = (ImageView) convertView.findViewById(R.id.route_line_icon);
			holder.tvContent = (TextView) convertView.findViewById(R.id.route_line_content);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		MKStep mkStep = mMKSteps.get(position);
		// The first matching keyword wins, so start and end are checked before turn words. When no
		// keyword matches, the row shows no icon.
		if(mkStep.getContent().indexOf("起点") >= 0){
			holder.ivDirectIcon.setBackgroundResource(R.drawable.route_line_start);
		}else if(mkStep.getContent().indexOf("终点") >= 0){
			holder.ivDirectIcon.setBackgroundResource(R.drawable.route_line_end);
		}else if(mkStep.getContent().indexOf("左转") >= 0){
			holder.ivDirectIcon.setBackgroundResource(R.drawable.route_line_turn_left);
		}else if(mkStep.getContent().indexOf("右转") >= 0){
			holder.ivDirectIcon.setBackgroundResource(R.drawable.route_line_turn_right);
		}else if(mkStep.getContent().indexOf("靠左") >= 0){
			holder.ivDirectIcon.setBackgroundResource(R.drawable.route_line_keep_left);
		}else if(mkStep.getContent().indexOf("靠右") >= 0){
			holder.ivDirectIcon.setBackgroundResource(R.drawable.route_line_keep_right);
		}else if(mkStep.getContent().indexOf("调头") >= 0){
			holder.ivDirectIcon.setBackgroundResource(R.drawable.route_line_turn_aroud);
		}else if(mkStep.getContent().indexOf("直行") >= 0){
			holder.ivDirectIcon.setBackgroundResource(R.drawable.route_line_straight);
		}else{
			// Clearing the background matters on recycled rows, which would otherwise keep the
			// icon of the step they showed before.
			holder.ivDirectIcon.setBackgroundResource(0);
		}
		
		holder.tvContent.setText(mkStep.getContent());
		return convertView;
	}
	
	private class ViewHolder{
		private ImageView ivDirectIcon;
		private TextView tvContent;
	}

}
