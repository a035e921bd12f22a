/*
 * Renders a seven-day weekly sign-in strip of icons, date labels and six connector lines, with no
 * award counts. init inflates the layout, caches the per-step views in index-aligned arrays, and
 * resolves drawables and colors from attributes. updateData restyles them from a SignInfoEntity.
 * The first continueDays steps are drawn complete and the rest pending, except that steps 2 and 6
 * always show the award drawable whatever their state.
 */
package cn.tellerel.lib_widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.tellerel.bean.SignInfoEntity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WeekStepView extends LinearLayout {

    public WeekStepView(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    /**
     * Drawable kept on steps 2 and 6. Like the other two, it is null when its attribute is absent,
     * which clears the icon background.
     */
    private Drawable award_drawable;
    private Drawable complete_drawable;
    private Drawable default_drawable;
    private int defaultColorInt,completeColorInt;
    ImageView[] imageViews;
    TextView[] textViews;
    /**
     * lines[i] joins step i to step i+1, so there are six entries and index 6 never touches this
     * array.
     */
    View[] lines;

    private void init(Context context, AttributeSet attrs, int defStyle) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.WeekStepView);
        // The layout attribute can replace the default layout only if it keeps the ids looked up
        // below.
        int resourceId = obtainStyledAttributes.getResourceId(R.styleable.WeekStepView_layout, R.layout.view_week_step_view);
        View inflate = LayoutInflater.from(context).inflate(resourceId, this, false);
        imageViews = new ImageView[]{
                inflate.findViewById(R.id.iv0),
                inflate.findViewById(R.id.iv1),
                inflate.findViewById(R.id.iv2),
                inflate.findViewById(R.id.iv3),
                inflate.findViewById(R.id.iv4),
                inflate.findViewById(R.id.iv5),
                inflate.findViewById(R.id.iv6),
        };

        textViews = new TextView[]{
                inflate.findViewById(R.id.tv0),
                inflate.findViewById(R.id.tv1),
                inflate.findViewById(R.id.tv2),
                inflate.findViewById(R.id.tv3),
                inflate.findViewById(R.id.tv4),
                inflate.findViewById(R.id.tv5),
                inflate.findViewById(R.id.tv6),
        };
        lines = new View[]{
                inflate.findViewById(R.id.line0),
                inflate.findViewById(R.id.line1),
                inflate.findViewById(R.id.line2),
                inflate.findViewById(R.id.line3),
                inflate.findViewById(R.id.line4),
                inflate.findViewById(R.id.line5),
        };

        addView(inflate);
        award_drawable = obtainStyledAttributes.getDrawable(R.styleable.WeekStepView_wsv_award_drawable);
        complete_drawable = obtainStyledAttributes.getDrawable(R.styleable.WeekStepView_wsv_complete_drawable);
        default_drawable = obtainStyledAttributes.getDrawable(R.styleable.WeekStepView_wsv_default_drawable);
        // Text and line colors fall back to the c_d5a872 and c_736657 resources when the
        // attributes are not set.
        defaultColorInt = context.getResources().getColor(obtainStyledAttributes.getResourceId(R.styleable.WeekStepView_wsv_default_color, R.color.c_d5a872));
        completeColorInt = context.getResources().getColor(obtainStyledAttributes.getResourceId(R.styleable.WeekStepView_wsv_complete_color, R.color.c_736657));

        // Recycled only after every attribute read above, because the TypedArray may not be used
        // afterwards.
        obtainStyledAttributes.recycle();
    }

    /**
     * Scales epoch seconds to milliseconds and formats them as MM.dd in the default time zone.
     */
    private String timeStamp2Str(long timeStamp){
        return new SimpleDateFormat("MM.dd").format(new Date(timeStamp * 1000));
    }

    public void updateData(SignInfoEntity data){
        // Without exactly seven sign days, the labels show today through six days ahead in the
        // default color, and icons and lines are left untouched.
        if( data == null || data.getSignDays() == null || data.getSignDays().size() != 7 ){
            for(int i = 0; i < 7; i++){
                // Offsets are in seconds, so i = 6 adds 518400, which keeps the int product far
                // below overflow.
                textViews[i].setText(timeStamp2Str(System.currentTimeMillis()/ 1000 + i * 24 * 60 * 60));
                textViews[i].setTextColor(defaultColorInt);
            }
            return;
        }

        int currentDaynum = data.getContinueDays();
        // More than seven returns before any view changes, so the strip keeps its previous state.
        if(currentDaynum > 7){
            return;
        }

        for(int i = 0; i < currentDaynum ; i++){
            // Steps 2 and 6 keep the award icon even when completed; only their line and text
            // color follow completion.
            if(i == 2 || i == 6){
                imageViews[i].setBackground(award_drawable);
            } else {
                imageViews[i].setBackground(complete_drawable);
            }
            if(i != currentDaynum - 1){
                lines[i].setBackgroundColor(completeColorInt);
            }
            textViews[i].setText( timeStamp2Str(data.getSignDays().get(i).getSignedTime()) );
            textViews[i].setTextColor(completeColorInt);
        }
        // Pending steps use the default drawable and color but still show the date from their own
        // signed time.
        for(int i = currentDaynum ; i < 7 ; i++){
            if(i == 2 || i == 6){
                imageViews[i].setBackground(award_drawable);
            } else {
                imageViews[i].setBackground(default_drawable);
            }
            if(i != 6){
                lines[i].setBackgroundColor(defaultColorInt);
            }
            textViews[i].setText( timeStamp2Str(data.getSignDays().get(i).getSignedTime()) );
            textViews[i].setTextColor(defaultColorInt);
        }
    }

    public WeekStepView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public WeekStepView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }
}
