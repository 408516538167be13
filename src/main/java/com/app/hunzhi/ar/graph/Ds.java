/*
 * Turns lists of Node and Edge into the Coordinate graph used by the layout. Each Node is copied
 * into a fresh Coordinate, and each edge adds its target to the source vertex's adjacency list,
 * giving directed links. Lookups scan linearly and compare ids with equals; they return the first
 * match or null.
 */
package com.app.hunzhi.ar.graph;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class Ds {
    /**
     * Each edge does two linear scans, so the cost grows with edges times nodes. Edges naming an
     * unknown id are skipped, and when ids repeat the edge attaches to the first vertex with that
     * id.
     */
    public static ArrayList<Coordinate> buildCoordinate(List<Node> nodes, List<Edge> edges) {
        ArrayList<Coordinate> graph = new ArrayList<>();
        for (Node node : nodes) {
            Coordinate vex = buildNode(node);
            graph.add(vex);
        }
        for (Edge edge : edges) {
            String targetId = edge.getTargetId();
            String sourceId = edge.getSourceId();
            Coordinate target = filterNode(graph, targetId);
            Coordinate source = filterNode(graph, sourceId);
            if (target == null || source == null) {
                continue;
            }
            // Prevents repeated edges from adding the same target twice. The check is by identity,
            // which works because every vertex here comes from this one list.
            if (!source.contains(target)) {
                source.addAdjacentNodes(target);
            }
        }
        return graph;
    }

    /*
     * 汇总所有存在关联关系的点
     */
    private static Stack<String> edges2Ids(List<Edge> edges) {
        // Pushes source then target for every edge, keeping duplicates; the top of the stack is
        // the last edge's target.
        Stack<String> ids = new Stack<>();
        for (int i = 0; i < edges.size(); i++) {
            Edge edge = edges.get(i);

            ids.push(edge.getSourceId());
            ids.push(edge.getTargetId());
        }
        return ids;
    }

    public static Coordinate getNode(List<Node> nodes, String nodeId) {
        for (Node aNode : nodes) {
            if (aNode.getId().equals(nodeId)) {
                // Returns a newly built vertex, not one from any graph, so it has no adjacent
                // nodes.
                return buildNode(aNode);
            }
        }
        return null;
    }


    /*
     * 通过id过滤点
     */
    public static Coordinate filterNode(List<Coordinate> coordinateList, String currentId) {
        for (Coordinate vertex : coordinateList) {
            // A vertex whose id is null throws here, because equals is called on the stored id.
            if (vertex.getId().equals(currentId)) {
                return vertex;
            }
        }
        return null;
    }

    public static Edge filterEdge(List<Edge> edges, String sourceId, String targetId) {
        // A null list or a missing edge both yield null. The match is directional, so an edge
        // stored as (B, A) is not found for (A, B).
        if (edges != null) {
            for (Edge edge : edges) {
                String eSourceId = edge.getSourceId();
                String eTargetId = edge.getTargetId();
                if (eSourceId.equals(sourceId) && eTargetId.equals(targetId)) {
                    return edge;
                }
            }
        }
        return null;
    }

    private static Coordinate buildNode(Node node) {

        String currentId = node.getId();
        // photo and avatar are both taken from the node's avatar.
        Bitmap photo = node.getAvatar();
        double posX = node.getPosX();
        double posY = node.getPosY();
        boolean locked = node.isLocked();
        boolean dragged = node.isDragged();
        double size = node.getSize();
        boolean core = node.isCore();
        Bitmap avatar = node.getAvatar();

        // The no-argument constructor gives an empty adjacency list, filled later by
        // buildCoordinate. Because setLocked resets unlock progress, progress is not copied from
        // the node.
        Coordinate vertex = new Coordinate();
        vertex.setPosX(posX);
        vertex.setPosY(posY);
        vertex.setDragged(dragged);
        vertex.setId(currentId);
        vertex.setPhoto(photo);
        vertex.setLocked(locked);
        vertex.setSize(size);
        vertex.setCore(core);
        vertex.setAvatar(avatar);
        return vertex;
    }
}
