// Stand-in for MVPArms (me.jessyan:arms, not served): how the ImageLoader loads.
package com.jess.arms.http.imageloader;

import android.content.Context;

public interface BaseImageLoaderStrategy<T extends ImageConfig> {

    void loadImage(Context ctx, T config);

    void clear(Context ctx, T config);
}
