package com.app.hunzhi.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * AR image pack manifest: its version, how many images it holds and the files to download.
 */
public class CardResource implements Serializable {
    public int version;
    public int imgCount;
    public List<PicVersionLog> picVersionLogVOs;

    public static class PicVersionLog implements Serializable {
        public String url;
    }
}
