// Stand-in for the Aliyun player demo's settings snapshot (demo UI module; not served).
// The values ShowMoreView starts from.
package com.aliyun.player.alivcplayerexpand.view.more;

import com.aliyun.player.IPlayer;

public class AliyunShowMoreValue {

    private float speed = 1.0f;
    private IPlayer.ScaleMode scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FIT;
    private boolean loop;

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }

    public void setVolume(int volume) {
    }

    public void setScaleMode(IPlayer.ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    public IPlayer.ScaleMode getScaleMode() {
        return scaleMode;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public boolean isLoop() {
        return loop;
    }
}
