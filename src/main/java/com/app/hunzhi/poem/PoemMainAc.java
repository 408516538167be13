/*
 * Hosts the poem section's three pages (home, list, mine) in a ViewPager selected through a radio
 * group, and runs a check for the audio-recording permission. onCheckedChanged moves the pager to
 * the page of the checked button. checkPermAndInitApp asks only for permissions not yet granted.
 * onRequestPermissionsResult either proceeds to initApp or shows a dialog that opens the app's
 * system settings. Returning from settings calls checkPermAndInitApp again. A second branch
 * answers REQ_CODE_PERMISSION by opening CaptureActivity or showing a toast.
 */
package com.app.hunzhi.poem;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.aliyun.svideo.common.utils.ToastUtils;
import com.app.common.mvpbase.BaseMvpAc;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.hunzhi.model.adapter.viewpage.BaseFragmentPagerAdapter;
import com.app.utils.LogManager;
import com.app.widgets.dialog.CommonDialog;
import com.app.widgets.viewpager.ControlScrollViewPager;
import com.google.zxing.activity.CaptureActivity;
import com.hunzhi.app.R;

import java.util.ArrayList;
import java.util.List;

public class PoemMainAc extends BaseMvpAc<BaseNetWorkPresenter> implements RadioGroup.OnCheckedChangeListener {
    private ControlScrollViewPager mPager;
    private RadioGroup radioGroup;
    private RadioButton rd_last;
    /**
     * Static so that other classes can reach the buttons; onDestroy clears them.
     */
    public static RadioButton rd1;
    public static RadioButton rd2;
    public static RadioButton rd3;
    public static final String FIRST_PAGE = "0";
    public static final String SECOND_PAGE = "1";
    public static final String THIRD_PAGE = "2";
    public static final String CHOOSE_PAGE = "choose";
    private ArrayList<Fragment> fragmentsList;
    private final String TAG = "MainActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.hideTitleBar();
        setContentView(R.layout.ac_poem_main);
        initView();

    }

    @Override
    protected BaseNetWorkPresenter initPresenter() {
        return new BaseNetWorkPresenter();
    }

    private void initView() {
        mPager = findViewById(R.id.vPager);
        mPager.removeAllViews();
        fragmentsList = new ArrayList<>();
        fragmentsList.clear();

        // Pager indexes 0, 1 and 2 correspond to rd1, rd2 and rd3 in onCheckedChanged.
        fragmentsList.add(new PoemHomeMainFm());
        fragmentsList.add(new PoemListMainFm());
        fragmentsList.add(new PoemMineMainFm());

        BaseFragmentPagerAdapter fragmentPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList);
        mPager.setAdapter(fragmentPagerAdapter);
        mPager.setCurrentItem(0);
        mPager.setScrollable(false);

        radioGroup = findViewById(R.id.container_rg);
        radioGroup.setOnCheckedChangeListener(this);
        // rd_last starts at rd1, the button for page 0.
        rd_last = rd1 = (RadioButton) findViewById(R.id.rd1);
        rd2 = (RadioButton) findViewById(R.id.rd2);
        rd3 = (RadioButton) findViewById(R.id.rd3);

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogManager.i(TAG, "onResume");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the statics only while rd1 is still this activity's button, so a newer instance
        // that already replaced them keeps its own.
        if (rd1 != null && rd1 == findViewById(R.id.rd1)) {
            rd1 = null;
            rd2 = null;
            rd3 = null;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        LogManager.i(TAG, "onCheckedChanged  checkedId:" + checkedId);
        // Example: checking rd3 shows page 2 and records rd3 in rd_last.
        switch (checkedId) {
            case R.id.rd1:
                mPager.setCurrentItem(0);
                rd_last = rd1;
                break;
            case R.id.rd2:
                mPager.setCurrentItem(1);
                break;
            case R.id.rd3:
                mPager.setCurrentItem(2);
                rd_last = rd3;
                break;
        }
    }


    @Override
    public void onSuccessResultHttpData(int orderId, Object obj) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogManager.i(TAG, "onActivityResult   requestCode:" + requestCode + "  resultCode:" + resultCode + "  data:" + data);
        // Returning from the settings page that the dialog opened re-runs the check, which either
        // calls initApp or asks again for the permissions still missing.
        if (requestCode == R_CODE_SETTING) {
            checkPermAndInitApp();
        }
    }

    /**
     * R_CODE_PERMISSION (22), R_CODE_SETTING (13) and REQ_CODE_PERMISSION (33) are all distinct,
     * so each callback branch can tell its request apart.
     */
    private final int R_CODE_PERMISSION = 22;
    private final int R_CODE_SETTING = 0x0D;

    /**
     * 检测权限并设置数据
     */
    private void checkPermAndInitApp() {
        String[] allNeedPermissions = {
                Manifest.permission.RECORD_AUDIO,
        };

        List<String> needPermissions = new ArrayList<>();
        // Collects only the permissions not yet granted, so the system is asked for just those.
        for (int i = 0; i < allNeedPermissions.length; i++) {
            boolean isGranted = (ContextCompat.checkSelfPermission(this,
                    allNeedPermissions[i]) == PackageManager.PERMISSION_GRANTED);
            if (!isGranted) {
                needPermissions.add(allNeedPermissions[i]);
            }
        }

        if (needPermissions.size() == 0) {
            initApp();
        } else {
            String[] requestPermissions = new String[needPermissions.size()];
            for (int i = 0; i < needPermissions.size(); i++) {
                requestPermissions[i] = needPermissions.get(i);
            }

            // The answer arrives in onRequestPermissionsResult with R_CODE_PERMISSION.
            ActivityCompat.requestPermissions(this, requestPermissions, R_CODE_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Empty arrays, which an interrupted request can produce, skip both branches.
        if (permissions != null && permissions.length > 0 && grantResults.length > 0) {
            if (requestCode == R_CODE_PERMISSION) {
                List<String> needPermissions = new ArrayList<>();
                // Bounded by both lengths, so unequal arrays cannot be indexed past either end.
                for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                    LogManager.i(TAG, " onRequestPermissionsResult  permissions:" + permissions[i] + "  grantResults:" + grantResults[i]);
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        needPermissions.add(permissions[i]);
                    }
                }

                if (needPermissions.size() == 0) {
                    initApp();
                } else {
                    // Any denied permission leads here. The dialog's button opens this app's
                    // details page in system settings, and its result comes back to
                    // onActivityResult as R_CODE_SETTING.
                    CommonDialog dialog = new CommonDialog(this);
                    dialog.setTitle("墨韵申请获取以下权限");
                    String content = "";
                    content = "存储空间权限\n用于缓存部分文件及记录，拒绝后将无法使用APP\n";
                    dialog.setContent(content);
                    dialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent2 = new Intent();
                            intent2.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent2.setData(Uri.parse("package:" + PoemMainAc.this.getPackageName()));
                            startActivityForResult(intent2, R_CODE_SETTING);
                        }
                    });
                    dialog.show();
                }
            } else if (requestCode == PoemMainAc.REQ_CODE_PERMISSION) {
                // Only the first result is checked. A grant opens CaptureActivity for a result
                // with request code 156; a denial shows a toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(new Intent(this, CaptureActivity.class), 156);
                } else {
                    ToastUtils.show(this, getString(R.string.alivc_player_agree_camera_permission));
                }
            }
        }
    }

    public static final int REQ_CODE_PERMISSION = 0x21;

    /**
     * 权限检测通过后调用
     */
    private void initApp() {

    }
}
