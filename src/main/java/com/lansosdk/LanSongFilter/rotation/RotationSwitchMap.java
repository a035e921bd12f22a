/*
 * Lookup table that gives each Rotation constant a fixed case number by ordinal: ROTATION_90 is 1,
 * ROTATION_180 is 2, ROTATION_270 is 3 and NORMAL is 4, while any other constant stays 0.
 */
package com.lansosdk.LanSongFilter.rotation;

import com.lansosdk.LanSongFilter.Rotation;

final class RotationSwitchMap {
    static final int[] $SwitchMap$com$lansosdk$LanSongFilter$Rotation = new int[Rotation.values().length];

    static {
        // Each NoSuchFieldError catch lets initialization go on if that constant is absent from
        // the Rotation enum loaded at run time.
        try {
            $SwitchMap$com$lansosdk$LanSongFilter$Rotation[Rotation.ROTATION_90.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lansosdk$LanSongFilter$Rotation[Rotation.ROTATION_180.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lansosdk$LanSongFilter$Rotation[Rotation.ROTATION_270.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$lansosdk$LanSongFilter$Rotation[Rotation.NORMAL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
