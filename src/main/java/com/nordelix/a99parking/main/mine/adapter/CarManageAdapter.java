/*
 * Adapts a list of CarManageInfo entries to list rows, each showing the license string and the
 * auth state string in two TextViews. Rows are recycled through a ViewHolder kept as the row's
 * tag, so each row is inflated and searched only once.
 */
package com.nordelix.a99parking.main.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordelix.a99parking.R;
import com.nordelix.a99parking.main.mine.model.CarManageInfo;

import java.util.List;

/**
 *
 * @Description 车辆管理
 */
public class CarManageAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<CarManageInfo> carManageInfos;
    public CarManageAdapter(Context context, List<CarManageInfo> carManageInfos){
        mContext = context;
        mLayoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.carManageInfos = carManageInfos;
    }
    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never asked for a position in that case.
        return carManageInfos == null ? 0:carManageInfos.size();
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
        // A new row is inflated and its two TextViews are cached in the tag. A recycled row reuses
        // that cache, which works because every row here comes from the same layout.
        if(convertView == null){
            convertView = mLayoutInflater.inflate(R.layout.car_manage_item, null);
            holder = new ViewHolder();
            holder.tvLicense = (TextView) convertView.findViewById(R.id.car_manage_license_tv);
            holder.tvAuthStatus = (TextView) convertView.findViewById(R.id.car_manage_auth_statu_tv);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        // The list is held by reference, so changes the caller makes appear only once the adapter
        // is told to refresh with notifyDataSetChanged.
        CarManageInfo carManageInfo = carManageInfos.get(position);
        holder.tvLicense.setText(carManageInfo.getLicenseStr());
        holder.tvAuthStatus.setText(carManageInfo.getAuthStateStr());

        return convertView;
    }

    private class ViewHolder{
        private TextView tvLicense;
        private TextView tvAuthStatus;
    }
}
