/*
 * Mutable graph vertex for a force-directed layout, holding a canvas position, the displacement
 * built up in the current pass, and a list of adjacent vertices. It also carries display state
 * such as the photo, avatar, lock flag with unlock progress, size and core flag. Ds builds these
 * from Node objects and links them along edges, and ForceDirectedGraph reads the adjacency and
 * rewrites displacement and position in place on each pass. Natural ordering is by id, descending.
 */
package com.app.hunzhi.ar.graph;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class Coordinate implements Comparable<Coordinate> {
    /**
     * Constructors that take no id leave this default, so vertices built that way share the same
     * id until setId is called.
     */
    private String id = "John";

    /*
     * 当前迭代的位移量
     */
    private double disX;
    private double disY;

    private Bitmap photo;

    /*
     * 在画布上的坐标
     */
    private double posX;
    private double posY;

    /*
     * 与它相邻的点集
     */
    private final List<Coordinate> adjacentNodes;

    private Bitmap avatar;
    /*
     * 此点是否锁定
     */
    private boolean locked;

    /**
     * When true, ForceDirectedGraph keeps accumulating displacement for the vertex but does not
     * move it.
     */
    private boolean isDragged;

    /*
     * 解锁进度
     */
    private float unlockedProgress;

    /**
     * Used by ForceDirectedGraph to offset a core vertex from the canvas centre by half this
     * value.
     */
    private double size;

    /**
     * A core vertex is re-pinned near the canvas centre at the start of every layout pass.
     */
    private boolean core;

    /**
     * Adopts the given list itself as the adjacency list, so later changes through either
     * reference show up in both.
     */
    public Coordinate(List<Coordinate> coordinates, int i) {
        this.adjacentNodes = coordinates;
        id = "John";
    }

    public Coordinate(String id) {
        adjacentNodes = new ArrayList<>();
        this.id = id;
    }

    public Coordinate() {
        adjacentNodes = new ArrayList<>();
        id = "John";
    }

    public List<Coordinate> getAdjacentNodes() {
        return adjacentNodes;
    }

    /**
     * Adds without checking for duplicates; Ds.buildCoordinate checks contains first.
     */
    public void addAdjacentNodes(Coordinate node) {
        adjacentNodes.add(node);
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public boolean isCore() {
        return core;
    }

    public void setCore(boolean core) {
        this.core = core;
    }

    public boolean isDragged() {
        return isDragged;
    }

    public void setDragged(boolean dragged) {
        isDragged = dragged;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getDisX() {
        return disX;
    }

    public void setDisX(double disX) {
        // Every displacement and position setter calls check() before writing, and check() has an
        // empty body.
        check();
        this.disX = disX;
    }

    public double getDisY() {
        return disY;
    }

    public void setDisY(double disY) {
        check();
        this.disY = disY;
    }

    public double getPosX() {
        return posX;
    }

    public void setPosX(double posX) {
        check();
        this.posX = posX;
    }

    public double getPosY() {
        return posY;
    }

    /*
     * 坐标写入前的检查钩子，目前不做任何处理
     */
    public void check() {
    }

    public void setPosY(double posY) {
        check();
        this.posY = posY;
    }

    public Bitmap getPhoto() {
        return photo;
    }

    public void setPhoto(Bitmap photo) {
        this.photo = photo;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        // Setting either lock value also resets unlock progress to 0, so set progress after the
        // lock state.
        unlockedProgress = 0F;
    }

    public float getUnlockedProgress() {
        return unlockedProgress;
    }

    public void setUnlockedProgress(float unlockedProgress) {
        this.unlockedProgress = unlockedProgress;
    }

    public boolean contains(Coordinate target) {
        List<Coordinate> coordinates = this.getAdjacentNodes();
        // equals is not overridden, so this matches only the same instance, not another vertex
        // with an equal id.
        return coordinates != null && coordinates.contains(target);
    }

    /*
     * 按 id 倒序排序
     */
    @Override
    public int compareTo(Coordinate o) {
        // Reversed comparison: for ids "a" and "b", "b" sorts first. A null id on either side
        // throws NullPointerException.
        return o.id.compareTo(id);
    }


    public void setAvatar(Bitmap avatar) {
        this.avatar = avatar;
    }

    public Bitmap getAvatar() {
        return avatar;
    }
}
