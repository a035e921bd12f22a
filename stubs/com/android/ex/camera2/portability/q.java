// Stand-in for the AOSP camera portability library's Size (minified q here): a width and a height.
package com.android.ex.camera2.portability;

public class q {
    private final int width;
    private final int height;

    public q(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Width. */
    public int g() {
        return width;
    }

    /** Height. */
    public int d() {
        return height;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof q)) {
            return false;
        }
        q other = (q) o;
        return width == other.width && height == other.height;
    }

    @Override
    public int hashCode() {
        return width * 32713 + height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
