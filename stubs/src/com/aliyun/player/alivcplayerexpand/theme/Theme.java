// Stand-in for the Aliyun player demo's skin colours (demo UI module; not served).
package com.aliyun.player.alivcplayerexpand.theme;

public enum Theme {
    Blue(0xFF2D8CF0), Orange(0xFFFF8A00);

    private final int color;

    Theme(int color) {
        this.color = color;
    }

    /** The skin's accent colour (ARGB). */
    public int getColor() {
        return color;
    }
}
