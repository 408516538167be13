/*
 * Shows the signed-in user's recitation statistics and profile header, and links to the profile,
 * history and share screens. onCreateView inflates the layout and initView binds the views,
 * filling the avatar and nickname from Store once. onResume sends the statistics request on every
 * resume, and onSuccessResultHttpData writes the result into the four counters. Every click first
 * checks login, then routes by view id.
 */
package com.app.hunzhi.poem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.common.mvpbase.BaseMvpFm;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.hunzhi.login.LoginMainAc;
import com.app.hunzhi.mineaccount.account.GeRenZiliaoAc;
import com.app.hunzhi.model.bean.PoemMineInfo;
import com.app.network.HttpErrorInfo;
import com.app.store.Store;
import com.app.utils.image.GlideApp;
import com.app.widgets.dialog.SharePoemDialog;
import com.app.widgets.image.CircleImageView;
import com.hunzhi.app.R;

public class PoemMineMainFm extends BaseMvpFm<BaseNetWorkPresenter> implements View.OnClickListener {


    private final String TAG = "PoemMineMainFm";
    private View fmview;

    private TextView tv_day,tv_count,tv_word,tv_star;

    private TextView tv_historybtn;


    private CircleImageView iv_head_portrait;
    private TextView tv_name;
    private View ll_share;

    public PoemMineMainFm() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to the container.
        fmview = inflater.inflate(R.layout.fm_poet_mine, container, false);
        // initView runs only after fmview is assigned, because every lookup goes through fmview.
        initView();
        return fmview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request is sent on each resume, so the counters refresh when the user comes back
        // from the history or profile screens.
        getData();
    }

    @Override
    protected BaseNetWorkPresenter initPresenter() {
        return new BaseNetWorkPresenter();
    }



    protected void initView() {

        tv_day = fmview.findViewById(R.id.tv_day);
        tv_count = fmview.findViewById(R.id.tv_count);
        tv_word = fmview.findViewById(R.id.tv_word);
        tv_star = fmview.findViewById(R.id.tv_star);

        iv_head_portrait =  fmview.findViewById(R.id.iv_head_portrait);
        tv_name = (TextView) fmview.findViewById(R.id.tv_name);

        // The avatar and nickname are read from Store only when the view is created, so a change
        // made on the profile screen shows only after the view is rebuilt. If the image fails to
        // load, the default drawable is shown.
        GlideApp.with(PoemMineMainFm.this)
                .load(Store.getUserPhotoUrl(getContext()))
                .error(R.drawable.img_default)
                .into(iv_head_portrait);

        tv_name.setText(Store.getNickname(getActivity()));

        iv_head_portrait.setOnClickListener(this);


        tv_historybtn = fmview.findViewById(R.id.tv_historybtn);
        ll_share = fmview.findViewById(R.id.ll_share);



        tv_historybtn.setOnClickListener(this);
        ll_share.setOnClickListener(this);
    }

    private void getData() {

        // What code 100 links this request to the branch in onSuccessResultHttpData; no parameters
        // are sent.
        getPresenter().getData("获取背诵信息-我的", null, 100, false);



    }

    @Override
    public void onSuccessResultHttpData(int whatCode, Object data) {
        super.onSuccessResultHttpData(whatCode, data);
        // A null result leaves the counters as they were.
        if (data == null) {
            return;
        }

        if (whatCode == 100) {
            PoemMineInfo  poemMineInfo=( PoemMineInfo ) data;
            tv_day.setText(poemMineInfo.day);
            tv_count.setText( poemMineInfo.count);
            tv_word.setText( poemMineInfo.word);
            tv_star.setText(poemMineInfo.star );

        }
    }

    @Override
    public void onErrorResultHttpData(int whatCode, HttpErrorInfo errorInfo) {
        super.onErrorResultHttpData(whatCode, errorInfo);
    }

    @Override
    public void onClick(View v) {

        // The login check runs before the id dispatch, so a signed-out user reaches only the login
        // screen, whichever view was tapped.
        if (!Store.isLogined()) {
            LoginMainAc.startThisAc(getActivity());
            return;
        }

        int id = v.getId();
        if (id == R.id.iv_head_portrait) {
            startAc(GeRenZiliaoAc.class);
        } else if (id == R.id.tv_historybtn) {
            startAc(PoemHistoryAc.class);
        } else if (id == R.id.ll_share) {
            new SharePoemDialog(getActivity()).show();
        }
    }

}
