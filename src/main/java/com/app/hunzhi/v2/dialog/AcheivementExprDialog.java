/*
 * Shows a dialog with a user's achievement progress: avatar, name, rank, score, a level split into
 * number and name, and a vertical list of Course entries. The constructor wires the views and then
 * immediately requests the data through HttpFactory with request type 50, optionally scoped by
 * fanId. A successful response flows through withData into the header views and the
 * AcheivementExprAdapter. initViews must run before loadData because the callback writes into
 * those views. Failures are ignored, leaving the dialog unfilled.
 */
package com.app.hunzhi.v2.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hunzhi.v2.adapter.AcheivementExprAdapter;
import com.app.hunzhi.v2.bean.Course;
import com.app.hunzhi.v2.bean.CourseResponse;
import com.app.hunzhi.v2.bean.CourseUser;
import com.app.hunzhi.v2.utils.StringKit;
import com.app.network.HttpErrorInfo;
import com.app.network.IHttpCallback;
import com.app.network.http.HttpFactory;
import com.app.utils.image.GlideApp;
import com.app.utils.kit.StringUtil;
import com.hunzhi.app.R;
import com.utils.android.DensityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AcheivementExprDialog extends Dialog {

    private final Activity context;
    private final View mView;
    private RecyclerView list;
    private AcheivementExprAdapter mAdapter;
    private ImageView imgAvatar;
    private TextView txtTitle;
    private TextView txtRank;
    private TextView txtIntegral;
    private TextView txtLevel;
    private TextView txtLevelName;
    /**
     * Optional id sent as the fanId request parameter.
     */
    private String fanId;

    public AcheivementExprDialog(Activity context,String fanId) {
        super(context, R.style.commonDialog2);

        this.fanId = fanId;
        this.context = context;
        DensityUtils.autoScale(context);

        setCanceledOnTouchOutside(true);
        setCancelable(true);

        mView = getLayoutInflater().inflate(R.layout.dialog_acheivement_expr_v3, null);
        setContentView(mView);

        initViews();
        loadData();
    }

    private void loadData() {
        // Without a fanId the request goes out with a null params map rather than an empty one.
        Map<String, String> params = null;
        if (StringUtil.isNotEmpty(fanId)) {
            params = new HashMap<>();
            params.put("fanId", fanId);
        }

        HttpFactory.getHttpData("获取成就历程", params, 50, new IHttpCallback() {
            @Override
            public void onResponsSuccess(int type, Object data) {
                // Only type 50 responses are accepted, matching the type passed to getHttpData,
                // and the data is cast to CourseResponse.
                if (data != null && type == 50) {
                    CourseResponse response = (CourseResponse) data;
                    withData(response);
                }
            }

            @Override
            public void onResponsFailed(int type, HttpErrorInfo errorInfo) {

            }

            @Override
            public void onResponsFinished(int type) {

            }
        });
    }


    /**
     * Fills the header from the user first and then hands the course list to the adapter.
     */
    private void withData(CourseResponse response) {
        updateUserData(response.getUser());
        updateCourseData(response.getCourse());
    }

    private void updateCourseData(List<Course> courseData) {
        mAdapter.setData(courseData);
    }

    private void updateUserData(CourseUser user) {
        GlideApp.with(imgAvatar).load(user.getIcon()).into(imgAvatar);

        // Splits expName on an ASCII or full-width colon. Only an exact two-part result updates
        // the level views: "Lv3：Explorer" becomes "Lv3" and "Explorer". Any other result leaves
        // their previous text.
        String[] split = user.getExpName().split("[:：]");

        if (split.length == 2){
            txtLevel.setText(split[0]);
            txtLevelName.setText(split[1]);
        }

        txtRank.setText(user.getRank());
        txtTitle.setText(user.getName());
        // The score is passed to StringKit.placeholder with "0" as the fallback.
        txtIntegral.setText(StringKit.placeholder(user.getScore(),"0"));

    }

    private void initViews() {

        imgAvatar = (ImageView) findViewById(R.id.iconDiamond);
        txtTitle = (TextView) findViewById(R.id.txtUserName);
        txtRank = (TextView) findViewById(R.id.txtRank);
        txtIntegral = (TextView) findViewById(R.id.txtIntegral);
        txtLevel = (TextView) findViewById(R.id.txtLevel);
        txtLevelName = (TextView) findViewById(R.id.txtLevelName);

        // Tapping the view with id dialog dismisses the dialog, in addition to touching outside
        // it.
        findViewById(R.id.dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        list = (RecyclerView) findViewById(R.id.list);
        mAdapter = new AcheivementExprAdapter(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(mAdapter);

    }


    @Override
    public void show() {
        if (context != null) {
            try {
                super.show();


                WindowManager.LayoutParams lp = getWindow().getAttributes();

                // Landscape sets 70% width and 80% height, so 2000x1200 gives 1400x960. Portrait
                // only sets the width to 90% and keeps whatever height the layout params already
                // had.
                if (this.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {// horizontal
                    lp.width = (int) (DensityUtils.getScreenWidth(context) * 0.7);
                    lp.height = (int) (DensityUtils.getScreenHeight(context) * 0.8);
                } else {// vertical
                    lp.width = (int) (DensityUtils.getScreenWidth(context) * 0.9);
                }

                getWindow().setAttributes(lp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
