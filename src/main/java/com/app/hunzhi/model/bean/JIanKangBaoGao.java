/*
 * Holds a list of Talk entries plus one separate Talk; each Talk carries content, a time and two
 * PicFile lists, each entry an id, a file address and a time.
 */
package com.app.hunzhi.model.bean;

import java.util.List;

public class JIanKangBaoGao {
    public List<Talk> talkList;
    public Talk talk;

    public class Talk{
        public String id;
        public String content;
        public String updatetime;
        public List<PicFile> idCardFileList;
        public List<PicFile> talkFileList;
    }

    public class PicFile{
        public String id;
        public String fileurl;
        public String updatetime;
    }
}
