/*
 * Collects a text message and up to nine pictures and sends them in one multipart upload. initView
 * builds a three-column image grid whose add tile opens the PictureSelector gallery. Picks come
 * back through onActivityResult, which replaces selectList and refreshes the grid. The send button
 * runs fabiao, which checks the content field, adds the text and each picked image's compressed
 * bytes to a MultipartBuildImp, and uploads it with request code 100; success with that code shows
 * a toast. Storage permission is requested when the view is built, and if granted the selector's
 * cache directory is emptied.
 */
package com.app.hunzhi.mineaccount.feedback;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.mvpbase.BaseMvpFm;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.utils.LogManager;
import com.app.utils.kit.ImageUtils;
import com.hunzhi.app.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.pictureselector.FullyGridLayoutManager;
import com.luck.pictureselector.adapter.GridImageAdapter;
import com.selmenex.annotation.http.upload.MultipartBuildImp;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 提交反馈
 */

public class FeedBackSubmitFm extends BaseMvpFm<BaseNetWorkPresenter> {
    private RecyclerView recyclerView;

    private final String TAG = "HuatiDetailsChosenFm";
    private View fmview = null;
    /**
     * Holds the current picks and is shared by the grid adapter, the gallery (as preselected
     * items) and fabiao. onActivityResult replaces this reference, so it must hand the new list to
     * the adapter too.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter adapter;
    /**
     * The same cap of nine goes to both the grid adapter and the gallery.
     */
    private final int maxSelectNum = 9;// 照片最大值
    private final int themeId = R.style.picture_default_style;
    private final int chooseMode = PictureMimeType.ofAll();// 默认加载所有

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        fmview = inflater.inflate(R.layout.fm_feedback_submit, null);
        // initView runs here, right after inflation, because it reads its views from fmview.
        initView();
        return fmview;
    }

    @Override
    protected BaseNetWorkPresenter initPresenter() {
        return new BaseNetWorkPresenter();
    }

    private void initView() {
        recyclerView = (RecyclerView) fmview.findViewById(R.id.recyclerView);

        // The layout manager sets three columns for the picked-image thumbnails.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(),
                3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(getActivity(), onAddPicClickListener);
        // The adapter gets the same list object as selectList, so both start in step.
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        fmview.findViewById(R.id.btn_fabiao).setOnClickListener(v -> fabiao());

        /****************  图片选择   ****************/
        RxPermissions rxPermission = new RxPermissions(getActivity());
        // Storage write permission is asked for each time the view is built; onNext receives true
        // if it was granted.
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            // On grant, the selector's cache directory is emptied. On denial only
                            // a toast appears, and nothing in this fragment blocks picking.
                            PictureFileUtils.deleteCacheDirFile(getActivity());
                        } else {
                            Toast.makeText(getActivity(),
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
    }

    /**
     * ***************     图片选择    ***************
     */
    private final GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        // Passing selectList keeps earlier picks checked. The result comes back in onActivityResult
        // under CHOOSE_REQUEST.
        @Override
        public void onAddPicClick() {
            // 进入相册
            PictureSelector.create(FeedBackSubmitFm.this)
                    .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(themeId)// 主题样式设置
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)// 多选
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim((false))// 图片列表点击 缩放效果
                    .compress((true))// 是否压缩
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .selectionMedia(selectList)// 传入已选图片
                    .minimumCompressSize(50)// 小于50k的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);// 结果回调onActivityResult code
        }
    };

    /**
     * ***************     图片选择    ***************
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // A cancelled pick leaves the previous selection and the grid unchanged.
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                // 图片选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : selectList) {
                    Log.i("图片-----》", media.getPath());
                }
                // The adapter must be given the new list, since selectList now points to a
                // different object than the one set in initView.
                adapter.setList(selectList);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    private void initData() {
        TreeMap<String, String> paramsMap = new TreeMap<String, String>();
    }

    /*提交反馈*/
    private void fabiao(){
        EditText et_title = (EditText) fmview.findViewById(R.id.et_title);
        EditText et_content = (EditText) fmview.findViewById(R.id.et_content);

        String content = et_content.getText().toString();
        // Only the content field is checked; an empty message shows a toast and nothing is sent.
        if(TextUtils.isEmpty(content)){
            showToast("请输入内容");
            return;
        }

        // The body is built part by part: one "content" text part, then one "suggestion" part for
        // each picked image.
        MultipartBuildImp build = MultipartBuildImp.build();

        build.put("content",content);
        if(selectList!=null&&selectList.size()>0){
            for(int x =0;x<selectList.size();x++){
                // Reads the compressed copy the gallery produced, because compress(true) is set in
                // onAddPicClick, and passes 500 by 500 to ImageUtils.getBitmapByte.
                byte [] imgData = ImageUtils.getBitmapByte(selectList.get(x).getCompressPath(),500,500);
                if(imgData !=null){
                    LogManager.i("  upLoadFileToServer  imgbyte.length:"+imgData.length);
                }

                // Every image goes up under the same part name "suggestion" with type image/png,
                // so three picks produce three "suggestion" parts.
                String type = "image/png";
                build.put("suggestion",type,imgData);
                LogManager.i(TAG,"fabiao  imgData:"+"imgData"+(x+1));
            }
        }
        // Request code 100 ties this upload to the success branch in onSuccessResultHttpData.
        getPresenter().uploadMultipart("意见反馈", build, 100);
    }

    @Override
    public void onSuccessResultHttpData(int requestCode, Object httpData) {
        super.onSuccessResultHttpData(requestCode, httpData);

        // Only the upload's code is handled. The text and picks stay as entered after success.
        if (100 == requestCode) {
            showToast("发表成功");
        }

    }
}
