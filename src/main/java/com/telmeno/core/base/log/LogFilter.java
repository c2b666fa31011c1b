package com.telmeno.core.base.log;

import java.util.EnumSet;
import java.util.Set;

/**
 * Which log categories are written. A tag named after a {@link LogConfigE} category is filtered out
 * unless that category is switched on; other tags always pass. Until categories are set, all pass.
 */
public final class LogFilter {

    private static final LogFilter INSTANCE = new LogFilter();

    private volatile Set<LogConfigE> enabled;

    private LogFilter() {
    }

    public static LogFilter getInstance() {
        return INSTANCE;
    }

    /** switches on exactly these categories */
    public void setEnabled(LogConfigE... configs) {
        Set<LogConfigE> set = EnumSet.noneOf(LogConfigE.class);
        if (configs != null) {
            for (LogConfigE config : configs) {
                if (config != null) {
                    set.add(config);
                }
            }
        }
        enabled = set;
    }

    public boolean isFiltered(String tag) {
        Set<LogConfigE> current = enabled;
        if (current == null || tag == null) {
            return false;
        }
        for (LogConfigE config : LogConfigE.values()) {
            if (config.name().equals(tag)) {
                return !current.contains(config);
            }
        }
        return false;
    }
}
