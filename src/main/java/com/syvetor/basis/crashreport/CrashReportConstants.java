/*
 * Shares the crash notification's id, which the crash dialog cancels, and a config key.
 */
package com.syvetor.basis.crashreport;

import com.syvetor.vipgift.StringDecoder;

public class CrashReportConstants {
	public static final int NOTIFICATION_ID = 1008;
	public static final String CRASH_CONFIG_KEY = StringDecoder.decode(new byte[]{},
			new byte[]{});
}
