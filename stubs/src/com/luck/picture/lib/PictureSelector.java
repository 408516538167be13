// Stand-in for PictureSelector 2.x's entry point (image picker library; the 2.x API is not served).
// Opens the stand-in gallery (PictureSelectorActivity) and reads back what the user picked there.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelector {

    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this);
    }

    /** The media picked in the gallery; none when it was left without a choice. */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        Object picked = data == null ? null : data.getSerializableExtra(PictureSelectorActivity.EXTRA_RESULT);
        return picked == null ? new ArrayList<>() : (List<LocalMedia>) picked;
    }

    void startGallery(int requestCode, int maxSelectNum, boolean compress, List<LocalMedia> selected) {
        ArrayList<String> paths = new ArrayList<>();
        for (LocalMedia m : selected) paths.add(m.getPath());
        Intent intent = new Intent(activity, PictureSelectorActivity.class)
                .putExtra(PictureSelectorActivity.EXTRA_MAX, maxSelectNum)
                .putExtra(PictureSelectorActivity.EXTRA_COMPRESS, compress)
                .putStringArrayListExtra(PictureSelectorActivity.EXTRA_SELECTED, paths);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
