/*
 * Keeps named loggers, one shared instance per tag, that format messages or stack traces and hand
 * them to LogRecorder. A static registry maps each tag to its logger, and a second map gives each
 * tag a string that marks a crash trace as that module's. Both maps are guarded by the registry's
 * lock. Every output method ends in print, which prints the message and, for crash and native
 * levels, also records it.
 */
package com.mob.tools.log;

import android.util.Log;

import com.mob.commons.LogRecorder;
import com.mob.commons.StringResolver;
import com.mob.tools.ToolsInit;
import com.mob.tools.proguard.ClassKeeper;
import com.mob.tools.proguard.PublicMemberKeeper;

import java.util.HashMap;
import java.util.Map;

public class NLog implements ClassKeeper, PublicMemberKeeper {

	static {
		// Runs once when the class is first loaded, so it runs before any logger can be obtained
		// or used.
		ToolsInit.init();
	}

	/**
	 * Registry of loggers by tag. It is also the lock for tags, so the two maps change together.
	 */
	private static final HashMap<String, NLog> instances = new HashMap<String, NLog>();

	/**
	 * Maps each tag to the string that marks a crash trace as that module's; a null value is never
	 * matched.
	 */
	private static final HashMap<String, String> tags = new HashMap<String, String>();

	private String tag;

	private boolean debugEnabled;

	/**
	 * Level passed to LogRecorder.record. It is -1 when the logger was made without one.
	 */
	private int level;

	public NLog() {
		tag = null;
		level = -1;
	}

	private NLog(String tag, int level) {
		debugEnabled = false;
		this.tag = tag;
		this.level = level;
	}

	/**
	 * Returns the Android stack trace text. If that fails, an OutOfMemoryError yields a value from
	 * StringResolver and any other error yields its message, so callers never get an exception
	 * from here.
	 */
	private String stackTraceOf(Throwable t) {
		try {
			return Log.getStackTraceString(t);
		} catch (Throwable th) {
			if (th instanceof OutOfMemoryError) {
				return StringResolver.resolve("");
			} else {
				return th.getMessage();
			}
		}
	}

	/** 获取日志对象，exceptionTags用于匹配崩溃信息所属的模块 */
	public static NLog getInstance(String logTag, int level, String exceptionTags) {
		// Creates the logger on first use of the tag. Every call, new logger or not, resets its
		// level and replaces its matching string, so the last caller wins.
		synchronized (instances) {
			NLog instance = instances.get(logTag);
			if (instance == null) {
				instance = new NLog(logTag, level);
				instances.put(logTag, instance);
			}
			// Also for a logger first made by getInstance(String) or setCollector.
			instance.level = level;
			tags.put(logTag, exceptionTags);
			return instance;
		}
	}

	/** 获取SDK内部使用的日志对象 */
	public static NLog getInstanceForSDK(String sdkTag, boolean uploadEnable) {
		return getInstance(sdkTag);
	}

	public static void setCollector(String moduleTag, LogCollector collector) {
		getInstance(moduleTag).setCollector(collector);
	}

	/**
	 * 获取日志对象
	 *
	 * @deprecated
	 */
	@Deprecated
	public static NLog getInstance(String logTag) {
		synchronized (instances) {
			// Unlike the three-argument form, this returns an existing logger untouched. A new one
			// gets level -1 and a null matching string, so crash traces are never attributed to
			// it.
			NLog instance = instances.get(logTag);
			if (instance == null) {
				instance = new NLog(logTag, -1);
				tags.put(logTag, null);
				instances.put(logTag, instance);
			}
			return instance;
		}
	}

	/** 不再保存收集器，仅返回自身 */
	public NLog setCollector(LogCollector collector) {
		return this;
	}

	/** 崩溃输出的日志(level:1) */
	public final void crash(Throwable t) {
		print(Log.ERROR, LogCollector.LEVEL_CRASH, stackTraceOf(t));
	}

	/** 调试输出log({@link Log#DEBUG}) */
	public final int d(Throwable t) {
		return log(Log.DEBUG, t);
	}

	public final void dg() {
		debugEnabled = true;
	}

	/** 错误提示log({@link Log#ERROR}) */
	public final int e(Throwable t) {
		return log(Log.ERROR, t);
	}

	/** 输出错误信息(level:2) */
	public final void error(Throwable t) {
		error(stackTraceOf(t));
	}

	/** 信息提示log({@link Log#INFO}) */
	public final int i(Throwable t) {
		return log(Log.INFO, t);
	}

	/** 按指定级别输出log，msg为t的栈信息 */
	public final int log(int logType, Throwable t) {
		return print(logType, LogCollector.LEVEL_NORMAL, stackTraceOf(t));
	}

	/** 细节提示log({@link Log#VERBOSE}) */
	public final int v(Throwable t) {
		return log(Log.VERBOSE, t);
	}

	/** 警告提示log({@link Log#WARN}) */
	public final int w(Throwable t) {
		return log(Log.WARN, t);
	}

	/** 使用自定义Format输出调试log({@link Log#DEBUG}) */
	public final int d(Object str, Object... args) {
		return log(Log.DEBUG, str, args);
	}

	/** 使用自定义Exception Format输出错误提示log({@link Log#ERROR}) */
	public final int e(Throwable t, Object str, Object... args) {
		return log(Log.ERROR, t, str, args);
	}

	/** 输出错误信息(level:2) */
	public final void error(String str) {
		print(Log.ERROR, LogCollector.LEVEL_NATIVE, str);
	}

	/** 使用自定义Exception Format输出信息提示log({@link Log#INFO}) */
	public final int i(Throwable t, Object str, Object... args) {
		return log(Log.INFO, t, str, args);
	}

	/** 按指定级别输出log，str为自定义格式文本 */
	public final int log(int logType, Object str, Object... args) {
		// A null str throws here, outside print's catch. Formatting happens only when there are
		// arguments, so e("100%") prints the text as is, while log(Log.DEBUG, "n=%d", 5) gives
		// "n=5".
		String msg = str.toString();
		msg = args.length > 0 ? String.format(msg, args) : msg;
		return print(logType, LogCollector.LEVEL_NORMAL, msg);
	}

	/** 使用自定义Format输出细节提示log({@link Log#VERBOSE}) */
	public final int v(Object str, Object... args) {
		return log(Log.VERBOSE, str, args);
	}

	/** 使用自定义Format输出警告提示log({@link Log#WARN}) */
	public final int w(Object str, Object... args) {
		return log(Log.WARN, str, args);
	}

	/** 使用自定义Exception Format输出调试log({@link Log#DEBUG}) */
	public final int d(Throwable t, Object str, Object... args) {
		return log(Log.DEBUG, t, str, args);
	}

	/** 错误提示log({@link Log#ERROR}) */
	public final int e(Object str, Object... args) {
		return log(Log.ERROR, str, args);
	}

	/** 信息提示log({@link Log#INFO}) */
	public final int i(Object str, Object... args) {
		return log(Log.INFO, str, args);
	}

	/** 使用自定义Exception Format输出细节提示log({@link Log#VERBOSE}) */
	public final int v(Throwable t, Object str, Object... args) {
		return log(Log.VERBOSE, t, str, args);
	}

	/** 使用自定义Exception Format输出警告提示log({@link Log#WARN}) */
	public final int w(Throwable t, Object str, Object... args) {
		return log(Log.WARN, t, str, args);
	}

	/** 错误提示log({@link Log#ERROR}) */
	public final int e(String str) {
		return log(Log.ERROR, str);
	}

	/** 信息提示log({@link Log#INFO}) */
	public final int i(String str) {
		return log(Log.INFO, str);
	}

	/** 警告提示log({@link Log#WARN}) */
	public final int w(String str) {
		return log(Log.WARN, str);
	}

	private int print(int type, int level, String msg) {
		String fullMsg;
		try {
			// The recorded text carries the process id, thread id and thread name before the
			// message; the printed text below uses the bare message.
			fullMsg = android.os.Process.myPid() + "" + android.os.Process.myTid() + "" + Thread.currentThread().getName()
					+ "" + msg;
		} catch (Throwable e) {
			fullMsg = msg;
		}
		try {
			if (level == LogCollector.LEVEL_CRASH) {
				// 1级：按异常内容匹配所属模块的tag
				String crashTag = tag;
				int crashLevel = this.level;
				synchronized (instances) {
					// Picks the first tag, in HashMap order, whose non-null matching string occurs
					// in the trace. With no match, the crash stays under this logger's tag and
					// level. Example: with tags {"sms"→"com.x.sms"}, a trace containing
					// com.x.sms.Foo is recorded under "sms".
					if (!tags.isEmpty()) {
						NLog owner = null;
						for (Map.Entry<String, String> e : tags.entrySet()) {
							if (e.getValue() != null && msg.contains(e.getValue())) {
								owner = instances.get(e.getKey());
								break;
							}
						}
						if (owner != null) {
							crashTag = owner.tag;
							crashLevel = owner.level;
						}
					}
				}
				LogRecorder.getInstance().record(LogCollector.LEVEL_CRASH, crashTag, crashLevel, fullMsg);
			} else if (level == LogCollector.LEVEL_NATIVE) {
				// 2级：用当前tag
				LogRecorder.getInstance().record(LogCollector.LEVEL_NATIVE, tag, this.level, fullMsg);
			}
			// Every level reaches the console print; only crash and native levels are also
			// recorded.
			LogRecorder.getInstance().print(type, msg);
		} catch(Throwable e) {
		}
		// Any failure above is dropped, and the result is 0 whatever happened.
		return 0;
	}

	public final int log(int type, Throwable t, Object str, Object... args) {
		String msg = str.toString();
		msg = args.length > 0 ? String.format(msg, args) : msg;
		// The stack trace follows the formatted text on a new line.
		msg += "\n" + stackTraceOf(t);
		return print(type, LogCollector.LEVEL_NORMAL, msg);
	}

}
