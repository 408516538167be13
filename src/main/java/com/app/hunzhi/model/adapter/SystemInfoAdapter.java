/*
 * Feeds a ListView-style list from a list of string-keyed maps, drawing each row either as a
 * section title or as a key/value pair. getItemViewType picks the row kind from whether the map's
 * "value" entry is empty. getView then inflates and tags a holder for that kind, or reuses a
 * tagged one, and fills its text views from the "key" and "value" entries. A null list behaves as
 * an empty one.
 */
package com.app.hunzhi.model.adapter;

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
    private final Context context;
    private final ArrayList<HashMap<String, Object>> infos;
    private final LayoutInflater inflater;

    public SystemInfoAdapter(Context context, ArrayList<HashMap<String, Object>> infos) {
        this.context = context;
        this.infos = infos;

        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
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

    /**
     * Two kinds are declared so the list recycles title rows and key/value rows separately;
     * getView relies on a recycled view carrying the holder that matches the current type.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Type 0 (title) when the map's "value" is empty, otherwise 1; a null map also yields 1. For
     * example {key:"Device"} gives 0 and {key:"OS", value:"13"} gives 1.
     */
    @Override
    public int getItemViewType(int position) {
        HashMap<String, Object> map = getItem(position);
        if(map != null){
            String value = Utils.getValueFromMap(map, "value");
            if(TextUtils.isEmpty(value)){
                return 0;
            }
        }

        return 1;
    }

    @Override
    public View getView(int position, View convertView,  ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder holder = null;
        if(convertView == null){
            if(type == 0){
                convertView = inflater.inflate(R.layout.item_stystem_info_title, null);
                holder = new ViewHolder();
                holder.tv_title = (TextView)convertView.findViewById(R.id.tv_title);
            }else{
                convertView = inflater.inflate(R.layout.item_stystem_info, null);
                holder = new ViewHolder();
                holder.tv_key = (TextView)convertView.findViewById(R.id.tv_key);
                holder.tv_value = (TextView)convertView.findViewById(R.id.tv_value);
            }
            // The holder is stored on the view, so a recycled convertView skips the findViewById
            // lookups.
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        HashMap<String, Object> map = getItem(position);
        if(map != null && holder != null){
            if(type == 0){
                holder.tv_title.setText(Utils.getValueFromMap(map, "key"));
            }else{
                holder.tv_key.setText(Utils.getValueFromMap(map, "key"));
                holder.tv_value.setText(Utils.getValueFromMap(map, "value"));
            }
        }

        return convertView;
    }

    class ViewHolder{
        TextView tv_key;
        TextView tv_value;
        TextView tv_title;
    }

}
