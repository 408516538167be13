/*
 * Shows the user's achievement screen: a header filled from a network reply, four tab fragments
 * switched by a segmented radio group, a panel that expands and collapses, and a camera scan
 * entry. onCreate clears any fragments the manager restored, initViews wires every view and adds
 * the four fragments once, and initData sends the request whose reply arrives in
 * onSuccessResultHttpData with tag 10. Scanning runs through gotoScan, the camera permission
 * callback and onActivityResult with request 156, which either opens QRCodeLoginAc or sends a
 * second request answered with tag 111. The tab listener and the drop-down and to-top buttons
 * share the panel views and pass visibility back and forth.
 */
package com.app.hunzhi.v2;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.app.common.mvpbase.BaseMvpAc;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.hunzhi.mineaccount.teacher.QRCodeLoginAc;
import com.app.hunzhi.model.bean.ScanCodeResult;
import com.app.hunzhi.v2.bean.UserInfo;
import com.app.hunzhi.v2.dialog.AcheivementExprDialog;
import com.app.store.Store;
import com.app.utils.image.GlideApp;
import com.app.widgets.CustomRadioGroupView;
import com.app.widgets.dialog.ScanCodeResultDialog;
import com.google.zxing.activity.CaptureActivity;
import com.hunzhi.app.R;
import com.utils.android.DensityUtils;

import java.util.List;
import java.util.TreeMap;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.utils.AutoSizeUtils;

public class ArchievementActivity extends BaseMvpAc<BaseNetWorkPresenter> {


    private TextView labelIntegral;
    private TextView labelMapUnlock;
    private TextView labelMapName;
    private TextView labelAvatarUnlock;
    private TextView txtUserName, txtLevel, txtLevelName;
    private ImageView ivAvatar;

    private RadioGroup tabSeg;

    /**
     * Created fresh in initViews and kept for the activity's life; the tab listener only shows and
     * hides them, so each fragment keeps its own view state between tab switches.
     */
    private AcheivementBaseFmt baseFmt;
    private AcheivementAvatarFmt avatarFmt;
    private AcheivementAdvanceFmt advanceFmt;
    private AcheivementEgeFmt egeFmt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes fragments restored from saved state before initViews adds four new ones; without
        // it a recreated activity would stack duplicates in fragmentContainer. The commit is
        // synchronous, so the removal has finished before the later add.
        clearFragmentsIfExists();
        // When this returns false, onCreate ends before any layout is set, so initViews and
        // initData never run and every view field stays null.
        if (!DensityUtils.autoRotate(this)) {
            return;
        }
        DensityUtils.autoScale(this);
        setContentView(R.layout.activity_archievement_v3);
        titleBarCurrentView.hideTitleBar();
        initViews();
        initData();
    }

    private void clearFragmentsIfExists() {
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (!fragments.isEmpty()) {
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment fragment : fragments) {
                ft.remove(fragment);
            }
            ft.commitNowAllowingStateLoss();
        }
    }

    private void initViews() {
        labelIntegral = findViewById(R.id.labelIntegral);
        labelMapUnlock = findViewById(R.id.labelMapUnlock);
        labelMapName = findViewById(R.id.labelMapName);
        labelAvatarUnlock = findViewById(R.id.labelAvatarUnlock);
        txtUserName = findViewById(R.id.txtUserName);
        txtLevel = findViewById(R.id.txtLevel);
        txtLevelName = findViewById(R.id.txtLevelName);
        ivAvatar = findViewById(R.id.ivAvatar);

        txtLevelName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonWebActivity.launch(ArchievementActivity.this, "2", 4066);
            }
        });

        findViewById(R.id.btnQuestion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both help entries open the same web type "2" and differ only in the request code
                // passed to CommonWebActivity.launch.
                CommonWebActivity.launch(ArchievementActivity.this, "2", 254);
            }
        });

        baseFmt = new AcheivementBaseFmt();
        avatarFmt = new AcheivementAvatarFmt();
        advanceFmt = new AcheivementAdvanceFmt();
        egeFmt = new AcheivementEgeFmt();

        // All four fragments go in with one transaction and only baseFmt visible; their tags are
        // distinct, so the manager can tell them apart.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragmentContainer, baseFmt, "base")
                .add(R.id.fragmentContainer, avatarFmt, "avatar")
                .add(R.id.fragmentContainer, advanceFmt, "advanceFmt")
                .add(R.id.fragmentContainer, egeFmt, "egeFmt")
                .hide(avatarFmt).hide(advanceFmt).hide(egeFmt)
                .show(baseFmt).commitAllowingStateLoss();

        tabSeg = findViewById(R.id.tabSeg);


        findViewById(R.id.iv_back).setOnClickListener(view -> finish());

        findViewById(R.id.btnRank).setOnClickListener(view -> {
            startAc(AcheivementRankActivity.class);
        });

        findViewById(R.id.btnArcheivement).setOnClickListener(view -> {
            AcheivementExprDialog dialog = new AcheivementExprDialog(this, null);
            dialog.show();
        });

        // Each change resets every tab's scale to 1, moves the group's highlight to the checked
        // tab's index, enlarges the checked tab to 1.1, then shows its fragment and hides the
        // other three.
        tabSeg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The cast needs tabSeg in the layout to be a CustomRadioGroupView; setSection
                // receives the index from findIdIndex, so checking cbAdvance gives 2 and cbEge
                // gives 3.
                CustomRadioGroupView viewGroup = (CustomRadioGroupView) radioGroup;
                int childCount = viewGroup.getChildCount();
                for (int j = 0; j < childCount; j++) {
                    View childAt = viewGroup.getChildAt(j);
                    childAt.animate().setDuration(100).scaleX(1).scaleY(1).start();
                }
                viewGroup.setSection(findIdIndex(new int[]{R.id.cbBase, R.id.cbMember, R.id.cbAdvance, R.id.cbEge}, i));
                View viewById = findViewById(i);
                viewById.setPivotX(0);
                // Pivot at the left edge and vertical middle, so the tab grows rightward and its
                // start stays in place.
                viewById.setPivotY(viewById.getMeasuredHeight() / 2);
                viewById.animate().setDuration(200).scaleX(1.1f).scaleY(1.1f).start();

                // An id outside these four cases changes no fragment, though the scale and section
                // updates above still run, with section -1.
                switch (i) {
                    case R.id.cbAdvance:
                        getSupportFragmentManager().beginTransaction()
                                .show(advanceFmt)
                                .hide(baseFmt).hide(avatarFmt).hide(egeFmt)
                                .commitNowAllowingStateLoss();
                        break;
                    case R.id.cbBase:
                        getSupportFragmentManager().beginTransaction()
                                .hide(advanceFmt).hide(avatarFmt).hide(egeFmt)
                                .show(baseFmt)
                                .commitNowAllowingStateLoss();
                        break;
                    case R.id.cbEge:
                        getSupportFragmentManager().beginTransaction()
                                .show(egeFmt)
                                .hide(baseFmt).hide(avatarFmt)
                                .hide(advanceFmt)
                                .commitNowAllowingStateLoss();
                        break;
                    case R.id.cbMember:
                        getSupportFragmentManager().beginTransaction()
                                .show(avatarFmt)
                                .hide(baseFmt)
                                .hide(advanceFmt)
                                .hide(egeFmt)
                                .commitNowAllowingStateLoss();
                        break;
                }

            }
        });

        // The first check is posted rather than done here so it runs once the view has been laid
        // out and getMeasuredHeight returns a real height; checking fires the listener above,
        // which shows baseFmt and enlarges this tab.
        View viewById = findViewById(R.id.cbBase);
        viewById.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewById.setPivotX(0);
                viewById.setPivotY(viewById.getMeasuredHeight() / 2);
                tabSeg.check(R.id.cbBase);
            }
        }, 1);

        // Expands llPanel: hides this button, grows the panel's scaleY from 0 to 1 over 200 ms
        // around a pivot 10 dp below its top, and fades llAvatarPanel out as the panel fades in.
        findViewById(R.id.btnDropDown).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View llPanel = findViewById(R.id.llPanel);
                View btnToTop = findViewById(R.id.btnToTop);
                View viewById = findViewById(R.id.btnDropDown);
                View llAvatarPanel = findViewById(R.id.llAvatarPanel);

                viewById.setVisibility(View.GONE);

                llAvatarPanel.setAlpha(0);
                llPanel.setVisibility(View.VISIBLE);
                llPanel.setPivotY(AutoSizeUtils.dp2px(ArchievementActivity.this, 10));
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(llPanel, "scaleY", 0, 1);
                scaleY.setDuration(200).start();
                scaleY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        // Alpha follows the animated scale, so at 0.5 the panel is half scaled and
                        // half opaque while llAvatarPanel sits at 0.5.
                        llPanel.setAlpha(((float) valueAnimator.getAnimatedValue()));
                        llAvatarPanel.setAlpha(1 - ((float) valueAnimator.getAnimatedValue()));
                    }
                });
                scaleY.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // btnToTop is shown on both end and cancel, so after any expand the panel
                        // always has a way to collapse.
                        btnToTop.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        btnToTop.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
            }
        });
        // Reverses the expand: scaleY runs 1 to 0 while llPanel fades out and llAvatarPanel fades
        // back in; on end or cancel the panel leaves the layout and btnDropDown returns, so the
        // two buttons alternate.
        findViewById(R.id.btnToTop).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View llPanel = findViewById(R.id.llPanel);
                View viewById = findViewById(R.id.btnToTop);
                View llAvatarPanel = findViewById(R.id.llAvatarPanel);
                View btnDropDown = findViewById(R.id.btnDropDown);

                viewById.setVisibility(View.GONE);

                llPanel.setPivotY(AutoSizeUtils.dp2px(ArchievementActivity.this, 10));
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(llPanel, "scaleY", 1, 0);
                scaleY.setDuration(200).start();
                scaleY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        llPanel.setAlpha(((float) valueAnimator.getAnimatedValue()));
                        llAvatarPanel.setAlpha(1 - ((float) valueAnimator.getAnimatedValue()));
                    }
                });
                scaleY.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // GONE rather than only scaled to 0, so the collapsed panel no longer
                        // takes layout space or receives touches.
                        llPanel.setVisibility(View.GONE);
                        btnDropDown.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        llPanel.setVisibility(View.GONE);
                        btnDropDown.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });

            }
        });


        findViewById(R.id.btnScan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoScan();
            }
        });
    }

    /**
     * Linear search returning the position of id in ids, or -1 when it is absent.
     */
    private int findIdIndex(int[] ids, int id) {
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == id) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected BaseNetWorkPresenter initPresenter() {
        return new BaseNetWorkPresenter();
    }

    private void initData() {
        // The reply comes back through onSuccessResultHttpData with tag 10; no parameter map is
        // passed for this request.
        getPresenter().getData("获取我的成就信息", null, 10);
    }

    @Override
    public void onSuccessResultHttpData(int tag, Object response) {
        super.onSuccessResultHttpData(tag, response);
        // A null response is dropped for every tag, so neither the scan dialog nor the header is
        // touched.
        if (response == null) {
            return;
        }
        switch (tag) {
            // Tag 111 answers the scan request sent from onActivityResult.
            case 111:
                ScanCodeResult bean = ((ScanCodeResult) response);
                ScanCodeResultDialog dialog = new ScanCodeResultDialog(this);
                dialog.setScanCodeResult(bean);
                dialog.show();
                break;

            case 10:
                UserInfo info = ((UserInfo) response);
                // The avatar comes from the stored photo URL rather than from info; img_default
                // shows if the load fails.
                GlideApp.with(this).load(Store.getUserPhotoUrl(this)).error(R.drawable.img_default).into(ivAvatar);
                txtUserName.setText(info.getName());
                String level = info.getLevel();
                // The level needs exactly one colon: "3:Name" sets "3" and "Name", while "3" or
                // "a:b:c" leaves both labels as they were.
                String[] split = level.split(":");
                if (split.length == 2) {
                    txtLevel.setText(split[0]);
                    txtLevelName.setText(split[1]);
                }

                labelIntegral.setText(info.getScore());
                labelMapUnlock.setText(info.getDynasty());
                labelMapName.setText(info.getDynastyName());
                labelAvatarUnlock.setText(info.getCard());
                break;
        }
    }

    /**
     * Ties the camera permission request in gotoScan to onRequestPermissionsResult.
     */
    private static final int REQ_CODE_PERMISSION = 33;

    private void gotoScan() {
        // Without camera permission the scanner is not opened now; the grant callback opens it
        // instead, with the same request code 156.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQ_CODE_PERMISSION);
        } else {
            startActivityForResult(new Intent(this, CaptureActivity.class), 156);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQ_CODE_PERMISSION) {
            // An empty grantResults counts as a denial and shows the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent(this, CaptureActivity.class), 156);
            } else {
                ToastUtils.show(this, getString(R.string.alivc_player_agree_camera_permission));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the returned Intent decides the outcome: no data or an empty scan string does
        // nothing.
        if (requestCode == 156) {
            if (data == null) {
                return;
            }
            String code = data.getStringExtra("qr_scan_result");
            // Codes starting with "90" open QRCodeLoginAc with the code under the "code" key; any
            // other code is sent to the server under "code" and answered with tag 111.
            if (!TextUtils.isEmpty(code)) {
                //二维码登录
                if (code.startsWith("90")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("code", code);
                    startAc(QRCodeLoginAc.class, bundle);
                } else {
                    TreeMap<String, String> params = new TreeMap<>();
                    params.put("code", code);
                    getPresenter().getData("扫码兑换", params, 111);
                }
            }
        }
    }

    /**
     * Runs only when the activity handles orientation changes itself instead of being recreated;
     * both orientations recompute the global density the same way, and any other orientation value
     * is ignored.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            AutoSize.autoConvertDensityOfGlobal(this);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            AutoSize.autoConvertDensityOfGlobal(this);
        }
    }
}
