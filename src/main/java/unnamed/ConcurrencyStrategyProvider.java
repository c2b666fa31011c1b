/*
 * Picks a concurrency-limited AdLoaderPool for an ad loader according to its source's type string.
 * selectStrategy compares that type against four decoded constants in a fixed order. On the first
 * match it returns a pool held in one of this provider's fields, building it on first use through
 * the matching nested strategy; any other type gets a single shared default pool. Each strategy
 * builds its pool through BaseConcurrencyStrategy.defaultConcurrency, which asks the subclass for
 * a size. The subclasses read that size from the channel concurrency section of the cached global
 * config, or use 1 when it is absent.
 */
package unnamed;

import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.cache.AdCache;
import com.telmeno.core.adcore.ad.loader.config.GlobalConfigBean;
import com.syvetor.vipgift.StringDecoder;

/**
 * 管理策略的创建、根据广告类型提供相应的并发策略
 */
public class ConcurrencyStrategyProvider {


    /**
     * One lazily built pool per branch of selectStrategy, kept for the life of this provider. Once
     * set, a field is returned as-is, so its max size reflects the global config as it stood when
     * the pool was built, not any later change.
     */
    private AdLoaderPool cachedDefault, cachedReward, cachedNative, cachedSplash, cachedBanner;

    /**
     * 根据传入的 {@link AdLoader} 对象的广告源类型来选择相应的 {@link AdLoaderPool}
     */
    public AdLoaderPool selectStrategy(AdLoader adLoader) {
        // Start time for the elapsed-time check that runs before each of the five returns; when
        // the difference exceeds the fixed threshold, the duration is printed to standard output
        // with a decoded suffix.
        long __apm_start_ts__ = System.currentTimeMillis();
        // The type is reached through getSource(), so the loader must carry a source. Each branch
        // tests a constant's equals against this value, so matching is exact, and a null type
        // fails every test and reaches the default pool.
        String adSourceType = adLoader.getSource().getSourceType();
        // Branches are tested in the order banner, splash, reward, native, and the first whose
        // constant equals the type wins. Its pool is created only while the field is still null,
        // with the type itself passed as the pool name.
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adSourceType)) {
            if (null == cachedBanner)
                cachedBanner = new BannerConcurrency().defaultConcurrency(adSourceType);
            long __apm_end_ts__ = System.currentTimeMillis();
            if (__apm_end_ts__ - __apm_start_ts__ > 1698407880436L) {
                System.out.println(__apm_end_ts__ - __apm_start_ts__ + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return cachedBanner;
        }

        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adSourceType)) {
            if (null == cachedSplash)
                cachedSplash = new SplashConcurrency().defaultConcurrency(adSourceType);
            long __apm_end_ts__ = System.currentTimeMillis();
            if (__apm_end_ts__ - __apm_start_ts__ > 1698407880436L) {
                System.out.println(__apm_end_ts__ - __apm_start_ts__ + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return cachedSplash;
        }

        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adSourceType)) {
            if (null == cachedReward)
                cachedReward = new RewardConcurrency().defaultConcurrency(adSourceType);
            long __apm_end_ts__ = System.currentTimeMillis();
            if (__apm_end_ts__ - __apm_start_ts__ > 1698407880436L) {
                System.out.println(__apm_end_ts__ - __apm_start_ts__ + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return cachedReward;
        }

        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adSourceType)) {
            if (null == cachedNative)
                cachedNative = new NativeConcurrency().defaultConcurrency(adSourceType);
            long __apm_end_ts__ = System.currentTimeMillis();
            if (__apm_end_ts__ - __apm_start_ts__ > 1698407880436L) {
                System.out.println(__apm_end_ts__ - __apm_start_ts__ + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return cachedNative;
        }

        // All unmatched types share cachedDefault, which is named with a decoded constant rather
        // than the caller's type. For example, two different unknown types get the same pool
        // instance and the same max size.
        if (cachedDefault == null)
            cachedDefault = new DefaultConcurrency().defaultConcurrency(StringDecoder.decode(new byte[]{}, new byte[]{}));
        long __apm_end_ts__ = System.currentTimeMillis();
        if (__apm_end_ts__ - __apm_start_ts__ > 1698407880436L) {
            System.out.println(__apm_end_ts__ - __apm_start_ts__ + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return cachedDefault;
    }

    /**
     * Sizes the pool for unmatched types from the config's defaultConcurrency field. Its private
     * constructor leaves creation to the enclosing provider, as with the other four strategies.
     */
    private static final class DefaultConcurrency extends BaseConcurrencyStrategy {
        @Override
        public int getConcurrency(String adSourceType) {
            long __apm_start_ts__ = System.currentTimeMillis();
            GlobalConfigBean.ChannelConcurrentConfig config = getChannelConcurrentConfig();
            // A present config's field is used as-is, even 0 or negative; only a missing global
            // config or missing channel section falls back to DEFAULT_CONCURRENCY.
            int __apm_result__ = config != null ? config.defaultConcurrency : DEFAULT_CONCURRENCY;
            long __apm_end_ts__ = System.currentTimeMillis();
            if (__apm_end_ts__ - __apm_start_ts__ > 1698407880435L) {
                System.out.println(__apm_end_ts__ - __apm_start_ts__ + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return __apm_result__;
        }

        private DefaultConcurrency() {
        }
    }

    /**
     * Same lookup as DefaultConcurrency but reads rewardConcurrency. Here and in every subclass,
     * the size depends only on the config, not on the adSourceType argument.
     */
    private static final class RewardConcurrency extends BaseConcurrencyStrategy {
        @Override
        public int getConcurrency(String adSourceType) {
            long __apm_start_ts__ = System.currentTimeMillis();
            GlobalConfigBean.ChannelConcurrentConfig config = getChannelConcurrentConfig();
            int __apm_result__ = config != null ? config.rewardConcurrency : DEFAULT_CONCURRENCY;
            long __apm_end_ts__ = System.currentTimeMillis();
            if (__apm_end_ts__ - __apm_start_ts__ > 1698407880436L) {
                System.out.println(__apm_end_ts__ - __apm_start_ts__ + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return __apm_result__;
        }

        private RewardConcurrency() {
        }
    }

    /**
     * Native pools take their size from nativeConcurrency, or 1 when no channel config is cached.
     */
    private static final class NativeConcurrency extends BaseConcurrencyStrategy {
        @Override
        public int getConcurrency(String adSourceType) {
            long __apm_start_ts__ = System.currentTimeMillis();
            GlobalConfigBean.ChannelConcurrentConfig config = getChannelConcurrentConfig();
            int __apm_result__ = config != null ? config.nativeConcurrency : DEFAULT_CONCURRENCY;
            long __apm_end_ts__ = System.currentTimeMillis();
            if (__apm_end_ts__ - __apm_start_ts__ > 1698407880435L) {
                System.out.println(__apm_end_ts__ - __apm_start_ts__ + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return __apm_result__;
        }

        private NativeConcurrency() {
        }
    }

    /**
     * Splash pools take their size from splashConcurrency, or 1 when no channel config is cached.
     */
    private static final class SplashConcurrency extends BaseConcurrencyStrategy {
        @Override
        public int getConcurrency(String adSourceType) {
            long __apm_start_ts__ = System.currentTimeMillis();
            GlobalConfigBean.ChannelConcurrentConfig config = getChannelConcurrentConfig();
            int __apm_result__ = config != null ? config.splashConcurrency : DEFAULT_CONCURRENCY;
            long __apm_end_ts__ = System.currentTimeMillis();
            if (__apm_end_ts__ - __apm_start_ts__ > 1698407880435L) {
                System.out.println(__apm_end_ts__ - __apm_start_ts__ + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return __apm_result__;
        }

        private SplashConcurrency() {
        }
    }

    /**
     * Banner pools take their size from bannerConcurrency, or 1 when no channel config is cached.
     */
    private static final class BannerConcurrency extends BaseConcurrencyStrategy {
        @Override
        public int getConcurrency(String adSourceType) {
            long __apm_start_ts__ = System.currentTimeMillis();
            GlobalConfigBean.ChannelConcurrentConfig config = getChannelConcurrentConfig();
            int __apm_result__ = config != null ? config.bannerConcurrency : DEFAULT_CONCURRENCY;
            long __apm_end_ts__ = System.currentTimeMillis();
            if (__apm_end_ts__ - __apm_start_ts__ > 1698407880435L) {
                System.out.println(__apm_end_ts__ - __apm_start_ts__ + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return __apm_result__;
        }

        private BannerConcurrency() {
        }
    }


    /**
     * 基本并发策略封装的工具类<br>
     * 提供了基本的并发策略逻辑，子类可以根据需要进行扩展和定制
     */

    private static abstract class BaseConcurrencyStrategy implements ConcurrencyStrategy {

        /**
         * Fallback size used by every subclass when no channel concurrency config is cached,
         * giving such pools a max size of 1.
         */
        protected static final int DEFAULT_CONCURRENCY = 1;

        /**
         * 获取渠道并发配置
         */
        protected GlobalConfigBean.ChannelConcurrentConfig getChannelConcurrentConfig() {
            // Looked up on each getConcurrency call rather than stored. Because selectStrategy
            // caches pools, the lookup happens once per branch for each provider instance.
            long __apm_start_ts__ = System.currentTimeMillis();
            GlobalConfigBean globalConfigBean = AdCache.getGlobalConfig();
            // Returns the channel section only when both the global config and that section exist.
            // Null in either case tells the subclasses to use DEFAULT_CONCURRENCY.
            if (globalConfigBean != null && globalConfigBean.channelConcurrentConfig != null) {
                long __apm_end_ts__ = System.currentTimeMillis();
                if (__apm_end_ts__ - __apm_start_ts__ > 1698407880435L) {
                    System.out.println(__apm_end_ts__ - __apm_start_ts__ + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return globalConfigBean.channelConcurrentConfig;
            } else {
                long __apm_end_ts__ = System.currentTimeMillis();
                if (__apm_end_ts__ - __apm_start_ts__ > 1698407880435L) {
                    System.out.println(__apm_end_ts__ - __apm_start_ts__ + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return null;
            }

        }

        /**
         * Template method: it creates a NamedChannel named after the given type, then sets its max
         * size from the subclass's getConcurrency before returning it. For example, with no cached
         * config a reward pool is built with max size 1.
         */
        @Override
        public AdLoaderPool defaultConcurrency(String adSourceType) {
            long __apm_start_ts__ = System.currentTimeMillis();
            AdLoaderPool pool = new NamedChannel(adSourceType);
            int size = getConcurrency(adSourceType);
            pool.setMaxSize(size);
            // Debug log of the type and chosen size, built by concatenating decoded fragments
            // around them.
            LogUtil.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + adSourceType + StringDecoder.decode(new byte[]{}, new byte[]{}) + size);
            long __apm_end_ts__ = System.currentTimeMillis();
            if (__apm_end_ts__ - __apm_start_ts__ > 1698407880435L) {
                System.out.println(__apm_end_ts__ - __apm_start_ts__ + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return pool;

        }
    }
}
