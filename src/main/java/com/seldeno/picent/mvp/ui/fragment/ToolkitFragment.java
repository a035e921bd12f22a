package com.seldeno.picent.mvp.ui.fragment;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.seldeno.picent.R;
import com.seldeno.picent.app.function.BaseFunction;
import com.seldeno.picent.app.function.ImageClearFunction;
import com.seldeno.picent.app.function.PhotoFrameFunction;
import com.seldeno.picent.app.function.PhotoToVideoFunction;
import com.seldeno.picent.app.function.PuzzleFunction;
import com.seldeno.picent.app.function.SimilarPhotoFunction;
import com.seldeno.picent.app.function.SmartClearFunction;
import com.seldeno.picent.mvp.ui.activity.GalleyActivity;
import com.seldeno.picent.mvp.ui.activity.MainActivity2;
import com.seldeno.picent.mvp.ui.activity.SelectPhotoForFilterActivity;
import com.seldeno.picent.mvp.ui.activity.SettingActivity;
import com.seldeno.picent.mvp.ui.activity.ThemePageActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 工具箱页: today's gallery card, the music-video card, the two assistants (theme page, auto
 * filter) and six tool slots, each opening its screen. Views and clicks are bound by
 * ToolkitFragment_ViewBinding.
 */
public class ToolkitFragment extends Fragment {

    TextView mTvGalleryMonth;
    TextView mTvGalleryDay;
    TextView mTvGalleryWeek;
    ImageView mIvGalleryCover;
    ViewGroup mClSelfPhotoVideo;
    GLSurfaceView mSurfaceView;
    ImageView mIvVideoCover;
    ImageView mIvPuzzleLock;

    private Unbinder unbinder;

    public static ToolkitFragment newInstance() {
        return new ToolkitFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_toolkit, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        showGalleryDate(new Date());
        return rootView;
    }

    /**
     * The gallery card shows the day it is for: month, day of month and weekday.
     */
    private void showGalleryDate(Date date) {
        mTvGalleryMonth.setText(new SimpleDateFormat("M月", Locale.CHINA).format(date));
        mTvGalleryDay.setText(new SimpleDateFormat("dd", Locale.CHINA).format(date));
        mTvGalleryWeek.setText(new SimpleDateFormat("EEEE", Locale.CHINA).format(date));
    }

    /**
     * The two cards: the gallery opens today's recommended pictures, the music-video card the
     * photo-to-video tab of the home screen.
     */
    public void onLookClick(View view) {
        if (getContext() == null) {
            return;
        }
        if (view.getId() == R.id.ly_toolkit_galley) {
            startActivity(new android.content.Intent(getContext(), GalleyActivity.class));
        } else if (view.getId() == R.id.ly_toolkit_music_video) {
            startActivity(MainActivity2.newTabIntent(getContext(), "PhotoToVideo"));
        }
    }

    public void onSettingClicked() {
        SettingActivity.start(getContext());
    }

    /**
     * The assistants: the theme page, and the auto filter (pick a photo to filter).
     */
    public void onAssistantClicked(View view) {
        if (getContext() == null) {
            return;
        }
        if (view.getId() == R.id.ly_toolkit_theme_page) {
            ThemePageActivity.start(getContext(), null);
        } else if (view.getId() == R.id.ly_toolkit_auto_filter) {
            startActivity(SelectPhotoForFilterActivity.createIntent(getContext()));
        }
    }

    /**
     * Tool slots 1 to 6, each one of the app's functions (the FunctionAdapter list without the
     * beauty and gallery functions, which have their own entries above).
     */
    public void onToolsClicked(View view) {
        BaseFunction function = null;
        int id = view.getId();
        if (id == R.id.ly_toolkit_tool1) {
            function = new ImageClearFunction();
        } else if (id == R.id.ly_toolkit_tool2) {
            function = new PhotoFrameFunction();
        } else if (id == R.id.ly_toolkit_tool3) {
            function = new PhotoToVideoFunction();
        } else if (id == R.id.ly_toolkit_tool4) {
            function = new PuzzleFunction();
        } else if (id == R.id.ly_toolkit_tool5) {
            function = new SimilarPhotoFunction();
        } else if (id == R.id.ly_toolkit_tool6) {
            function = new SmartClearFunction();
        }
        if (function != null && getActivity() != null) {
            function.recordUsed();
            function.execute(getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
