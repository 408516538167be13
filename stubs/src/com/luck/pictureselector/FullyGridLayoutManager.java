// Stand-in for the PictureSelector demo's FullyGridLayoutManager (demo code; not served).
// A grid that measures all its rows, so it works inside a scrolling page; the platform
// GridLayoutManager already does this for wrap_content RecyclerViews.
package com.luck.pictureselector;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
