/*
 * Builds one Room database for the statistics cache lazily and hands out its DAO.
 */
package com.telmeno.core.statistics.cache.repository;

import android.content.Context;

import androidx.room.Room;

import com.telmeno.core.base.ContextHolder;

/** The statistics cache database, opened on first use in the application's context. */
public final class StatDbProvider {

    private static final String DB_NAME = "stat_cache.db";
    private static volatile StatDatabase database;

    private StatDbProvider() {
    }

    public static StatDatabase getDatabase() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check inside the lock stops two threads that both saw null from building two
        // databases.
        if (database == null) {
            synchronized (StatDbProvider.class) {
                if (database == null) {
                    Context context = ContextHolder.getContext();
                    database = Room.databaseBuilder(context, StatDatabase.class, DB_NAME).build();
                }
            }
        }
        return database;
    }

    public static StatDao getStatDao() {
        return getDatabase().statDao();
    }
}
