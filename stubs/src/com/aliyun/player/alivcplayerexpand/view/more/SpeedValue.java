// Stand-in for the Aliyun player demo's speed choices (demo UI module; not served).
package com.aliyun.player.alivcplayerexpand.view.more;

public enum SpeedValue {
    One(1.0f), OneQuartern(1.25f), OneHalf(1.5f), Twice(2.0f);

    private final float speed;

    SpeedValue(float speed) {
        this.speed = speed;
    }

    /** The play rate, 1.0 = normal. */
    public float getSpeed() {
        return speed;
    }
}
