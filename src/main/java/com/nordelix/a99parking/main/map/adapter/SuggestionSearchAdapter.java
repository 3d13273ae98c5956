/*
 * Supplies search suggestion rows to a list widget, one row per SuggestionItem in the list given
 * to the constructor. getView reuses recycled row views through a ViewHolder stored as the view's
 * tag. It then styles each row by whether the item has both a city and a district: a location icon
 * with visible place texts and a blue line, or a search icon with the place texts hidden and a
 * white line.
 */
package com.nordelix.a99parking.main.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordelix.a99parking.R;
import com.nordelix.a99parking.main.map.model.SuggestionItem;

import java.util.List;

/* *
 * Suggestion地址信息适配器
 */
public class SuggestionSearchAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	/**
	 * The caller's list is stored without copying, so the count and the items follow any later
	 * change to that list.
	 */
	private List<SuggestionItem> suggestionItems;

	/* *
	 * 构造器
	 * 
	 * @param suggestionItems
	 */
	public SuggestionSearchAdapter(Context context,
			List<SuggestionItem> suggestionItems) {
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.suggestionItems = suggestionItems;
	}

	public int getCount() {
		return suggestionItems.size();
	}

	public Object getItem(int position) {
		return suggestionItems.get(position);
	}

	/**
	 * The position doubles as the id, so an item's id changes whenever the list order changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a new row is inflated and has its five children looked up. A recycled row gets its
		// cached holder back from the tag, which skips the findViewById calls.
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.activity_main_search_list_item, null);

			holder = new ViewHolder();
			holder.ivSearchIcon = (ImageView) convertView
					.findViewById(R.id.search_icon);

			holder.tvKey = (TextView) convertView.findViewById(R.id.search_key);
			holder.tvCity = (TextView) convertView
					.findViewById(R.id.search_city);
			holder.tvDistrict = (TextView) convertView
					.findViewById(R.id.search_district);

			holder.ivSearchLineIcon = (ImageView) convertView
					.findViewById(R.id.search_icon_line);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SuggestionItem suggestionItem = suggestionItems.get(position);
		// Both branches set the icon, the key text, the visibility of city and district, and the
		// line icon, so a recycled row styled by the other branch carries nothing stale. An item
		// with only one of city or district takes the else branch.
		if (!suggestionItem.getCity().equals("")
				&& !suggestionItem.getDistrict().equals("")) {
			holder.ivSearchIcon.setBackgroundResource(R.drawable.icon_location);
			holder.tvKey.setText(suggestionItem.getKey());
			holder.tvCity.setText(suggestionItem.getCity());
			holder.tvDistrict.setText(suggestionItem.getDistrict());
			holder.tvCity.setVisibility(View.VISIBLE);
			holder.tvDistrict.setVisibility(View.VISIBLE);
			holder.ivSearchLineIcon
					.setBackgroundResource(R.drawable.icon_line_to_blue);
		} else {
			holder.ivSearchIcon.setBackgroundResource(R.drawable.icon_search);
			holder.tvKey.setText(suggestionItem.getKey());
			holder.tvCity.setVisibility(View.GONE);
			holder.tvDistrict.setVisibility(View.GONE);

			holder.ivSearchLineIcon
					.setBackgroundResource(R.drawable.icon_line_to_white);

		}

		return convertView;
	}

	private class ViewHolder {
		private ImageView ivSearchIcon;
		private ImageView ivSearchLineIcon;
		private TextView tvKey;
		private TextView tvCity;
		private TextView tvDistrict;
	}
}
