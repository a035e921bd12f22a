/*
 * Immutable pair of horizontal and vertical scale factors; the no-argument constructor gives the
 * identity 1 by 1, which toString prints as 1.0x1.0.
 */
package animation.keyframe;

public final class Scale {
    private final float scaleX;
    private final float scaleY;
    public Scale() {
        this(1.0F, 1.0F);
    }

    public Scale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public final float getScaleX() {
        return this.scaleX;
    }

    public final float getScaleY() {
        return this.scaleY;
    }

    public final String toString() {
        return this.scaleX + "x" + this.scaleY;
    }
}
