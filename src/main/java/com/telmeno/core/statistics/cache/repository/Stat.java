package com.telmeno.core.statistics.cache.repository;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** One statistics event kept in the local cache until it is uploaded in a batch. */
@Entity(tableName = "stat")
public class Stat {

    @PrimaryKey
    @NonNull
    public String sessionId = "";

    public String eventName;

    /** the event's properties, as JSON text */
    public String content;

    /** when the event was cached */
    public long statCacheTime;

    public boolean uploadEnable;

    public boolean uploadSuccess;

    @NonNull
    @Override
    public String toString() {
        return eventName + "/" + sessionId;
    }
}
