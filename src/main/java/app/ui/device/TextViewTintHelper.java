/*
 * Tints the four compound drawables of a TextView with a colour resource. API 23 and above use
 * TextViewCompat's tint list, while older versions rebuild each drawable with the tint applied.
 */
package app.ui.device;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.TextViewCompat;

import java.util.ArrayList;
import java.util.List;

public class TextViewTintHelper {
    /**
     * 为TextView EditText 等左上右下的图片drawable左上右下设置颜色
     */
    public static void setDrawableTint(TextView textView, @ColorRes int tintColor) {
        if (Build.VERSION.SDK_INT >= 23) {
            // The null theme resolves the colour without theme attributes.
            TextViewCompat.setCompoundDrawableTintList(textView, textView.getResources().getColorStateList(tintColor, null));
        } else {
            Drawable[] drawables = textView.getCompoundDrawables();
            List<Drawable> wrappedDrawables = new ArrayList<>();

            // 遍历四个方向的drawable（左、上、右、下）并处理
            for (int i = 0; i < drawables.length; i++) {
                Drawable drawable = textView.getCompoundDrawables()[i];
                Drawable wrappedDrawable = null;
                if (drawable != null) {
                    Drawable.ConstantState state = drawable.getConstantState();
                    Rect bounds = drawable.copyBounds();
                    if (state != null) {
                        // A fresh copy from the constant state, mutated after wrapping, keeps the
                        // tint from reaching other drawables that share the same state.
                        drawable = state.newDrawable();
                    }
                    wrappedDrawable = DrawableCompat.wrap(drawable).mutate();
                    // setCompoundDrawables uses each drawable's own bounds, so the copied bounds
                    // are restored on the new drawable.
                    wrappedDrawable.setBounds(bounds);
                    DrawableCompat.setTintList(wrappedDrawable, ContextCompat.getColorStateList(textView.getContext(), tintColor));
                }
                // Null slots stay null, which keeps left, top, right and bottom at indexes 0 to 3
                // for the call below.
                wrappedDrawables.add(wrappedDrawable);
            }

            // 重新设置到textview上
            textView.setCompoundDrawables(wrappedDrawables.get(0), wrappedDrawables.get(1), wrappedDrawables.get(2), wrappedDrawables.get(3));
        }
    }
}
