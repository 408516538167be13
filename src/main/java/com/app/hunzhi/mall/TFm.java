/*
 * Empty placeholder fragment that only inflates the detail layout; ProductDetailsAc fills its tab
 * pager with two of these.
 */
package com.app.hunzhi.mall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.common.base.BaseFm;
import com.hunzhi.app.R;

public class TFm extends BaseFm {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fgView = inflater.inflate(R.layout.fm_prodetail_html, null);

        return fgView;
    }
}
