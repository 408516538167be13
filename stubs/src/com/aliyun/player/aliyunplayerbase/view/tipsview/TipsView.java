// Stand-in for the Aliyun player demo's tips overlay (demo UI module; not served).
// Only its click listener is used by the app; AliyunVodPlayerView calls onReplay from its replay tip.
package com.aliyun.player.aliyunplayerbase.view.tipsview;

public class TipsView {

    public interface OnTipClickListener {
        void onContinuePlay();

        void onStopPlay();

        void onRetryPlay(int errorCode);

        void onReplay();

        void onRefreshSts();

        void onWait();

        void onExit();
    }
}
