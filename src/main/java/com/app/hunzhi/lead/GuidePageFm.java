/*
 * Shows one guide page whose ImageView background is the drawable id that newInstance stores under
 * "id" and onCreateView reads back.
 */
package com.app.hunzhi.lead;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.common.base.BaseFm;
import com.hunzhi.app.R;

public class GuidePageFm extends BaseFm {

    private int imgID;
    private View fmview;

    public static final GuidePageFm newInstance(int img) {
        GuidePageFm fmFu = new GuidePageFm();
        Bundle bundle = new Bundle();
        bundle.putInt("id", img);
        fmFu.setArguments(bundle);
        return fmFu;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the arguments without a null check, so the fragment must be built through
        // newInstance.
        imgID = getArguments().getInt("id");
        fmview = inflater.inflate(R.layout.fm_guidepage, container, false);
        initView();
        return fmview;
    }

    private void initView() {
        ImageView imageView = (ImageView) fmview.findViewById(R.id.imageView);
        imageView.setBackgroundResource(imgID);
    }

}
