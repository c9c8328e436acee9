/*
 * Formats a message with the caller's file, line and method and sends it to android.util.Log, but
 * only while the static enabled flag is set. ERROR messages go out through Log.wtf. ASSERT
 * messages are treated as JSON text and pretty-printed by printJson, with a box prefix on each
 * line.
 */
package app.core;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Logger {
	public static final String LINE_SEPARATOR = System.getProperty("line.separator");
	/**
	 * Starts from AppConfig.DEBUG when the class loads. It is public, so it can be switched at
	 * runtime.
	 */
	public static boolean enabled = AppConfig.DEBUG;

	public static void verbose(String tag, Object msg) {
		log(Log.VERBOSE, tag, msg);
	}

	public static void warn(Object msg) {
		log(Log.WARN, null, msg);
	}

	public static void warnWithTag(String tag, Object msg) {
		log(Log.WARN, tag, msg);
	}

	public static void debug(Object msg) {
		log(Log.DEBUG, null, msg);
	}

	public static void debugWithTag(String tag, Object msg) {
		log(Log.DEBUG, tag, msg);
	}

	public  static void setJsonLogging(String tag, boolean on) {
	}

	public static void log(int type, String tag, Object msg) {
		if (!enabled) {
			return;
		}
		// File, line and method come from the frame at fixed depth 4, so what is reported depends
		// on how many calls lie between the original caller and here.
		StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
		String fileName = caller.getFileName();
		String methodName = caller.getMethodName();
		int lineNumber = caller.getLineNumber();
		if (tag == null) {
			tag = fileName;
		}
		// Capitalizes the method name, for example onCreate becomes OnCreate.
		methodName = methodName.substring(0, 1).toUpperCase() + methodName.substring(1);

		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("[ (").append(fileName).append(":").append(lineNumber)
				.append(")#").append(methodName).append(" ] ");

		String objectMsg = null;
		if (msg == null) {
			objectMsg = "Log with null Object";
		} else {
			objectMsg = msg.toString();
		}
		// For ASSERT the body is left out of the prefix, because printJson appends the formatted
		// JSON after it.
		if (type != Log.ASSERT) {
			stringBuilder.append(objectMsg);
		}

		String logMsgPrefix = stringBuilder.toString();

		// Only ERROR and ASSERT have cases; other levels build the message and return without
		// output.
		switch (type) {
			case Log.ERROR:
				Log.wtf(tag, logMsgPrefix);
				break;
			case Log.ASSERT: {
				printJson(tag, objectMsg, logMsgPrefix);
				break;

			}
		}
	}

	private static void printJson(String tag, String msg, String headString) {

		if (TextUtils.isEmpty(msg)) {
			return;
		}
		String message = null;
		try {
			// Text starting with { or [ is parsed and re-indented by 4 spaces. Any other text
			// leaves message null.
			if (msg.startsWith("{")) {
				JSONObject jsonObject = new JSONObject(msg);
				message = jsonObject.toString(4);
			} else if (msg.startsWith("[")) {
				JSONArray jsonArray = new JSONArray(msg);
				message = jsonArray.toString(4);
			}
		} catch (JSONException e) {
			warnWithTag(tag, e.getMessage() + "\n" + msg);
			return;
		}
		setJsonLogging(tag, true);
		String[] lines = (headString + LINE_SEPARATOR + message).split(LINE_SEPARATOR);
		StringBuilder jsonContent = new StringBuilder();
		for (String line : lines) {
			jsonContent.append("║ ").append(line).append(LINE_SEPARATOR);
		}

		if (jsonContent.toString().length() > 3200) {
			String jsonHead = "jsonContent.length = " + jsonContent.toString().length();
			// 按 3200 字符分段切分内容
			int segmentSize = 3200;
			String segment;
			int index = 0;
			// With 7000 characters, 7000 / 3200 = 2, so indices 0, 1 and 2 give segments [0,3200),
			// [3200,6400) and [6400,7000).
			while (jsonContent.toString().length() / segmentSize >= index) {
				segment = (segmentSize * (index + 1)) >= jsonContent.toString().length() ?
						jsonContent.toString().substring(segmentSize * index)
						: jsonContent.toString().substring(segmentSize * index, segmentSize * (index + 1));

				index++;
			}

		} else {
			jsonContent.toString();
		}
		setJsonLogging(tag, false);
	}
}
