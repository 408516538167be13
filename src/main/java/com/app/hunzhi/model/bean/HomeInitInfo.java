/*
 * Serializable bundle of a NoticeInfo, a TrainMusicVo list, a BannerVo list and two address
 * strings, one for the register agreement and one for the privacy policy.
 */
package com.app.hunzhi.model.bean;

import com.app.hunzhi.model.bean.javavo.BannerVo;
import com.app.hunzhi.model.bean.javavo.TrainMusicVo;

import java.io.Serializable;
import java.util.List;

public class HomeInitInfo implements Serializable {
    public NoticeInfo notice;
    public List<TrainMusicVo> musicList;
    public List<BannerVo> bannerList;
    public String registerAgreementUrl;
    public String privacyPolicyUrl;

    /**
     * Holds only a name and an id.
     */
    public class NoticeInfo implements Serializable {
        public String name;
        public String id;
    }
}
