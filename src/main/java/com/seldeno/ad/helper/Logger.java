/*
 * Formats and prints Android log messages at chosen priorities, tagging each one with a main or
 * worker thread label and the file, line and method of the code that called it. Each public logX
 * method forwards to the private log method. That method drops the message when the shared static
 * level is above the message's priority or equals LEVEL_NONE; otherwise it builds the tag and the
 * body. The body comes from argsToString, which hands each argument to objectToString, and that
 * method picks a formatter for strings and JSON, lists, sets, arrays and maps. configure sets the
 * level and tag that every later call reads.
 */
package com.seldeno.ad.helper;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Array;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理Log相关事务，优化Log相关操作
 * 1.Log过程主动区分主线程与子线程，区别更加明显；
 * 2.自动添加Log的打印位置信息，方便进行错误追踪；
 * 3.添加Log级别，方便在考虑注掉所有错误
 * 4.复杂类型（数组、列表、映射、Json）的优化输出，阅读更加方便。
 */
public class Logger {

	/**
	 * 不输出调试信息
	 */
	public static final int LEVEL_NONE = 0;
	/**
	 * VERBOSE
	 */
	public static final int LEVEL_VERBOSE = Log.VERBOSE;
	/**
	 * Debug
	 */
	public static final int LEVEL_DEBUG = Log.DEBUG;
	/**
	 * Info
	 */
	public static final int LEVEL_INFO = Log.INFO;
	/**
	 * Warn
	 */
	public static final int LEVEL_WARN = Log.WARN;
	/**
	 * Error
	 */
	public static final int LEVEL_ERROR = Log.ERROR;
	/**
	 * Assert
	 */
	public static final int LEVEL_ASSERT = Log.ASSERT;

	/**
	 * 打印对应级别LEVEL_VERBOSE的调试信息
	 *
	 * @param object 要打印的调试信息（任意类型）
	 */
	public static void logVerbose(Object object) {
		// The single object is wrapped into a one-element varargs array even when it is itself an
		// array, so an array argument prints as one item with its length and elements rather than
		// being spread into separate items.
		log(LEVEL_VERBOSE, "", object);
	}

	/**
	 * 打印对应级别LEVEL_VERBOSE的调试信息
	 *
	 * @param flag    输出调试信息的标签
	 * @param objects 要打印的调试信息列表（任意类型）
	 */
	public static void logVerbose(String flag, Object... objects) {
		// The varargs array is passed on as it is; an explicit null array reaches argsToString and
		// prints as " null".
		log(LEVEL_VERBOSE, flag, objects);
	}

	/**
	 * 打印对应级别LEVEL_DEBUG的调试信息
	 *
	 * @param object 要打印的调试信息（任意类型）
	 */
	public static void logDebug(Object object) {
		// Like every wrapper, this must stay a direct caller of log so that the fixed stack depth
		// in getCallerElement lands on the code that called this method.
		log(LEVEL_DEBUG, "", object);
	}

	/**
	 * 打印对应级别LEVEL_DEBUG的调试信息
	 *
	 * @param flag    输出调试信息的标签
	 * @param objects 要打印的调试信息列表（任意类型）
	 */
	public static void logDebug(String flag, Object... objects) {
		log(LEVEL_DEBUG, flag, objects);
	}

	/**
	 * 打印对应级别LEVEL_INFO的调试信息
	 *
	 * @param object 要打印的调试信息（任意类型）
	 */
	public static void logInfo(Object object) {
		log(LEVEL_INFO, "", object);
	}

	/**
	 * 打印对应级别LEVEL_INFO的调试信息
	 *
	 * @param flag    输出调试信息的标签
	 * @param objects 要打印的调试信息列表（任意类型）
	 */
	public static void logInfo(String flag, Object... objects) {
		log(LEVEL_INFO, flag, objects);
	}

	/**
	 * 打印对应级别LEVEL_WARN的调试信息
	 *
	 * @param object 要打印的调试信息（任意类型）
	 */
	public static void logWarn(Object object) {
		log(LEVEL_WARN, "", object);
	}

	/**
	 * 打印对应级别LEVEL_WARN的调试信息
	 *
	 * @param flag    输出调试信息的标签
	 * @param objects 要打印的调试信息列表（任意类型）
	 */
	public static void logWarn(String flag, Object... objects) {
		log(LEVEL_WARN, flag, objects);
	}

	/**
	 * 打印对应级别LEVEL_ERROR的调试信息
	 *
	 * @param object 要打印的调试信息（任意类型）
	 */
	public static void logError(Object object) {
		log(LEVEL_ERROR, "", object);
	}

	/**
	 * 打印对应级别LEVEL_ERROR的调试信息
	 *
	 * @param flag    输出调试信息的标签
	 * @param objects 要打印的调试信息列表（任意类型）
	 */
	public static void logError(String flag, Object... objects) {
		log(LEVEL_ERROR, flag, objects);
	}

	/**
	 * 打印对应级别LEVEL_ASSERT的调试信息
	 *
	 * @param object 要打印的调试信息（任意类型）
	 */
	public static void logAssert(Object object) {
		log(LEVEL_ASSERT, "", object);
	}

	/**
	 * 打印对应级别LEVEL_ASSERT的调试信息
	 *
	 * @param flag    输出调试信息的标签
	 * @param objects 要打印的调试信息列表（任意类型）
	 */
	public static void logAssert(String flag, Object... objects) {
		log(LEVEL_ASSERT, flag, objects);
	}

	/**
	 * 调试信息标签
	 */
	public static String tag = "";

	/**
	 * 配置日志打印的级别与tag
	 *
	 * @param loggerLevel 准备打印的级别（低于该级别的调试信息将被过滤，不低于该级别的输出；LEVEL_NONE不输出）
	 * @param loggerTag   日志打印的标签
	 */
	public static void configure(int loggerLevel, String loggerTag) {
		// LEVEL_NONE silences all output; any other value acts as a minimum, e.g. LEVEL_WARN (5)
		// keeps warn, error and assert messages and drops debug (3).
		level = loggerLevel;
		// An empty tag also removes the thread label, because log adds both only when the tag is
		// non-empty.
		tag = loggerTag;
	}

	/**
	 * 默认调试级别为VERBOSE。
	 * 日志级别的优先程度由高到低依次为：
	 * ERROR >WARN> INFO> DEBUG> VERBOSE。
	 */
	private static int level = LEVEL_VERBOSE;

	/**
	 * 【基础业务方法】日志打印的基本方法
	 */
	private static void log(int level, String flag, Object... objects) {
		// Android priorities rise from VERBOSE (2) to ASSERT (7), so a configured level above the
		// message's priority filters it out; LEVEL_NONE (0) is below every priority and would let
		// everything through, hence its separate check.
		if (Logger.level > level || Logger.level == LEVEL_NONE) {
			return;
		}

		// 判断是否是UI线程，并加上标注
		String processFlag = Looper.myLooper() == Looper.getMainLooper() ?
				"主线程" : "子线程";
		// 获取调用当前log静态方法所在的位置
		StackTraceElement element = getCallerElement();
		// 文件名 + 行号
		String stack = "(" + element.getFileName() + ":" + element.getLineNumber() + ")";
		// The resulting tag reads like (Foo.java:42)(onCreate), prefixed by the configured tag and
		// thread label when a tag is set.
		String detailLocation = "(" + element.getMethodName() + ")";

		// A thread without a Looper gets null from myLooper, which differs from the main looper,
		// so it is labelled as a worker thread.
		String finalTag = TextUtils.isEmpty(tag) ? "" : (tag + " " + processFlag + " ");
		String label = TextUtils.isEmpty(flag) ? "" : ("[" + flag + "] ");

		// Example: flag "net" with arguments "ok" and 3 gives the body [net] ---> ［ok］、［3］.
		String stringBuilder = label +
				"---> " + argsToString(objects);
		// Log.println takes the same integer priority constants as the LEVEL_ values, so the level
		// passes straight through.
		Log.println(level, finalTag + stack + detailLocation, stringBuilder);
	}

	/**
	 * 【基础业务方法】
	 * 打印log时，获取调用当前log静态方法所在的位置（调用栈第4层）。
	 * 该参数将被用于位置定位。
	 */
	private static StackTraceElement getCallerElement() {
		// Frame 0 is this method, 1 is log, 2 is the public logX wrapper and 3 is its caller;
		// calling log from anywhere else, or adding a layer in between, shifts the frame and
		// reports the wrong location.
		return new Exception().getStackTrace()[3];
	}

	/**
	 * 【基础业务方法】把对象类型的可变参数转换为String，用于堆栈信息的输出
	 */
	private static String argsToString(Object... args) {
		// Reached only when a caller passes an explicit null array to a varargs wrapper; a single
		// null object arrives as a one-element array instead.
		if (null == args) {
			return " null";
		}
		String temp = "";
		String end = "、";
		StringBuilder builder = new StringBuilder();
		// Each item is wrapped in full-width square brackets, with an enumeration comma between
		// items and none after the last; zero arguments give an empty string.
		for (int i = 0; i < args.length; i++) {
			Object obj = args[i];

			builder.append("\uff3b")
					.append(objectToString(obj))
					.append("\uff3d");
			if (i != args.length - 1) {
				builder.append(end);
			}
		}
		temp = builder.toString();
		return temp;
	}

	/**
	 * 【基础业务方法】格式化指定对象为易读的String格式，用于堆栈信息的输出
	 */
	private static String objectToString(Object obj) {
		if (null == obj) {
			return "null";
		}

		String objString;
		// Branch order matters: strings are tested first so that JSON text gets pretty-printed,
		// and collections, arrays and maps are all tested before the generic toString fallback.
		if (obj instanceof String) {
			objString = (String) obj;
			objString = formatJsonString(objString);
		} else if (obj instanceof List) {
			// Collection output starts with the size, e.g. a list of a and b gives 2 followed by
			// （0-> a）（1-> b）.
			objString = "List长度:" + ((List) obj).size() +
					" " + listToString((List) obj);
		} else if (obj instanceof Set) {
			objString = "Set长度:" + ((Set) obj).size() +
					" " + setToString((Set) obj);
		} else if (obj.getClass().isArray()) {
			// isArray also matches primitive arrays, which arrayToString reads through reflection.
			objString = "Array长度:" + Array.getLength(obj) +
					" " + arrayToString(obj);
		} else if (obj instanceof Map) {
			objString = "Map长度:" + ((Map) obj).size() +
					" " + mapToString((Map) obj);
		} else {
			// A JSONObject is re-serialised and indented; a JSONArray instance is not matched here
			// and prints through its own toString.
			if (obj instanceof JSONObject) {
				objString = formatJsonObject((JSONObject) obj);
			} else {
				objString = obj.toString();
			}
		}
		return objString;
	}

	/**
	 * 【基础业务方法】格式化JSONObject，用于堆栈信息的输出
	 */
	private static String formatJsonObject(JSONObject jsonObject) {
		return formatJsonString(jsonObject.toString());
	}

	/**
	 * 【基础业务方法】格式化JSON字串，用于堆栈信息的输出
	 */
	private static String formatJsonString(String jsonString) {
		String formatJsonString = jsonString;
		// 如果是JSON字串则格式化输出
		try {
			// The check uses only the trimmed text's leading brace or bracket. Text that parses is
			// replaced by its indented form; text that fails to parse is returned unchanged
			// because the JSONException is swallowed.
			if (formatJsonString.trim().startsWith("{")) {
				JSONObject jsonObject = new JSONObject(formatJsonString);
				// The leading newline puts the indented JSON on its own line below the arrow
				// prefix, with four spaces per nesting level.
				formatJsonString = "\n" + jsonObject.toString(4);
			} else if (formatJsonString.trim().startsWith("[")) {
				JSONArray jsonArray = new JSONArray(formatJsonString);
				formatJsonString = "\n" + jsonArray.toString(4);
			}
		} catch (JSONException ignored) {
		}
		return formatJsonString;
	}

	/**
	 * 【基础业务方法】
	 * 把List格式化为字符串
	 */
	private static String listToString(List<?> object) {
		StringBuilder formatString = new StringBuilder();

		// Elements go through String.valueOf, so null prints as null and nested collections use
		// their own toString; each entry is its index and value inside full-width parentheses.
		for (int i = 0; i < object.size(); i++) {
			Object singleObject = object.get(i);
			String singleObjectString;
			singleObjectString = String.valueOf(singleObject);
			formatString.append("\uff08")
					.append(i)
					.append("-> ")
					.append(singleObjectString)
					.append("\uff09");
		}

		return formatString.toString();
	}

	/**
	 * 【基础业务方法】
	 * 把Set格式化为字符串
	 */
	private static String setToString(Set<?> object) {
		StringBuilder formatString = new StringBuilder();
		for (int i = 0; i < object.size(); i++) {
			// toArray is rebuilt on every pass and the index follows the set's iteration order;
			// array elements are expanded with arrayToString, unlike in lists and maps.
			Object singleObject = object.toArray()[i];
			String singleObjectString;
			if (singleObject != null && singleObject.getClass().isArray()) {
				singleObjectString = arrayToString(singleObject);
			} else {
				singleObjectString = String.valueOf(singleObject);
			}
			formatString.append("\uff08")
					.append(i)
					.append("-> ")
					.append(singleObjectString)
					.append("\uff09");
		}
		return formatString.toString();
	}

	/**
	 * 【基础业务方法】
	 * 把Map格式化为字符串
	 */
	private static String mapToString(Map<?, ?> object) {
		StringBuilder formatString = new StringBuilder();
		for (int i = 0; i < object.size(); i++) {
			// Keys and values are paired by position, which relies on keySet and values iterating
			// in the same order; each pair is written as [index-> (key,value)] followed by a
			// space.
			Object key = object.keySet().toArray()[i];
			Object value = object.values().toArray()[i];
			String keyString = String.valueOf(key);
			String valueString;
			valueString = String.valueOf(value);
			formatString.append("[")
					.append(i)
					.append("-> ")
					.append("(")
					.append(keyString)
					.append(",")
					.append(valueString)
					.append(")")
					.append("] ");
		}
		return formatString.toString();
	}

	/**
	 * 【基础业务方法】
	 * 把数组格式化为字符串
	 */
	private static String arrayToString(Object object) {
		StringBuilder formatString = new StringBuilder();
		for (int i = 0; i < Array.getLength(object); i++) {
			// Array.get boxes primitive elements, so an int array {7, 8} gives （0-> 7）（1-> 8）.
			Object singleObject = Array.get(object, i);
			String singleObjectString;
			singleObjectString = singleObject == null ? "null" : singleObject.toString();
			formatString.append("\uff08")
					.append(i)
					.append("-> ")
					.append(singleObjectString)
					.append("\uff09");
		}
		return formatString.toString();
	}
}
