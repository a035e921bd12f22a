// Stand-in for ImageWatcher 1.1.x (byc.imagewatcher.ImageWatcher), in the app's variant with a top
// and a bottom bar: a full-screen pager of zoomable pictures over the activity. The bars (TopProvider,
// BottomProvider) are told each page change; handleBackPressed() closes the viewer.
package byc.imagewatcher;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab2.photoview2.PhotoView;

public class ImageWatcher extends FrameLayout {

    /** The bottom bar provider. */
    public interface BottomProvider {
        View initialView(Context context);

        void onPageChanged(ImageWatcher imageWatcher, int position, List<Uri> dataList);
    }

    /** The top bar provider. */
    public interface TopProvider {
        View initialView(Context context);

        void onPageChanged(ImageWatcher imageWatcher, int position, List<Uri> dataList);
    }

    private final ViewPager pager;
    private final ImageLoader loader;
    private final List<Uri> data = new ArrayList<>();
    private TopProvider topProvider;
    private BottomProvider bottomProvider;
    private boolean showing;

    public ImageWatcher(Context context, ImageLoader loader) {
        super(context);
        this.loader = loader;
        setBackgroundColor(Color.BLACK);
        setClickable(true);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                notifyPageChanged(position);
            }
        });
    }

    void setTopProvider(TopProvider provider) {
        topProvider = provider;
    }

    void setBottomProvider(BottomProvider provider) {
        bottomProvider = provider;
    }

    private void notifyPageChanged(int position) {
        if (topProvider != null) {
            topProvider.onPageChanged(this, position, data);
        }
        if (bottomProvider != null) {
            bottomProvider.onPageChanged(this, position, data);
        }
    }

    /** Shows the pictures over the activity, starting at position. */
    void show(Activity activity, List<Uri> urls, int position) {
        data.clear();
        if (urls != null) {
            data.addAll(urls);
        }
        if (getParent() == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (topProvider != null) {
                View top = topProvider.initialView(getContext());
                if (top != null) {
                    addView(top, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
                }
            }
            if (bottomProvider != null) {
                View bottom = bottomProvider.initialView(getContext());
                if (bottom != null) {
                    addView(bottom, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
                }
            }
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                PhotoView photoView = new PhotoView(container.getContext());
                photoView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleBackPressed();
                    }
                });
                container.addView(photoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                loader.load(data.get(index), photoView);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }
        });
        int start = data.isEmpty() ? 0 : Math.max(0, Math.min(position, data.size() - 1));
        pager.setCurrentItem(start, false);
        showing = true;
        setVisibility(VISIBLE);
        notifyPageChanged(start);
    }


    /** Closes the viewer when it is showing; false when there was nothing to close. */
    public boolean handleBackPressed() {
        if (!showing) {
            return false;
        }
        showing = false;
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        return true;
    }
}
