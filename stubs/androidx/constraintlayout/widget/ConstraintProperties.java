package androidx.constraintlayout.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for ConstraintLayout 2.x's ConstraintProperties: the served ConstraintLayout is 1.1.3 (Debian's aapt
 * refuses 2.x's resources), which lacks this class. Same idea as the library's: a builder that edits a view's
 * {@link ConstraintLayout.LayoutParams} and sets them back on {@link #apply()}. Called members only.
 */
public class ConstraintProperties {
    public static final int PARENT_ID = ConstraintSet.PARENT_ID;
    public static final int LEFT = ConstraintSet.LEFT;
    public static final int RIGHT = ConstraintSet.RIGHT;
    public static final int TOP = ConstraintSet.TOP;
    public static final int BOTTOM = ConstraintSet.BOTTOM;
    public static final int START = ConstraintSet.START;
    public static final int END = ConstraintSet.END;

    private final View view;
    private final ConstraintLayout.LayoutParams params;

    public ConstraintProperties(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (!(lp instanceof ConstraintLayout.LayoutParams)) {
            throw new RuntimeException("Only children of ConstraintLayout.LayoutParams supported");
        }
        this.view = view;
        this.params = (ConstraintLayout.LayoutParams) lp;
    }

    public ConstraintProperties connect(int startSide, int endID, int endSide, int margin) {
        switch (startSide) {
            case TOP:
                // An endSide this case doesn't name clears both constraints here, while the
                // library throws IllegalArgumentException for it.
                params.topToTop = endSide == TOP ? endID : ConstraintLayout.LayoutParams.UNSET;
                params.topToBottom = endSide == BOTTOM ? endID : ConstraintLayout.LayoutParams.UNSET;
                params.topMargin = margin;
                break;
            case BOTTOM:
                params.bottomToBottom = endSide == BOTTOM ? endID : ConstraintLayout.LayoutParams.UNSET;
                params.bottomToTop = endSide == TOP ? endID : ConstraintLayout.LayoutParams.UNSET;
                params.bottomMargin = margin;
                break;
            case START:
            // Here LEFT goes with START and RIGHT goes with END, so they write the start and end
            // fields and margins. The library keeps LEFT and RIGHT on leftToLeft, leftToRight and
            // leftMargin and on the matching right-side fields.
            case LEFT:
                params.startToStart = endSide == START || endSide == LEFT ? endID : ConstraintLayout.LayoutParams.UNSET;
                params.startToEnd = endSide == END || endSide == RIGHT ? endID : ConstraintLayout.LayoutParams.UNSET;
                params.setMarginStart(margin);
                break;
            case END:
            case RIGHT:
                params.endToEnd = endSide == END || endSide == RIGHT ? endID : ConstraintLayout.LayoutParams.UNSET;
                params.endToStart = endSide == START || endSide == LEFT ? endID : ConstraintLayout.LayoutParams.UNSET;
                params.setMarginEnd(margin);
                break;
            default:
                throw new IllegalArgumentException("unsupported side " + startSide);
        }
        return this;
    }

    public ConstraintProperties margin(int anchor, int value) {
        switch (anchor) {
            case TOP: params.topMargin = value; break;
            case BOTTOM: params.bottomMargin = value; break;
            case LEFT: params.leftMargin = value; break;
            case RIGHT: params.rightMargin = value; break;
            case START: params.setMarginStart(value); break;
            case END: params.setMarginEnd(value); break;
            default: throw new IllegalArgumentException("unsupported side " + anchor);
        }
        return this;
    }

    public ConstraintProperties goneMargin(int anchor, int value) {
        switch (anchor) {
            case TOP: params.goneTopMargin = value; break;
            case BOTTOM: params.goneBottomMargin = value; break;
            case LEFT: params.goneLeftMargin = value; break;
            case RIGHT: params.goneRightMargin = value; break;
            case START: params.goneStartMargin = value; break;
            case END: params.goneEndMargin = value; break;
            default: throw new IllegalArgumentException("unsupported side " + anchor);
        }
        return this;
    }

    public ConstraintProperties horizontalBias(float bias) {
        params.horizontalBias = bias;
        return this;
    }

    public ConstraintProperties dimensionRatio(String ratio) {
        params.dimensionRatio = ratio;
        return this;
    }

    public ConstraintProperties constrainWidth(int width) {
        params.width = width;
        return this;
    }

    public ConstraintProperties constrainHeight(int height) {
        params.height = height;
        return this;
    }

    public void apply() {
        view.setLayoutParams(params);
    }
}
