// Stand-in for ImageWatcher 1.1.x: the image loader the app hands to the viewer,
// loading a picture by its Uri with Glide into the viewer's image view.
package byc.imagewatcher;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {

    public void load(Uri uri, ImageView target) {
        Glide.with(target.getContext()).load(uri).into(target);
    }
}
