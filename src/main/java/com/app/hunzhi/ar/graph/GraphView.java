/*
 * Draws the shared ForceDirectedGraph's laid-out cards and edges, maps graph coordinates to view
 * pixels, and turns touches into drags or taps. coordinates() feeds both drawing and hit testing:
 * whenever the graph hands over a new coordinate list it recomputes an anchor point and a shrink
 * factor, and viewX and viewY apply them around the graph's centre. onDraw paints all edges before
 * any card so cards cover lines, and findNode walks the list backwards to match that stacking. A
 * drag writes the card's graph position back, advances the layout and redraws.
 */
package com.app.hunzhi.ar.graph;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.List;

/**
 * Draws the shared ForceDirectedGraph: edges with their relation text, and each card's avatar
 * (greyed while locked). Cards can be dragged; a tap reports the card id.
 */
public class GraphView extends View {

    public interface OnNodeClickListener {
        void onNodeClick(String nodeId);
    }

    /**
     * Singleton: layout state, edges, centre point and text size all come from it, so any change
     * made elsewhere shows up on the next draw.
     */
    private final ForceDirectedGraph graph = ForceDirectedGraph.getInstance();
    private final Paint edgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint nodePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint lockedPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * 12 px dashes with 8 px gaps, used for edges that touch a locked card.
     */
    private final DashPathEffect dash = new DashPathEffect(new float[]{12f, 8f}, 0f);
    private final RectF rect = new RectF();
    /**
     * How far a finger must move, in pixels, before a press becomes a drag.
     */
    private final int touchSlop;

    private OnNodeClickListener onNodeClickListener;
    // graph-to-view mapping, fixed for each laid-out node list so dragging does not shift the view
    private List<Coordinate> laidOut;
    /**
     * ax, ay is the graph point placed at the graph's centre; scale multiplies every distance from
     * it.
     */
    private double ax, ay, scale = 1;

    /**
     * Card found under the finger at ACTION_DOWN, held until ACTION_UP or ACTION_CANCEL.
     */
    private Coordinate touched;
    private float downX, downY;
    private boolean dragging;

    public GraphView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        edgePaint.setStyle(Paint.Style.STROKE);
        edgePaint.setStrokeWidth(3f);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        nodePaint.setColor(Color.LTGRAY);
        // Saturation 0 removes colour, and alpha 160 of 255 dims locked avatars further.
        ColorMatrix grey = new ColorMatrix();
        grey.setSaturation(0f);
        lockedPaint.setColorFilter(new ColorMatrixColorFilter(grey));
        lockedPaint.setColor(Color.GRAY);
        lockedPaint.setAlpha(160);
    }

    public void setOnNodeClickListener(OnNodeClickListener onNodeClickListener) {
        this.onNodeClickListener = onNodeClickListener;
    }

    private List<Coordinate> coordinates() {
        List<Coordinate> list = graph.isReady() ? graph.getCoordinates() : null;
        // Mapping is redone only when the graph returns a different list object and the view has
        // been laid out; with width 0 every room would be negative and scale would drop to 0.
        if (list != null && list != laidOut && getWidth() > 0) {
            laidOut = list;
            // the core card (else the middle of all cards) goes to the graph's centre
            Coordinate anchor = null;
            for (Coordinate c : list) {
                if (c.isCore()) {
                    anchor = c;
                    break;
                }
            }
            if (anchor != null) {
                ax = anchor.getPosX();
                ay = anchor.getPosY();
            } else {
                double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
                for (Coordinate c : list) {
                    minX = Math.min(minX, c.getPosX());
                    maxX = Math.max(maxX, c.getPosX());
                    minY = Math.min(minY, c.getPosY());
                    maxY = Math.max(maxY, c.getPosY());
                }
                // An empty list leaves min and max at their extremes, so the anchor falls back to
                // 0, 0.
                ax = list.isEmpty() ? 0 : (minX + maxX) / 2;
                ay = list.isEmpty() ? 0 : (minY + maxY) / 2;
            }
            // the layout may spread wider than the view: distances shrink until every card is inside
            scale = 1;
            for (Coordinate c : list) {
                double r = c.getSize() / 2, dx = c.getPosX() - ax, dy = c.getPosY() - ay;
                // Room is measured on the side the card lies on: view width 1080, centre 540, card
                // size 100 at dx 600 gives 1080 - 540 - 50 = 490, so scale becomes 490 / 600,
                // about 0.82.
                double roomX = dx > 0 ? getWidth() - graph.getCx() - r : graph.getCx() - r;
                double roomY = dy > 0 ? getHeight() - graph.getCy() - r : graph.getCy() - r;
                // Zero offsets are skipped to avoid dividing by zero, and negative room is clamped
                // so scale never goes below 0.
                if (dx != 0) scale = Math.min(scale, Math.max(0, roomX) / Math.abs(dx));
                if (dy != 0) scale = Math.min(scale, Math.max(0, roomY) / Math.abs(dy));
            }
        }
        // Null while the graph is not ready or the view is unmeasured; callers then draw nothing
        // and find no card.
        return list == laidOut ? list : null;
    }

    private float viewX(Coordinate c) {
        return (float) (graph.getCx() + (c.getPosX() - ax) * scale);
    }

    private float viewY(Coordinate c) {
        return (float) (graph.getCy() + (c.getPosY() - ay) * scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<Coordinate> list = coordinates();
        if (list == null) {
            return;
        }
        // Text size is read from the graph on each draw.
        textPaint.setTextSize(graph.getTextSize());
        for (Edge edge : graph.getEdges()) {
            // Edges with an end missing from the laid-out list are skipped.
            Coordinate source = Ds.filterNode(list, edge.getSourceId());
            Coordinate target = Ds.filterNode(list, edge.getTargetId());
            if (source == null || target == null) {
                continue;
            }
            float x1 = viewX(source), y1 = viewY(source);
            float x2 = viewX(target), y2 = viewY(target);
            // The paint is reused for every edge, so each branch clears what the other set: a
            // locked end gets a solid dashed line, otherwise the dash is removed and a gradient
            // runs from source to target.
            if (source.isLocked() || target.isLocked()) {
                edgePaint.setShader(null);
                edgePaint.setColor(edge.getColor());
                edgePaint.setPathEffect(dash);
            } else {
                edgePaint.setPathEffect(null);
                edgePaint.setShader(new LinearGradient(x1, y1, x2, y2, edge.getColors(), null, Shader.TileMode.CLAMP));
            }
            canvas.drawLine(x1, y1, x2, y2, edgePaint);
            if (!TextUtils.isEmpty(edge.getRelation())) {
                canvas.drawText(edge.getRelation(), (x1 + x2) / 2, (y1 + y2) / 2, textPaint);
            }
        }
        for (Coordinate c : list) {
            float cx = viewX(c), cy = viewY(c);
            // Size is the diameter, so the avatar fills a square of that side centred on the card.
            float r = (float) c.getSize() / 2;
            Paint paint = c.isLocked() ? lockedPaint : nodePaint;
            Bitmap avatar = c.getAvatar();
            if (avatar != null) {
                rect.set(cx - r, cy - r, cx + r, cy + r);
                canvas.drawBitmap(avatar, null, rect, paint);
            } else {
                // A card without an avatar is a filled circle, light grey or dimmed grey when
                // locked.
                canvas.drawCircle(cx, cy, r, paint);
            }
        }
    }

    private Coordinate findNode(float x, float y) {
        List<Coordinate> list = coordinates();
        if (list == null) {
            return null;
        }
        // last drawn is on top
        for (int i = list.size() - 1; i >= 0; i--) {
            Coordinate c = list.get(i);
            double dx = x - viewX(c), dy = y - viewY(c);
            // A tap counts when it lies within the drawn radius of the card's centre.
            if (Math.sqrt(dx * dx + dy * dy) <= c.getSize() / 2) {
                return c;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touched = findNode(event.getX(), event.getY());
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                // Returning false when no card is under the finger lets the rest of the gesture go
                // elsewhere.
                return touched != null;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                    // Stops a scrolling parent from taking over the gesture once dragging starts.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // a dragged card keeps the place it is dropped at; the others follow it
                    touched.setDragged(true);
                    // Inverse of viewX and viewY: a finger 100 px right of the centre at scale 0.5
                    // puts the card 200 graph units right of ax.
                    touched.setPosX(ax + (event.getX() - graph.getCx()) / scale);
                    touched.setPosY(ay + (event.getY() - graph.getCy()) / scale);
                    // Advances the shared layout by three iterations on every move event before
                    // redrawing.
                    graph.iterations(3);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A press that never passed the touch slop is a tap on the card found at
                // ACTION_DOWN.
                if (!dragging) {
                    performClick();
                    onNodeClickListener.onNodeClick(touched.getId());
                }
                touched = null;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture only forgets the card, with no tap reported.
                touched = null;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
