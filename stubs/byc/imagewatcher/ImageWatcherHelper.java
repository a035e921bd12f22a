// Stand-in for ImageWatcher 1.1.x: ImageWatcherHelper. setInitPosition(position) = the page to open at when show is
// given none, setTopProvider = top bar provider, setBottomProvider = bottom bar provider.
package byc.imagewatcher;

import android.app.Activity;
import android.net.Uri;

import java.util.List;

public class ImageWatcherHelper {

    private final Activity activity;
    private final ImageWatcher watcher;
    private int initPosition;

    private ImageWatcherHelper(Activity activity, ImageLoader loader) {
        this.activity = activity;
        this.watcher = new ImageWatcher(activity, loader);
    }

    public static ImageWatcherHelper with(Activity activity, ImageLoader loader) {
        return new ImageWatcherHelper(activity, loader);
    }

    public ImageWatcherHelper setInitPosition(int position) {
        initPosition = position;
        return this;
    }

    public ImageWatcherHelper setTopProvider(ImageWatcher.TopProvider topProvider) {
        watcher.setTopProvider(topProvider);
        return this;
    }

    public ImageWatcherHelper setBottomProvider(ImageWatcher.BottomProvider bottomProvider) {
        watcher.setBottomProvider(bottomProvider);
        return this;
    }

    /** Shows the pictures from position, or from the page given to setInitPosition when position is negative. */
    public ImageWatcher show(List<Uri> urls, int position) {
        watcher.show(activity, urls, position < 0 ? initPosition : position);
        return watcher;
    }

    public boolean handleBackPressed() {
        return watcher.handleBackPressed();
    }
}
