package com.app.hunzhi.ar.graph;

import android.graphics.Bitmap;

/**
 * Graph input: one AR card with its avatar, lock state, drawn size and start position.
 */
public class Node {
    private final String id;
    private final Bitmap avatar;
    private final boolean locked;
    private final double size;
    private double posX;
    private double posY;
    private boolean core;

    public Node(String id, Bitmap avatar, boolean locked, double size) {
        this.id = id;
        this.avatar = avatar;
        this.locked = locked;
        this.size = size;
    }

    public String getId() {
        return id;
    }

    public Bitmap getAvatar() {
        return avatar;
    }

    public boolean isLocked() {
        return locked;
    }

    public double getSize() {
        return size;
    }

    public double getPosX() {
        return posX;
    }

    public void setPosX(double posX) {
        this.posX = posX;
    }

    public double getPosY() {
        return posY;
    }

    public void setPosY(double posY) {
        this.posY = posY;
    }

    public boolean isCore() {
        return core;
    }

    public void setCore(boolean core) {
        this.core = core;
    }

    // a card is dragged only once laid out (Coordinate)
    public boolean isDragged() {
        return false;
    }
}
