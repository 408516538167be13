/*
 * Shows a list of cast devices for a video and, on a tap, hands the video and its list to
 * MediaPlayActivity, then closes. The device list is built empty in onCreate, so the list view
 * shows its empty-view text instead of rows. The chosen video and the list arrive as Serializable
 * extras under the keys startSelf writes.
 */
package com.galrorio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.common.base.BaseAc;
import com.app.hunzhi.model.bean.VideoInfo;
import com.app.utils.LogManager;
import com.hunzhi.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 投屏设备选择. The app has no DLNA stack, so no device is ever found and the screen says so.
 */
public class DeviceListActivity extends BaseAc {
    private final String TAG = "DeviceListActivity";
    private VideoInfo currentVideo;
    private ArrayList<VideoInfo> videoInfoList;

    public static void startSelf(Activity activity, VideoInfo current, List<VideoInfo> list) {
        Intent intent = new Intent(activity, DeviceListActivity.class);
        intent.putExtra("videoInfo", current);
        // Copies the list into an ArrayList because putExtra takes a Serializable, and the List
        // interface is not one.
        intent.putExtra("videoInfoList", new ArrayList<>(list));
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_device_list);
        setTitle("选择投屏设备");
        currentVideo = (VideoInfo) getIntent().getSerializableExtra("videoInfo");
        // This is an unchecked cast; it relies on the extra being the ArrayList that startSelf put
        // there.
        videoInfoList = (ArrayList<VideoInfo>) getIntent().getSerializableExtra("videoInfoList");

        List<String> devices = new ArrayList<>();
        LogManager.i(TAG, "onCreate   devices:" + devices.size());
        ListView lv_device = (ListView) findViewById(R.id.lv_device);
        TextView tv_empty = (TextView) findViewById(R.id.tv_empty);
        tv_empty.setText("未发现可投屏的设备");
        // setEmptyView hides the list and shows this text while the adapter has no rows.
        lv_device.setEmptyView(tv_empty);
        lv_device.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, devices));
        lv_device.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes on the video and list this screen was started with, then finishes so back
                // does not return here.
                MediaPlayActivity.startSelf(DeviceListActivity.this, currentVideo, videoInfoList);
                finish();
            }
        });
    }
}
