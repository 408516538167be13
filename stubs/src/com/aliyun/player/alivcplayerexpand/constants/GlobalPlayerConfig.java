// Stand-in for the Aliyun player demo's shared player settings (demo UI module; not served).
// Plain static fields that the player screens read, save and restore.
package com.aliyun.player.alivcplayerexpand.constants;

import java.io.File;

public class GlobalPlayerConfig {

    public enum PLAYTYPE {
        AUTH, STS, MPS, URL, LIVE_STS, DEFAULT
    }

    /** Cache folder, relative to the app folder given by svideo FileUtils.getDir. */
    public static final String CACHE_DIR_PATH = "player_cache" + File.separator;

    public static PLAYTYPE mCurrentPlayType = PLAYTYPE.DEFAULT;
    public static String mVid;
    public static String mUrlPath;
    public static String mRegion;
    public static String mPlayAuth;
    public static String mStsAccessKeyId;
    public static String mStsAccessKeySecret;
    public static String mStsSecurityToken;
    public static String mMpsAccessKeyId;
    public static String mMpsAccessKeySecret;
    public static String mMpsSecurityToken;
    public static String mMpsHlsUriToken;
    public static String mMpsAuthInfo;
    public static String mLiveStsUrl;
    public static String mLiveStsAccessKeyId;
    public static String mLiveStsAccessKeySecret;
    public static String mLiveStsSecurityToken;
    public static String mLiveStsDomain;
    public static String mLiveStsApp;
    public static String mLiveStsStream;
    public static int mPreviewTime;
    public static boolean mEnableHardDecodeType;
    /** Render mirror and rotation, handed to AliyunVodPlayerView as they are (0 = none). */
    public static int mMirrorMode;
    public static int mRotateMode;

    public static class PlayConfig {
        public static int mStartBufferDuration;
        public static int mHighBufferDuration;
        public static int mMaxBufferDuration;
        public static int mMaxDelayTime;
        public static int mMaxProbeSize;
        public static String mReferrer;
        public static String mHttpProxy;
        public static int mNetworkTimeout;
        public static int mNetworkRetryCount;
        public static boolean mEnableSei;
        public static boolean mEnableClearWhenStop;
        public static boolean mAutoSwitchOpen;
        public static boolean mEnableAccurateSeekModule;
        public static boolean mEnablePlayBackground;
    }

    public static class PlayCacheConfig {
        public static boolean mEnableCache;
        public static String mDir;
        public static int mMaxDurationS;
        public static int mMaxSizeMB;
    }
}
