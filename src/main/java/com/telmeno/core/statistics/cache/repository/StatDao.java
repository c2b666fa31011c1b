/*
 * Room access to the cached statistics events: inserts them, reads the pending ones in batches,
 * marks the ones the server took, and deletes rows.
 */
package com.telmeno.core.statistics.cache.repository;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface StatDao {

    /**
     * REPLACE makes an event whose sessionId is already stored overwrite that row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertStat(Stat stat);

    /** the events waiting for upload, oldest first */
    @Query("SELECT * FROM stat WHERE uploadSuccess = 0 ORDER BY statCacheTime LIMIT 100")
    List<Stat> queryStats();

    /**
     * Counts the same pending rows as queryStats, without its 100-row limit.
     */
    @Query("SELECT COUNT(*) FROM stat WHERE uploadSuccess = 0")
    int countStats();

    @Query("DELETE FROM stat WHERE sessionId IN (:sessionIds)")
    void deleteBySessionIds(List<String> sessionIds);

    /** marks the events the server has taken */
    @Query("UPDATE stat SET uploadEnable = 1, uploadSuccess = 1 WHERE sessionId IN (:sessionIds)")
    void applyStatList(List<String> sessionIds);

    /** drops the events already uploaded */
    @Query("DELETE FROM stat WHERE uploadSuccess = 1")
    void purgeStats();

    @Query("DELETE FROM stat")
    void clearStats();
}
