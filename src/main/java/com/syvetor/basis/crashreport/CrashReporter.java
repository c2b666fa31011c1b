package com.syvetor.basis.crashreport;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the latest outcomes of the own server's requests (success, server error, request error), so that a
 * crash report or a debug screen can tell what the app asked last.
 */
public final class CrashReporter {
    private static final String TAG = "CrashReporter";
    private static final int MAX_RECORDS = 50;
    private static final CrashReporter INSTANCE = new CrashReporter();

    private final LinkedList<String> records = new LinkedList<>();

    private CrashReporter() {
    }

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void recordSuccess(String url, String requestBody, JSONObject status) {
        add("ok " + url + " " + requestBody + " -> " + status);
    }

    public void recordServerError(String url, String requestBody, JSONObject status) {
        add("server error " + url + " " + requestBody + " -> " + status);
        Logger.info(TAG, "server error " + url + " -> " + status);
    }

    public void recordRequestError(String url, String content) {
        add("request error " + url + " " + content);
    }

    /** The records kept, oldest first. */
    public synchronized List<String> getRecords() {
        return new ArrayList<>(records);
    }

    private synchronized void add(String record) {
        records.addLast(record);
        while (records.size() > MAX_RECORDS) {
            records.removeFirst();
        }
    }
}
