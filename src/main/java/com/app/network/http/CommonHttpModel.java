/*
 * Declares the app's server endpoints as argument-less void methods of one interface, so every
 * detail of a request lives in its annotation rather than in the signature. Each @HttpRequest
 * pairs a key label and a relative url with an HTTP method, a result shape and a class to map the
 * response into. Where requestType, resultType or targetClass is left out, the annotation's own
 * default applies. Several paths appear twice with different methods; the Java method name is what
 * keeps those entries apart.
 */
package com.app.network.http;

import com.app.hunzhi.lunyu.bean.AnalectHome;
import com.app.hunzhi.lunyu.bean.AnalectVideo;
import com.app.hunzhi.lunyu.bean.Exam;
import com.app.hunzhi.lunyu.bean.ExamList;
import com.app.hunzhi.model.bean.ARCards;
import com.app.hunzhi.model.bean.AppVersion;
import com.app.hunzhi.model.bean.ArAchieve;
import com.app.hunzhi.model.bean.ArticleInfo;
import com.app.hunzhi.model.bean.AudioBookUrl;
import com.app.hunzhi.model.bean.BannerInfo;
import com.app.hunzhi.model.bean.BookUrl;
import com.app.hunzhi.model.bean.CardResource;
import com.app.hunzhi.model.bean.CityInfo;
import com.app.hunzhi.model.bean.CommentListInfo;
import com.app.hunzhi.model.bean.CommentListResult;
import com.app.hunzhi.model.bean.CourseInfo;
import com.app.hunzhi.model.bean.CourseListInfo;
import com.app.hunzhi.model.bean.HtmlContent;
import com.app.hunzhi.model.bean.ImgVerifyCodeResult;
import com.app.hunzhi.model.bean.LockStatus;
import com.app.hunzhi.model.bean.LoginResult;
import com.app.hunzhi.model.bean.PoemMineInfo;
import com.app.hunzhi.model.bean.PoetryHomeCards;
import com.app.hunzhi.model.bean.PoetryPoems;
import com.app.hunzhi.model.bean.PoetryPoet;
import com.app.hunzhi.model.bean.PoetryPoetry;
import com.app.hunzhi.model.bean.PoetryPoets;
import com.app.hunzhi.model.bean.QuanYiInfo;
import com.app.hunzhi.model.bean.ScanCodeResult;
import com.app.hunzhi.model.bean.TeacherCourseIndo;
import com.app.hunzhi.model.bean.UserLikeInfo;
import com.app.hunzhi.model.bean.VideoInfo;
import com.app.hunzhi.model.bean.VideoListInfo;
import com.app.hunzhi.v2.bean.AcheivementIntegralResponse;
import com.app.hunzhi.v2.bean.AdvanceArchResponse;
import com.app.hunzhi.v2.bean.ArchVideoReviewResponse;
import com.app.hunzhi.v2.bean.BaseArchResponse;
import com.app.hunzhi.v2.bean.BaseArcheivement;
import com.app.hunzhi.v2.bean.BaseNewArchResponse;
import com.app.hunzhi.v2.bean.CourseResponse;
import com.app.hunzhi.v2.bean.HelpContent;
import com.app.hunzhi.v2.bean.UserInfo;
import com.selmenex.annotation.network.HttpInterface;
import com.selmenex.annotation.network.HttpRequest;
import com.selmenex.annotation.network.config.HttpFreaworkType;
import com.selmenex.annotation.network.config.MethodType;
import com.selmenex.annotation.network.config.ResultType;

import java.util.TreeMap;

@SuppressWarnings("rawtypes")
@HttpInterface(moduleName = "common",type = HttpFreaworkType.OKHTTP )
public interface CommonHttpModel {
	
	/**
	 * Logs in with an SMS code and maps the reply to LoginResult, the same class used by
	 * passwordLogin, fanAvatar, fanInfo and fanInfoPUT. No requestType is given, so the
	 * annotation's default method applies.
	 */
	@HttpRequest(key = "验证码登录",targetClass =LoginResult.class, url = "fan/SMSLogin")
	public void SMSLogin();

	/**
	 * One of four paths here that begin with a slash while the rest do not; keep the form as
	 * written, since the final URL depends on how it is joined to the base address. No targetClass
	 * is declared, so no typed body is mapped.
	 */
	@HttpRequest(key = "论语播放记录",requestType = MethodType.GET, url = "/content/addPlaybackVolume")
	public void addPlaybackVolume();
	
	/**
	 * LIST with BannerInfo reads the response as a list of BannerInfo items, the shape shared by
	 * the other title-picture and banner endpoints; startPageBanner instead reads a single
	 * BannerInfo.
	 */
	@HttpRequest(key = "首页文章图片",requestType = MethodType.GET,
			resultType = ResultType.LIST,targetClass = BannerInfo.class, url = "homePage/articleTitlePic")
	public void articleTitlePic();

    /**
     * Same result shape as videoRight, a list of QuanYiInfo; the two differ only in path.
     */
    @HttpRequest(key = "获取音频课程权益",requestType = MethodType.GET,
            resultType = ResultType.LIST,targetClass = QuanYiInfo.class, url = "fan/audioRight")
    public void audioRight();


	@HttpRequest(key = "首页音频图片",requestType = MethodType.GET,
			resultType = ResultType.LIST,targetClass = BannerInfo.class, url = "homePage/audioTitlePic")
	public void audioTitlePic();
	
    /**
     * Counterpart of favoriteVideo; neither declares a targetClass, so only the call outcome
     * matters to callers.
     */
    @HttpRequest(key = "取消收藏视频", url = "fan/cancelFavoriteVideo")
	public void cancelFavoriteVideo();

	/**
	 * Same element type as fanCardAchievements; the two differ only in the card/ versus fan/ path
	 * prefix.
	 */
	@HttpRequest(key = "获得卡牌成就",requestType = MethodType.GET,
			resultType = ResultType.LIST,targetClass = ArAchieve.class, url = "card/cardAchievements")
	public void cardAchievements();

	@HttpRequest(key = "查询AR首页数据",
			requestType = MethodType.GET,targetClass = ARCards.class, url = "card/cardHome")
	public void cardHome();

	/**
	 * Shares card/lockStatus with updateCardLockStatus; this entry reads it with GET and the other
	 * writes it with PUT.
	 */
	@HttpRequest(key = "解锁状态",
			requestType = MethodType.GET,targetClass = LockStatus.class, url = "card/lockStatus")
	public void cardLockStatus();

	@HttpRequest(key = "获得最新资源包",
			requestType = MethodType.GET,targetClass = CardResource.class, url = "card/cardVersion")
	public void cardVersion();

	/**
	 * Uses the default method with no typed body, like findPassword.
	 */
	@HttpRequest(key = "修改密码",url = "fan/changePassword")
	public void changePassword();

	/**
	 * Reads a list of CityInfo, the same element type provinces uses.
	 */
	@HttpRequest(key = "获取市",
			requestType = MethodType.GET,
			resultType = ResultType.LIST,targetClass = CityInfo.class, url = "fan/cities")
	public void cities();

	/**
	 * Shares content/comment with commentput, which uses PUT instead of the default; both map to
	 * CommentListInfo, as does reply.
	 */
	@HttpRequest(key = "发表评论",targetClass = CommentListInfo.class, url = "content/comment")
	public void comment();
	
	/**
	 * Not a LIST, so the response is one CommentListResult object rather than a bare list.
	 */
	@HttpRequest(key = "获取课节评论",requestType = MethodType.GET,
			targetClass = CommentListResult.class, url = "content/commentList")
	public void commentList();
	
	@HttpRequest(key = "修改评论",requestType = MethodType.PUT,
			targetClass = CommentListInfo.class, url = "content/comment")
	public void commentput();
	
	@HttpRequest(key = "获取图文简介",requestType = MethodType.GET,
			targetClass = HtmlContent.class, url = "content/content")
	public void contentContent();

	/**
	 * Maps to a single CourseInfo, whereas teamCourseList reads a list of CourseInfo.
	 */
	@HttpRequest(key = "获取课程列表",requestType = MethodType.GET,
			targetClass = CourseInfo.class, url = "content/course")
	public void course();
	
	@HttpRequest(key = "全部课程列表",requestType = MethodType.GET,
			targetClass = CourseListInfo.class, url = "content/courseList")
	public void courseList();
	
	@HttpRequest(key = "更新头像",requestType = MethodType.PUT,
			targetClass = LoginResult.class, url = "fan/fanAvatar")
	public void fanAvatar();

	@HttpRequest(key = "我的卡牌成就",requestType = MethodType.GET,
			resultType = ResultType.LIST,targetClass = ArAchieve.class, url = "fan/cardAchievements")
	public void fanCardAchievements();
	
	/**
	 * Shares fan/fanInfo with fanInfoPUT, which uses PUT; both return LoginResult.
	 */
	@HttpRequest(key = "查询用户信息",requestType = MethodType.GET,
			targetClass = LoginResult.class, url = "fan/fanInfo")
	public void fanInfo();
	
	@HttpRequest(key = "更新用户信息",requestType = MethodType.PUT,
			targetClass = LoginResult.class, url = "fan/fanInfo")
	public void fanInfoPUT();
	
	/**
	 * Shares fan/fanInterest with fanInterestpost, which uses the default method; neither declares
	 * a targetClass. The selectable interests come from interest as UserLikeInfo items.
	 */
	@HttpRequest(key = "获取当前用户兴趣列表",requestType = MethodType.GET,url = "fan/fanInterest")
	public void fanInterest();
	
	@HttpRequest(key = "保存用户兴趣",url = "fan/fanInterest")
	public void fanInterestpost();
	
	@HttpRequest(key = "收藏视频",url = "fan/favoriteVideo")
	public void favoriteVideo();

	@HttpRequest(key = "找回密码",url = "fan/findPassword")
	public void findPassword();

	/**
	 * Leading slash, like getAdvanceAchievementList and getUserCourse; keep it as written.
	 */
	@HttpRequest(key = "获取成就积分",requestType = MethodType.GET,
			targetClass = AcheivementIntegralResponse.class, url = "/ar/userScoreRank")
	public void getAcheivementIntegralList();

	/**
	 * Same wrapper type as getDynastyAchievementList, whereas getEggAchievementList reads a LIST
	 * of BaseArcheivement items directly.
	 */
	@HttpRequest(key = "获取基础成就",requestType = MethodType.GET,
			targetClass = BaseArchResponse.class, url = "ar/achievements")
	public void getAchievementList();

	@HttpRequest(key = "获取进阶成就",requestType = MethodType.GET,
			targetClass = AdvanceArchResponse.class, url = "/ar/advancedAchievements")
	public void getAdvanceAchievementList();

	/**
	 * Both purchase links are read with GET but sit under different prefixes, content/ here and
	 * homePage/ for getBuyBookUrl.
	 */
	@HttpRequest(key = "获取购买音频链接",requestType = MethodType.GET,
			targetClass = AudioBookUrl.class, url = "content/purchaseLink")
	public void getBuyAudioBookUrl();

	@HttpRequest(key = "获取购买书籍链接",requestType = MethodType.GET,
			targetClass = BookUrl.class, url = "homePage/getBuyBookUrl")
	public void getBuyBookUrl();

	@HttpRequest(key = "获取地图人物成就",requestType = MethodType.GET,
			targetClass = BaseArchResponse.class, url = "ar/dynastyAchievements")
	public void getDynastyAchievementList();

	@HttpRequest(key = "获取彩蛋成就",requestType = MethodType.GET,
			resultType = ResultType.LIST,targetClass = BaseArcheivement.class, url = "ar/eggTaskAchievements")
	public void getEggAchievementList();

	@HttpRequest(key = "查询富文本",requestType = MethodType.GET,
			targetClass = HelpContent.class, url = "ar/helpContentByType")
	public void getHelpContentByType();

	/**
	 * Reads a list of Exam items; getLYExamListData reads a list in which each element is itself
	 * an ExamList.
	 */
	@HttpRequest(key = "论语填字试题",requestType = MethodType.GET,
			resultType = ResultType.LIST,targetClass = Exam.class, url = "videoTitle/getVideoTitileByVideoId")
	public void getLYExamData();

	@HttpRequest(key = "论语填字状态",requestType = MethodType.GET,
			resultType = ResultType.LIST,targetClass = ExamList.class,
			url = "videoTitle/getVideoTitleStatus")
	public void getLYExamListData();

	/**
	 * Sets OBJECT explicitly; entries that omit resultType rely on the annotation default instead.
	 */
	@HttpRequest(key = "论语首页数据",requestType = MethodType.GET,
			resultType = ResultType.OBJECT,targetClass = AnalectHome.class, url = "content/analects")
	public void getLYHomeData();

	@HttpRequest(key = "获取最新成就",requestType = MethodType.GET,
			targetClass = BaseNewArchResponse.class,
			url = "ar/getNewAchievements")
	public void getNewAchievementList();

	@HttpRequest(key = "获取成就历程",requestType = MethodType.GET,
			targetClass = CourseResponse.class, url = "/ar/userCourse")
	public void getUserCourse();

	/**
	 * Reads fan/userInfo into the v2 UserInfo type, a different path and class from fanInfo.
	 */
	@HttpRequest(key = "获取我的成就信息",requestType = MethodType.GET,
			targetClass = UserInfo.class, url = "fan/userInfo")
	public void getUserInfo();

	@HttpRequest(key = "论语课程目录",requestType = MethodType.GET,
			resultType = ResultType.LIST,targetClass = AnalectVideo.class,
			url = "content/getCourseDirectory")
	public void getVideoDir();

	/**
	 * The class named Response is the element type here, so each list entry is one
	 * ArchVideoReviewResponse.
	 */
	@HttpRequest(key = "获取视频回顾",requestType = MethodType.GET,
			resultType = ResultType.LIST,targetClass = ArchVideoReviewResponse.class, url = "ar/videoReview")
	public void getVideoReview();

	@HttpRequest(key = "首页banner",requestType = MethodType.GET,
			resultType = ResultType.LIST,targetClass = BannerInfo.class, url = "homePage/homeBanner")
	public void homeBanner();

	@HttpRequest(key = "首页底部banner",requestType = MethodType.GET,
			resultType = ResultType.LIST,targetClass = BannerInfo.class, url = "homePage/homeButtonBanner")
	public void homeButtonBanner();

	@HttpRequest(key = "首页导航入口",requestType = MethodType.GET,
			resultType = ResultType.LIST,targetClass = BannerInfo.class, url = "homePage/homeHeadBanner")
	public void homeHeadBanner();

	@HttpRequest(key = "首页文章列表",requestType = MethodType.GET,
			resultType = ResultType.LIST,targetClass = ArticleInfo.class, url = "homePage/articles")
	public void homePageArticles();

	@HttpRequest(key = "首页音频列表",requestType = MethodType.GET,
			resultType = ResultType.LIST,targetClass = VideoInfo.class, url = "homePage/insectAudio")
	public void homePageAudios();

	/**
	 * A TreeMap target parses the response into a sorted key-value map instead of a bean; the
	 * recite, teacher-service and more-url entries use the same target.
	 */
	@HttpRequest(key = "昆虫音频更多链接",requestType = MethodType.GET,
			targetClass = TreeMap.class, url = "homePage/insectAudioMoreUrl")
	public void homePageInsectAudioMoreUrl();

	@HttpRequest(key = "首页猜你喜欢列表",requestType = MethodType.GET,
			resultType = ResultType.LIST,targetClass = VideoInfo.class, url = "homePage/likeVideo")
	public void homePageLikeVideo();

	@HttpRequest(key = "猜你喜欢更多链接",requestType = MethodType.GET,
			targetClass = TreeMap.class, url = "homePage/likeVideoMoreUrl")
	public void homePageLikeVideoMoreUrl();

	/**
	 * Primary and middle school lists share the VideoInfo element type and differ only in path.
	 */
	@HttpRequest(key = "首页视频列表",requestType = MethodType.GET,resultType = ResultType.LIST,
			targetClass = VideoInfo.class, url = "homePage/primarySchoolPoetryVideo")
	public void homePageVideos();

	@HttpRequest(key = "首页视频列表_初中",requestType = MethodType.GET,
			resultType = ResultType.LIST,targetClass = VideoInfo.class, url = "homePage/middleSchoolPoetryVideo")
	public void homePageVideosMid();

	@HttpRequest(key = "获取兴趣列表",requestType = MethodType.GET,
			resultType = ResultType.LIST,targetClass = UserLikeInfo.class, url = "fan/interest")
	public void interest();

	@HttpRequest(key = "密码登录",targetClass =LoginResult.class, url = "fan/passwordLogin")
	public void passwordLogin();

	/**
	 * Search, poem list and recite histories all map to PoetryPoems, so that class must fit all
	 * three responses.
	 */
	@HttpRequest(key = "分页搜索诗词",requestType = MethodType.GET,
			targetClass = PoetryPoems.class,
			url = "poetry/everySearch")
	public void poetryEverySearch();

	@HttpRequest(key = "分页获取首页卡片",requestType = MethodType.GET,
			targetClass = PoetryHomeCards.class,
			url = "poetry/homeCards")
	public void poetryHomeCards();

	@HttpRequest(key = "分页获取诗词列表",requestType = MethodType.GET,
			targetClass = PoetryPoems.class, url = "poetry/poem")
	public void poetryPoem();

	/**
	 * Singular path returning PoetryPoet, versus the paged poetryPoets returning PoetryPoets.
	 */
	@HttpRequest(key = "获取诗人",requestType = MethodType.GET,
			targetClass = PoetryPoet.class, url = "poetry/poet")
	public void poetryPoet();

	@HttpRequest(key = "获取诗词",requestType = MethodType.GET,
			targetClass = PoetryPoetry.class, url = "poetry/poetry")
	public void poetryPoetry();

	@HttpRequest(key = "分页获取诗人",requestType = MethodType.GET,
			targetClass = PoetryPoets.class, url = "poetry/poets")
	public void poetryPoets();

	@HttpRequest(key = "分页获取背诵记录",requestType = MethodType.GET,
			targetClass = PoetryPoems.class,
			url = "poetry/reciteHistories")
	public void poetryReciteHistories();

	/**
	 * Shares poetry/reciteHistory with poetryReciteHistoryGet; this one uses the default method
	 * and that one GET, and both parse into a TreeMap.
	 */
	@HttpRequest(key = "保存背诵记录",
			targetClass = TreeMap.class, url = "poetry/reciteHistory")
	public void poetryReciteHistory();

	@HttpRequest(key = "获取背诵记录",requestType = MethodType.GET,
			targetClass = TreeMap.class, url = "poetry/reciteHistory")
	public void poetryReciteHistoryGet();

	@HttpRequest(key = "获取背诵信息-我的",requestType = MethodType.GET,
			targetClass = PoemMineInfo.class, url = "poetry/reciteInfo")
	public void poetryReciteInfo();

	@HttpRequest(key = "获取上传音视频信息",
			requestType = MethodType.GET,
			targetClass = TreeMap.class, url = "poetry/reciteUploadInfo")
	public void poetryReciteUploadInfo();

	/**
	 * Default method and no targetClass, so no body type is mapped.
	 */
	@HttpRequest(key = "保存观看进度",url = "fan/progressHistory")
	public void progressHistory();

	/**
	 * Reads a list of CityInfo, the same element type as cities.
	 */
	@HttpRequest(key = "获取省",
			requestType = MethodType.GET,
			resultType = ResultType.LIST,targetClass = CityInfo.class, url = "fan/provinces")
	public void provinces();

	@HttpRequest(key = "发表回复",targetClass = CommentListInfo.class, url = "content/reply")
	public void reply();

	/**
	 * Shares the videoTitle/ prefix with the exam read and submit entries; declared as GET with no
	 * targetClass.
	 */
	@HttpRequest(key = "重置论语填字",requestType = MethodType.GET, url = "videoTitle/delete")
	public void resetLYExam();

	/**
	 * Maps to ScanCodeResult under fan/, while teacherScanCode posts to teacher/scanCode and reads
	 * a String.
	 */
	@HttpRequest(key = "扫码兑换",targetClass = ScanCodeResult.class, url = "fan/scanCode")
	public void scanCode();

	@HttpRequest(key = "发送找回密码短信",requestType = MethodType.GET, url = "fan/sendFindPasswordSMS")
	public void sendFindPasswordSMS();

	@HttpRequest(key = "获取验证码",requestType = MethodType.GET, url = "fan/sendLogInSMS")
    public void sendLogInSMS();

	/**
	 * Path has no module prefix; the reply maps to ImgVerifyCodeResult, unlike the other two SMS
	 * entries, which declare no target.
	 */
	@HttpRequest(key = "获取图形验证码",requestType = MethodType.GET, targetClass =ImgVerifyCodeResult.class, url = "captchaImage")
	public void sendLoginImgVerifyCode();

	@HttpRequest(key = "分享视频",url = "fan/shareVideo")
	public void shareVideo();

	/**
	 * No resultType, so one BannerInfo is read rather than a list.
	 */
	@HttpRequest(key = "启动页图片",requestType = MethodType.GET,
			targetClass = BannerInfo.class, url = "homePage/startPageBanner")
	public void startPageBanner();

	/**
	 * Declared as GET with no targetClass, so no body type is mapped.
	 */
	@HttpRequest(key = "提交论语答题",requestType = MethodType.GET,
			url = "videoTitle/add")
	public void submitExam();

	@HttpRequest(key = "获取教师客服信息",requestType = MethodType.GET,
			targetClass = TreeMap.class,
			url = "fan/teachCustomerService")
	public void teachCustomerService();

	/**
	 * Uses the default method yet reads a TreeMap, like teachCustomerService, which uses GET.
	 */
	@HttpRequest(key = "获得教师权益",
			targetClass = TreeMap.class, url = "fan/teachRight")
	public void teachRight();

	/**
	 * Paged list and default info both map to TeacherCourseIndo.
	 */
	@HttpRequest(key = "分页获取课件",requestType = MethodType.GET,
			targetClass = TeacherCourseIndo.class,
			url = "teacher/courseWares")
	public void teacherCourseWares();

	@HttpRequest(key = "获取课件默认信息",
			requestType = MethodType.GET,
			targetClass = TeacherCourseIndo.class,
			url = "teacher/courseWaresInfo")
	public void teacherCourseWaresInfo();

	/**
	 * A String target class leaves the response as plain text rather than a bean.
	 */
	@HttpRequest(key = "扫码登录",targetClass =String.class, url = "teacher/scanCode")
	public void teacherScanCode();

	@HttpRequest(key = "获取同组别课程",requestType = MethodType.GET,
			resultType = ResultType.LIST,targetClass = CourseInfo.class,
			url = "content/teamCourseList")
	public void teamCourseList();

	/**
	 * Writes the same path that cardLockStatus reads, and maps the reply to LockStatus as well.
	 */
	@HttpRequest(key = "更新解锁状态",
			requestType = MethodType.PUT,targetClass = LockStatus.class, url = "card/lockStatus")
	public void updateCardLockStatus();

	/**
	 * Reads sys/appVersion into AppVersion.
	 */
	@HttpRequest(key = "版本更新",
			requestType = MethodType.GET,targetClass = AppVersion.class, url = "sys/appVersion")
	public void version();

	/**
	 * Returns one VideoInfo, while the homePage video lists return lists of the same class.
	 */
	@HttpRequest(key = "获取课节",requestType = MethodType.GET,
			targetClass = VideoInfo.class, url = "content/videoContent")
	public void videoContent();

	/**
	 * Favourites and histories share the VideoListInfo wrapper and differ only in path.
	 */
	@HttpRequest(key = "获取收藏",requestType = MethodType.GET,
			targetClass = VideoListInfo.class, url = "fan/videoFavorites")
	public void videoFavorites();

	@HttpRequest(key = "获取历史",requestType = MethodType.GET,targetClass = VideoListInfo.class, url = "fan/videoHistories")
	public void videoHistories();
	
	/**
	 * Same shape as audioRight, a list of QuanYiInfo.
	 */
	@HttpRequest(key = "获取视频课程权益",requestType = MethodType.GET,resultType = ResultType.LIST,
			targetClass = QuanYiInfo.class, url = "fan/videoRight")
	public void videoRight();

	/**
	 * Same list-of-BannerInfo shape as the audio and article title-picture entries.
	 */
	@HttpRequest(key = "首页视频图片",requestType = MethodType.GET,
			resultType = ResultType.LIST,targetClass = BannerInfo.class, url = "homePage/videoTitlePic")
	public void videoTitlePic();
	
}
