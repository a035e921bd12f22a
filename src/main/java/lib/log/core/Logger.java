package lib.log.core;

import android.text.TextUtils;
import android.util.Log;

import java.util.IllegalFormatException;

/**
 * The app's logger. The code calls it under many names (Logger, L, LogUtils, AppLog, TagLogger, LeLog,
 * DebugLog, e.h.a.h_2 …); all of them point here.
 * <p>
 * Every method takes a message and optional arguments: a message holding '%' is formatted with the
 * arguments, otherwise the arguments are appended separated by blanks. A Throwable given as the last
 * argument (or alone) is logged with its stack trace.
 */
public class Logger {

    public static final String TAG = "Logger";

    /** Put between the tag and the text by callers that log a tag themselves. */
    public static final String TAG_PREFIX = "--->";

    /** Read by callers that log only in debug builds ({@code LogUtils.d(LogUtils.isDebug, tag, msg)}). */
    public static boolean isDebug = false;

    private static final Logger INSTANCE = new Logger();

    /** The tag given by {@link #tag(String)} for the next line written on this thread. */
    private static final ThreadLocal<String> NEXT_TAG = new ThreadLocal<>();

    private Logger() {
    }

    // ---------------------------------------------------------------- tagged calls

    /** The next line this thread writes ({@code tag(t).i(msg)}) goes under {@code tag}. */
    public static Logger tag(String tag) {
        NEXT_TAG.set(tag);
        return INSTANCE;
    }

    /** The logger writing under the default tag. */
    public static Logger instance() {
        return INSTANCE;
    }

    public void logf(String format, Object... args) {
        write(Log.DEBUG, TAG, format, args);
    }

    // ---------------------------------------------------------------- verbose

    public static void v(Object msg, Object... args) {
        write(Log.VERBOSE, TAG, msg, args);
    }

    public static void verbose(Object msg, Object... args) {
        write(Log.VERBOSE, TAG, msg, args);
    }

    // ---------------------------------------------------------------- debug

    public static void d(Object msg, Object... args) {
        write(Log.DEBUG, TAG, msg, args);
    }

    /** Writes {@code msg} under {@code tag} only when {@code enabled}. */
    public static void d(boolean enabled, String tag, String msg) {
        if (enabled) {
            write(Log.DEBUG, tag, msg);
        }
    }

    public static void debug(Object msg, Object... args) {
        write(Log.DEBUG, TAG, msg, args);
    }

    public static void debugf(Object msg, Object... args) {
        write(Log.DEBUG, TAG, msg, args);
    }

    public static void debugInfo(Object msg, Object... args) {
        write(Log.DEBUG, TAG, msg, args);
    }




    public static void log(Object msg, Object... args) {
        write(Log.DEBUG, TAG, msg, args);
    }

    public static void logi(Object msg, Object... args) {
        write(Log.DEBUG, TAG, msg, args);
    }

    public static void logFormat(Object msg, Object... args) {
        write(Log.DEBUG, TAG, msg, args);
    }

    public static void logMessage(Object msg, Object... args) {
        write(Log.DEBUG, TAG, msg, args);
    }

    public static void logValue(Object msg, Object... args) {
        write(Log.DEBUG, TAG, msg, args);
    }

    public static void print(Object msg, Object... args) {
        write(Log.DEBUG, TAG, msg, args);
    }

    public static void printf(Object msg, Object... args) {
        write(Log.DEBUG, TAG, msg, args);
    }

    /** Logs {@code msg} under the given tag. */
    public static void withTag(String tag, Object msg, Object... args) {
        write(Log.DEBUG, tag, msg, args);
    }

    // ---------------------------------------------------------------- info

    public static void i(Object msg, Object... args) {
        write(Log.INFO, TAG, msg, args);
    }

    public static void info(Object msg, Object... args) {
        write(Log.INFO, TAG, msg, args);
    }

    public static void infof(Object msg, Object... args) {
        write(Log.INFO, TAG, msg, args);
    }

    public static void infoFormat(Object msg, Object... args) {
        write(Log.INFO, TAG, msg, args);
    }

    public static void logInfo(Object msg, Object... args) {
        write(Log.INFO, TAG, msg, args);
    }

    public static void notice(Object msg, Object... args) {
        write(Log.INFO, TAG, msg, args);
    }

    // ---------------------------------------------------------------- warn

    public static void w(Object msg, Object... args) {
        write(Log.WARN, TAG, msg, args);
    }

    public static void warn(Object msg, Object... args) {
        write(Log.WARN, TAG, msg, args);
    }

    public static void warning(Object msg, Object... args) {
        write(Log.WARN, TAG, msg, args);
    }

    // ---------------------------------------------------------------- error

    public static void e(Object msg, Object... args) {
        write(Log.ERROR, TAG, msg, args);
    }

    public static void error(Object msg, Object... args) {
        write(Log.ERROR, TAG, msg, args);
    }

    public static void error(Throwable throwable) {
        write(Log.ERROR, TAG, null, throwable);
    }



    public static void logError(Object msg, Object... args) {
        write(Log.ERROR, TAG, msg, args);
    }

    public static void logFailure(Object msg, Object... args) {
        write(Log.ERROR, TAG, msg, args);
    }

    public static void logFailureFormat(Object msg, Object... args) {
        write(Log.ERROR, TAG, msg, args);
    }

    // ---------------------------------------------------------------- exceptions





    public static void exception(Throwable throwable) {
        write(Log.ERROR, TAG, null, throwable);
    }

    public static void exception(Object msg, Object... args) {
        write(Log.ERROR, TAG, msg, args);
    }

    public static void logException(Throwable throwable) {
        write(Log.ERROR, TAG, null, throwable);
    }

    public static void logException(Object msg, Object... args) {
        write(Log.ERROR, TAG, msg, args);
    }

    public static void logThrowable(Throwable throwable) {
        write(Log.ERROR, TAG, null, throwable);
    }

    public static void logThrowable(Object msg, Object... args) {
        write(Log.ERROR, TAG, msg, args);
    }

    public static void printException(Throwable throwable) {
        write(Log.ERROR, TAG, null, throwable);
    }

    public static void printException(Object msg, Object... args) {
        write(Log.ERROR, TAG, msg, args);
    }

    // ---------------------------------------------------------------- output

    private static void write(int priority, String tag, Object msg, Object... args) {
        String nextTag = NEXT_TAG.get();
        if (nextTag != null) {
            NEXT_TAG.remove();
            tag = nextTag;
        }
        if (TextUtils.isEmpty(tag)) {
            tag = TAG;
        }
        Throwable throwable = null;
        if (msg instanceof Throwable && (args == null || args.length == 0)) {
            throwable = (Throwable) msg;
            msg = null;
        } else if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
            throwable = (Throwable) args[args.length - 1];
        }
        String text = format(msg, args);
        if (throwable != null) {
            text = text + '\n' + Log.getStackTraceString(throwable);
        }
        Log.println(priority, tag, text);
    }

    static String format(Object msg, Object... args) {
        String text = msg == null ? "" : String.valueOf(msg);
        if (args == null || args.length == 0) {
            return text;
        }
        if (msg instanceof String && text.indexOf('%') >= 0) {
            try {
                return String.format(text, args);
            } catch (IllegalFormatException ignored) {
                // not a format: fall through and append the arguments
            }
        }
        StringBuilder builder = new StringBuilder(text);
        for (Object arg : args) {
            if (arg instanceof Throwable) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(arg);
        }
        return builder.toString();
    }
}
