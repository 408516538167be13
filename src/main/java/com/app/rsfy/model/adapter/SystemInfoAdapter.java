/*
 * Feeds a list view from a list of maps, each read through Utils.getValueFromMap under the keys
 * "key" and "value". A row whose "value" is empty becomes a title row that shows only the key; any
 * other row shows the key and value side by side. getItemViewType picks the layout for a position.
 * getView inflates that layout or reuses a recycled view whose tag holder was built for the same
 * type.
 */
package com.app.rsfy.model.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.utils.Utils;
import com.hunzhi.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SystemInfoAdapter extends BaseAdapter {
	/**
	 * Must equal the number of distinct results of getItemViewType (0 and 1), since BaseAdapter
	 * keeps one recycling pool per type and would otherwise hand back a view of the wrong layout.
	 */
	private static final int viewTypeNum = 2;
	private LayoutInflater inflater;
	private Context context;
    private ArrayList<HashMap<String, Object>> infos;

	public SystemInfoAdapter(Context context, ArrayList<HashMap<String, Object>> list_data) {
		this.context = context;
	    this.infos = list_data;
		this.inflater = LayoutInflater.from(context);
		
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return infos == null ? 0 : infos.size();
	}

	@Override
	public HashMap<String, Object> getItem(int position) {
		return infos == null ? null : infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		HashMap<String, Object> item = getItem(position);
		// Type 0 (title) when "value" is null or "" per TextUtils.isEmpty; a null item falls to
		// type 1. For example, {key:"Device", value:""} gives 0 and {key:"OS", value:"13"} gives
		// 1.
		if (item != null && TextUtils.isEmpty(Utils.getValueFromMap(item,"value"))) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public int getViewTypeCount() {
		return viewTypeNum;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		int itemViewType = getItemViewType(position);
		// Only the fields of the inflated layout are looked up, so a title holder has null tv_key
		// and tv_value, and a key/value holder has null tv_title.
		if (convertView == null) {
			if (itemViewType == 0) {
				convertView = inflater.inflate(R.layout.item_stystem_info_title, null);
				holder = new ViewHolder();
				holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			} else {
				convertView = inflater.inflate(R.layout.item_stystem_info, null);
				holder = new ViewHolder();
				holder.tv_key = (TextView) convertView.findViewById(R.id.tv_key);
				holder.tv_value = (TextView) convertView.findViewById(R.id.tv_value);
				
			}
			convertView.setTag(holder);
		} else {
			// The recycled view's holder matches itemViewType because views are pooled per type.
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, Object> item = getItem(position);
		if (item != null &&holder != null) {
			if (itemViewType == 0) {
				holder.tv_title.setText(Utils.getValueFromMap(item, "key"));
			} else {
				holder.tv_key.setText(Utils.getValueFromMap(item, "key"));
				holder.tv_value.setText(Utils.getValueFromMap(item, "value"));
			}
		}
		return convertView;
	}

	/**
	 * Stored as the row's tag so findViewById runs once per inflated row rather than on every
	 * bind.
	 */
	class ViewHolder {
		TextView tv_key, tv_value,tv_title;
	}
	
	
	
}
