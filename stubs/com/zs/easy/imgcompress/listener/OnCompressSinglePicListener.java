// Stand-in for EasyImgCompress (com.zs.easy.imgcompress.listener.OnCompressSinglePicListener): told
// when a single-picture compression starts, what file it wrote, or why it failed.
package com.zs.easy.imgcompress.listener;

import java.io.File;

public interface OnCompressSinglePicListener {
    void onStart();

    void onSuccess(File file);

    void onError(String error);
}
