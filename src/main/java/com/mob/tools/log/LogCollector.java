/*
 * Level constants shared with NLog, whose crash and native levels decide what gets recorded, plus
 * a callback that receives tag, type, level, message and throwable text.
 */
package com.mob.tools.log;

import com.mob.tools.proguard.PublicMemberKeeper;

/**
 * 日志收集器，收集处理了的日志，自行处理日志的流向、
 * @deprecated 已废弃
 */
@Deprecated
public interface LogCollector extends PublicMemberKeeper {

	public static final int LEVEL_NORMAL = 0;

	public static final int LEVEL_CRASH = 1;

	public static final int LEVEL_NATIVE = 2;

	public static final int LEVEL_NORMAL_UPLOAD = 3;

	void log(String tag, int type, int level, String logEntry, String throwable);
}
