/*
 * Lays out a graph of Coordinate vertices with a force-directed algorithm in a single process-wide
 * instance whose settings persist between uses. Callers chain size() before nodes(), because
 * nodes() derives kFactor from the current width and height, then call iterations() to run that
 * many passes. Each forcedBasedDrawing pass adds pairwise repulsion, then attraction along
 * adjacency lists, then a pull toward the origin, damps the displacement and moves every undragged
 * vertex by a capped step. The vertices are mutated in place, so callers holding the same list see
 * the new positions, and update() copies photo and lock changes into them.
 */
package com.app.hunzhi.ar.graph;

import java.util.ArrayList;
import java.util.List;

public class ForceDirectedGraph {
    /**
     * Divides both the carried-over displacement and the per-step cap.
     */
    private static final double SPEED_DIVISOR = 32.0;
    private static volatile ForceDirectedGraph forceDirectedGraph;
    /**
     * Defaults of 1080 x 720; size() can replace them later, but maxDisplace has already been
     * fixed from these defaults in the constructor.
     */
    private double HEIGHT = 1080F, WIDTH = 720F, kFactor;

    private final double speed, maxDisplace, gravity; //constants
    private List<Coordinate> graph; // calculated vertices positions
    private List<Edge> edges;//(source and target)

    private boolean ready = false;
    private int iterationsNumber = 500;

    private float textSize;

    private float cx;

    private float cy;


    private ForceDirectedGraph() {
        speed = 1;
        gravity = 0.5;
        // Computed once: sqrt(1080 * 720) / 20 ≈ 44.09, and later size() calls do not change it.
        maxDisplace = Math.sqrt(HEIGHT * WIDTH) / 20;
    }

    /**
     * Double-checked locking on a volatile field; every caller shares this one instance and its
     * graph, edges and counters.
     */
    public static ForceDirectedGraph getInstance() {
        if (forceDirectedGraph == null) {
            synchronized (ForceDirectedGraph.class) {
                if (forceDirectedGraph == null) {
                    forceDirectedGraph = new ForceDirectedGraph();
                }
            }
        }
        return forceDirectedGraph;
    }

    public ForceDirectedGraph size(double width, double height) {
        this.WIDTH = width;
        this.HEIGHT = height;
        return this;
    }

    public float getTextSize() {
        return textSize;
    }

    public ForceDirectedGraph nodes(ArrayList<Coordinate> graph) {
        this.graph = graph;
        // Ideal edge length k = sqrt(area / (n + 1)); for 720 x 1080 with 8 vertices, sqrt(777600
        // / 9) ≈ 293.94.
        this.kFactor = Math.sqrt(HEIGHT * WIDTH / (graph.size() + 1));
        return this;
    }

    public ForceDirectedGraph edges(List<Edge> edges) {
        this.edges = edges;
        return this;
    }

    public ForceDirectedGraph textSize(float textSize) {
        this.textSize = textSize;
        return this;
    }

    /**
     * Each successful pass decrements the counter, so the loop runs `number` passes, and a value
     * of 0 or less returns true at once. On a non-finite value it returns false after that vertex
     * has been zeroed, leaving earlier updates in place.
     */
    public boolean iterations(int number) {
        this.iterationsNumber = number;
        while (iterationsNumber > 0) {
            // an empty graph never counts down, so stop instead of looping forever
            if (graph.size() < 1) {
                break;
            }
            int status = forcedBasedDrawing();
            if (status == -1) {
                System.out.println("-------------- 计算坐标越界,重新计算");
                return false;
            }
        }
        return true;
    }

    public ForceDirectedGraph center(float centerX, float centerY) {
        this.cx = centerX;
        this.cy = centerY;
        return this;
    }

    public float getCx() {
        return cx;
    }

    public float getCy() {
        return cy;
    }

    /*
     * 设置算法准备就绪
     */
    public ForceDirectedGraph ready() {
        // Only sets a flag that isReady reports; nothing else in this class reads it.
        ready = true;
        return this;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * If any displacement or position component is NaN or infinite, zeroes all four values and
     * returns true, and callers then abandon the pass.
     */
    public boolean hasInfinite(Coordinate vertex) {
        double disX = vertex.getDisX();
        double disY = vertex.getDisY();
        double posX = vertex.getPosX();
        double posY = vertex.getPosY();

        boolean b = false;

        if (Double.isNaN(disX) || Double.isInfinite(disX)
                || Double.isNaN(disY) || Double.isInfinite(disY)) {
            b = true;
        }


        if (Double.isNaN(posX) || Double.isInfinite(posX)
                || Double.isNaN(posY) || Double.isInfinite(posY)) {
            b = true;
        }


        if (b) {
            vertex.setDisX(0);
            vertex.setDisY(0);
            vertex.setPosX(0);
            vertex.setPosY(0);
        }
        return b;
    }

    /**
     * 力导向算法
     */
    public int forcedBasedDrawing() {

        if (iterationsNumber < 1 || graph.size() < 1) {
            return 0;
        }

        //斥力
        for (int i = 0; i < graph.size(); i++) {
            Coordinate vertex = graph.get(i);

            if (hasInfinite(vertex)) {
                return -1;
            }

            // The core vertex is re-pinned every pass at the centre plus half its size, e.g. (410,
            // 590) for 720 x 1080 with size 100.
            if (vertex.isCore()) {
                vertex.setPosX((WIDTH / 2) + vertex.getSize() / 2);
                vertex.setPosY((HEIGHT / 2) + vertex.getSize() / 2);
            }
            // Every ordered pair is visited, so each vertex collects a push from all others.
            // Coincident vertices (distance 0) exert no force on each other.
            for (int ii = 0; ii < graph.size(); ii++) {
                if (i != ii) {
                    Coordinate repulsiveVertex = graph.get(ii);

                    if (hasInfinite(repulsiveVertex)) {
                        return -1;
                    }

                    double difX = vertex.getPosX() - repulsiveVertex.getPosX();
                    double difY = vertex.getPosY() - repulsiveVertex.getPosY();

                    double distance = vectorMagnitude(difX, difY);
                    if (distance > 0) {
                        // Repulsion k² / d, e.g. 86400 / 100 = 864 for k ≈ 293.94 at distance 100.
                        double force = forceRepulsive(distance);
                        vertex.setDisX(vertex.getDisX() + ((difX / distance) * force));
                        vertex.setDisY(vertex.getDisY() + ((difY / distance) * force));
                    }

                }

            }

        }

        //吸力
        for (int r = 0; r < graph.size(); r++) {
            Coordinate vertexA = graph.get(r);
            if (hasInfinite(vertexA)) {
                return -1;
            }
            // Attraction follows only the stored directed adjacency and moves both ends by equal
            // and opposite amounts. An edge listed in both directions is applied twice.
            for (int s = 0; s < vertexA.getAdjacentNodes().size(); s++) {
                Coordinate vertexB = vertexA.getAdjacentNodes().get(s);
                double difX = vertexA.getPosX() - vertexB.getPosX();
                double difY = vertexA.getPosY() - vertexB.getPosY();
                double distance = vectorMagnitude(difX, difY);
                if (distance > 0) {
                    // Attraction d² / k, e.g. 10000 / 293.94 ≈ 34.02 at distance 100.
                    double force = forceAttraction(distance);
                    vertexA.setDisX(vertexA.getDisX() - ((difX / distance) * force));
                    vertexA.setDisY(vertexA.getDisY() - ((difY / distance) * force));
                    vertexB.setDisX(vertexB.getDisX() + ((difX / distance) * force));
                    vertexB.setDisY(vertexB.getDisY() + ((difY / distance) * force));
                }
            }
        }

        //Direction
        for (int u = 0; u < graph.size(); u++) {
            Coordinate vertex = graph.get(u);
            if (hasInfinite(vertex)) {
                return -1;
            }
            double distance = vectorMagnitude(vertex.getDisX(), vertex.getDisY());
            if (distance > 0) {
                // The pull toward (0, 0) grows with the vertex's list index, so index 0 gets none
                // and index 3 with k ≈ 293.94 gets about 0.5 * 3 * 2.94 ≈ 4.41. It is divided by
                // the displacement length, not by the distance to the origin.
                double force = gravity * u * (kFactor * 0.01f);
                vertex.setDisX(vertex.getDisX() - vertex.getPosX() * force / distance);
                vertex.setDisY(vertex.getDisY() - force * vertex.getPosY() / distance);
            }
        }

        //Calculate the current position
        for (int t = 0; t < graph.size(); t++) {
            Coordinate vertex = graph.get(t);
            if (hasInfinite(vertex)) {
                return -1;
            }
            // Displacement is never cleared between passes; this division shrinks what carries
            // over into the next pass's forces.
            vertex.setDisX((vertex.getDisX() * speed) / SPEED_DIVISOR);
            vertex.setDisY((vertex.getDisY() * speed) / SPEED_DIVISOR);
        }
        for (int z = 0; z < graph.size(); z++) {
            Coordinate vertex = graph.get(z);
            if (hasInfinite(vertex)) {
                return -1;
            }
            double distance = vectorMagnitude(vertex.getDisX(), vertex.getDisY());
            if (distance > 0) {
                // The step is the displacement direction multiplied by min(|d|, cap). With the
                // defaults the cap is 44.09 / 32 ≈ 1.38.
                double limitedDistance = Math.min(distance, maxDisplace * (speed / SPEED_DIVISOR));
                // A dragged vertex keeps its displacement but stays where the user put it.
                if (!vertex.isDragged()) {
                    vertex.setPosX(vertex.getPosX() + (vertex.getDisX() / distance) * limitedDistance);
                    vertex.setPosY(vertex.getPosY() + (vertex.getDisY() / distance) * limitedDistance);
                }
            }
        }
        // Only passes that finish count toward the iteration total.
        iterationsNumber--;

        return 0;
    }

    private double forceAttraction(double distance) {
        return (distance * distance) / kFactor;
    }

    private double forceRepulsive(double distance) {
        return (kFactor * kFactor) / distance;
    }

    private double vectorMagnitude(double posX, double posY) {
        return Math.sqrt(posX * posX + posY * posY);
    }

    public List<Coordinate> getCoordinates() {
        // Returns the live list, so changes made through it affect later passes.
        return graph;
    }

    public void setCoordinates(ArrayList<Coordinate> coordinates) {
        graph = coordinates;
    }

    public List<Edge> getEdges() {
        return edges;
    }

    public void update(Node... nodes) {
        for (Node node : nodes) {
            String id = node.getId();
            // Looks up the vertex by id; an id missing from the graph yields null and throws
            // NullPointerException below. setLocked also resets unlock progress.
            Coordinate coordinate = Ds.filterNode(graph, id);
            coordinate.setPhoto(node.getAvatar());
            coordinate.setLocked(node.isLocked());
        }
    }
}
