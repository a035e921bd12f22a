/*
 * Defines three level codes, 0 to 2, as a source-only IntDef so lint can check ints annotated with
 * it.
 */
package app.constants;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 等级定义
 */
@IntDef({
        LevelCode.LEVEL_LOW,
        LevelCode.LEVEL_MID,
        LevelCode.LEVEL_HIGH,
})
@Retention(RetentionPolicy.SOURCE)
public @interface LevelCode {
    /**
     * 低等级
     */
    int LEVEL_LOW = 0;

    /**
     * 中间等级
     */
    int LEVEL_MID = 1;

    /**
     * 高等级
     */
    int LEVEL_HIGH = 2;
}
