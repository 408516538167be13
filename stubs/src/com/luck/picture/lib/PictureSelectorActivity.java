// Stand-in for PictureSelector 2.x's gallery screen (image picker library; the 2.x API is not served).
// Lists the image files in the device's Pictures and DCIM folders, newest first, and returns the ones
// the user checks (at most maxSelectNum; with a limit of 1 a tap returns at once). No camera, no
// preview, no cropping; "compress" hands back the picked file itself as the compressed one.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picked files go back under EXTRA_RESULT as a list of LocalMedia, which obtainMultipleResult
 * reads. Leaving with back sets no result data, so the caller gets an empty list.
 */
public class PictureSelectorActivity extends Activity {
    static final String EXTRA_MAX = "maxSelectNum", EXTRA_COMPRESS = "compress", EXTRA_SELECTED = "selected",
            EXTRA_RESULT = "selectList";

    private final List<File> files = new ArrayList<>();
    private ListView list;
    private int max;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        max = getIntent().getIntExtra(EXTRA_MAX, 1);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(files.isEmpty() ? "没有图片" : "选择图片（最多" + max + "张）");
        root.addView(title);
        list = new ListView(this);
        List<String> names = new ArrayList<>();
        for (File f : files) names.add(f.getName());
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        ArrayList<String> selected = getIntent().getStringArrayListExtra(EXTRA_SELECTED);
        for (int i = 0; i < files.size(); i++) {
            // An earlier pick is checked again only when its path string equals a scanned file's
            // path exactly. Earlier picks from outside Pictures and DCIM are dropped from what
            // done returns.
            list.setItemChecked(i, selected != null && selected.contains(files.get(i).getPath()));
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (max == 1) {
                    done(position);
                } else if (list.getCheckedItemCount() > max) {
                    list.setItemChecked(position, false);
                    Toast.makeText(PictureSelectorActivity.this, "你最多可以选择" + max + "张图片", Toast.LENGTH_SHORT).show();
                }
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button ok = new Button(this);
        ok.setText("完成");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done(-1);
            }
        });
        root.addView(ok);
        setContentView(root);
    }

    private void collect(File dir) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File f : children) {
            if (f.isDirectory()) {
                collect(f);
            } else if (f.getName().toLowerCase().matches(".*\\.(png|jpe?g|gif|webp|bmp)")) {
                files.add(f);
            }
        }
    }

    /** Returns the checked files, or only the one at position when it is not -1. */
    private void done(int position) {
        boolean compress = getIntent().getBooleanExtra(EXTRA_COMPRESS, false);
        ArrayList<LocalMedia> result = new ArrayList<>();
        SparseBooleanArray checked = list.getCheckedItemPositions();
        for (int i = 0; i < files.size(); i++) {
            if (position == -1 ? checked.get(i) : i == position) {
                String path = files.get(i).getPath();
                result.add(new LocalMedia(path, compress ? path : null));
            }
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, result));
        finish();
    }
}
