/*
 * Contract for a function tile: display data, show and use tracking, and an execute action started
 * from a Context.
 */
package com.seldeno.picent.app.function;

import android.content.Context;

public interface Function2 {
    String getKey();

    int getIcon();

    String getTitle();

    String getDescription();

    int getBackgroundColor();

    void recordUsed();

    void recordShowed();

    boolean isShowed();

    boolean isUsed();

    void execute(Context context);
}
