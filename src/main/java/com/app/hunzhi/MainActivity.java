/*
 * Runs the app's three-tab home screen, in which a pager that cannot be swiped holds the home,
 * teacher and account fragments, and a radio group picks the page. Users who are not logged in are
 * sent to login before the second or third tab opens. On create it asks the shared presenter for
 * version info, forwards any deep-link URI or welcome-banner click URL, and then either shows the
 * privacy dialog or goes straight to the storage-permission check that leads to push and share
 * setup. Presenter results come back through onSuccessResultHttpData, keyed by request id (version
 * update or scan redemption), and QR scan results arrive through onActivityResult.
 */
package com.app.hunzhi;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.jiguang.share.demo.JShareFactory;
import cn.jpush.android.api.JPushInterface;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.app.common.h5hybrid.UrlHelper;
import com.app.common.h5hybrid.UrlScheme;
import com.app.common.mvpbase.BaseMvpAc;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.component.application.App;
import com.app.hunzhi.homepage.HomeTabFmN;
import com.app.hunzhi.login.LoginMainAc;
import com.app.hunzhi.mineaccount.MineAccountMainFm;
import com.app.hunzhi.mineaccount.teacher.QRCodeLoginAc;
import com.app.hunzhi.model.adapter.viewpage.BaseFragmentPagerAdapter;
import com.app.hunzhi.model.bean.AppVersion;
import com.app.hunzhi.model.bean.AppVersionContent;
import com.app.hunzhi.model.bean.BannerInfo;
import com.app.hunzhi.model.bean.ScanCodeResult;
import com.app.store.Store;
import com.app.utils.LogManager;
import com.app.utils.kit.ArraysUtils;
import com.app.utils.kit.NumberUtil;
import com.app.utils.update.UpdateUtil;
import com.app.widgets.dialog.CommonDialog;
import com.app.widgets.dialog.PrivacyDialog;
import com.app.widgets.dialog.ScanCodeResultDialog;
import com.app.widgets.viewpager.ControlScrollViewPager;
import com.google.zxing.activity.CaptureActivity;
import com.hunzhi.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class MainActivity extends BaseMvpAc<BaseNetWorkPresenter> implements RadioGroup.OnCheckedChangeListener {

    private final String TAG = "MainActivity";
    /**
     * Request code for the storage permission request made in checkPermAndInitApp, and matched in
     * onRequestPermissionsResult.
     */
    private final int R_CODE_PERMISSION = 22;
    /**
     * Request code for the system app-details settings screen; when it returns, onActivityResult
     * runs the permission check again.
     */
    private final int R_CODE_SETTING = 13;
    /**
     * Grant results under this code open the QR scanner when the first entry is granted, and show
     * a toast otherwise.
     */
    public static final int REQ_CODE_PERMISSION = 33;

    /**
     * Intent extra key read in onNewIntent; the value FIRST_PAGE checks the first tab and
     * SECOND_PAGE checks the second.
     */
    public static final String CHOOSE_PAGE = "choose";
    public static final String FIRST_PAGE = "0";
    public static final String SECOND_PAGE = "1";
    public static final String THIRD_PAGE = "2";
    private RadioGroup radioGroup;
    private ControlScrollViewPager mPager;
    /**
     * Static and public, so these fields outlive the activity; onDestroy clears them only while
     * rd1 still belongs to this instance.
     */
    public static RadioButton rd1;
    public static RadioButton rd2;
    public static RadioButton rd4;
    private MineAccountMainFm mineAccountFm;
    private ArrayList<Fragment> fragmentsList;
    /**
     * Last tab whose page was actually shown; onCheckedChanged updates it only after a page
     * switch, and onResume re-checks it.
     */
    private RadioButton rd_last;

    private UpdateUtil updataUtl;
    /**
     * Request id for the version query, matched in onSuccessResultHttpData.
     */
    private static final int REQUEST_UPDATE = 300;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideTitleBar();
        setContentView(R.layout.ac_home);
        initView();
        updataUtl = new UpdateUtil(this);
        getPresenter().getData("版本更新", null, REQUEST_UPDATE, false);

        // A deep-link URI in the launching intent goes to UrlScheme; onNewIntent does the same for
        // intents that arrive later.
        Uri uri = getIntent().getData();
        if (uri != null) {
            UrlScheme.getInstance().handleUri(MainActivity.this, uri);
        }
        BannerInfo welComePictureInfo = (BannerInfo) getIntent().getSerializableExtra("welComePictureInfo");
        if (welComePictureInfo != null && !TextUtils.isEmpty(welComePictureInfo.clickUrl))
            UrlHelper.skip(MainActivity.this, welComePictureInfo.clickUrl);

        // Consent is stored as an int, and only the value 1 counts as accepted, so the default 0
        // or any other value shows the privacy dialog first.
        int pricacy_flag = Store.gets(this, "pricacy_flag", 0);
        if (pricacy_flag != 1) {
            showPrivacyDialog();
        } else {
            checkPermAndInitApp();
        }
    }

    @Override
    protected BaseNetWorkPresenter initPresenter() {
        return new BaseNetWorkPresenter();
    }


    private void initView() {
        mPager = (ControlScrollViewPager) findViewById(R.id.vPager);
        mPager.removeAllViews();
        fragmentsList = new ArrayList<>();
        fragmentsList.clear();
        mineAccountFm = new MineAccountMainFm();
        // The order of adding fixes the page indexes 0, 1 and 2 that onCheckedChanged passes to
        // the pager.
        fragmentsList.add(new HomeTabFmN());
        fragmentsList.add(new TeacherTabFm());
        fragmentsList.add(mineAccountFm);

        mPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList));
        mPager.setCurrentItem(0);
        // Swiping is off, so pages change only through the radio group, and the login gate in
        // onCheckedChanged cannot be bypassed.
        mPager.setScrollable(false);

        radioGroup = (RadioGroup) findViewById(R.id.container_rg);
        radioGroup.setOnCheckedChangeListener(this);

        rd1 = (RadioButton) findViewById(R.id.rd1);
        // rd_last starts at rd1 to match page 0.
        rd_last = rd1;
        rd2 = (RadioButton) findViewById(R.id.rd2);
        rd4 = (RadioButton) findViewById(R.id.rd4);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogManager.i(TAG, "onResume");
        // A gated tab tapped while logged out stays checked even though the pager still shows the
        // old page. For example, on tab 1 the user taps tab 2, the login screen opens, and the
        // user comes back without logging in. The checked id is then rd2 while rd_last is rd1, so
        // rd1 is checked again and the radio group matches the page.
        if (rd_last != null && radioGroup != null && rd_last.getId() != radioGroup.getCheckedRadioButtonId()) {
            LogManager.i(TAG, "onResume   rd_last:" + rd_last.getId() + "  getCheckedRadioButtonId:" + radioGroup.getCheckedRadioButtonId());
            rd_last.setChecked(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared static buttons only when they still point at this activity's views.
        if (rd1 != null && rd1 == findViewById(R.id.rd1)) {
            rd1 = null;
            rd2 = null;
            rd4 = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri uri = intent.getData();
        if (uri != null)
            UrlScheme.getInstance().handleUri(MainActivity.this, uri);
        // Stored so that later getIntent calls return this newest intent.
        setIntent(intent);
        String choosePage = intent.getStringExtra(CHOOSE_PAGE);
        // Checking a button fires onCheckedChanged, so "1" still passes through the login gate for
        // rd2.
        if (FIRST_PAGE.equals(choosePage)) {
            rd1.setChecked(true);
        } else if (SECOND_PAGE.equals(choosePage)) {
            rd2.setChecked(true);
        } else if (THIRD_PAGE.equals(choosePage)) {
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        LogManager.i(TAG, "onCheckedChanged  checkedId:" + checkedId);
        // For rd2 and rd4 when logged out, the method starts login and returns before touching the
        // pager or rd_last, which lets onResume restore the previous tab.
        switch (checkedId) {
            case R.id.rd1:
                mPager.setCurrentItem(0);
                rd_last = rd1;
                break;
            case R.id.rd2:
                if (!Store.isLogined()) {
                    LoginMainAc.startThisAc(MainActivity.this);
                    return;
                }
                mPager.setCurrentItem(1);
                rd_last = rd2;
                break;
            case R.id.rd4:
                if (!Store.isLogined()) {
                    LoginMainAc.startThisAc(MainActivity.this);
                    return;
                }
                mPager.setCurrentItem(2);
                rd_last = rd4;
                break;
        }
    }


    @Override
    public void onSuccessResultHttpData(int requestId, Object responseObject) {
        // A null response is ignored for every request id.
        if (responseObject == null)
            return;
        switch (requestId) {
            case REQUEST_UPDATE:
                final AppVersion version = (AppVersion) responseObject;
                StringBuffer stringBuffer = new StringBuffer();
                // Joins the content lines with newlines and then drops the final newline; for
                // example, ["A","B"] gives "A\nB". With no contents the buffer stays empty.
                if (ArraysUtils.isNotEmpty(version.getContents())) {
                    for (AppVersionContent contentsBean : version.getContents()) {
                        stringBuffer.append(contentsBean.getContent());
                        stringBuffer.append("\n");
                    }
                    stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                }
                //status 更新状态（ 0-强制更新 1-不更新 2-非强制更新）
                if (!"1".equals(version.getStatus())) {
                    // The status "1" shows nothing. The status "2" gets cancel and update buttons,
                    // and "0" gets only an update button; the dialog is not cancelable in either
                    // case.
                    CommonDialog dialog = new CommonDialog(this);
                    dialog.setCancelable(false);
                    dialog.setTitle("提示");
                    dialog.setContent("更新内容:\n" + stringBuffer);
                    // Back or search on a forced update (status "0") exits the app and finishes.
                    // Returning false leaves the key unconsumed.
                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
                            if (arg1 == KeyEvent.KEYCODE_SEARCH || arg1 == KeyEvent.KEYCODE_BACK) {
                                String status = version.getStatus();
                                if (status != null) {
                                    if ("0".equals(status)) {
                                        App.getInstance().exit();
                                        finish();
                                    }
                                }
                            }
                            return false;
                        }
                    });
                    if ("2".equals(version.getStatus())) {
                        dialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if ("0".equals(version.getStatus())) {
                                    finish();
                                }
                            }
                        });
                        dialog.setPositiveButton("去更新", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startUpdateDialog(version);
                            }
                        });
                    } else {
                        // For a forced update only the update button is set, so the back-key
                        // listener above is the only other way out.
                        if ("0".equals(version.getStatus())) {
                            dialog.setPositiveButton("去更新", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startUpdateDialog(version);
                                }
                            });
                        }
                    }
                    dialog.show();
                }

                break;
            // Result of the scan-redemption request sent from onActivityResult; the returned
            // result is shown in a dialog.
            case 111: {
                ScanCodeResult scanCodeResult = (ScanCodeResult) responseObject;
                ScanCodeResultDialog scanCodeResultDialog = new ScanCodeResultDialog(this);
                scanCodeResultDialog.setScanCodeResult(scanCodeResult);
                scanCodeResultDialog.show();
            }
            break;
        }
    }

    private void startUpdateDialog(AppVersion version) {
        updataUtl.dismissDialog();
        // The status is passed to UpdateUtil as a number before the download dialog opens, after
        // any earlier dialog has been dismissed.
        updataUtl.setStatus(NumberUtil.toInteger(version.getStatus()));
        String absolutePath = version.getUrl().replaceAll("\\/", "/");
        updataUtl.showChoiceDownLoadDialog(absolutePath);
    }

    @Override
    public void onBackPressed() {
        // Back press is handed to App's double-press exit without calling super, so a single back
        // press does not finish this activity.
        App.getInstance().exitAppbyTwice();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogManager.i(TAG, "onActivityResult   requestCode:" + requestCode + "  resultCode:" + resultCode + "  data:" + data);
        // Coming back from the settings screen re-runs the check, so the permission dialog appears
        // again until storage is granted.
        if (requestCode == R_CODE_SETTING) {
            checkPermAndInitApp();
        }
        // 扫码结果
        if (requestCode == 156 && data != null) {
            String result = data.getStringExtra("qr_scan_result");
            if (!TextUtils.isEmpty(result)) {
                // Codes starting with "90" are login codes; for example, "90123" opens
                // QRCodeLoginAc, while "12345" is sent for redemption under id 111.
                if (result.startsWith("90")) {
                    // 扫码登录
                    Bundle bundle = new Bundle();
                    bundle.putString("code", result);
                    startAc(QRCodeLoginAc.class, bundle);
                } else {
                    // 扫码兑换
                    TreeMap<String, String> param = new TreeMap<>();
                    param.put("code", result);
                    getPresenter().getData("扫码兑换", param, 111);
                }
            }
        }
    }

    private void checkPermAndInitApp() {
        // Storage is the only permission checked here.
        String[] allPerms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

        List<String> normalPerms = new ArrayList<>();
        // 检查所有权限
        for (String perm : allPerms) {
            if (ContextCompat.checkSelfPermission(this, perm)
                    != PackageManager.PERMISSION_GRANTED) {
                normalPerms.add(perm);
            }
        }
        // When everything is already granted, the app is initialised without prompting.
        if (normalPerms.size() == 0) {
            initApp();
            return;
        }

        // 请求权限
        // 1.请求 普通权限
        if (normalPerms.size() > 0) {
            // Copies the missing permissions into an array for the request; the answer arrives
            // under R_CODE_PERMISSION.
            String[] perms = new String[normalPerms.size()];
            for (int i = 0; i < normalPerms.size(); i++) {
                perms[i] = normalPerms.get(i);
            }
            ActivityCompat.requestPermissions(this, perms, R_CODE_PERMISSION);
            return;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty result arrays, as with an interrupted request, are ignored entirely.
        if (permissions != null && permissions.length > 0 && grantResults.length > 0) {
            if (requestCode == R_CODE_PERMISSION) {
                // 获取未被允许的权限
                List<String> deniedPerms = new ArrayList<>();
                // isNormal becomes false when the results include phone state or storage, which
                // are treated as required permissions.
                boolean isNormal = true;
                for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                    LogManager.i(TAG, " onRequestPermissionsResult  permissions:" + permissions[i] + "  grantResults:" + grantResults[i]);
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        deniedPerms.add(permissions[i]);
                    }

                    // checkPermAndInitApp requests only storage under this code, so any result set
                    // here clears isNormal.
                    if (Manifest.permission.READ_PHONE_STATE.equalsIgnoreCase(permissions[i])
                            || Manifest.permission.WRITE_EXTERNAL_STORAGE.equalsIgnoreCase(permissions[i])) {
                        isNormal = false;
                    }
                }

                if (deniedPerms.size() == 0) {// 全部已授权
                    initApp();
                } else {
                    // If only optional permissions were denied, the app is still initialised and
                    // the dialog can be cancelled. A required denial blocks initialisation and
                    // leaves the dialog non-cancelable.
                    if (isNormal) {
                        initApp();
                    }

                    CommonDialog commonDialog = new CommonDialog(this);
                    commonDialog.setTitle("示例应用申请获取以下权限");
                    commonDialog.setContent("存储空间权限\n" +
                            "用于缓存部分文件及记录，拒绝后将无法使用APP\n");
                    commonDialog.setCancelable(isNormal);
                    commonDialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens this app's page in system settings; the result comes back as
                            // R_CODE_SETTING.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.parse("package:" + getPackageName());
                            intent.setData(uri);
                            startActivityForResult(intent, R_CODE_SETTING);
                        }
                    });
                    commonDialog.show();
                }
            } else if (requestCode == REQ_CODE_PERMISSION) {
                // Only the first grant result decides; when it is granted, the scanner starts and
                // reports back under 156.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, CaptureActivity.class);
                    startActivityForResult(intent, 156);
                } else {
                    ToastUtils.show(this, this.getString(R.string.alivc_player_agree_camera_permission));
                }
            }
        }

    }

    private void initApp() {
        LogManager.i(TAG, "initApp     JPushInterface");
        //推送
        try {
            JPushInterface.setDebugMode(true);
            JPushInterface.init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //分享
        try {
            JShareFactory.getInstance().init();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void showPrivacyDialog() {
        PrivacyDialog privacyDialog = new PrivacyDialog(this);
        // Accepting stores the flag 1 so that later launches skip this dialog, then continues to
        // the permission check.
        privacyDialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Store.puts(MainActivity.this, "pricacy_flag", 1);
                checkPermAndInitApp();
            }
        });
        // Declining exits the whole app.
        privacyDialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.getInstance().exit();
            }
        });
        privacyDialog.show();
    }
}
