// Stand-in for ImageWatcher 1.1.x: ImageWatcherHelper under the app's minified name byc.imagewatcher.b.
// n(activity, loader) = with, k(position) = the page to open at when show is given none, j = top bar provider, d = bottom bar
// provider, m(urls, position) = show, a() = handleBackPressed.
package byc.imagewatcher;

import android.app.Activity;
import android.net.Uri;

import java.util.List;

public class b {

    private final Activity activity;
    private final ImageWatcher watcher;
    private int initPosition;

    private b(Activity activity, ImageLoader loader) {
        this.activity = activity;
        this.watcher = new ImageWatcher(activity, loader);
    }

    public static b n(Activity activity, ImageLoader loader) {
        return new b(activity, loader);
    }

    public b k(int position) {
        initPosition = position;
        return this;
    }

    public b j(ImageWatcher.r topProvider) {
        watcher.setTopProvider(topProvider);
        return this;
    }

    public b d(ImageWatcher.g_2 bottomProvider) {
        watcher.setBottomProvider(bottomProvider);
        return this;
    }

    /** Shows the pictures from position, or from the page given to k when position is negative. */
    public ImageWatcher m(List<Uri> urls, int position) {
        watcher.show(activity, urls, position < 0 ? initPosition : position);
        return watcher;
    }

    public boolean a() {
        return watcher.x();
    }
}
