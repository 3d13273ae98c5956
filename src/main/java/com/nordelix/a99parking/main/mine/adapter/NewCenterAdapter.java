/*
 * Adapts a list of NewCenter entries to rows showing a time string and a content string, recycling
 * each inflated row and its ViewHolder through the view tag.
 */
package com.nordelix.a99parking.main.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordelix.a99parking.R;
import com.nordelix.a99parking.main.mine.model.NewCenter;

import java.util.List;

/**
 *
 * @Description 消息中心适配器
 */
public class NewCenterAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private List<NewCenter> mNewCenters;

    public NewCenterAdapter(Context context, List<NewCenter> mNewCenters){
        mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mNewCenters = mNewCenters;
    }


    @Override
    public int getCount() {
        // A null list yields zero rows instead of failing in size().
        return mNewCenters == null ? 0 : mNewCenters.size();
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
        // Only a newly inflated row does the findViewById lookups; reused rows get the cached pair
        // back from getTag.
        if(convertView == null){
            convertView = mLayoutInflater.inflate(R.layout.activity_news_center_item, null);
            holder = new ViewHolder();
            holder.tvTime = (TextView)convertView.findViewById(R.id.news_center_item_time);
            holder.tvContent = (TextView)convertView.findViewById(R.id.news_center_item_content);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        // Both TextViews are set on every call, so a recycled row never keeps text from the entry
        // it showed before.
        NewCenter newCenter = mNewCenters.get(position);
        holder.tvTime.setText(newCenter.getTime());
        holder.tvContent.setText(newCenter.getContent());
        return convertView;
    }
    private class ViewHolder{
        private TextView tvTime;
        private TextView tvContent;
    }
}
