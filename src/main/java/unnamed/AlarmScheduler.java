/*
 * Schedules wall-clock alarms through AlarmManager that come back as broadcasts for one action,
 * then dispatches each one to the callback registered for its request code. The constructor
 * registers the receiver at once. schedule and scheduleOneShot build a PendingIntent that carries
 * the request code as an extra, and they store an AlarmEntry under that code in a SparseArray that
 * the receiver also reads. On delivery the receiver re-arms repeating entries, removes one-shot
 * entries and calls the callback. Each public method times itself and prints the elapsed time only
 * past a fixed threshold.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.SparseArray;

import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class AlarmScheduler {

    /**
     * Key of the int extra that carries the request code; onReceive reads it back under a key
     * decoded the same way.
     */
    private static final String EXTRA_REQUEST_CODE = StringDecoder.decode(new byte[]{},
            new byte[]{});
    /**
     * Default for getIntExtra when the extra is missing, so a request code of -1 cannot be told
     * apart from a missing code.
     */
    public static final int NONE = -1;
    
    /**
     * Because registerReceiver is called without a Handler, onFire runs on the main thread by
     * default.
     */
    public interface AlarmCallback {
        void onFire(int requestCode);
    }
    
    private Context context;
    private String action;
    private AlarmManager alarmManager = null;
    private AlarmReceiver receiver = null;
    /**
     * Keys are request codes. Scheduling an existing code replaces its entry, and
     * FLAG_UPDATE_CURRENT with the same code and action reuses the same PendingIntent.
     */
    private SparseArray<AlarmEntry> alarms = new SparseArray<>();
    
    public AlarmScheduler(Context context, String action) {
        this.context = context;
        // The system service name is decoded; the cast throws ClassCastException if the decoded
        // name returns a different service.
        this.alarmManager = (AlarmManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.receiver = new AlarmReceiver();
        this.action = action;
        // Registration happens before any alarm is stored, so a matching broadcast that arrives
        // first finds no entry and is ignored.
        registerReceiver();
    }
    
    private void registerReceiver() {
        long entryTimeForTreadDebugDetect = System.currentTimeMillis();
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        // From API 33 the receiver is registered as not exported, so other apps cannot send it
        // broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        long escapedTimeForTreadDebugDetect = System.currentTimeMillis() - entryTimeForTreadDebugDetect;
        // The elapsed time is compared with a fixed threshold and printed with a decoded suffix
        // only when it exceeds it.
        if(escapedTimeForTreadDebugDetect > 1698407880582L) {
            System.out.println(escapedTimeForTreadDebugDetect + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    /**
     * Both times are offsets in milliseconds from now. For example, firstTriggerTime 5000 called
     * at clock 1000000 targets 1005000.
     */
    public void schedule(int requestCode, long firstTriggerTime, long interval, 
                         boolean wakeUp, AlarmCallback callback) {
        //Debug
        long entryTimeForTreadDebugDetect = System.currentTimeMillis();
        //Debug
        
        if(callback == null) {
            // A null callback is rejected before anything is scheduled; the timing check still
            // runs before the throw.
            IllegalArgumentException e = new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            long escapedTimeForTreadDebugDetect = System.currentTimeMillis() - entryTimeForTreadDebugDetect;
            if(escapedTimeForTreadDebugDetect > 1698407880582L) {
                System.out.println(escapedTimeForTreadDebugDetect + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            throw e;
        }
        
        try {
            Intent intent = new Intent(action);
            intent.putExtra(EXTRA_REQUEST_CODE, requestCode);

            // The Sensors Data push auto-track helper is called before and after getBroadcast with
            // the same arguments.
            PushAutoTrackHelper.hookIntentGetBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            PendingIntent pending = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pending, context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            long now = System.currentTimeMillis();

            // only stored with the entry; the alarm itself always wakes the device
            int what = wakeUp ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC;

            //Api 23
            if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.M){
                // On API 23 and above this sets a single exact alarm and does not pass interval;
                // repetition comes only from onReceive re-arming it with entry.interval.
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,now + firstTriggerTime,pending);
            }
            else if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.KITKAT) {
                // On API 19 to 22, setWindow treats interval as the window length, so the alarm
                // may fire anywhere from start to start plus interval, and it fires once.
                alarmManager.setWindow(AlarmManager.RTC_WAKEUP, now + firstTriggerTime, interval, pending);
            }
            else{
                // Below API 19 this is a true repeating alarm. The re-arm in onReceive needs API
                // 19 or above, so it does nothing here.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, now + firstTriggerTime, interval, pending);
            }

            // The entry is stored only after scheduling succeeds. If any earlier call throws,
            // nothing is stored and isScheduled returns false.
            alarms.put(requestCode, new AlarmEntry(pending, callback, true, what, interval));
        }
        catch(Exception e){
            e.printStackTrace();
        }

        //Debug
        long escapedTimeForTreadDebugDetect = System.currentTimeMillis() - entryTimeForTreadDebugDetect;
        if(escapedTimeForTreadDebugDetect > 1698407880582L) {
            System.out.println(escapedTimeForTreadDebugDetect + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        //Debug
    }
    
    public void cancel(int requestCode) {
        //Debug
        long entryTimeForTreadDebugDetect = System.currentTimeMillis();
        //Debug
        AlarmEntry entry = alarms.get(requestCode);
        if(entry != null) {
            // Cancels using the stored PendingIntent; a code that is not in the map is a no-op.
            alarmManager.cancel(entry.pendingIntent);
            alarms.remove(requestCode);
        }
        long escapedTimeForTreadDebugDetect = System.currentTimeMillis() - entryTimeForTreadDebugDetect;
        if(escapedTimeForTreadDebugDetect > 1698407880582L) {
            System.out.println(escapedTimeForTreadDebugDetect + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    /**
     * Unlike schedule, the alarm type chosen by wakeUp is actually passed to AlarmManager here.
     */
    public void scheduleOneShot(int requestCode, long triggerTime, 
                                boolean wakeUp, AlarmCallback callback) {
        
        long entryTimeForTreadDebugDetect = System.currentTimeMillis();
        
        if(callback == null) {
            IllegalArgumentException e = new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            long escapedTimeForTreadDebugDetect = System.currentTimeMillis() - entryTimeForTreadDebugDetect;
            if(escapedTimeForTreadDebugDetect > 1698407880582L) {
                System.out.println(escapedTimeForTreadDebugDetect + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            throw e;
        }
        try{
            Intent intent = new Intent(action);
            intent.putExtra(EXTRA_REQUEST_CODE, requestCode);

            PushAutoTrackHelper.hookIntentGetBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            PendingIntent pending;
                pending = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pending, context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            long now = System.currentTimeMillis();
            int what = wakeUp ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC;
            // For example, triggerTime 60000 fires about a minute after this call. An RTC alarm
            // does not wake a sleeping device and is delivered when the device next wakes.
            alarmManager.set(what, now + triggerTime, pending);

            // Type and interval are zero because one-shot entries are removed on their first
            // delivery.
            alarms.put(requestCode, new AlarmEntry(pending, callback, false,0,0));
        }
        catch(Exception e){
            e.printStackTrace();
        }
        long escapedTimeForTreadDebugDetect = System.currentTimeMillis() - entryTimeForTreadDebugDetect;
        if(escapedTimeForTreadDebugDetect > 1698407880582L) {
            System.out.println(escapedTimeForTreadDebugDetect + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    public boolean isScheduled(int requestCode) {
        //Debug
        long entryTimeForTreadDebugDetect = System.currentTimeMillis();
        //Debug
        boolean ret = alarms.get(requestCode) != null;
        long escapedTimeForTreadDebugDetect = System.currentTimeMillis() - entryTimeForTreadDebugDetect;
        if(escapedTimeForTreadDebugDetect > 1698407880582L) {
            System.out.println(escapedTimeForTreadDebugDetect + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }
    
    public void cancelAll() {
        //Debug
        long entryTimeForTreadDebugDetect = System.currentTimeMillis();
        //Debug
        for(int i = 0; i < alarms.size(); i++) {
            AlarmEntry entry = alarms.valueAt(i);
            // Each stored PendingIntent is cancelled with AlarmManager.
            alarmManager.cancel(entry.pendingIntent);
        }
        long escapedTimeForTreadDebugDetect = System.currentTimeMillis() - entryTimeForTreadDebugDetect;
        if(escapedTimeForTreadDebugDetect > 1698407880582L) {
            System.out.println(escapedTimeForTreadDebugDetect + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    
    private class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            long entryTimeForTreadDebugDetect = System.currentTimeMillis();
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String receivedAction = intent.getAction();
            // The filter already limits deliveries to this action; equals also returns false when
            // the intent has no action.
            if(action.equals(receivedAction)) {
                // If the extra is missing, NONE is returned, which matches an entry only if some
                // alarm used -1.
                int requestCode = intent.getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), NONE);
                AlarmEntry entry = alarms.get(requestCode);
                if(entry != null) {
                    if(!entry.repeating) {
                        // The one-shot entry is removed before the callback runs, so the callback
                        // can reuse the same code without its new entry being erased.
                        alarms.remove(requestCode);
                    }
                    else{
                        // The next time is the delivery time plus interval, so late deliveries
                        // push later ones back. Any failure is silently ignored.
                        try {
                            // re-arm the next occurrence of a repeating alarm
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,System.currentTimeMillis() + entry.interval, entry.pendingIntent);
                            else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                                alarmManager.setWindow(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + entry.interval, entry.interval, entry.pendingIntent);
                        }
                        catch(Throwable t) {
              
                        }
                    }
                    // The callback runs after the bookkeeping for both kinds of entry. An
                    // exception thrown by it leaves onReceive and skips the timing print.
                    entry.callback.onFire(requestCode);
                }
            }
            long escapedTimeForTreadDebugDetect = System.currentTimeMillis() - entryTimeForTreadDebugDetect;
            if(escapedTimeForTreadDebugDetect > 1698407880582L) {
                System.out.println(escapedTimeForTreadDebugDetect + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
    
    /**
     * Holds what onReceive needs at delivery: the PendingIntent to re-arm or cancel, the callback,
     * the repeat flag and the interval.
     */
    private class AlarmEntry {
        PendingIntent pendingIntent;
        AlarmCallback callback;
        boolean repeating;
        int type;
        long interval;
        AlarmEntry(PendingIntent pendingIntent, AlarmCallback callback, 
        boolean isRepeat, int type, long interval) {
            this.pendingIntent = pendingIntent;
            this.callback = callback;
            this.repeating = isRepeat;
            this.type = type;
            this.interval = interval;
        }
    }
}
