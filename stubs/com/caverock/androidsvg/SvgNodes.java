/*
 * Stand-in for the members of AndroidSVG 1.4 (com.caverock:androidsvg-aar) that the layout parser
 * reads but the AAR keeps package-private: the parsed element tree (circles, rects, paths, groups
 * with their fill/stroke colours, stroke width, transform and bounding box) and path enumeration,
 * plus the renderer's private arc-to-curves step. It sits in the library's package to reach them.
 */
package com.caverock.androidsvg;

import android.graphics.Matrix;
import android.graphics.RectF;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class SvgNodes {
    private SvgNodes() {}

    /** Receives the commands of a path definition, in document order. */
    public interface PathSink {
        void moveTo(float x, float y);
        void lineTo(float x, float y);
        void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3);
        void quadTo(float x1, float y1, float x2, float y2);
        void arcTo(float rx, float ry, float xAxisRotation, boolean largeArcFlag, boolean sweepFlag, float x, float y);
        void close();
    }

    /** The top-level elements of the document's root svg element. */
    public static List<Node> elements(SVG svg) {
        return wrap(svg.getRootElement().children);
    }

    /** Turns an arc into cubic curves sent to sink, as the library's renderer does. */
    public static void arcTo(float lastX, float lastY, float rx, float ry, float angle, boolean largeArcFlag,
                             boolean sweepFlag, float x, float y, PathSink sink) {
        try {
            Method m = SVGAndroidRenderer.class.getDeclaredMethod("arcTo", float.class, float.class, float.class,
                    float.class, float.class, boolean.class, boolean.class, float.class, float.class, SVG.PathInterface.class);
            m.setAccessible(true);
            m.invoke(null, lastX, lastY, rx, ry, angle, largeArcFlag, sweepFlag, x, y, new Forward(sink));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Node> wrap(List<SVG.SvgObject> objects) {
        List<Node> nodes = new ArrayList<>();
        for (SVG.SvgObject o : objects) {
            if (o instanceof SVG.Circle) nodes.add(new Circle((SVG.Circle) o));
            else if (o instanceof SVG.Rect) nodes.add(new Rect((SVG.Rect) o));
            else if (o instanceof SVG.Path) nodes.add(new PathNode((SVG.Path) o));
            else if (o instanceof SVG.Group) nodes.add(new Group((SVG.Group) o));
            else nodes.add(new Node(o));
        }
        return nodes;
    }

    private static Float value(SVG.Length length) {
        return length == null ? null : length.floatValue();
    }

    /** Any element; fill and stroke are the element's own colours (style attribute over presentation attributes). */
    public static class Node {
        final SVG.SvgObject obj;

        Node(SVG.SvgObject obj) {
            this.obj = obj;
        }

        private SVG.Style[] styles() {
            if (!(obj instanceof SVG.SvgElementBase)) return new SVG.Style[0];
            SVG.SvgElementBase e = (SVG.SvgElementBase) obj;
            return new SVG.Style[]{e.style, e.baseStyle};
        }

        private static Integer colour(SVG.SvgPaint paint) {
            return paint instanceof SVG.Colour ? ((SVG.Colour) paint).colour : null;
        }

        public Integer getFillColour() {
            for (SVG.Style s : styles()) if (s != null && s.fill != null) return colour(s.fill);
            return null;
        }

        public Integer getStrokeColour() {
            for (SVG.Style s : styles()) if (s != null && s.stroke != null) return colour(s.stroke);
            return null;
        }

        public Float getStrokeWidth() {
            for (SVG.Style s : styles()) if (s != null && s.strokeWidth != null) return value(s.strokeWidth);
            return null;
        }
    }

    public static final class Circle extends Node {
        Circle(SVG.Circle c) { super(c); }
        private SVG.Circle c() { return (SVG.Circle) obj; }
        public float getCx() { return c().cx == null ? 0f : c().cx.floatValue(); }
        public float getCy() { return c().cy == null ? 0f : c().cy.floatValue(); }
        public float getR() { return c().r == null ? 0f : c().r.floatValue(); }
    }

    public static final class Rect extends Node {
        Rect(SVG.Rect r) { super(r); }
        private SVG.Rect r() { return (SVG.Rect) obj; }
        public Float getX() { return value(r().x); }
        public Float getY() { return value(r().y); }
        public Float getWidth() { return value(r().width); }
        public Float getHeight() { return value(r().height); }
        public Float getRx() { return value(r().rx); }
        public Float getRy() { return value(r().ry); }
        public Matrix getTransform() { return r().transform; }
    }

    public static final class PathNode extends Node {
        PathNode(SVG.Path p) { super(p); }
        private SVG.Path p() { return (SVG.Path) obj; }

        public void enumeratePath(PathSink sink) {
            if (p().d != null) p().d.enumeratePath(new Forward(sink));
        }

        /** The bounding box stored on the element, or an empty rect before one is set. */
        public RectF getBounds() {
            return p().boundingBox == null ? new RectF() : p().boundingBox.toRectF();
        }

        public void setBounds(float x, float y, float width, float height) {
            p().boundingBox = new SVG.Box(x, y, width, height);
        }
    }

    public static final class Group extends Node {
        Group(SVG.Group g) { super(g); }
        public List<Node> getChildren() { return wrap(((SVG.Group) obj).children); }
    }

    private static final class Forward implements SVG.PathInterface {
        private final PathSink sink;

        Forward(PathSink sink) { this.sink = sink; }

        @Override public void moveTo(float x, float y) { sink.moveTo(x, y); }
        @Override public void lineTo(float x, float y) { sink.lineTo(x, y); }
        @Override public void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3) { sink.cubicTo(x1, y1, x2, y2, x3, y3); }
        @Override public void quadTo(float x1, float y1, float x2, float y2) { sink.quadTo(x1, y1, x2, y2); }
        @Override public void arcTo(float rx, float ry, float a, boolean large, boolean sweep, float x, float y) { sink.arcTo(rx, ry, a, large, sweep, x, y); }
        @Override public void close() { sink.close(); }
    }
}
