/*
 * Replaces the user's avatar: the gallery picker opens on first creation or when the current
 * avatar is tapped, the chosen image is previewed, shrunk to a JPEG, base64-encoded into a data
 * URI and sent through the presenter as 更新头像. On success the returned image address is stored and
 * the screen closes; cancelling the picker closes it too. REQUEST_PICK ties the picker result back
 * to onActivityResult, and REQUEST_AVATAR ties the network reply to this upload.
 */
package com.app.hunzhi.mineaccount.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.app.common.mvpbase.BaseMvpAc;
import com.app.common.mvpbase.BaseNetWorkPresenter;
import com.app.hunzhi.model.bean.LoginResult;
import com.app.store.Store;
import com.app.utils.LogManager;
import com.app.utils.image.GlideApp;
import com.app.utils.kit.ArraysUtils;
import com.app.widgets.image.CircleImageView;
import com.hunzhi.app.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.selmenex.annotation.http.upload.StreamMultipart;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.TreeMap;

import id.zelory.compressor.Compressor;

/**
 * 设置头像: picks one image, compresses it and sends it with 更新头像, then closes.
 */
public class SetHeadAc extends BaseMvpAc<BaseNetWorkPresenter> {
    private final String TAG = "SetHeadAc";
    /**
     * Request code for the picker result.
     */
    private static final int REQUEST_PICK = 188;
    /**
     * Request code for the avatar update reply.
     */
    private static final int REQUEST_AVATAR = 30;
    private CircleImageView iv_head_portrait;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_set_head);
        setTitle("设置头像");
        iv_head_portrait = (CircleImageView) findViewById(R.id.iv_head_portrait);
        iv_head_portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setHeadPic();
            }
        });
        // The stored photo stays in view until a new one is chosen; img_default shows if it fails
        // to load.
        GlideApp.with(this).load(Store.getUserPhotoUrl(this)).error(R.drawable.img_default).into(iv_head_portrait);
        // Only on first creation, so a recreated screen does not open a second picker over a
        // pending result.
        if (savedInstanceState == null) {
            setHeadPic();
        }
    }

    @Override
    protected BaseNetWorkPresenter initPresenter() {
        return new BaseNetWorkPresenter();
    }

    private void setHeadPic() {
        // Exactly one image, with the camera offered as a source.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(1)// 单选
                .isCamera(true)
                .forResult(REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of other requests are left to the base class.
        if (requestCode != REQUEST_PICK) {
            return;
        }
        // A non-OK result is treated like an empty selection and closes the screen.
        List<LocalMedia> selectList = resultCode == RESULT_OK ? PictureSelector.obtainMultipleResult(data) : null;
        if (ArraysUtils.isEmpty(selectList)) {
            // 取消选择
            finish();
            return;
        }
        LocalMedia media = selectList.get(0);
        // The picker's own compressed copy is used when it made one, else the original path.
        String path = TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
        LogManager.i(TAG, "onActivityResult   path:" + path);
        GlideApp.with(this).load(new File(path)).error(R.drawable.img_default).into(iv_head_portrait);
        uploadHead(path);
    }

    /**
     * Sends the compressed JPEG as a data URI in imageUrl.
     */
    private void uploadHead(String path) {
        try {
            // Longer side at most 480 px at quality 70; the current time in the file name gives
            // each upload a new file.
            File file = new Compressor(this)
                    .setMaxWidth(480)
                    .setMaxHeight(480)
                    .setQuality(70)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .compressToFile(new File(path), String.format("head_%d.jpeg", System.currentTimeMillis()));
            TreeMap<String, String> map = new TreeMap<>();
            try (InputStream in = new FileInputStream(file)) {
                // NO_WRAP keeps the base64 text free of line breaks, which a data URI cannot
                // contain; the stream is closed by try-with-resources.
                map.put("imageUrl", "data:image/jpeg;base64," + Base64.encodeToString(StreamMultipart.getBytes(in), Base64.NO_WRAP));
            }
            getPresenter().getData("更新头像", map, REQUEST_AVATAR);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            showToast("图片读取失败");
        }
    }

    @Override
    public void onSuccessResultHttpData(int requestCode, Object object) {
        super.onSuccessResultHttpData(requestCode, object);
        // A null reply is ignored and the screen stays open.
        if (object == null) {
            return;
        }
        if (requestCode == REQUEST_AVATAR) {
            LoginResult result = (LoginResult) object;
            // The new address is saved so later screens load the updated avatar.
            Store.setUserPhotoUrl(this, result.imageUrl);
            showToast("头像已更新");
            finish();
        }
    }
}
