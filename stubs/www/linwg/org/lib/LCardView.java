// Stand-in for LCardView (www.linwg.org.lib.LCardView): a FrameLayout card with rounded corners
// (layout attribute cornerRadius, default 4dp) and a coloured shadow around its content, whose size,
// alpha and colour can be set.
package www.linwg.org.lib;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LCardView extends FrameLayout {

    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cardPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;
    private int shadowSize;
    private int shadowAlpha = 0x33;
    private int shadowColor = Color.BLACK;
    private float cornerRadius;

    public LCardView(Context context) {
        this(context, null);
    }

    public LCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attributes go only to FrameLayout, so this stub keeps the corner radius at 4dp, unlike
     * LCardView, which takes its cornerRadius attribute from the layout.
     */
    public LCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        cornerRadius = 4 * density;
        shadowSize = (int) (8 * density);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
        cardPaint.setColor(Color.WHITE);
        applyPadding();
    }

    private void applyPadding() {
        setPadding(shadowSize, shadowSize, shadowSize, shadowSize);
    }

    /** Shadow width in dp. */
    public void setShadowSize(int size) {
        shadowSize = (int) (size * density);
        applyPadding();
        invalidate();
    }

    public void setShadowAlpha(int alpha) {
        shadowAlpha = Math.max(0, Math.min(255, alpha));
        invalidate();
    }

    public void setShadowColor(int color) {
        shadowColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(shadowSize, shadowSize, getWidth() - shadowSize, getHeight() - shadowSize);
        if (shadowSize > 0) {
            shadowPaint.setColor(shadowColor);
            shadowPaint.setAlpha(shadowAlpha);
            shadowPaint.setMaskFilter(new BlurMaskFilter(shadowSize, BlurMaskFilter.Blur.OUTER));
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, shadowPaint);
        }
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, cardPaint);
        super.onDraw(canvas);
    }
}
