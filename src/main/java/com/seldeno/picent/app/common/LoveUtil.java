/*
 * Wraps three Love lookups (d, od and oe) behind static methods that first make sure Love.a has
 * run. Each method turns the marker strings UNSIGNATURE, ERROR1 and ERROR2 into null, logging each
 * marker kind behind a per-method flag. getLoveValue is the only one with a fallback: on ERROR1 or
 * ERROR2 from Love.d it returns whatever getLoveValueNoRetry yields from Love.od. The init guard
 * and the log flags are static, so every caller in the process shares them.
 */
package com.seldeno.picent.app.common;

import android.content.Context;

import com.seldeno.common.love.Love;
import lib.log.core.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <pre>
 *     desc   : Love工具类
 * </pre>
 */
public class LoveUtil {

    /**
     * Each flag suppresses repeats of one marker's log line. Suffix A belongs to getLoveValue, C
     * to getLoveValueNoRetry and D to getLoveValueAlt, so the same marker is tracked separately
     * per method.
     */
    static boolean unsignatureLoggedInA;
    static boolean error1LoggedInA;
    static boolean error2LoggedInA;
    static boolean unsignatureLoggedInD;
    static boolean error1LoggedInD;
    static boolean error2LoggedInD;
    static boolean unsignatureLoggedInC;
    static boolean error1LoggedInC;
    static boolean error2LoggedInC;

    /**
     * Set under its own monitor once Love.a returns, and every public method checks it in the same
     * synchronized block. As a result Love.a runs once per process through this class, even with
     * concurrent first calls. If Love.a throws, the flag stays false and the exception leaves the
     * caller, because the block sits outside the try; the next call tries again.
     */
    private final static AtomicBoolean loveInitialized = new AtomicBoolean();

    public static String getLoveValue(Context context, String banbenId) {
        synchronized (loveInitialized) {
            if (!loveInitialized.get()) {
                Love.a();
                loveInitialized.set(true);
            }
        }
        // UNSIGNATURE gives null, ERROR1 and ERROR2 fall back to Love.od, and any other value,
        // including null, is returned as is. An exception from Love.d is logged with banbenId and
        // yields null.
        try {
            String o = Love.d(context, banbenId);
            if ("UNSIGNATURE".equals(o)) {
                if (!unsignatureLoggedInA) {
                    Logger.log("Marlow:" + "Class name = LoveUtil ,methodname = ---d ---- 26 -- UNSIGNATURE " + " ");
                    unsignatureLoggedInA = true;
                }
                return null;
            } else if ("ERROR1".equals(o)) {
                if (!error1LoggedInA) {
                    Logger.log("Marlow:" + "Class name = LoveUtil ,methodname = ---d ---- 33 -- ERROR1" + " ");
                    error1LoggedInA = true;
                }

                // ERROR1/ERROR2 时改用 Love.od 取值
                String s = getLoveValueNoRetry(context, banbenId);
                Logger.log("Marlow:" + "Class name = LoveUtil ,methodname = d ," + "---- 37 -- o = ");
                return s;
            } else if ("ERROR2".equals(o)) {
                if (!error2LoggedInA) {
                    Logger.log("Marlow:" + "Class name = LoveUtil ,methodname = d ," + "---- 40 -- ERROR2" + " ");
                    error2LoggedInA = true;
                }
                // getLoveValueNoRetry catches its own exceptions, so this branch returns null or a
                // real value and never loops back to Love.d.
                return getLoveValueNoRetry(context, banbenId);
            }
            return o;
        } catch (Exception e) {
            Logger.log("Marlow:" + "Class name = LoveUtil ,methodname = d , " + "---- 34 -- error " + banbenId + " " + e.getMessage());
            return null;
        }
    }

    /**
     * Lets startup run the guarded Love.a call ahead of the first lookup, so later lookups skip
     * it.
     */
    public static void initLove() {
        synchronized (loveInitialized) {
            if (!loveInitialized.get()) {
                Love.a();
                loveInitialized.set(true);
            }
        }
    }

    /**
     * Used both directly and as the fallback of getLoveValue. Here all three markers and any
     * exception map to null, so there is no further retry.
     */
    public static String getLoveValueNoRetry(Context context, String banbenId) {
        synchronized (loveInitialized) {
            if (!loveInitialized.get()) {
                Love.a();
                loveInitialized.set(true);
            }
        }
        try {
            String o = Love.od(context, banbenId);
            if ("UNSIGNATURE".equals(o)) {
                if (!unsignatureLoggedInC) {
                    Logger.log("Marlow:" + "Class name = LoveUtil ,methodname = ---d ---- 26 -- UNSIGNATURE " + " ");
                    unsignatureLoggedInC = true;
                }
                return null;
            } else if ("ERROR1".equals(o)) {
                if (!error1LoggedInC) {
                    Logger.log("Marlow:" + "Class name = LoveUtil ,methodname = ---d ---- 33 -- ERROR1" + " ");
                    error1LoggedInC = true;
                }

                Logger.log("Marlow:" + "Class name = LoveUtil ,methodname = d ," + "---- 37 -- o = ");
                return null;
            } else if ("ERROR2".equals(o)) {
                if (!error2LoggedInC) {
                    Logger.log("Marlow:" + "Class name = LoveUtil ,methodname = d ," + "---- 40 -- ERROR2" + " ");
                    error2LoggedInC = true;
                }
                return null;
            }
            return o;
        } catch (Exception e) {
            Logger.log("Marlow:" + "Class name = LoveUtil ,methodname = d , " + "---- 34 -- error " + banbenId + " " + e.getMessage());
            return null;
        }
    }

    /**
     * Same guard and marker mapping as getLoveValueNoRetry, but it reads Love.oe and records its
     * logged markers in the D flags.
     */
    public static String getLoveValueAlt(Context context, String banbenId) {
        synchronized (loveInitialized) {
            if (!loveInitialized.get()) {
                Love.a();
                loveInitialized.set(true);
            }
        }
        try {
            String o = Love.oe(context, banbenId);
            if ("UNSIGNATURE".equals(o)) {
                if (!unsignatureLoggedInD) {
                    Logger.log("Marlow:" + "Class name = LoveUtil ,methodname = ---d ---- 26 -- UNSIGNATURE " + " ");
                    unsignatureLoggedInD = true;
                }
                return null;
            } else if ("ERROR1".equals(o)) {
                if (!error1LoggedInD) {
                    Logger.log("Marlow:" + "Class name = LoveUtil ,methodname = ---d ---- 33 -- ERROR1" + " ");
                    error1LoggedInD = true;
                }

                Logger.log("Marlow:" + "Class name = LoveUtil ,methodname = d ," + "---- 37 -- o = ");
                return null;
            } else if ("ERROR2".equals(o)) {
                if (!error2LoggedInD) {
                    Logger.log("Marlow:" + "Class name = LoveUtil ,methodname = d ," + "---- 40 -- ERROR2" + " ");
                    error2LoggedInD = true;
                }
                return null;
            }
            return o;
        } catch (Exception e) {
            Logger.log("Marlow:" + "Class name = LoveUtil ,methodname = d , " + "---- 34 -- error " + banbenId + " " + e.getMessage());
            return null;
        }
    }
}
