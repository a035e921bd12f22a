/*
 * Renders a seven-step sign-in progress strip in which each step has an icon, a date label and an
 * award count, and six connector lines join the steps. init inflates a layout, caches those child
 * views in index-aligned arrays, and reads drawables and colors from styled attributes. updateData
 * then restyles the cached views from a SignTaskEntity. Steps below the entity's continuous-day
 * count are drawn complete with their award hidden, and later steps are drawn pending with their
 * award number shown. Every constructor runs init, so the arrays are filled before updateData is
 * called.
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

import cn.tellerel.bean.SignTaskEntity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TaskStepView extends LinearLayout {

    public TaskStepView(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    /**
     * Icon backgrounds for completed and pending steps. Each is null when its attribute is absent,
     * and setBackground(null) then clears the icon.
     */
    private Drawable complete_drawable;
    private Drawable default_drawable;
    /**
     * Resolved color ints used for date text and connector lines. They fall back to the
     * color_999999 and color_black resources.
     */
    private int defaultColorInt,completeColorInt;
    /**
     * Arrays indexed by step 0 to 6, filled once by init from the inflated layout's fixed ids.
     */
    ImageView[] imageViews;
    TextView[] DayTvs,AwardTvs;
    /**
     * Six connectors, where lines[i] joins step i to step i+1, so loops skip index 6 whenever they
     * touch this array.
     */
    View[] lines;

    private void init(Context context, AttributeSet attrs, int defStyle) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.TaskStepView);
        // The layout attribute can supply another layout, but it has to define the same ids that
        // the lookups below expect.
        int resourceId = obtainStyledAttributes.getResourceId(R.styleable.TaskStepView_layout, R.layout.view_task_step_view);
        // Inflated without attaching so its children can be looked up first; addView below then
        // adds it explicitly.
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

        DayTvs = new TextView[]{
                inflate.findViewById(R.id.tv0),
                inflate.findViewById(R.id.tv1),
                inflate.findViewById(R.id.tv2),
                inflate.findViewById(R.id.tv3),
                inflate.findViewById(R.id.tv4),
                inflate.findViewById(R.id.tv5),
                inflate.findViewById(R.id.tv6),
        };

        AwardTvs = new TextView[]{
                inflate.findViewById(R.id.tv_award_count0),
                inflate.findViewById(R.id.tv_award_count1),
                inflate.findViewById(R.id.tv_award_count2),
                inflate.findViewById(R.id.tv_award_count3),
                inflate.findViewById(R.id.tv_award_count4),
                inflate.findViewById(R.id.tv_award_count5),
                inflate.findViewById(R.id.tv_award_count6),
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
        // These reads come before recycle because a TypedArray must not be read once it is
        // recycled.
        complete_drawable = obtainStyledAttributes.getDrawable(R.styleable.TaskStepView_tsv_complete_drawable);
        default_drawable = obtainStyledAttributes.getDrawable(R.styleable.TaskStepView_tsv_default_drawable);
        defaultColorInt = context.getResources().getColor(obtainStyledAttributes.getResourceId(R.styleable.TaskStepView_tsv_default_color, R.color.color_999999));
        completeColorInt = context.getResources().getColor(obtainStyledAttributes.getResourceId(R.styleable.TaskStepView_tsv_complete_color, R.color.color_black));

        obtainStyledAttributes.recycle();
    }

    /**
     * Turns Unix seconds into month.day text: t becomes new Date(t * 1000) and is printed as MM.dd
     * in the device's default time zone, with a new formatter on each call.
     */
    private String timeStamp2Str(long timeStamp){
        return new SimpleDateFormat("MM.dd").format(new Date(timeStamp * 1000));
    }

    public void updateData(SignTaskEntity data){
        // Anything other than exactly seven sign days shows today and the next six dates in the
        // default color. Icons, lines and award labels keep what they showed before.
        if( data == null || data.getSignDays() == null || data.getSignDays().size() != 7 ){
            for(int i = 0; i < 7; i++){
                // Adds i days in seconds to the current epoch second, so i = 2 adds 172800.
                DayTvs[i].setText(timeStamp2Str(System.currentTimeMillis()/ 1000 + i * 24 * 60 * 60));
                DayTvs[i].setTextColor(defaultColorInt);
            }
            return;
        }

        // Number of leading steps drawn as completed.
        int currentDaynum = data.getContinueDays();
        // More than seven marks every step complete with its own signed time. Exactly seven takes
        // the loops below and ends with the same look.
        if(currentDaynum > 7){
            for(int i=0; i < 7 ; i++){
                imageViews[i].setBackground(complete_drawable);
                if(i !=  6){
                    lines[i].setBackgroundColor(completeColorInt);
                }
                DayTvs[i].setText( timeStamp2Str(data.getSignDays().get(i).getSignedTime()) );
                DayTvs[i].setTextColor(completeColorInt);
                AwardTvs[i].setVisibility(GONE);
            }
            return;
        }


        for(int i = 0; i < currentDaynum; i++){
            imageViews[i].setBackground(complete_drawable);
            if(i != currentDaynum - 1){
                lines[i].setBackgroundColor(completeColorInt);
            }
            DayTvs[i].setText( timeStamp2Str(data.getSignDays().get(i).getSignedTime()) );
            DayTvs[i].setTextColor(completeColorInt);
            AwardTvs[i].setVisibility(GONE);
        }

        // Pending steps from currentDaynum to 6 use the default drawable and color and show their
        // award count, still dated from their own signed time.
        for (int i = currentDaynum; i < 7; i++){
            imageViews[i].setBackground(default_drawable);
            if(i  != 6){
                lines[i].setBackgroundColor(defaultColorInt);
            }
            DayTvs[i].setText( timeStamp2Str(data.getSignDays().get(i).getSignedTime()) );
            DayTvs[i].setTextColor(defaultColorInt);
            AwardTvs[i].setVisibility(VISIBLE);
            AwardTvs[i].setText(String.valueOf( data.getSignDays().get(i).getAwardsNum() ));
        }
    }

    public TaskStepView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public TaskStepView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }
}
