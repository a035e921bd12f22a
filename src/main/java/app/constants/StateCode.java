/*
 * Declares five state codes as a source-retained IntDef so lint can check annotated ints;
 * STATE_UNSET is -1, below the four set states that run from 0 for idle to 3 for done.
 */
package app.constants;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        StateCode.STATE_UNSET,
        StateCode.STATE_IDLE,
        StateCode.STATE_ACTIVE,
        StateCode.STATE_PAUSED,
        StateCode.STATE_DONE
})
@Retention(RetentionPolicy.SOURCE)
public @interface StateCode {
    /**
     * 状态未设置
     */
    int STATE_UNSET = -1;

    /**
     * 状态空闲
     */
    int STATE_IDLE = 0;

    /**
     * 状态激活
     */
    int STATE_ACTIVE = 1;

    /**
     * 状态暂停
     */
    int STATE_PAUSED = 2;

    /**
     * 状态完成
     */
    int STATE_DONE = 3;
}
