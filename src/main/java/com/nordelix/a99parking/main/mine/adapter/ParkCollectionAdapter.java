/*
 * Adapts a list of ParkCollect entries to rows that show a name, a distance text and a charge
 * line, with two tappable areas. Both areas start an activity for the row's entry and pass its id
 * under the extra key "parkID": one opens ParkDetailActivity and the other ParkEntranceActivity.
 * Rows are recycled through a ViewHolder kept in the view tag. mContext is used both for inflating
 * and for starting those activities.
 */
package com.nordelix.a99parking.main.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordelix.a99parking.R;
import com.nordelix.a99parking.main.mine.model.ParkCollect;
import com.nordelix.a99parking.main.parkdetail.activity.ParkDetailActivity;
import com.nordelix.a99parking.main.parkentry.activity.ParkEntranceActivity;

import java.util.List;

/**
 *
 * @Description 停车场收藏适配器
 */
public class ParkCollectionAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private List<ParkCollect> mParkCollects;
    private Context mContext;

    public ParkCollectionAdapter(Context context, List<ParkCollect> mParkCollects){
        mContext = context;
        mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mParkCollects = mParkCollects;
    }
    @Override
    public int getCount() {

        // A null list counts as zero rows.
        return mParkCollects == null? 0 : mParkCollects.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a new row inflates and looks up its five views; a recycled one takes them from the
        // tag.
        if(convertView == null){
            convertView = mLayoutInflater.inflate(R.layout.activity_park_collection_item, null);
            holder = new ViewHolder();
            holder.tvParkName = (TextView)convertView.findViewById(R.id.park_collection_list_title_name);
            holder.tvKilometer = (TextView)convertView.findViewById(R.id.park_collection_list_kilometer_num);
            holder.tvCharge = (TextView)convertView.findViewById(R.id.park_collection_list_charge);
            holder.llDetail = (LinearLayout)convertView.findViewById(R.id.park_collection_list_detail);
            holder.llEntry = (LinearLayout)convertView.findViewById(R.id.park_collection_list_entry);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        // Declared final so the click handlers below capture this row's entry.
        final ParkCollect parkCollect = mParkCollects.get(position);
        holder.tvParkName.setText(parkCollect.getName());
        // getKilometer already carries its unit, e.g. "2.3km" or "小于100m", and is shown as is.
        holder.tvKilometer.setText(parkCollect.getKilometer());
        // Both parts must be non-null, and they are joined with no separator, so a name "A" and
        // detail "B" show as "AB". If either part is null, the fixed fallback text is shown
        // instead.
        if(parkCollect.getChargeName() !=null && parkCollect.getChargeDetail() !=null) {
            holder.tvCharge.setText(parkCollect.getChargeName() + parkCollect.getChargeDetail());
        }else{
            holder.tvCharge.setText("暂无收费标准");
        }
        // Listeners are set again on every call; otherwise a recycled row would keep the handler
        // bound to the entry it showed before and open the wrong id.
        holder.llDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // getParkerId is read when the area is tapped, not when the row is bound.
                intent.putExtra("parkID", parkCollect.getParkerId());
                intent.setClass(mContext, ParkDetailActivity.class);
                mContext.startActivity(intent);
            }
        });

        holder.llEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("parkID", parkCollect.getParkerId());
                intent.setClass(mContext, ParkEntranceActivity.class);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }
    private class ViewHolder{
        private TextView tvParkName;
        private TextView tvKilometer;
        private TextView tvCharge;
        private LinearLayout llDetail;
        private LinearLayout llEntry;
    }
}
