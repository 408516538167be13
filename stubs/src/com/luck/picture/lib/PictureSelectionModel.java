// Stand-in for PictureSelector 2.x's option chain (image picker library; the 2.x API is not served).
// Keeps the options it is given; forResult opens the stand-in gallery with the limit, the compress
// flag and the earlier picks (the other options have no effect there).
package com.luck.picture.lib;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {

    private final PictureSelector selector;
    private final int mimeType;
    private int themeId;
    private int maxSelectNum;
    private int minSelectNum;
    private int imageSpanCount;
    private int selectionMode;
    private boolean camera;
    private boolean zoomAnim;
    private boolean compress;
    private int overrideWidth;
    private int overrideHeight;
    private List<LocalMedia> selectionMedia = new ArrayList<>();
    private int minimumCompressSize;

    PictureSelectionModel(PictureSelector selector, int mimeType) {
        this.selector = selector;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel theme(int themeId) {
        this.themeId = themeId;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int num) {
        this.maxSelectNum = num;
        return this;
    }

    public PictureSelectionModel minSelectNum(int num) {
        this.minSelectNum = num;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int count) {
        this.imageSpanCount = count;
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        this.selectionMode = mode;
        return this;
    }

    public PictureSelectionModel isCamera(boolean camera) {
        this.camera = camera;
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        this.zoomAnim = zoomAnim;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        this.overrideWidth = width;
        this.overrideHeight = height;
        return this;
    }

    public PictureSelectionModel selectionMedia(List<LocalMedia> media) {
        this.selectionMedia = media;
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        this.minimumCompressSize = kb;
        return this;
    }

    public void forResult(int requestCode) {
        selector.startGallery(requestCode, maxSelectNum, compress, selectionMedia == null ? new ArrayList<>() : selectionMedia);
    }
}
