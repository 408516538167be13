// Stand-in for PictureSelector 2.x's picked media entry (image picker library; not served).
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    private final String path;
    private final String compressPath;

    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    /** Set only when the picker was asked to compress. */
    public String getCompressPath() {
        return compressPath;
    }
}
