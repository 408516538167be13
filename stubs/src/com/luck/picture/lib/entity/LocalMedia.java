// Stand-in for PictureSelector 2.x's picked media entry (image picker library; not served).
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    private String path;
    private String compressPath;

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
