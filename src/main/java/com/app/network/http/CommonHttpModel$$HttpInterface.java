/*
 * Turns each call on the CommonHttpModel interface into one HTTP request description and hands it
 * to a single IHttpRequest. The constructor wraps the given IDataFactory in an OkHttpRequestImp,
 * and every method shares that one request object. Each method fills a new AnnotationRequestEntity
 * with string-valued settings: timeouts, cache lifetimes, flags, HTTP verb, relative path, result
 * shape (OBJECT or LIST) and the fully qualified name of the class the reply is mapped onto. It
 * then calls request once, passing handlerParams(null) and a null third argument. The methods take
 * no arguments and return nothing, and they differ only in the values they set.
 */
package com.app.network.http;

import com.selmenex.annotation.http.HttpModelFactory;
import com.selmenex.annotation.http.entity.AnnotationRequestEntity;
import com.selmenex.annotation.http.factory.IDataFactory;
import com.selmenex.annotation.http.requst.IHttpRequest;
import com.selmenex.annotation.http.requst.OkHttpRequestImp;

/**
 * Package-private, so only code in com.app.network.http can construct it. Beyond the two final
 * references it holds no fields, so the only thing its methods share is the request object.
 */
class CommonHttpModel$$HttpInterface implements CommonHttpModel {
    /**
     * The same factory instance the constructor hands to OkHttpRequestImp, stored alongside the
     * request object.
     */
    private final IDataFactory iDataFactory;
    /**
     * Single request executor built once in the constructor and reused by every endpoint method.
     * Because it is final, it cannot be replaced after construction.
     */
    private final IHttpRequest iHttpRequest;

    /**
     * The factory is stored first, and the same reference is then passed to OkHttpRequestImp, so
     * both fields point at one factory. No null check is made here.
     */
    public CommonHttpModel$$HttpInterface(IDataFactory iDataFactory) {
        this.iDataFactory = iDataFactory;
        // The second argument is the plain text "okhttp3", while each endpoint below sets
        // freamworkType to "VOLLEY". The two strings go to different objects, and this class never
        // compares them.
        iHttpRequest = new OkHttpRequestImp(iDataFactory,"okhttp3");
    }

    
        /**
         * GET homePage/startPageBanner, mapped onto a single BannerInfo (OBJECT). The home banner
         * methods further down ask for a LIST of the same class. The method itself hands nothing
         * back to its caller.
         */
        @Override
        public void  startPageBanner () {
            // A new entity is made on each call, so values written here never carry over into
            // another endpoint's request, even though all of them share one iHttpRequest.
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            // All three timeouts are the text "15", and every method in this class repeats the
            // same value. Changing one endpoint's timeout therefore means editing only that
            // method's lines.
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
// The result class is named by its fully qualified name as a string, so renaming or moving
// BannerInfo causes no compile error here; the string has to be edited by hand.
params.targetClass="com.app.hunzhi.model.bean.BannerInfo";
// softTimeToLive "10" is half of timeToLive "20", here and in every other method, and isNeedCache
// is "false" on the same requests.
params.softTimeToLive="10";
// The escaped quotes are part of the value, so the string holds six characters: a quote, json, and
// a quote. By contrast, resultType and requestType below carry bare text.
params.contentType="\"json\"";
params.dynamicURL="\"\"";
// Flags are strings rather than booleans, so "true" and "false" reach the request layer as text,
// and a mistyped value would not be caught at compile time.
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
// Like url and contentType, the key is stored with its surrounding quote characters included.
params.key="\"启动页图片\"";
params.isCheckSign="true";
// The field name is spelled freamworkType, as the entity declares it. Every method sets it to
// "VOLLEY".
params.freamworkType="VOLLEY";
// OBJECT here, versus LIST on the list endpoints, is the only marker of whether one targetClass
// instance or a collection of them is expected.
params.resultType="OBJECT";
params.requestType="GET";
// A relative path with its quote marks included: 24 path characters plus 2 quotes, 26 in all. No
// base address is set anywhere in this class.
params.url="\"homePage/startPageBanner\"";


            // handlerParams is given null and the third argument is null, so nothing from the
            // caller is added to the request at this point. Every method ends with this identical
            // call.
            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET sys/appVersion, mapped onto one AppVersion. It is the only endpoint under the sys/
         * prefix and matches startPageBanner setting for setting, apart from class, key and path.
         */
        @Override
        public void  version () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.AppVersion";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"版本更新\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="GET";
params.url="\"sys/appVersion\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET fan/sendLogInSMS with targetClass java.lang.Object, so no specific bean shape is
         * asked for in the reply. The method takes no parameters, so nothing it sends is shaped by
         * its caller.
         */
        @Override
        public void  sendLogInSMS () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="java.lang.Object";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"获取验证码\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="GET";
params.url="\"fan/sendLogInSMS\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET captchaImage, the only path in this class with no directory prefix. The reply is
         * mapped onto one ImgVerifyCodeResult.
         */
        @Override
        public void  sendLoginImgVerifyCode () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.ImgVerifyCodeResult";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"获取图形验证码\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="GET";
params.url="\"captchaImage\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * POST fan/SMSLogin, read back as one LoginResult. LoginResult is also the target of
         * passwordLogin, fanAvatar, fanInfoPUT and fanInfo, so a change to that bean affects all
         * five.
         */
        @Override
        public void  SMSLogin () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.LoginResult";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"验证码登录\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
// This is the first non-GET verb in the class. Verbs are plain strings, and across the class only
// GET, POST and PUT appear.
params.requestType="POST";
params.url="\"fan/SMSLogin\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * POST fan/passwordLogin. It is identical to SMSLogin except for key and path, so both
         * login routes share one response type.
         */
        @Override
        public void  passwordLogin () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.LoginResult";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"密码登录\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="POST";
params.url="\"fan/passwordLogin\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET fan/sendFindPasswordSMS, with the reply kept as a plain Object. It is set up like
         * sendLogInSMS and differs only in key and path.
         */
        @Override
        public void  sendFindPasswordSMS () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="java.lang.Object";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"发送找回密码短信\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="GET";
params.url="\"fan/sendFindPasswordSMS\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * POST fan/findPassword, with an Object result. Nothing in this class ties it to
         * sendFindPasswordSMS or enforces an order; each method fires on its own.
         */
        @Override
        public void  findPassword () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="java.lang.Object";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"找回密码\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="POST";
params.url="\"fan/findPassword\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * POST fan/changePassword, with an Object result. It has the same settings as findPassword
         * apart from key and path.
         */
        @Override
        public void  changePassword () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="java.lang.Object";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"修改密码\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="POST";
params.url="\"fan/changePassword\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET homePage/homeBanner with resultType LIST, so the body is expected to be a collection
         * of BannerInfo rather than the single instance startPageBanner reads.
         */
        @Override
        public void  homeBanner () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.BannerInfo";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"首页banner\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="LIST";
params.requestType="GET";
params.url="\"homePage/homeBanner\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET homePage/homeHeadBanner as a LIST of BannerInfo. BannerInfo backs this method and
         * six others in the class, so its fields have to fit every one of those replies.
         */
        @Override
        public void  homeHeadBanner () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.BannerInfo";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"首页导航入口\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="LIST";
params.requestType="GET";
params.url="\"homePage/homeHeadBanner\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET homePage/homeButtonBanner as a LIST of BannerInfo. Apart from key and path it is set
         * exactly like homeHeadBanner.
         */
        @Override
        public void  homeButtonBanner () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.BannerInfo";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"首页底部banner\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="LIST";
params.requestType="GET";
params.url="\"homePage/homeButtonBanner\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET homePage/videoTitlePic as a LIST of BannerInfo. The audio and article picture
         * methods that follow share this exact setup apart from key and path.
         */
        @Override
        public void  videoTitlePic () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.BannerInfo";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"首页视频图片\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="LIST";
params.requestType="GET";
params.url="\"homePage/videoTitlePic\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET homePage/audioTitlePic, another BannerInfo LIST set up like videoTitlePic.
         */
        @Override
        public void  audioTitlePic () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.BannerInfo";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"首页音频图片\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="LIST";
params.requestType="GET";
params.url="\"homePage/audioTitlePic\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET homePage/articleTitlePic as a BannerInfo LIST. Each method holds its own copy of
         * every value, so changing the targetClass here affects only this endpoint.
         */
        @Override
        public void  articleTitlePic () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.BannerInfo";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"首页文章图片\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="LIST";
params.requestType="GET";
params.url="\"homePage/articleTitlePic\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * The method name and the path differ here: homePageVideos requests
         * homePage/primarySchoolPoetryVideo, so searching for the path by the method name will not
         * find it. The result is a LIST of VideoInfo.
         */
        @Override
        public void  homePageVideos () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.VideoInfo";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"首页视频列表\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="LIST";
params.requestType="GET";
params.url="\"homePage/primarySchoolPoetryVideo\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET homePage/middleSchoolPoetryVideo as a LIST of VideoInfo. It mirrors homePageVideos,
         * with only the path and key changed.
         */
        @Override
        public void  homePageVideosMid () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.VideoInfo";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"首页视频列表_初中\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="LIST";
params.requestType="GET";
params.url="\"homePage/middleSchoolPoetryVideo\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET homePage/likeVideo as a LIST of VideoInfo. homePageLikeVideoMoreUrl fetches a map
         * from a separate path.
         */
        @Override
        public void  homePageLikeVideo () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.VideoInfo";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"首页猜你喜欢列表\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="LIST";
params.requestType="GET";
params.url="\"homePage/likeVideo\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * The targetClass is VideoInfo, so the LIST from homePage/insectAudio is parsed with the
         * same bean as the video lists above.
         */
        @Override
        public void  homePageAudios () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.VideoInfo";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"首页音频列表\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="LIST";
params.requestType="GET";
params.url="\"homePage/insectAudio\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET homePage/articles as a LIST of ArticleInfo. It is the only endpoint in this class
         * that uses that bean.
         */
        @Override
        public void  homePageArticles () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.ArticleInfo";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"首页文章列表\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="LIST";
params.requestType="GET";
params.url="\"homePage/articles\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * targetClass is java.util.TreeMap with resultType OBJECT, so the reply is held as a
         * key-sorted map instead of a bean, and values are read by key rather than by field.
         */
        @Override
        public void  homePageLikeVideoMoreUrl () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="java.util.TreeMap";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"猜你喜欢更多链接\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="GET";
params.url="\"homePage/likeVideoMoreUrl\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET homePage/insectAudioMoreUrl, also read as a TreeMap. Its path sits next to
         * homePage/insectAudio, which homePageAudios reads as a list.
         */
        @Override
        public void  homePageInsectAudioMoreUrl () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="java.util.TreeMap";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"昆虫音频更多链接\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="GET";
params.url="\"homePage/insectAudioMoreUrl\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET content/courseList as one CourseListInfo with OBJECT, not LIST, so the reply is
         * expected as a single instance even though the path names a list.
         */
        @Override
        public void  courseList () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.CourseListInfo";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"全部课程列表\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="GET";
params.url="\"content/courseList\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET content/videoContent, mapped onto a single VideoInfo. It is the OBJECT counterpart
         * of the VideoInfo lists on the home page.
         */
        @Override
        public void  videoContent () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.VideoInfo";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"获取课节\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="GET";
params.url="\"content/videoContent\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET content/teamCourseList as a LIST of CourseInfo, while course below reads a single
         * CourseInfo. The same bean serves both shapes, and only resultType tells them apart.
         */
        @Override
        public void  teamCourseList () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.CourseInfo";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"获取同组别课程\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="LIST";
params.requestType="GET";
params.url="\"content/teamCourseList\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET content/course with an OBJECT result of CourseInfo. Changing resultType to LIST
         * would make it parse the same way as teamCourseList.
         */
        @Override
        public void  course () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.CourseInfo";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"获取课程列表\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="GET";
params.url="\"content/course\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * POST fan/progressHistory with an Object result. The method takes no arguments, so the
         * body it sends is not shaped here.
         */
        @Override
        public void  progressHistory () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="java.lang.Object";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"保存观看进度\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="POST";
params.url="\"fan/progressHistory\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * POST fan/favoriteVideo with an Object result. cancelFavoriteVideo uses the same verb and
         * result type on a separate path, rather than a different verb on this path.
         */
        @Override
        public void  favoriteVideo () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="java.lang.Object";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"收藏视频\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="POST";
params.url="\"fan/favoriteVideo\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * POST fan/cancelFavoriteVideo. Apart from key and path, its settings equal those of
         * favoriteVideo.
         */
        @Override
        public void  cancelFavoriteVideo () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="java.lang.Object";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"取消收藏视频\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="POST";
params.url="\"fan/cancelFavoriteVideo\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET content/commentList as one CommentListResult. The write calls below use
         * CommentListInfo, a different bean.
         */
        @Override
        public void  commentList () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.CommentListResult";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"获取课节评论\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="GET";
params.url="\"content/commentList\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * POST content/comment, read as CommentListInfo. commentput reuses this same path with
         * PUT, so the verb string alone decides which server action runs.
         */
        @Override
        public void  comment () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.CommentListInfo";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"发表评论\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
// POST here and PUT in commentput are the only setting, besides key, that separates the two calls
// on content/comment.
params.requestType="POST";
params.url="\"content/comment\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * PUT content/comment, with the same target class as comment. It is one of four PUT
         * endpoints, alongside fanAvatar, fanInfoPUT and updateCardLockStatus.
         */
        @Override
        public void  commentput () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.CommentListInfo";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"修改评论\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="PUT";
params.url="\"content/comment\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * POST content/reply, also mapped onto CommentListInfo, so posting, editing and replying
         * all share one response bean.
         */
        @Override
        public void  reply () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.CommentListInfo";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"发表回复\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="POST";
params.url="\"content/reply\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET fan/interest as a LIST of UserLikeInfo. fanInterest reads fan/fanInterest as a plain
         * Object instead.
         */
        @Override
        public void  interest () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.UserLikeInfo";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"获取兴趣列表\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="LIST";
params.requestType="GET";
params.url="\"fan/interest\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET fan/fanInterest with an Object result. fanInterestpost sends POST to this very same
         * path, so the two differ only by verb and key.
         */
        @Override
        public void  fanInterest () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="java.lang.Object";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"获取当前用户兴趣列表\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="GET";
params.url="\"fan/fanInterest\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * POST fan/fanInterest. Because it shares its path with fanInterest, editing the url in
         * one method does not update the other.
         */
        @Override
        public void  fanInterestpost () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="java.lang.Object";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"保存用户兴趣\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="POST";
params.url="\"fan/fanInterest\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * POST fan/scanCode, mapped onto one ScanCodeResult. teacherScanCode targets
         * teacher/scanCode with a String result, a separate endpoint despite the shared last
         * segment.
         */
        @Override
        public void  scanCode () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.ScanCodeResult";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"扫码兑换\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="POST";
params.url="\"fan/scanCode\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * PUT fan/fanAvatar, read as a LoginResult, so this profile update is parsed in the same
         * shape as a login reply.
         */
        @Override
        public void  fanAvatar () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.LoginResult";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"更新头像\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="PUT";
params.url="\"fan/fanAvatar\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * PUT fan/fanInfo, read as LoginResult. fanInfo below issues GET on the same path, and the
         * PUT suffix in this method's name is the only part of the name that tells them apart.
         */
        @Override
        public void  fanInfoPUT () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.LoginResult";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"更新用户信息\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="PUT";
params.url="\"fan/fanInfo\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET fan/fanInfo, the read side of fanInfoPUT. Both parse into LoginResult.
         */
        @Override
        public void  fanInfo () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.LoginResult";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"查询用户信息\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="GET";
params.url="\"fan/fanInfo\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET fan/provinces as a LIST of CityInfo. cities uses the same bean and the same list
         * shape.
         */
        @Override
        public void  provinces () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.CityInfo";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"获取省\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="LIST";
params.requestType="GET";
params.url="\"fan/provinces\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET fan/cities as a LIST of CityInfo. It is set up the same as provinces except for key
         * and path.
         */
        @Override
        public void  cities () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.CityInfo";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"获取市\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="LIST";
params.requestType="GET";
params.url="\"fan/cities\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * POST fan/shareVideo with an Object result. Like every method here, it sets isCheckSign
         * to "true".
         */
        @Override
        public void  shareVideo () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="java.lang.Object";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"分享视频\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="POST";
params.url="\"fan/shareVideo\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET fan/videoRight as a LIST of QuanYiInfo. audioRight repeats this setup for
         * fan/audioRight.
         */
        @Override
        public void  videoRight () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.QuanYiInfo";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"获取视频课程权益\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="LIST";
params.requestType="GET";
params.url="\"fan/videoRight\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET fan/audioRight, with the same bean and LIST shape as videoRight; only key and path
         * change.
         */
        @Override
        public void  audioRight () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.QuanYiInfo";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"获取音频课程权益\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="LIST";
params.requestType="GET";
params.url="\"fan/audioRight\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET fan/videoFavorites as one VideoListInfo. It uses the wrapper bean shared with
         * videoHistories rather than the VideoInfo list shape used on the home page.
         */
        @Override
        public void  videoFavorites () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.VideoListInfo";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"获取收藏\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="GET";
params.url="\"fan/videoFavorites\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET fan/videoHistories, also read as one VideoListInfo. It is configured identically to
         * videoFavorites apart from key and path.
         */
        @Override
        public void  videoHistories () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.VideoListInfo";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"获取历史\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="GET";
params.url="\"fan/videoHistories\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET poetry/poet as one PoetryPoet. poetryPoets reads poetry/poets into a separate
         * PoetryPoets bean, so the singular and plural paths map to distinct classes.
         */
        @Override
        public void  poetryPoet () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.PoetryPoet";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"获取诗人\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="GET";
params.url="\"poetry/poet\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET poetry/poetry, read into one PoetryPoetry bean with an OBJECT result.
         */
        @Override
        public void  poetryPoetry () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.PoetryPoetry";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"获取诗词\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="GET";
params.url="\"poetry/poetry\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET poetry/homeCards into one PoetryHomeCards. resultType is OBJECT, so whatever
         * collection the reply holds has to be modelled inside that bean.
         */
        @Override
        public void  poetryHomeCards () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.PoetryHomeCards";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"分页获取首页卡片\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="GET";
params.url="\"poetry/homeCards\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET poetry/poets, mapped onto PoetryPoets as an OBJECT.
         */
        @Override
        public void  poetryPoets () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.PoetryPoets";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"分页获取诗人\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="GET";
params.url="\"poetry/poets\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * The path poetry/poem maps onto PoetryPoems, a plural bean that poetryEverySearch and
         * poetryReciteHistories also use.
         */
        @Override
        public void  poetryPoem () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.PoetryPoems";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"分页获取诗词列表\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="GET";
params.url="\"poetry/poem\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET poetry/everySearch, parsed with the same PoetryPoems bean as poetryPoem, so search
         * results and listings share one shape.
         */
        @Override
        public void  poetryEverySearch () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.PoetryPoems";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"分页搜索诗词\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="GET";
params.url="\"poetry/everySearch\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET poetry/reciteUploadInfo, kept as a TreeMap like the other map-valued replies, so its
         * entries iterate in key order.
         */
        @Override
        public void  poetryReciteUploadInfo () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="java.util.TreeMap";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"获取上传音视频信息\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="GET";
params.url="\"poetry/reciteUploadInfo\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * POST poetry/reciteHistory with a TreeMap result. poetryReciteHistoryGet issues GET on
         * this same path.
         */
        @Override
        public void  poetryReciteHistory () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="java.util.TreeMap";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"保存背诵记录\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="POST";
params.url="\"poetry/reciteHistory\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET poetry/reciteHistory. It shares its path with poetryReciteHistory and differs only
         * in verb and key.
         */
        @Override
        public void  poetryReciteHistoryGet () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="java.util.TreeMap";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"获取背诵记录\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="GET";
params.url="\"poetry/reciteHistory\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET poetry/reciteHistories, with a plural path, parsed into PoetryPoems rather than the
         * TreeMap used by the two reciteHistory calls.
         */
        @Override
        public void  poetryReciteHistories () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.PoetryPoems";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"分页获取背诵记录\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="GET";
params.url="\"poetry/reciteHistories\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET poetry/reciteInfo into one PoemMineInfo, the only user of that bean in this class.
         */
        @Override
        public void  poetryReciteInfo () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.PoemMineInfo";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"获取背诵信息-我的\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="GET";
params.url="\"poetry/reciteInfo\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET fan/teachCustomerService, read as a TreeMap so the reply is accessed by key.
         */
        @Override
        public void  teachCustomerService () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="java.util.TreeMap";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"获取教师客服信息\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="GET";
params.url="\"fan/teachCustomerService\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * POST fan/teachRight with a TreeMap result. Of the TreeMap endpoints, only this one and
         * poetryReciteHistory use POST.
         */
        @Override
        public void  teachRight () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="java.util.TreeMap";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"获得教师权益\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="POST";
params.url="\"fan/teachRight\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * POST teacher/scanCode with targetClass java.lang.String. It is the only endpoint in this
         * class that asks for the reply as a string.
         */
        @Override
        public void  teacherScanCode () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="java.lang.String";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"扫码登录\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="POST";
params.url="\"teacher/scanCode\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET teacher/courseWares into TeacherCourseIndo. The class name is used as it stands; a
         * name that does not match a real class would fail only when the string is resolved, not
         * at compile time.
         */
        @Override
        public void  teacherCourseWares () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.TeacherCourseIndo";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"分页获取课件\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="GET";
params.url="\"teacher/courseWares\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET teacher/courseWaresInfo, read into the same bean as teacherCourseWares.
         */
        @Override
        public void  teacherCourseWaresInfo () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.TeacherCourseIndo";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"获取课件默认信息\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="GET";
params.url="\"teacher/courseWaresInfo\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET content/content into one HtmlContent. The method name simply doubles the path's two
         * segments.
         */
        @Override
        public void  contentContent () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.HtmlContent";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"获取图文简介\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="GET";
params.url="\"content/content\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET card/cardHome into one ARCards. The card/ prefix groups it with cardVersion and the
         * two lockStatus calls.
         */
        @Override
        public void  cardHome () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.ARCards";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"查询AR首页数据\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="GET";
params.url="\"card/cardHome\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET card/cardVersion, read as one CardResource.
         */
        @Override
        public void  cardVersion () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.CardResource";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"获得最新资源包\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="GET";
params.url="\"card/cardVersion\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET card/lockStatus into LockStatus. updateCardLockStatus sends PUT to the same path and
         * reads the same bean.
         */
        @Override
        public void  cardLockStatus () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.LockStatus";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"解锁状态\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="GET";
params.url="\"card/lockStatus\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * PUT card/lockStatus, the write side of cardLockStatus. Both read a LockStatus back.
         */
        @Override
        public void  updateCardLockStatus () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.LockStatus";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"更新解锁状态\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="PUT";
params.url="\"card/lockStatus\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET fan/cardAchievements as a LIST of ArAchieve. cardAchievements reads
         * card/cardAchievements into the same bean; the two paths share their last segment but sit
         * under different prefixes.
         */
        @Override
        public void  fanCardAchievements () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.ArAchieve";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"我的卡牌成就\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="LIST";
params.requestType="GET";
params.url="\"fan/cardAchievements\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET card/cardAchievements as a LIST of ArAchieve.
         */
        @Override
        public void  cardAchievements () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.ArAchieve";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"获得卡牌成就\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="LIST";
params.requestType="GET";
params.url="\"card/cardAchievements\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET homePage/getBuyBookUrl into one BookUrl.
         */
        @Override
        public void  getBuyBookUrl () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.BookUrl";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"获取购买书籍链接\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="GET";
params.url="\"homePage/getBuyBookUrl\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * The method name and path differ here as well: the request goes to content/purchaseLink
         * and is read as one AudioBookUrl.
         */
        @Override
        public void  getBuyAudioBookUrl () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.model.bean.AudioBookUrl";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"获取购买音频链接\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="GET";
params.url="\"content/purchaseLink\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET ar/achievements into BaseArchResponse from the v2 bean package.
         * getDynastyAchievementList reuses that bean.
         */
        @Override
        public void  getAchievementList () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.v2.bean.BaseArchResponse";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"获取基础成就\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="GET";
params.url="\"ar/achievements\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET ar/eggTaskAchievements as a LIST of BaseArcheivement. The class name is kept exactly
         * as the string spells it.
         */
        @Override
        public void  getEggAchievementList () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.v2.bean.BaseArcheivement";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"获取彩蛋成就\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="LIST";
params.requestType="GET";
params.url="\"ar/eggTaskAchievements\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET /ar/advancedAchievements into AdvanceArchResponse. The path starts with a slash,
         * unlike most paths here; this class does no joining with a base address itself, so any
         * change to the slash takes effect wherever that joining happens.
         */
        @Override
        public void  getAdvanceAchievementList () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.v2.bean.AdvanceArchResponse";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"获取进阶成就\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="GET";
params.url="\"/ar/advancedAchievements\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET /ar/userScoreRank, another slash-prefixed path, read into
         * AcheivementIntegralResponse. The path's last segment does not match the method name.
         */
        @Override
        public void  getAcheivementIntegralList () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.v2.bean.AcheivementIntegralResponse";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"获取成就积分\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="GET";
params.url="\"/ar/userScoreRank\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET ar/videoReview as a LIST of ArchVideoReviewResponse. Despite the Response suffix,
         * resultType LIST makes each element one instance of that class.
         */
        @Override
        public void  getVideoReview () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.v2.bean.ArchVideoReviewResponse";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"获取视频回顾\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="LIST";
params.requestType="GET";
params.url="\"ar/videoReview\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET /ar/userCourse, also slash-prefixed, read into one CourseResponse.
         */
        @Override
        public void  getUserCourse () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.v2.bean.CourseResponse";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"获取成就历程\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="GET";
params.url="\"/ar/userCourse\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET ar/getNewAchievements into BaseNewArchResponse, a separate bean from
         * BaseArchResponse.
         */
        @Override
        public void  getNewAchievementList () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.v2.bean.BaseNewArchResponse";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"获取最新成就\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="GET";
params.url="\"ar/getNewAchievements\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET ar/dynastyAchievements. It shares BaseArchResponse with getAchievementList, so both
         * replies have to fit one bean.
         */
        @Override
        public void  getDynastyAchievementList () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.v2.bean.BaseArchResponse";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"获取地图人物成就\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="GET";
params.url="\"ar/dynastyAchievements\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET fan/userInfo into the v2 UserInfo bean, which is separate from the LoginResult used
         * by fanInfo.
         */
        @Override
        public void  getUserInfo () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.v2.bean.UserInfo";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"获取我的成就信息\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="GET";
params.url="\"fan/userInfo\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET ar/helpContentByType into HelpContent. The method takes no type argument, so no type
         * value is attached here.
         */
        @Override
        public void  getHelpContentByType () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.v2.bean.HelpContent";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"查询富文本\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="GET";
params.url="\"ar/helpContentByType\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET content/analects into AnalectHome from the lunyu bean package. This and the
         * following methods draw on that package for their non-Object results.
         */
        @Override
        public void  getLYHomeData () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.lunyu.bean.AnalectHome";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"论语首页数据\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="GET";
params.url="\"content/analects\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET content/getCourseDirectory as a LIST of AnalectVideo. The method name does not match
         * the path.
         */
        @Override
        public void  getVideoDir () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.lunyu.bean.AnalectVideo";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"论语课程目录\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="LIST";
params.requestType="GET";
params.url="\"content/getCourseDirectory\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET videoTitle/getVideoTitleStatus as a LIST of ExamList. The videoTitle/ prefix is
         * shared with resetLYExam, getLYExamData and submitExam.
         */
        @Override
        public void  getLYExamListData () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.lunyu.bean.ExamList";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"论语填字状态\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="LIST";
params.requestType="GET";
params.url="\"videoTitle/getVideoTitleStatus\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * requestType is GET even though the path is videoTitle/delete. The verb string is what
         * goes to the request layer, and the reply is kept as a plain Object.
         */
        @Override
        public void  resetLYExam () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="java.lang.Object";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"重置论语填字\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="GET";
params.url="\"videoTitle/delete\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET videoTitle/getVideoTitileByVideoId as a LIST of Exam. The path is used exactly as
         * written.
         */
        @Override
        public void  getLYExamData () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="com.app.hunzhi.lunyu.bean.Exam";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"论语填字试题\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="LIST";
params.requestType="GET";
params.url="\"videoTitle/getVideoTitileByVideoId\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET videoTitle/add with an Object result. It uses GET like every other videoTitle/ call.
         */
        @Override
        public void  submitExam () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="java.lang.Object";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"提交论语答题\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="GET";
params.url="\"videoTitle/add\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
        /**
         * GET /content/addPlaybackVolume, the fourth slash-prefixed path. Its Object result means
         * no bean shape is required for the reply.
         */
        @Override
        public void  addPlaybackVolume () {
            AnnotationRequestEntity params = new AnnotationRequestEntity();
            params.readTimeout="15";
params.writeTimeout="15";
params.connectTimeout="15";
params.targetClass="java.lang.Object";
params.softTimeToLive="10";
params.contentType="\"json\"";
params.dynamicURL="\"\"";
params.isAddNormParam="true";
params.isNeedCache="false";
params.isWithTime="true";
params.timeToLive="20";
params.isNeedGZIPBack="true";
params.key="\"论语播放记录\"";
params.isCheckSign="true";
params.freamworkType="VOLLEY";
params.resultType="OBJECT";
params.requestType="GET";
params.url="\"/content/addPlaybackVolume\"";


            iHttpRequest.request(params, HttpModelFactory.handlerParams(null), null);
        }
    
}
