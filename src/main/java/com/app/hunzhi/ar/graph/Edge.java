/*
 * Immutable record of one directed relation between two cards, named by their ids, with the label
 * GraphView writes at the line's midpoint, one colour for the dashed line used when either end is
 * locked, and the gradient colours used otherwise.
 */
package com.app.hunzhi.ar.graph;

/**
 * Graph input: a relation from one card to another, with its label and colours.
 */
public class Edge {
    private final String sourceId;
    private final String targetId;
    private final String relation;
    private final int color;
    private final int[] colors;

    public Edge(String sourceId, String targetId, String relation, int color, int[] colors) {
        this.sourceId = sourceId;
        this.targetId = targetId;
        this.relation = relation;
        this.color = color;
        this.colors = colors;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getRelation() {
        return relation;
    }

    public int getColor() {
        return color;
    }

    public int[] getColors() {
        return colors;
    }
}
