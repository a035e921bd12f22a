/*
 * Declares three result codes, 0 ok, 1 retry and 2 failed, as a source-retained IntDef for lint
 * checks.
 */
package app.constants;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 结果状态码
 */
@IntDef({
        ResultCode.RESULT_OK,
        ResultCode.RESULT_RETRY,
        ResultCode.RESULT_FAILED
})
@Retention(RetentionPolicy.SOURCE)
public @interface ResultCode {

    int RESULT_OK = 0;

    int RESULT_RETRY = 1;

    int RESULT_FAILED = 2;
}
