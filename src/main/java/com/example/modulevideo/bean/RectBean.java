/*
 * A plain holder for four ints, each with a getter and a setter. No setter checks its value, so
 * zero or negative numbers are kept as given.
 */
package com.example.modulevideo.bean;

/**
 * Where the scroll video view sits in the window.
 */
public class RectBean {
    private int x;
    private int y;
    private int w;
    private int h;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    @Override
    public String toString() {
        // The text is built on each call, so it always shows the four values as they stand at that
        // moment.
        return "RectBean{x=" + x + ", y=" + y + ", w=" + w + ", h=" + h + "}";
    }
}
