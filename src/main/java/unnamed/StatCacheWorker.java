/*
 * Buffers statistics events in a Room-backed table and uploads them in batches once enough rows
 * have piled up. Callers post clear, insert-batch, insert-one and flush requests as messages.
 * handleMessage runs them one at a time on the handler's looper thread, so all table access here
 * is serialized. A flush reads and deletes the rows inside a database transaction by passing this
 * object as the Callable, then hands the rows to the reporter. A message that fails because the
 * database is locked is re-posted with its payload wrapped in a PendingMessage, which is why every
 * case unwraps its payload first.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.os.Message;

import androidx.room.InvalidationTracker;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.NetConfig;
import com.telmeno.core.base.services.ServiceLocator;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.statistics.cache.repository.Stat;
import com.telmeno.core.statistics.cache.repository.StatDbProvider;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * Acts both as the handler's callback, receiving every posted message, and as the transaction body
 * that runInTransaction invokes through call().
 */
final class StatCacheWorker implements Handler.Callback, Callable {
    private static final int MSG_CLEAR = 101;
    private static final int MSG_INSERT_BATCH = 102;
    private static final int MSG_FLUSH = 103;
    private static final int MSG_INSERT_STAT = 104;

    private final StatReporter statUploader;
    private final Handler handler;
    private final FlushScheduler listener;
    /**
     * Set only after the tracker's runnable has been replaced. A failed or skipped hook leaves it
     * false, so the hook is tried again before the next message.
     */
    private volatile boolean invalidationHooked = false;

    StatCacheWorker(ReporterConfig config, FlushScheduler listener) {
        this.statUploader = new StatReporter(config);
        this.listener = listener;
        // Passing this as the callback routes every message posted below into handleMessage.
        this.handler = StatUtils.createHandlerWithCallback(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                this);
    }

    private void dispatchMessage(Message msg) {
        Object payload = msg.obj;
        switch (msg.what) {
            case MSG_CLEAR: {
                // Runs both DAO clears in one message, so no insert queued behind it can land
                // between them.
                StatDbProvider.getStatDao().clearStats();
                StatDbProvider.getStatDao().purgeStats();
                StatUtils.logMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
                break;
            }
            case MSG_INSERT_BATCH: {
                // A retried message carries its JSONObject inside a PendingMessage, and a first
                // attempt carries it directly. Both forms must be accepted.
                JSONObject requestParams = payload instanceof PendingMessage
                        ? (JSONObject) ((PendingMessage) payload).payload
                        : (JSONObject) payload;
                List items = StatUtils.jsonToStringList(requestParams);
                // A null or empty list writes nothing and logs nothing.
                if (items != null && !items.isEmpty()) {
                    StatDbProvider.getStatDao().applyStatList(items);
                    StatUtils.logMessage(StringDecoder.decode(new byte[]{}, new byte[]{}) + items);
                }
                break;
            }
            case MSG_FLUSH: {
                StatUtils.logMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // flushSize is the minimum number of stored rows needed before an upload; flushAll
                // passes 0.
                int flushSize = payload instanceof PendingMessage
                        ? (Integer) ((PendingMessage) payload).payload
                        : (Integer) payload;
                int count = 0;
                try {
                    // If counting fails, count stays 0, which skips both the follow-up schedule
                    // and the upload.
                    count = StatDbProvider.getStatDao().countStats();
                } catch (Exception e) {
                    LogUtil.logException(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
                }
                // Asks for another flush whenever rows remain, even when this one uploads nothing.
                // For example, requestFlush(10) with 7 rows uploads nothing but still schedules.
                if (listener != null && count != 0) {
                    listener.scheduleFlush(2);
                }
                // With flushSize 0, any non-empty table uploads; an empty table never does.
                if (count != 0 && count >= flushSize) {
                    if (ServiceLocator.getService(IModuleSceneAdService.class).isDisableAndroidId()) {
                        StatUtils.logMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else {
                        try {
                            // The read and the delete in drainStats run in one transaction.
                            // Because report runs after the commit, the rows are already gone from
                            // the table when they are sent.
                            List<Stat> batch = (List<Stat>) StatDbProvider.getDatabase().runInTransaction(this);
                            statUploader.report(batch);
                            StatUtils.logMessage(StringDecoder.decode(new byte[]{}, new byte[]{}) + batch);
                        } catch (SQLiteFullException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }
            case MSG_INSERT_STAT: {
                Stat stat = payload instanceof PendingMessage
                        ? (Stat) ((PendingMessage) payload).payload
                        : (Stat) payload;
                try {
                    // A full disk drops this single stat; the log line below still runs.
                    StatDbProvider.getStatDao().insertStat(stat);
                } catch (SQLiteFullException e) {
                    e.printStackTrace();
                }
                StatUtils.logMessage(StringDecoder.decode(new byte[]{}, new byte[]{}) + stat);
                break;
            }
        }
    }

    // Reschedules a message that failed on a locked database: first after 3s,
    // then once more, marked as retried, after ending any open transaction and 5s.
    private void retryLocked(Message msg, SQLiteDatabaseLockedException e) {
        Object payload = msg.obj;
        if (payload instanceof PendingMessage) {
            PendingMessage pending = (PendingMessage) payload;
            // A payload marked 1 has already waited 3s once. It is marked 2 and given one last 5s
            // attempt. Ending the transaction first keeps a half-open transaction from blocking
            // that attempt.
            if (pending.retryCount == 1) {
                pending.retryCount++;
                if (StatDbProvider.getDatabase().inTransaction()) StatDbProvider.getDatabase().endTransaction();
                LogUtil.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                handler.sendMessageDelayed(msg, 5000);
                return;
            }
            // A third locked failure, with a count of 2, rethrows the exception out of
            // handleMessage.
            throw e;
        }

        // A first failure wraps the raw payload so the next failure can tell it has already been
        // retried.
        PendingMessage pending = new PendingMessage();
        pending.retryCount = 1;
        pending.payload = payload;
        msg.obj = pending;
        LogUtil.debug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        handler.sendMessageDelayed(msg, 3000);
    }

    // Wraps the invalidation tracker's internal runnable so its exceptions are logged instead of thrown.
    private void hookInvalidationTracker() {
        if (invalidationHooked) {
            return;
        }
        try {
            InvalidationTracker tracker = StatDbProvider.getDatabase().getInvalidationTracker();
            Field field = tracker.getClass().getDeclaredField(
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            field.setAccessible(true);
            final Runnable original = (Runnable) field.get(tracker);
            // With no runnable to wrap, the method returns without setting the flag, so the hook
            // is attempted again later.
            if (original == null) {
                return;
            }
            field.set(tracker, new Runnable() {
                @Override
                public void run() {
                    long start = System.currentTimeMillis();
                    try {
                        // Any exception from the tracker's own work is logged and swallowed, so it
                        // never reaches the thread that runs this runnable.
                        original.run();
                    } catch (Exception e) {
                        LogUtil.logException(
                                StringDecoder.decode(new byte[]{}, new byte[]{}), e);
                    }
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1698407880864L) {
                        System.out.println(elapsed +
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
            invalidationHooked = true;
        } catch (Exception e) {
            LogUtil.logException(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
    }

    // --- Public callable ---

    @Override
    public Object call() throws Exception {
        // Runs only inside runInTransaction from the flush case, so drainStats' read and delete
        // commit together.
        return drainStats();
    }

    // --- Handler ---

    @Override
    public boolean handleMessage(Message msg) {
        if (msg == null) {
            return false;
        }
        // Runs before every message so the wrapper is in place before any DAO call below.
        hookInvalidationTracker();
        try {
            dispatchMessage(msg);
        } catch (SQLiteDatabaseLockedException e) {
            // The message is copied because the handler recycles the original once handleMessage
            // returns; the delayed re-send needs its own instance.
            retryLocked(Message.obtain(msg), e);
        } catch (SQLiteFullException e) {
            // A full disk or disk I/O error drops the message without retrying it.
            e.printStackTrace();
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
        }
        // Returning false lets the Handler's own handleMessage also run for each message.
        return false;
    }

    void requestClear() {
        Message msg = handler.obtainMessage(MSG_CLEAR);
        handler.sendMessage(msg);
    }

    void enqueueBatch(JSONObject json) {
        // The request params are prepared on the caller's thread, before the message is queued.
        JSONObject payload = NetConfig.prepareRequestParams(json);
        Message msg = handler.obtainMessage(MSG_INSERT_BATCH, payload);
        handler.sendMessage(msg);
    }

    void enqueueStat(String eventType, JSONObject json) {
        // The Stat is built on the caller's thread; only the insert happens on the handler thread.
        Stat stat = StatUtils.createStat(eventType, json);
        Message msg = handler.obtainMessage(MSG_INSERT_STAT, stat);
        handler.sendMessage(msg);
    }

    void requestFlush(int minCount) {
        Message msg = handler.obtainMessage(MSG_FLUSH, minCount);
        handler.sendMessage(msg);
    }

    void flushAll() {
        requestFlush(0);
    }

    public List<Stat> drainStats() throws Exception {
        // Calls purgeStats before reading, so its effect is reflected in the rows returned below.
        StatDbProvider.getStatDao().purgeStats();

        List<Stat> stats;
        try {
            stats = StatDbProvider.getStatDao().queryStats();
        } catch (Exception e) {
            // A failed query yields an empty list, which returns early and deletes nothing.
            stats = new ArrayList<Stat>();
            LogUtil.logException(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }

        List<String> ids = new ArrayList<String>();
        if (stats.isEmpty()) {
            return stats;
        }

        for (Stat stat : stats) {
            ids.add(stat.sessionId);
        }
        // Deletes by the session ids just read, so the same rows are not uploaded by a later
        // flush.
        StatDbProvider.getStatDao().deleteBySessionIds(ids);
        return stats;
    }

    /**
     * Carries a payload through a locked-database retry. retryCount is 1 after the first failure
     * and 2 after the second.
     */
    private static class PendingMessage {
        Object payload;
        int retryCount;
    }
}
