/*
 * Collects device attributes and forwards analytics events and user-profile updates to SensorsSdk,
 * holding events back while device activation is pending. A single instance is built lazily
 * through InstanceHolder. Its constructor or initialize(false) fills deviceId and deviceInfo once
 * activation is no longer pending. Every public call goes through dispatchEvent: it either queues
 * the event via cacheEvent or builds the payload and sends it. Track events combine deviceInfo,
 * the stored profile, the caller's properties, network type and a date flag, while profile events
 * send only the caller's properties. initialize(false) later replays the queue and clears it, and
 * the stored profile is always read and written under the profileStore lock.
 */
package com.telmeno.core.sensorsdata;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.android.volley.Response;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceLocator;
import com.telmeno.core.deviceActivate.DeviceActivationManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DeviceInfo;
import unnamed.JsonConfigStore;
import unnamed.LogUtil;
import unnamed.NetworkTypeHelper;
import unnamed.SettingsStore;

/**
 * 神策事件跟踪器，负责向神策数据平台发送事件数据
 * 提供事件追踪、用户属性管理、设备信息收集等功能
 */
public class SensorsEventTracker {
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Created lazily by cacheEvent, so it stays null until an event is first deferred; guarded by
     * its own monitor, and replayed and emptied by initialize(false).
     */
    private List<EventRecord> pendingEvents;
    /**
     * Android ID, assigned only when activation is not pending; left null otherwise, and
     * buildDeviceInfo omits it when empty.
     */
    private String deviceId = null;
    /**
     * Unmodifiable snapshot from buildDeviceInfo that seeds every track payload; null until
     * activation has ended at construction or at initialize(false).
     */
    private Map<String, Object> deviceInfo;
    /**
     * Persisted profile JSON; every load, modify and save sequence holds this object's monitor so
     * concurrent updates cannot interleave and lose writes.
     */
    private final JsonConfigStore profileStore;
    /**
     * Holds the stored date string that isToday compares against; nothing in this class writes it.
     */
    private final SettingsStore dateStore;
    /**
     * Created on the first isToday call that finds a stored date, then reused.
     */
    private SimpleDateFormat dateFormat;

    private SensorsEventTracker() {
        // If activation is pending here, deviceId and deviceInfo stay null until initialize(false)
        // fills them.
        if (!DeviceActivationManager.getInstance().isActivationPending()) {
            deviceId = DeviceInfo.getAndroidId(AdCoreConfig.getContext());
            // deviceId must be assigned first, because buildDeviceInfo adds it to the map only
            // when it is non-empty.
            deviceInfo = buildDeviceInfo();
        }
        // The stores are created whatever the activation state, so profile methods work before
        // initialize.
        profileStore = new JsonConfigStore();
        dateStore = new SettingsStore();
    }

    /**
     * 获取单例实例
     *
     * @return 神策事件跟踪器实例
     */
    public static SensorsEventTracker getInstance() {
        long startTime = System.currentTimeMillis();
        // Holder idiom: the JVM runs InstanceHolder's static initializer on first access, so the
        // constructor runs exactly once, on the first getInstance call.
        SensorsEventTracker instance = InstanceHolder.INSTANCE;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880596L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return instance;
    }

    /**
     * 初始化，设置全局配置
     *
     * @param deactivated 为 false 时采集设备信息并发送积压事件
     */
    public void initialize(boolean deactivated) {
        long startTime = System.currentTimeMillis();
        // With deactivated true nothing is collected, and any queued events stay in pendingEvents.
        if (!deactivated) {
            deviceId = DeviceInfo.getAndroidId(AdCoreConfig.getContext());
            deviceInfo = buildDeviceInfo();
            // 处理积压事件
            if (pendingEvents != null) {
                synchronized (pendingEvents) {
                    for (EventRecord record : pendingEvents) {
                        // Replay goes back through dispatchEvent, so each record picks up the
                        // freshly built deviceInfo, and its network and date attributes reflect
                        // replay time, not the time of the original call.
                        sendEvent(record.type, record.eventName, record.properties);
                    }
                    // Cleared after the loop so a later initialize(false) does not send the same
                    // records twice.
                    pendingEvents.clear();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880596L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 构建设备信息
     *
     * @return 设备信息Map
     */
    private Map<String, Object> buildDeviceInfo() {
        long startTime = System.currentTimeMillis();
        // Filled while mutable, then wrapped unmodifiable at the end so the shared snapshot cannot
        // be altered by senders.
        Map<String, Object> props = new HashMap<>();
        props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // If the service lookup or a version call throws, both SDK version entries are skipped and
        // the rest of the map is still built.
        try {
            //SDK版本信息
            IModuleSceneAdService moduleSceneAdService = ServiceLocator.getService(IModuleSceneAdService.class);
            props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), moduleSceneAdService.getSDKVersionName());
            props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), moduleSceneAdService.getSDKVersionCode());
        } catch (Exception e) {
            //ignore
        }
        // A null release string is replaced by a fixed decoded default, so the key is always
        // present.
        props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.VERSION.RELEASE == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : Build.VERSION.RELEASE);

        props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StatisticsDataAUtils.getRegionInfo());

        String model = Build.MODEL;
        // isEmpty covers both null and "", so a blank model gets the default value; otherwise the
        // model is stored trimmed.
        if (TextUtils.isEmpty(model)) {
            props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), model.trim());
        }

        // If the package lookup fails, the error is logged and the app version key is left out.
        try {
            PackageInfo packageInfo = AdCoreConfig.getContext().getPackageManager().getPackageInfo(AdCoreConfig.getContext().getPackageName(), 0);
            props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), packageInfo.versionName);
        } catch (Exception e) {
            LogUtil.error(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUtil.logException(TAG, e);
        }
        // Starts from DisplayMetrics; on API 17 and above these values are replaced by the
        // display's real size.
        DisplayMetrics displayMetrics = AdCoreConfig.getContext().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        try {
            WindowManager manager = (WindowManager) AdCoreConfig.getContext().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Display display = manager.getDefaultDisplay();
            int rotation = display.getRotation();
            // Display.getRealSize exists only from API 17.
            if (Build.VERSION.SDK_INT >= 17) {
                final Point realSize = new Point();
                display.getRealSize(realSize);
                width = realSize.x;
                height = realSize.y;
            }
            // Orientation and descriptor are both derived from the rotation together with the
            // chosen width and height.
            props.put(StringDecoder.decode(new byte[]{9, 68, 87, 64, 84, 80, 95, 102, 71, 90, 73, 67, 92}, new byte[]{}), StatisticsDataAUtils.getScreenOrientation(rotation, width, height));
            props.put(StringDecoder.decode(new byte[]{9, 68, 87, 64, 84, 80, 95, 102, 88, 86, 68, 80, 92, 70}, new byte[]{}), StatisticsDataAUtils.getScreenDescriptor(rotation, width, height));
        } catch (Exception e) {
            props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), width);
            props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), height);
        }

        if (!TextUtils.isEmpty(deviceId)) {
            props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceId);
        }

        Map<String, Object> result = Collections.unmodifiableMap(props);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880596L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Returns true when no date is stored; otherwise it formats the event time with the decoded
     * pattern and compares the two strings exactly.
     */
    private boolean isToday(long timestampEvent) {
        long startTime = System.currentTimeMillis();
        String dateOld = dateStore.getValue();
        // A null or empty stored date counts as today.
        if (TextUtils.isEmpty(dateOld)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880596L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return true;
        }
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}), Locale.getDefault());
        }
        // DateFormat.format(Object) accepts a Number and treats it as epoch milliseconds, so the
        // long is auto-boxed and formatted.
        String dateNew = dateFormat.format(timestampEvent);
        boolean result = dateOld.equals(dateNew);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880596L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * 发送事件，处理用户属性和设备信息
     *
     * @param type      事件类型
     * @param eventName 事件名称
     * @param props     事件属性
     */
    private void sendEvent(EventType type, String eventName, JSONObject props) {
        long startTime = System.currentTimeMillis();
        // No listeners are passed; only profileSetOnce supplies callbacks.
        dispatchEvent(type, eventName, props, null, null);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880596L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 分发事件
     *
     * @param eventName 事件名称
     * @param props     事件属性
     */
    private void dispatchEvent(EventType type, String eventName, JSONObject props, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        // While activation is pending the event is queued and the method returns; the listeners
        // are not kept, so a queued profileSetOnce never calls back.
        if (DeviceActivationManager.getInstance().isActivationPending()) {
            cacheEvent(type, eventName, props);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880596L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        try {
            if (type.isTrack()) {
                // The payload is assembled in a fixed order: deviceInfo first, then the stored
                // profile, then the caller's properties.
                JSONObject baseAttrs = new JSONObject(deviceInfo);
                // Read under the same lock that updateProfile holds, so a half-finished merge is
                // never copied.
                synchronized (profileStore) {
                    StatisticsDataAUtils.copyJson(profileStore.loadConfig(), baseAttrs);
                }
                //添加事件参数、默认参数、网络参数
                StatisticsDataAUtils.copyJson(props, baseAttrs);
                String networkType = NetworkTypeHelper.getNetworkTypeName(AdCoreConfig.getContext());
                // Adds a boolean saying whether the network type name equals one decoded value,
                // and then adds the name itself.
                baseAttrs.put(StringDecoder.decode(new byte[]{}, new byte[]{}), networkType.equals(StringDecoder.decode(new byte[]{}, new byte[]{})));
                baseAttrs.put(StringDecoder.decode(new byte[]{}, new byte[]{}), networkType);
                // 添加日期信息
                long timestampEvent = System.currentTimeMillis();
                // The date flag comes from isToday for the current time, so replayed events are
                // judged by when they are replayed.
                baseAttrs.put(StringDecoder.decode(new byte[]{}, new byte[]{}), isToday(timestampEvent));
                // After all the copies, one entry is reset from deviceInfo when both the payload
                // and deviceInfo hold the checked keys.
                if (baseAttrs.has(StringDecoder.decode(new byte[]{}, new byte[]{})) && deviceInfo.containsKey(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    baseAttrs.put(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceInfo.get(StringDecoder.decode(new byte[]{}, new byte[]{})));
                }
                SensorsSdk.getInstance().track(eventName, baseAttrs);
            } else if (type.isProfile()) {
                // Profile payloads start empty and carry no device or stored-profile attributes.
                JSONObject baseAttrs = new JSONObject();
                //添加事件参数
                StatisticsDataAUtils.copyJson(props, baseAttrs);
                // Any profile type other than these two is built but not sent.
                if (type == EventType.PROFILE_SET) {
                    SensorsSdk.getInstance().profileSet(baseAttrs, listener, errorListener);
                } else if (type == EventType.PROFILE_SET_ONCE) {
                    SensorsSdk.getInstance().profileSetOnce(baseAttrs, listener, errorListener);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880596L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Stores the caller's JSONObject reference rather than a copy, so changes the caller makes
     * before replay show up in the sent event.
     */
    private void cacheEvent(EventType type, String eventName, JSONObject props) {
        long startTime = System.currentTimeMillis();
        // The list is created before any lock is taken, since there is no monitor to lock while it
        // is null.
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>();
        }
        synchronized (pendingEvents) {
            pendingEvents.add(new EventRecord(type, eventName, props));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880596L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private static class InstanceHolder {
        private static final SensorsEventTracker INSTANCE = new SensorsEventTracker();
    }

    /**
     * Plain holder for one deferred call; it keeps the type, name and properties but no listeners.
     */
    private class EventRecord {
        EventType type;
        String eventName;
        JSONObject properties;

        public EventRecord(EventType type, String eventName, JSONObject properties) {
            this.type = type;
            this.eventName = eventName;
            this.properties = properties;
        }
    }

    ///////////////////////////////PUBLIC API//////////////////////////////

    public void trackEvent(String eventName){
        long startTime = System.currentTimeMillis();
        // Passes an empty object so the property copy in dispatchEvent always gets a non-null
        // source.
        sendEvent(EventType.TRACK, eventName, new JSONObject());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880596L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void trackEventWithProperties(String eventName, JSONObject props){
        long startTime = System.currentTimeMillis();
        sendEvent(EventType.TRACK, eventName, props);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880596L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void profileSet(JSONObject props){
        long startTime = System.currentTimeMillis();
        // Profile events carry no event name, and sendEvent supplies no listeners.
        sendEvent(EventType.PROFILE_SET, null, props);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880596L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void profileSetOnce(JSONObject props, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener){
        long startTime = System.currentTimeMillis();
        // Calls dispatchEvent directly instead of sendEvent so the listeners reach SensorsSdk.
        dispatchEvent(EventType.PROFILE_SET_ONCE, null, props, listener, errorListener);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880596L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void updateProfile(JSONObject props){
        long startTime = System.currentTimeMillis();
        // A null update is ignored and leaves the stored profile untouched.
        if (props == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880596L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        synchronized (profileStore) {
            JSONObject old = profileStore.loadConfig();
            // Merges the new properties into the loaded profile and saves the result while still
            // holding the lock, so two concurrent updates cannot overwrite each other.
            StatisticsDataAUtils.mergeJson(props, old);
            profileStore.saveConfig(old);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880596L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public JSONObject getProfile() {
        long startTime = System.currentTimeMillis();
        JSONObject profile;
        synchronized (profileStore) {
            // Loaded under the lock so a concurrent merge or removal is not seen half-done.
            profile = profileStore.loadConfig();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880596L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return profile;
    }

    public void clearProfile() {
        long startTime = System.currentTimeMillis();
        synchronized (profileStore) {
            // After clearing, track payloads carry only deviceInfo, the caller's properties and
            // the network and date entries.
            profileStore.saveConfig(new JSONObject());
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880596L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void removeProfileKey(String profileKey) {
        long startTime = System.currentTimeMillis();
        synchronized (profileStore) {
            JSONObject profile = profileStore.loadConfig();
            // Removing a key that is absent returns null without error, and the profile is saved
            // anyway.
            profile.remove(profileKey);
            profileStore.saveConfig(profile);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880596L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


}
