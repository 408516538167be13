/*
 * Screen for reviewing one order: the user writes text, picks one of three service options, gives
 * three 1–5 star ratings and may attach up to nine photos. The order arrives as the "memberorder"
 * intent extra and its items are listed in rv_display01. Star and option clicks only store digit
 * strings in fields and toggle the selected state of views. Photos chosen in PictureSelector come
 * back through onActivityResult into selectList, which the grid adapter shows. pingjia validates
 * the fields, packs them with each compressed image into a multipart upload tagged 100, and a
 * success callback for 100 shows a toast and closes the screen.
 */
package com.app.hunzhi.mall;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.base.BaseAc;
import com.app.hunzhi.model.adapter.recyclerview.DingDanChildAdapter;
import com.app.hunzhi.model.bean.DingdanInfo;
import com.app.network.HttpTaskUtils;
import com.app.network.multipart.MultipartRequestParams;
import com.app.utils.LogManager;
import com.hunzhi.app.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.pictureselector.FullyGridLayoutManager;
import com.luck.pictureselector.adapter.GridImageAdapter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PingjiaAc extends BaseAc implements View.OnClickListener {
    private final String TAG = "AddressListAc";
    private RecyclerView rv_display01;
    private TextView tv_haop, tv_zhongp, tv_chap;
    private ImageView tv_l1_s1, tv_l1_s2, tv_l1_s3, tv_l1_s4, tv_l1_s5;
    private ImageView tv_l2_s1, tv_l2_s2, tv_l2_s3, tv_l2_s4, tv_l2_s5;
    private ImageView tv_l3_s1, tv_l3_s2, tv_l3_s3, tv_l3_s4, tv_l3_s5;
    /**
     * Holds "1", "2" or "3" from the three-way option group; stays null until one is tapped, and
     * pingjia will not submit while it or any of the three star ratings below is empty.
     */
    private String serviceevaluation;
    /**
     * Row 1 star rating, "1" to "5"; the three rating fields are only ever set in onClick.
     */
    private String productdescription;
    private String vendorservices;
    private String deliveryspeed;
    /**
     * Set once in initData from the intent; when it is null the item list stays empty and pingjia
     * returns without sending anything.
     */
    private DingdanInfo.Memberorder memberorder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_mall_pingjia);
        setTitle("我的订单");

        // Only read when the picker opens, so it just has to be set before the first tap on the
        // add-photo cell.
        themeId = R.style.picture_default_style;
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        rv_display01 = findViewById(R.id.rv_display01);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_display01.setLayoutManager(mLinearLayoutManager);

        recyclerView = findViewById(R.id.recyclerView);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // The adapter is given the same list object as selectList, and the add-photo cell calls
        // onAddPicClickListener.
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        // Same cap of 9 that the picker enforces, so the grid and the picker agree on the limit.
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        // Asks for storage write permission each time the screen is built; errors and completion
        // are ignored, so a failure is silent.
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean tag) {
                        if (tag) {
                            //验证成功
                            PictureFileUtils.deleteCacheDirFile(PingjiaAc.this);
                        } else {
                            Toast.makeText(PingjiaAc.this,
                                    getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // Three mutually exclusive options; onClick keeps exactly one selected once any is tapped.
        tv_haop = findViewById(R.id.tv_haop);
        tv_zhongp = findViewById(R.id.tv_zhongp);
        tv_chap = findViewById(R.id.tv_chap);
        tv_haop.setOnClickListener(this);
        tv_zhongp.setOnClickListener(this);
        tv_chap.setOnClickListener(this);

        // Row 1 of five star images; in onClick they map to productdescription, row 2 to
        // vendorservices, row 3 to deliveryspeed.
        tv_l1_s1 = findViewById(R.id.tv_l1_s1);
        tv_l1_s2 = findViewById(R.id.tv_l1_s2);
        tv_l1_s3 = findViewById(R.id.tv_l1_s3);
        tv_l1_s4 = findViewById(R.id.tv_l1_s4);
        tv_l1_s5 = findViewById(R.id.tv_l1_s5);
        tv_l1_s1.setOnClickListener(this);
        tv_l1_s2.setOnClickListener(this);
        tv_l1_s3.setOnClickListener(this);
        tv_l1_s4.setOnClickListener(this);
        tv_l1_s5.setOnClickListener(this);

        tv_l2_s1 = findViewById(R.id.tv_l2_s1);
        tv_l2_s2 = findViewById(R.id.tv_l2_s2);
        tv_l2_s3 = findViewById(R.id.tv_l2_s3);
        tv_l2_s4 = findViewById(R.id.tv_l2_s4);
        tv_l2_s5 = findViewById(R.id.tv_l2_s5);
        tv_l2_s1.setOnClickListener(this);
        tv_l2_s2.setOnClickListener(this);
        tv_l2_s3.setOnClickListener(this);
        tv_l2_s4.setOnClickListener(this);
        tv_l2_s5.setOnClickListener(this);

        tv_l3_s1 = findViewById(R.id.tv_l3_s1);
        tv_l3_s2 = findViewById(R.id.tv_l3_s2);
        tv_l3_s3 = findViewById(R.id.tv_l3_s3);
        tv_l3_s4 = findViewById(R.id.tv_l3_s4);
        tv_l3_s5 = findViewById(R.id.tv_l3_s5);
        tv_l3_s1.setOnClickListener(this);
        tv_l3_s2.setOnClickListener(this);
        tv_l3_s3.setOnClickListener(this);
        tv_l3_s4.setOnClickListener(this);
        tv_l3_s5.setOnClickListener(this);
    }


    //==========================================================================================
    private int themeId;
    /**
     * One list shared by three users: the grid adapter displays it, the picker receives it as
     * pre-selected media, and pingjia uploads from it.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private RecyclerView recyclerView;
    private GridImageAdapter adapter;
    private final int maxSelectNum = 9;
    /**
     * 添加照片
     */
    private final GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Result comes back to onActivityResult under PictureConfig.CHOOSE_REQUEST; passing
            // selectList lets the picker start with the current photos already checked.
            PictureSelector.create(PingjiaAc.this)
                    .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(themeId)//主题样式设置
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                    .isCamera(true)// 是否显示拍照按钮 ture or false
                    .isZoomAnim(false)// 图片列表点击 缩放效果 默认true
                    .compress(true)// 是否压缩 true or false
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .selectionMedia(selectList)// 是否传入已选图片
                    .minimumCompressSize(50)// 小于50kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker does not return RESULT_OK, so the previous selection is kept.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        Log.i("图片-----》", media.getPath());
                    }
                    // selectList now points to a new object, so the adapter has to be handed it
                    // again before the refresh, or it would still show the old list.
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }


    /**
     * Checks run in a fixed order: empty text first, then any missing rating, each with its own
     * toast and early return.
     */
    private void pingjia() {
        EditText et_content = findViewById(R.id.et_content);
        String content = et_content.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入内容");
            return;
        }
        if (TextUtils.isEmpty(serviceevaluation) || TextUtils.isEmpty(productdescription)
                || TextUtils.isEmpty(vendorservices) || TextUtils.isEmpty(deliveryspeed)
        ) {
            showToast("请评价打分");
            return;
        }

        if (memberorder != null) {
            MultipartRequestParams params = new MultipartRequestParams();
            params.put("orderno", memberorder.orderno);
            // Only the first item's product id is sent, so this assumes the order has at least one
            // item.
            params.put("productid", memberorder.mallOrderItemVos.get(0).productid);
            params.put("evaluationcontent", content);
            params.put("serviceevaluation", serviceevaluation);
            params.put("productdescription", productdescription);
            params.put("vendorservices", vendorservices);
            params.put("deliveryspeed", deliveryspeed);
            if (selectList != null && !selectList.isEmpty()) {
                for (int i = 0; i < selectList.size(); i++) {
                    // Keys are numbered from 1, so three photos become imgData1, imgData2 and
                    // imgData3; each uses the compressed file path because the picker ran with
                    // compress(true).
                    params.put("imgData" + (i + 1), new File(selectList.get(i).getCompressPath()), "image/png");
                    LogManager.i(TAG, "fabiao  imgData:imgData" + (i + 1));
                }
            }
            // The dialog is shown before the upload starts; 100 is the code that
            // onSuccessResultHttpData matches to finish the screen.
            showProgressDialog();
            HttpTaskUtils.upLoadFileToServer("评价", 100, params, null, this);
        }

    }

    private void initData() {
        memberorder = (DingdanInfo.Memberorder) getIntent().getSerializableExtra("memberorder");
        if (memberorder != null) {
            // Builds the list from the order's own item list.
            DingDanChildAdapter ddapter = new DingDanChildAdapter(this, memberorder.mallOrderItemVos);
            rv_display01.setAdapter(ddapter);
        }
    }


    @Override
    public void onSuccessResultHttpData(int what, Object obj) {
        super.onSuccessResultHttpData(what, obj);
        // A null result is ignored, so the screen stays open and no success toast appears.
        if (obj == null) return;
        switch (what) {
            case 100:
                showToast("评价成功");
                finish();
                break;
        }
    }


    /**
     * Star rows fill up to the tapped star, and the stored rating equals its position; for example
     * tapping tv_l2_s3 selects stars 1 to 3 of row 2, clears 4 and 5, and sets vendorservices to
     * "3".
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Selecting one option clears the other two; the stored value is "1", "2" or "3" in
            // the order haop, zhongp, chap.
            case R.id.tv_haop:
                tv_haop.setSelected(true);
                tv_zhongp.setSelected(false);
                tv_chap.setSelected(false);
                serviceevaluation = "1";
                break;
            case R.id.tv_zhongp:
                tv_haop.setSelected(false);
                tv_zhongp.setSelected(true);
                tv_chap.setSelected(false);
                serviceevaluation = "2";
                break;
            case R.id.tv_chap:
                tv_haop.setSelected(false);
                tv_zhongp.setSelected(false);
                tv_chap.setSelected(true);
                serviceevaluation = "3";
                break;
            // The first star clears all the others, so tapping it again after a higher rating
            // drops the rating back to 1.
            case R.id.tv_l1_s1:
                tv_l1_s1.setSelected(true);
                tv_l1_s2.setSelected(false);
                tv_l1_s3.setSelected(false);
                tv_l1_s4.setSelected(false);
                tv_l1_s5.setSelected(false);
                productdescription = "1";
                break;
            case R.id.tv_l1_s2:
                tv_l1_s1.setSelected(true);
                tv_l1_s2.setSelected(true);
                tv_l1_s3.setSelected(false);
                tv_l1_s4.setSelected(false);
                tv_l1_s5.setSelected(false);
                productdescription = "2";
                break;
            case R.id.tv_l1_s3:
                tv_l1_s1.setSelected(true);
                tv_l1_s2.setSelected(true);
                tv_l1_s3.setSelected(true);
                tv_l1_s4.setSelected(false);
                tv_l1_s5.setSelected(false);
                productdescription = "3";
                break;
            case R.id.tv_l1_s4:
                tv_l1_s1.setSelected(true);
                tv_l1_s2.setSelected(true);
                tv_l1_s3.setSelected(true);
                tv_l1_s4.setSelected(true);
                tv_l1_s5.setSelected(false);
                productdescription = "4";
                break;
            case R.id.tv_l1_s5:
                tv_l1_s1.setSelected(true);
                tv_l1_s2.setSelected(true);
                tv_l1_s3.setSelected(true);
                tv_l1_s4.setSelected(true);
                tv_l1_s5.setSelected(true);
                productdescription = "5";
                break;
            case R.id.tv_l2_s1:
                tv_l2_s1.setSelected(true);
                tv_l2_s2.setSelected(false);
                tv_l2_s3.setSelected(false);
                tv_l2_s4.setSelected(false);
                tv_l2_s5.setSelected(false);
                vendorservices = "1";
                break;
            case R.id.tv_l2_s2:
                tv_l2_s1.setSelected(true);
                tv_l2_s2.setSelected(true);
                tv_l2_s3.setSelected(false);
                tv_l2_s4.setSelected(false);
                tv_l2_s5.setSelected(false);
                vendorservices = "2";
                break;
            case R.id.tv_l2_s3:
                tv_l2_s1.setSelected(true);
                tv_l2_s2.setSelected(true);
                tv_l2_s3.setSelected(true);
                tv_l2_s4.setSelected(false);
                tv_l2_s5.setSelected(false);
                vendorservices = "3";
                break;
            case R.id.tv_l2_s4:
                tv_l2_s1.setSelected(true);
                tv_l2_s2.setSelected(true);
                tv_l2_s3.setSelected(true);
                tv_l2_s4.setSelected(true);
                tv_l2_s5.setSelected(false);
                vendorservices = "4";
                break;
            case R.id.tv_l2_s5:
                tv_l2_s1.setSelected(true);
                tv_l2_s2.setSelected(true);
                tv_l2_s3.setSelected(true);
                tv_l2_s4.setSelected(true);
                tv_l2_s5.setSelected(true);
                vendorservices = "5";
                break;
            case R.id.tv_l3_s1:
                tv_l3_s1.setSelected(true);
                tv_l3_s2.setSelected(false);
                tv_l3_s3.setSelected(false);
                tv_l3_s4.setSelected(false);
                tv_l3_s5.setSelected(false);
                deliveryspeed = "1";
                break;
            case R.id.tv_l3_s2:
                tv_l3_s1.setSelected(true);
                tv_l3_s2.setSelected(true);
                tv_l3_s3.setSelected(false);
                tv_l3_s4.setSelected(false);
                tv_l3_s5.setSelected(false);
                deliveryspeed = "2";
                break;
            case R.id.tv_l3_s3:
                tv_l3_s1.setSelected(true);
                tv_l3_s2.setSelected(true);
                tv_l3_s3.setSelected(true);
                tv_l3_s4.setSelected(false);
                tv_l3_s5.setSelected(false);
                deliveryspeed = "3";
                break;
            case R.id.tv_l3_s4:
                tv_l3_s1.setSelected(true);
                tv_l3_s2.setSelected(true);
                tv_l3_s3.setSelected(true);
                tv_l3_s4.setSelected(true);
                tv_l3_s5.setSelected(false);
                deliveryspeed = "4";
                break;
            case R.id.tv_l3_s5:
                tv_l3_s1.setSelected(true);
                tv_l3_s2.setSelected(true);
                tv_l3_s3.setSelected(true);
                tv_l3_s4.setSelected(true);
                tv_l3_s5.setSelected(true);
                deliveryspeed = "5";
                break;
            // The submit button goes through pingjia, which does all of the validation.
            case R.id.btn_fabiao:
                pingjia();
                break;
        }
    }

}
