// Stand-in for MVPArms (me.jessyan:arms, not served): what to load into which view.
package com.jess.arms.http.imageloader;

import android.widget.ImageView;

public class ImageConfig {
    protected Object url;
    protected ImageView imageView;
    protected int placeholder;
    protected int errorPic;

    public ImageConfig(Object url, ImageView imageView) {
        this.url = url;
        this.imageView = imageView;
    }

    public Object getUrl() {
        return url;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public ImageConfig placeholder(int placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public int getErrorPic() {
        return errorPic;
    }

    public ImageConfig errorPic(int errorPic) {
        this.errorPic = errorPic;
        return this;
    }
}
