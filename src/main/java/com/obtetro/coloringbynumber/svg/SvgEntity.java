package com.obtetro.coloringbynumber.svg;

import java.util.ArrayList;
import java.util.List;

/**
 * What SvgParser reads from the SVG files of one picture: the drawing size, every shape in drawing
 * order, and the palette. A shape with a fill is numbered: its pathId is the 1-based place of its
 * fill colour in {@link #getColors()}. Stroke-only shapes (line art) keep pathId 0.
 */
public class SvgEntity {
    private float width;
    private float height;
    private final List<SvgPathWrapper> pathList = new ArrayList<>();
    private final List<Integer> colors = new ArrayList<>();

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    /** Every shape, numbered ones and line art, in the order of the files. */
    public List<SvgPathWrapper> getPathList() {
        return pathList;
    }

    /** The palette: distinct fill colours in the order they first appear. */
    public List<Integer> getColors() {
        return colors;
    }

    /** The palette number of [color], adding it to the palette when it is new. */
    public int numberOf(int color) {
        int index = colors.indexOf(color);
        if (index < 0) {
            colors.add(color);
            index = colors.size() - 1;
        }
        return index + 1;
    }
}
