package com.telmeno.core.debug.check;

import android.content.Context;

import com.telmeno.core.adcore.ad.loader.SupportLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One check of the debug self-test: whether a module is present and what it answers. Checks made with
 * a parent write their findings into the parent's report, so the first check holds them all.
 */
public abstract class CheckTask {

    private final List<String> report;

    CheckTask(CheckTask parent) {
        this.report = parent != null ? parent.report : new ArrayList<>();
    }

    /** the checked class's name */
    abstract String resolveClassName();

    /** the name of the checked method, if the check calls one */
    String resolveMethodName() {
        return null;
    }

    /** the check's label in the report */
    abstract String resolveTag();

    public abstract void runCheck(Context context);

    void reportMissing(String tag) {
        report.add(tag + ": missing");
    }

    void reportResult(String tag, String value) {
        report.add(tag + ": " + value);
    }

    void reportName(String className) {
        report.add("class: " + className);
    }

    SupportLoader.SupportResult requestSupport(String key) {
        return SupportLoader.load(key);
    }

    public List<String> getReport() {
        return Collections.unmodifiableList(report);
    }
}
