/*
 * Profile screen: it loads the current user's profile, lets the user edit sex, birthday and
 * region, and posts the edited values. initData requests the profile under tag 100. On success it
 * fills the avatar and text fields, caches the photo URL in Store, and keeps cityId. Tapping the
 * region row opens CityListAcHZ in province mode, and the picked city comes back with result code
 * 100 to update the label and cityId. baoming validates the fields and saves them under tag 20; on
 * success it stores the nickname and closes. The avatar is reloaded from Store on every resume, so
 * a photo URL stored while another screen was open shows on return.
 */
package com.app.hunzhi.mineaccount.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.common.mvpbase.BaseMvpAc;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.hunzhi.model.bean.CityInfo;
import com.app.hunzhi.model.bean.LoginResult;
import com.app.store.Store;
import com.app.utils.Utils;
import com.app.utils.image.GlideApp;
import com.app.utils.kit.ArraysUtils;
import com.app.widgets.dialog.ActionSheetDialog;
import com.app.widgets.image.CircleImageView;
import com.hunzhi.app.R;
import com.loper7.date_time_picker.dialog.CardDatePickerDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class GeRenZiliaoAc extends BaseMvpAc<BaseNetWorkPresenter> implements View.OnClickListener {
    private CircleImageView iv_head_portrait;//用户头像
    private TextView tv_nicheng,tv_sex,tv_shengri,tv_diqu;
    private Button btn_baocun;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before the layout because setHeadPic later passes themeId to the image
        // picker.
        themeId= R.style.picture_default_style;
        setContentView(R.layout.ac_gerenziliao);
        setLeftTitle("个人资料");
        // The settings icon in the title bar opens SettingAc.
        setRightImage(R.drawable.icon_set, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startAc(SettingAc.class);
            }
        });
        initView();
        initData();
    }

    @Override
    protected BaseNetWorkPresenter initPresenter() {
        return new BaseNetWorkPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Store's photo URL is refreshed by the tag-100 profile load, so this shows the latest
        // cached avatar, or the default image if loading fails.
        GlideApp.with(this).load(Store.getUserPhotoUrl(this)).error(R.drawable.img_default).into(iv_head_portrait);
    }

    private void initView() {
        iv_head_portrait=findViewById(R.id.iv_head_portrait);
        iv_head_portrait.setOnClickListener(this);
        tv_nicheng=findViewById(R.id.tv_nicheng);
        tv_sex=findViewById(R.id.tv_sex);
        tv_sex.setOnClickListener(this);
        tv_shengri=findViewById(R.id.tv_shengri);
        tv_shengri.setOnClickListener(this);
        tv_diqu=findViewById(R.id.tv_diqu);
        tv_diqu.setOnClickListener(this);
        btn_baocun=findViewById(R.id.btn_baocun);
        btn_baocun.setOnClickListener(this);
    }
    private void initData() {
        // The result arrives in onSuccessResultHttpData under tag 100.
        getPresenter().getData("查询用户信息",null,100,false);
    }
    /**
     * 保存个人资料
     */
    private void baoming() {
        // getText returns only real text and never the "请设置" hint, so a field showing only the
        // hint fails the emptiness checks below. The first empty field found is the one reported.
        String nickname= tv_nicheng.getText().toString();
        String sex=tv_sex.getText().toString();
        String birthday=tv_shengri.getText().toString();
        if(TextUtils.isEmpty(nickname)){
            showToast("昵称为空");
        }else if(TextUtils.isEmpty(sex)){
            showToast("性别为空");
        }else if(TextUtils.isEmpty(birthday)){
            showToast("生日为空");
        }else {
            TreeMap<String,String> map=new TreeMap<>();
            map.put("nickName",nickname);
            // "男" is sent as "0" and any other label as "1". This mirrors the profile load, which
            // shows "0" as 男.
            map.put("sex",sex.equals("男")?"0":"1");
            // Sent exactly as displayed: either the server's string or the picker's yyyy年MM月dd日
            // text.
            map.put("birthday",birthday);
            // Holds the id from the profile load or from the last region pick, whichever came
            // later.
            map.put("cityId",cityId);
            getPresenter().getData("更新用户信息",map,20);
        }
    }
    @Override
    public void onSuccessResultHttpData(int method, Object object) {
        super.onSuccessResultHttpData(method, object);
        // A null result stops both branches.
        if(object==null){
            return;
        }
        if(method==20){
            LoginResult result = (LoginResult)object;
            // The saved nickname is stored as both the nickname and the user name.
            Store.setNickname(this,result.nickName);
            Store.setUserName(this,result.nickName);
            showToast("保存成功");
            finish();
        }else if(method==100){
            LoginResult result = (LoginResult) object;
            GlideApp.with(this).load(result.imageUrl).error(R.drawable.img_default).into(iv_head_portrait);
            // Cached so that onResume shows the same avatar.
            Store.setUserPhotoUrl(this,result.imageUrl);
            if(TextUtils.isEmpty(result.nickName)){
                tv_nicheng.setHint("请设置");
            }else{tv_nicheng.setText(result.nickName);}
            if(TextUtils.isEmpty(result.sex)){
                tv_sex.setHint("请设置");
            }else{tv_sex.setText("0".equals(result.sex)?"男":"女");}
            if(TextUtils.isEmpty(result.birthday)){
                tv_shengri.setHint("请设置");
            }else {tv_shengri.setText(result.birthday);}
            if(TextUtils.isEmpty(result.cityId)){
                tv_diqu.setText("请设置");
            }else{tv_diqu.setText(result.provinceName+" "+result.cityName);
                cityId= result.cityId;
            }
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_head_portrait:
                startAc(SetHeadAc.class);
                break;
            case R.id.tv_sex:
                showSexDialog();
                break;
            case R.id.tv_diqu:
                Intent intent=new Intent(GeRenZiliaoAc.this,CityListAcHZ.class);
                // Province mode. CityListAcHZ relays the final pick back with result code 100,
                // which onActivityResult handles.
                intent.putExtra("type","province");
                startActivityForResult(intent,100);
                break;
            case R.id.tv_shengri:
                showDatePickerDialog(this,tv_shengri,Calendar.getInstance());
                break;
            case R.id.btn_baocun:
                baoming();
                break;
        }
    }

    /**
     * Writes the chosen label straight into tv_sex; baoming turns it into the "0"/"1" code when
     * saving.
     */
    private void showSexDialog() {
        List<String> sexs=new ArrayList<>();
        sexs.add("男");
        sexs.add("女");
        ActionSheetDialog dialog=new ActionSheetDialog(this,sexs);
        dialog.setOnItemClickListener(new ActionSheetDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String sex) {
                tv_sex.setText(sex);
            }
        });
        dialog.show();
    }
    private String cityId;//所选城市id
    /**
     * 时间选择器
     */
    public static void showDatePickerDialog(Activity activity, final TextView tv , Calendar calendar) {
        Calendar day = Calendar.getInstance();
        CardDatePickerDialog.Companion.builder(activity).setTitle("CARD DATE PICKER DIALOG")
                .setDisplayType(0,1,2)
                .showBackNow(false)
                .setTitle("请选择日期")
                .setDefaultTime(day.getTimeInMillis())
                .setWrapSelectorWheel(false)
                .showDateLabel(true)
                .showFocusDateInfo(true)
                .setLabelText("年","月","日","时","分","秒")
                .setOnChoose("选择", new Function1<Long, Unit>() {
                    @Override
                    public Unit invoke(Long aLong) {
                        // The chosen millis are formatted in the device's default time zone, so a
                        // pick gives text such as yyyy年MM月dd日 with real digits. The required Unit
                        // return is given as null.
                        String dateToString = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(aLong));
                        tv.setText(dateToString);
                        return null;
                    }
                })
                .setOnCancel("取消", null).build().show();
    }

    /////////////////设置头像/////////////////////////////////////////
    private int themeId;
    /**
     * Holds the most recent picker result.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * 设置头像
     */
    private void setHeadPic() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(themeId)// 主题样式设置  具体参考 values/styles
                .maxSelectNum(1)// 最大图片选择数
                .minSelectNum(1) // 最少选择数
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(2)// 单选 or 多选
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(false) // 图片列表点击 缩放效果
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表清晰度
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker reports RESULT_OK, which is -1. CityListAcHZ instead returns 100, so region
        // picks are handled in the else branch.
        if(resultCode == RESULT_OK){
            if(requestCode==PictureConfig.CHOOSE_REQUEST){
                selectList = PictureSelector.obtainMultipleResult(data);//图片选择结果回调
                for (LocalMedia media : selectList) {
                    Log.i("图片-----》", media.getPath());
                }
                if (ArraysUtils.isNotEmpty(selectList)) {
                    ImageLoader.getInstance().displayImage("file://" + selectList.get(0).getPath(), iv_head_portrait, Utils.getDefImgOpt());
                }
            }
        }else{
            if(resultCode==100&&data!=null){
                CityInfo city=(CityInfo) data.getSerializableExtra("city");
                if(city!=null){
                    // The label is built from the relayed city's provinceName and name. cityId is
                    // updated so the next save sends it.
                    tv_diqu.setText(city.provinceName+" "+city.name);
                    cityId=city.id;
                }

            }
        }
    }
}
