/*
 * Builds and holds the app's single registry of ad sources, keyed by source type, using platform
 * app IDs and keys from an AdCallbackHandler. getOrCreate builds the instance, and its constructor
 * passes each built-in platform through registerPlatform. That step skips platforms with an empty
 * credential, asks AdSourceFactory for a source (falling back to an EmptyAdSource) and records the
 * upper-cased type in registeredKeys. One type is built from a class instead, and that class is
 * kept in the static sourceClasses map for later configs. loadConfigs then adds cached remote
 * configs not yet registered, while initAll and initSource run each source's init; getInstance
 * works only after getOrCreate.
 */
package com.telmeno.core.adcore.core;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.config.AdSourceIDConfig;
import com.telmeno.core.adcore.ad.loader.AdSourceFactory;
import com.telmeno.core.adcore.ad.loader.AdSourceVersions;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.source.RequestDelegate;
import com.telmeno.core.deviceActivate.DeviceActivateManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AdSourceConfigCache;
import unnamed.LogUtil;

public class AdSourceManager {

    /**
     * Filled only by registerSourceClass. It maps a source name to the AdSource subclass that
     * createAndRegister instantiates by reflection.
     */
    private static final Map<String, Class<? extends AdSource>> sourceClasses = new HashMap<>();
    private static AdSourceManager instance;
    private final String[] sourceIds = {};
    /**
     * Holds the upper-cased types of sources that registered successfully. loadConfigs skips
     * config keys found here, and getSourceKeys exposes the set read-only.
     */
    private Set<String> registeredKeys;
    /**
     * Maps a type to its source and also keeps EmptyAdSource placeholders for types the factory
     * could not build, so getSources and setPersonalEnable see them too.
     */
    private Map<String, AdSource> sources;
    private AdCallbackHandler config;
    /**
     * Becomes true once initAll finishes, after which initAll does nothing. Sources added later by
     * loadConfigs therefore need initSource.
     */
    private boolean initialized = false;

    /**
     * Reached only through getOrCreate, so every built-in platform is registered before the
     * instance is returned.
     */
    private AdSourceManager(AdCallbackHandler config) {
        this.config = config;
        this.registeredKeys = new HashSet<>();
        registerSources();
    }

    /**
     * Clearing an existing map would drop any sources loadConfigs added, which is why the
     * constructor is the only caller here.
     */
    private void registerSources() {
        if (sources == null) {
            sources = new HashMap<>();
        } else {
            sources.clear();
        }

        // Each call passes a platform type plus its app ID, and for some platforms an app key. A
        // null or empty value makes registerPlatform skip that platform entirely.
        registerPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), this.config.getFirstPlatformAppId());
        registerPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), this.config.getSecondPlatformAppId());
        registerPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), this.config.getThirdPlatformAppId());
        registerPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), this.config.getFourthPlatformAppId(), this.config.getFourthPlatformAppKey());
        registerPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), this.config.getFifthPlatformAppId());
        registerPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), this.config.getSixthPlatformAppId());
        registerPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), this.config.getSeventhPlatformAppId());
        registerPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), this.config.getEighthPlatformAppId(), this.config.getEighthPlatformAppKey());
        registerPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), this.config.getNinthPlatformAppId());
        registerPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), this.config.getTenthPlatformAppId(), this.config.getTenthPlatformAppKey());
        registerPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), this.config.getEleventhPlatformAppId());
        registerPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), this.config.getTwelfthPlatformAppId(), this.config.getTwelfthPlatformAppKey());
        registerPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), this.config.getThirteenthPlatformAppId());
        registerPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), this.config.getFourteenthPlatformAppId());
        registerPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), this.config.getFifteenthPlatformAppId());
        registerPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), this.config.getSixteenthPlatformAppId(), this.config.getSixteenthPlatformAppKey());
        registerPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), this.config.getSeventeenthPlatformAppId());
        registerPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), this.config.getEighteenthPlatformAppId());
        registerPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), this.config.getNineteenthPlatformAppId());
        registerPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), this.config.getTwentiethPlatformAppId());
        registerPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), this.config.getTwentyFirstPlatformAppId());
        // The credential here is a fixed string rather than a handler getter, so this platform
        // registers whatever the handler supplies.
        registerPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        registerPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), this.config.getTwentyThirdPlatformAppId(), this.config.getTwentyThirdPlatformAppKey());

        // Registered from RequestDelegate with no keys. Its class is kept in sourceClasses, but
        // the instance is stored under whatever getSourceType() returns.
        registerSourceClass(StringDecoder.decode(new byte[]{}, new byte[]{}), RequestDelegate.class);

        registerPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), this.config.getTwentyFifthPlatformAppId(), this.config.getTwentyFifthPlatformAppKey());
        registerPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), this.config.getTwentySixthPlatformAppId());
        registerPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), this.config.getTwentySeventhPlatformAppId());

        registerPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        registerPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        registerPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), this.config.getThirtiethPlatformAppId());
        registerPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), this.config.getThirtyFirstPlatformAppId());

        registerPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), this.config.getThirtySecondPlatformAppId());
        registerPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}), this.config.getThirtyThirdPlatformAppId(), this.config.getThirtyThirdPlatformAppKey());


        // Sources are initialized at once only when params exist and the device is not ad-blocked.
        // Otherwise initialized stays false and initAll must be called later.
        if (canLoadAds()) {
            initAll();
        }
    }

    public static AdSourceManager getInstance() {
        if (instance == null) {
            // Throws instead of creating because creation needs a handler, so getOrCreate must run
            // first.
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return instance;
    }

    private boolean canLoadAds() {

        if (AdCoreConfig.getParams() == null) {
            return false;
        }

        if (DeviceActivateManager.getInstance().isAdBlocked()) {
            return false;
        }

        return true;
    }

    /**
     * Needs a no-argument constructor. If instantiation fails, the stack trace is printed and
     * nothing is stored, not even the class or key.
     */
    private void registerSourceClass(String adSource, Class<? extends AdSource> clazz) {
        AdSource source = null;
        try {
            source = clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (source != null) {
            sources.put(source.getSourceType(), source);
            sourceClasses.put(adSource, clazz);
            registeredKeys.add(adSource.toUpperCase());
        }
    }

    /**
     * Throws IllegalArgumentException unless sourceType was first registered through
     * registerSourceClass. Unlike loadSource, it stores the source under getSourceType() rather
     * than the name passed in.
     */
    private void createAndRegister(String sourceType, String... keys) {
        Class<?> clazz = sourceClasses.get(sourceType);
        if (clazz == null) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // For keys {"id", ""}, anyEmpty returns true, so only the warning below is logged.
        if (!anyEmpty(keys)) {
            AdSource source = null;
            try {
                source = (AdSource) clazz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.warn(null, clazz.getSimpleName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            if (source != null) {
                source.setKeys(keys);
                sources.put(source.getSourceType(), source);
                registeredKeys.add(sourceType.toUpperCase());
                LogUtil.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + source.getClass().getSimpleName());
            }
        } else {
            LogUtil.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + clazz.getSimpleName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * A null or zero-length array counts as not empty, so a platform given no keys still proceeds.
     * For {"a", null} the result is true, and for {} it is false.
     */
    private boolean anyEmpty(String... keys) {
        if (keys == null || keys.length == 0) {
            return false;
        }
        for (String key : keys) {
            if (TextUtils.isEmpty(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only when a real, non-placeholder source was built. validateVersion either
     * returns true or throws, so in practice the key is added whenever initSuccess holds.
     */
    private boolean registerPlatform(String sourceType, String... keys) {
        boolean initSuccess;
        if (!anyEmpty(keys)) {
            initSuccess = loadSource(sourceType, keys);
            if (initSuccess && validateVersion(sourceType)) {
                registeredKeys.add(sourceType.toUpperCase());
            }
        } else {
            initSuccess = false;
        }
        return initSuccess;
    }

    /**
     * The handler matters only on the first call. Later calls return the existing instance and
     * ignore their argument.
     */
    public static AdSourceManager getOrCreate(AdCallbackHandler config) {
        if (instance == null) {
            synchronized (AdSourceManager.class) {
                if (instance == null) {
                    instance = new AdSourceManager(config);
                }
            }
        }
        return instance;
    }

    /**
     * Stores the source under sourceType even when it is an EmptyAdSource placeholder, so
     * getSource returns it. Only the return value tells the caller the build failed.
     */
    private boolean loadSource(String sourceType, String... keys) {
        AdSource source = createSource(sourceType);
        source.setKeys(keys);
        sources.put(sourceType, source);
        return !(source instanceof com.telmeno.core.adcore.ad.source.EmptyAdSource);
    }

    /**
     * Outside debug mode this always returns true. In debug mode, an installed version code of 5
     * against a minimum of 7 throws, with the type and minimum version name in the message; the
     * check is skipped if no installed version is known.
     */
    private boolean validateVersion(String sourceType) {
        // 调试模式下，适配器版本低于要求的最低版本时直接抛出异常
        if (AdCoreConfig.isDebug()) {
            AdSourceVersions.VersionInfo source = AdSourceVersions.getSdkVersion(sourceType);
            AdSourceVersions.VersionInfo target = AdSourceVersions.getMinSdkVersion(sourceType);
            if (source != null && source.getVersionCode() < target.getVersionCode()) {
                throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceType + StringDecoder.decode(new byte[]{}, new byte[]{}) + target.getVersionName());
            }
        }
        return true;
    }

    /**
     * Returns a copy so callers cannot change the registry. The order follows the HashMap's
     * iteration.
     */
    public List<AdSource> getSources() {
        return new ArrayList<>(this.sources.values());
    }

    /**
     * 初始化所有
     */
    public void initAll() {
        if (initialized) {
            return;
        }
        // Skips sources that are already ready and sources that support asynchronous callbacks,
        // which are left for initSource. isReady is checked again inside the lock so a source
        // another thread just set up is not initialized twice.
        for (String id : sources.keySet()) {
            AdSource source = getSource(id);
            if (source != null && !source.isReady()) {
                synchronized (id) {
                    if (!source.isReady()) {
                        if (source.isSupportAsynCallback()) {
                            continue;
                        }
                        source.init(AdCoreConfig.getApplication(), AdCoreConfig.getParams());
                    }
                }
            }
        }
        // Set even when some sources were skipped, so a second initAll will not pick them up.
        initialized = true;
    }

    /**
     * 初始化一个source
     */
    public void initSource(String key) {
        // Runs init even for sources that support asynchronous callbacks. An unknown key does
        // nothing.
        AdSource source = getSource(key);
        if (source != null && !source.isReady()) {
            synchronized (key) {
                if (!source.isReady()) {
                    source.init(AdCoreConfig.getApplication(), AdCoreConfig.getParams());
                }
            }
        }

    }

    /**
     * Builds keys from appId, appKey and appSecret in that order, dropping empty ones. For
     * example, "x", "" and "z" give {"x","z"}, and a config with all three empty yields no keys,
     * which anyEmpty still lets through.
     */
    public void loadConfigs() {
        Map<String, AdSourceIDConfig> configMap = AdSourceConfigCache.getInstance().getConfigMap();
        for (String key : configMap.keySet()) {
            AdSourceIDConfig config = configMap.get(key);
            // registeredKeys holds upper-cased types, so a config key matches only when it is
            // written in upper case.
            if (registeredKeys.contains(key) || config == null) {
                // 已经注册过的不用再注册了
                LogUtil.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + key + StringDecoder.decode(new byte[]{}, new byte[]{}));
                continue;
            }
            List<String> keyList = new ArrayList<>();
            if (!TextUtils.isEmpty(config.appId)) {
                keyList.add(config.appId);
            }
            if (!TextUtils.isEmpty(config.appKey)) {
                keyList.add(config.appKey);
            }
            if (!TextUtils.isEmpty(config.appSecret)) {
                keyList.add(config.appSecret);
            }

            String[] keys = keyList.toArray(new String[0]);
            if (AdCoreConfig.isDebug()) {
                LogUtil.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + key + " " + config.platform);
                LogUtil.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + key + " " + keys.length);
            }
            // The lookup uses the config key, but both branches then build the source from
            // config.platform. The class-based path goes through createAndRegister and the other
            // through the factory.
            if (sourceClasses.containsKey(key)) {
                LogUtil.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                createAndRegister(config.platform, keys);
            } else {
                LogUtil.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                registerPlatform(config.platform, keys);
            }
        }

    }

    /**
     * An unmodifiable view, so it reflects later additions but cannot be changed through it.
     */
    public Set<String> getSourceKeys() {
        return Collections.unmodifiableSet(registeredKeys);
    }

    /**
     * Returns null for an unknown type and a placeholder for a type the factory failed to build.
     */
    public AdSource getSource(String adSource) {
        return sources.get(adSource);
    }

    /**
     * Forwards the flag to every stored source, placeholders included.
     */
    public void setPersonalEnable(boolean personalEnable) {
        if (sources == null) {
            LogUtil.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        for (AdSource source : sources.values()) {
            source.personalEnable(personalEnable);
        }
    }

    /**
     * Never returns null. When the factory yields null, it logs an error and returns an
     * EmptyAdSource that carries the requested type.
     */
    public AdSource createSource(String sourceType) {
        AdSource source = AdSourceFactory.create(sourceType);
        if (source != null) {
            LogUtil.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceType);
            return source;
        }
        LogUtil.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceType + StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceType + StringDecoder.decode(new byte[]{}, new byte[]{}) + sourceType + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new com.telmeno.core.adcore.ad.source.EmptyAdSource(sourceType);
    }
}
