// Stand-in for Umeng push's TagManager (the served AAR fails the JVM's verifier). Tags belong to a registered device
// on the push server; there is none on this machine, so each request fails through the callback.
package com.umeng.message.tag;

import android.os.Handler;
import android.os.Looper;

import com.umeng.message.common.inter.ITagManager;

public class TagManager implements ITagManager {

    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }

    public void addTags(final TCallBack callBack, String... tags) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onMessage(false, new ITagManager.Result("fail", "device not registered for push"));
            }
        });
    }
}
