package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.basis.net.NetUtils;
import com.syvetor.basis.utils.AppDebugUtils;
import com.syvetor.basis.utils.RouteUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import static com.syvetor.vipgift.StringDecoder.decodeString;

/**
 * Builds web page and route URLs on top of the current server base URL.
 */
public class UrlBuilder {

    public static final String prefixUrl = decodeString(new byte[]{}, new byte[]{});
    private static final String pathRoot = decodeString(new byte[]{}, new byte[]{});
    private static final String logSuffix = decodeString(new byte[]{}, new byte[]{});
    private static final String routeKey = decodeString(new byte[]{}, new byte[]{});
    private static final String tokenPath = decodeString(new byte[]{}, new byte[]{});
    private static final String infoPath = decodeString(new byte[]{}, new byte[]{});
    private static final String listPath = decodeString(new byte[]{}, new byte[]{});
    private static final String countPath = decodeString(new byte[]{}, new byte[]{});
    private static final String detailPath = decodeString(new byte[]{}, new byte[]{});
    private static final String pagePath = decodeString(new byte[]{}, new byte[]{});
    public static final String indexPath = decodeString(new byte[]{}, new byte[]{});
    private static final String sharePath = decodeString(new byte[]{}, new byte[]{});
    private static final String encodedPath = decodeString(new byte[]{}, new byte[]{});
    private static final String bannerPath = decodeString(new byte[]{}, new byte[]{});
    private static final String filterPath = decodeString(new byte[]{}, new byte[]{});
    private static final String tagPath = decodeString(new byte[]{}, new byte[]{});
    private static final String eventPath = decodeString(new byte[]{}, new byte[]{});
    public static final String vipPath = decodeString(new byte[]{}, new byte[]{});
    public static final String payPath = decodeString(new byte[]{}, new byte[]{});
    public static final String couponPath = decodeString(new byte[]{}, new byte[]{});
    public static final String giftPath = decodeString(new byte[]{}, new byte[]{});
    public static final String rankPath = decodeString(new byte[]{}, new byte[]{});
    public static final String rewardPath = decodeString(new byte[]{}, new byte[]{});
    public static final String taskPath = decodeString(new byte[]{}, new byte[]{});
    public static final String historyPath = decodeString(new byte[]{}, new byte[]{});
    public static final String signPath = decodeString(new byte[]{}, new byte[]{});
    public static final String ticketPath = decodeString(new byte[]{}, new byte[]{});
    public static final String orderPath = decodeString(new byte[]{}, new byte[]{});
    public static final String feedPath = decodeString(new byte[]{}, new byte[]{});
    public static final String settingPath = decodeString(new byte[]{}, new byte[]{});
    public static final String itemPath = decodeString(new byte[]{}, new byte[]{});
    public static final String searchPath = decodeString(new byte[]{}, new byte[]{});
    public static final String messagePath = decodeString(new byte[]{}, new byte[]{});
    public static final String noticePath = decodeString(new byte[]{}, new byte[]{});
    public static final String clickPath = decodeString(new byte[]{}, new byte[]{});
    public static final String exposurePath = decodeString(new byte[]{}, new byte[]{});
    private static final String sessionPath = decodeString(new byte[]{}, new byte[]{});
    public static final String trackPath = decodeString(new byte[]{}, new byte[]{});
    private static final String cachePath = decodeString(new byte[]{}, new byte[]{});
    private static final String reportPath = decodeString(new byte[]{}, new byte[]{});
    private static final String statPath = decodeString(new byte[]{}, new byte[]{});
    private static final String separator = decodeString(new byte[]{}, new byte[]{});
    private static final String formatPattern = decodeString(new byte[]{}, new byte[]{});
    public static String buildAuthUrl() {
        return decodeString(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + decodeString(new byte[]{}, new byte[]{}));
    }

    public static void openWebPage() {
        RouteUtils.openPage(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + decodeString(new byte[]{}, new byte[]{}), null);
    }

    public static String buildTokenizedUrl() {
        String prefix = decodeString(new byte[]{}, new byte[]{});
        String encodedPrefix = null;
        try {
            encodedPrefix = URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + encodedPath, decodeString(new byte[]{}, new byte[]{}));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return prefix + encodedPrefix;
    }

    public static String buildListUrl() {
        return decodeString(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + listPath);
    }

    public static String buildPathWithSuffix(String path) {
        return NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + separator + path;
    }

    public static void openRouteWithIds(int primaryId, int secondaryId) {
        ARouter.getInstance().build(decodeString(new byte[]{}, new byte[]{})).withInt(decodeString(new byte[]{}, new byte[]{}), primaryId).withInt(decodeString(new byte[]{}, new byte[]{}), secondaryId).navigation();
    }

    public static String buildNoticeUrl() {
        return decodeString(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + sessionPath);
    }

    public static void openRouteWithArgs(String route) {
        ARouter.getInstance().build(decodeString(new byte[]{}, new byte[]{})).withBoolean(decodeString(new byte[]{}, new byte[]{}), true).withBoolean(decodeString(new byte[]{}, new byte[]{}), false).withBoolean(decodeString(new byte[]{}, new byte[]{}), true).withString(decodeString(new byte[]{}, new byte[]{}), route).navigation();
    }

    public static String buildGiftUrl(String giftId) {
        return decodeString(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + ticketPath + decodeString(new byte[]{}, new byte[]{}) + giftId);
    }

    public static String resolveStatusLabel() {
        return NetUtils.getBaseUrl(AppDebugUtils.isDebug()).equals(decodeString(new byte[]{}, new byte[]{})) ? decodeString(new byte[]{}, new byte[]{}) : decodeString(new byte[]{}, new byte[]{});
    }

    public static String buildSearchUrl(String keyword) {
        return decodeString(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + searchPath + keyword);
    }

    public static String buildHistoryUrl() {
        String prefix = decodeString(new byte[]{}, new byte[]{});
        String encodedTrack = NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + trackPath;
        String firstPart = decodeString(new byte[]{}, new byte[]{}) + URLEncoder.encode(prefix + encodedTrack);
        return prefix + URLEncoder.encode(encodedTrack) + firstPart;
    }

    public static String logAndBuildEventUrl() {
        String prefix = decodeString(new byte[]{}, new byte[]{});
        String encoded = NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + logSuffix;
        Log.e(decodeString(new byte[]{}, new byte[]{}), decodeString(new byte[]{}, new byte[]{}) + prefix + URLEncoder.encode(encoded));
        return prefix + URLEncoder.encode(encoded);
    }

    public static boolean containsExposureKey(String key) {
        return key.contains(exposurePath);
    }

    public static String buildPageUrl(int pageNum) {
        String prefix = decodeString(new byte[]{}, new byte[]{});
        String encoded = NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + pagePath + decodeString(new byte[]{}, new byte[]{}) + pageNum;
        String firstPart = decodeString(new byte[]{}, new byte[]{}) + URLEncoder.encode(prefix + encoded);
        return prefix + URLEncoder.encode(encoded) + firstPart;
    }

    public static String buildStatUrlWithPath() {
        return decodeString(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + rewardPath);
    }

    public static String buildSessionUrl() {
        return decodeString(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + detailPath);
    }

    public static String buildIndexUrl() {
        return decodeString(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + infoPath);
    }

    public static String buildMessageUrl(String token) {
        return decodeString(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + messagePath + token);
    }

    public static String buildEnvironmentUrl() {
        String prefix = decodeString(new byte[]{}, new byte[]{});
        if (NetUtils.isTestServer()) {
            return prefix + URLEncoder.encode(decodeString(new byte[]{}, new byte[]{}));
        }
        return prefix + URLEncoder.encode(decodeString(new byte[]{}, new byte[]{}));
    }

    public static String buildTokenUrl() {
        return decodeString(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + tokenPath);
    }

    public static String resolveEnvLabel() {
        if (NetUtils.isTestServer()) {
            return decodeString(new byte[]{}, new byte[]{});
        }
        return decodeString(new byte[]{}, new byte[]{});
    }

    public static String buildExposureUrl(int pageNum) {
        String prefix = decodeString(new byte[]{}, new byte[]{});
        String encoded = NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + pagePath + decodeString(new byte[]{}, new byte[]{}) + pageNum;
        String firstPart = decodeString(new byte[]{}, new byte[]{}) + URLEncoder.encode(prefix + encoded);
        return prefix + URLEncoder.encode(encoded) + firstPart;
    }

    public static String buildRankUrl() {
        return decodeString(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + rankPath);
    }

    public static String buildExposureKeyUrl() {
        return decodeString(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + exposurePath);
    }

    public static String buildVipUrl() {
        return decodeString(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + vipPath);
    }

    public static String buildSettingUrl() {
        return decodeString(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + signPath);
    }

    public static String buildFormattedUrl(String param1, String param2, long timestamp) {
        return decodeString(new byte[]{}, new byte[]{}) + Uri.encode(String.format(decodeString(new byte[]{}, new byte[]{}), NetUtils.getBaseUrl(AppDebugUtils.isDebug()), formatPattern, param1, param2, timestamp));
    }

    public static String buildReportUrl(String token, String params) {
        return decodeString(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + reportPath + decodeString(new byte[]{}, new byte[]{}) + params + decodeString(new byte[]{}, new byte[]{}) + token);
    }

    public static String buildClickUrl(String category) {
        String clickPart;
        if (TextUtils.isEmpty(category)) {
            clickPart = URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + clickPath);
        } else {
            clickPart = URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + clickPath + decodeString(new byte[]{}, new byte[]{}) + category);
        }
        String pattern = decodeString(new byte[]{}, new byte[]{});
        String formatted = String.format(pattern, clickPart);
        String encodedPattern = decodeString(new byte[]{}, new byte[]{}) + URLEncoder.encode(formatted);
        return formatted + encodedPattern;
    }

    public static String buildEventUrl(double value) {
        return decodeString(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + eventPath + value);
    }

    public static String buildRankDetailUrl(String id) {
        return decodeString(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + rankPath + decodeString(new byte[]{}, new byte[]{}) + id);
    }

    public static String buildCacheUrl() {
        return decodeString(new byte[]{}, new byte[]{}) + URLEncoder.encode(buildShareUrl());
    }

    public static String buildTaskUrl() {
        return decodeString(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + taskPath);
    }

    public static String buildShareUrl() {
        return NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + sharePath;
    }

    public static String buildItemUrl(int itemId) {
        return decodeString(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + itemPath + itemId);
    }

    public static String buildInfoUrl() {
        return decodeString(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + statPath);
    }

    public static String buildTagUrl() {
        return decodeString(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + tagPath);
    }

    public static void openBasePage() {
        RouteUtils.openPage(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + decodeString(new byte[]{}, new byte[]{}), null);
    }

    public static String buildRouteUrl() {
        return decodeString(new byte[]{}, new byte[]{}) + URLEncoder.encode(decodeString(new byte[]{}, new byte[]{}) + AppConfig.configValue43 + decodeString(new byte[]{}, new byte[]{}));
    }

    public static String buildFilterUrl(String category, int subCategory, int pageSize, boolean isAsc) {
        StringBuffer base = new StringBuffer(decodeString(new byte[]{}, new byte[]{}));
        StringBuffer inner = new StringBuffer(NetUtils.getBaseUrl(AppDebugUtils.isDebug()));
        inner.append(filterPath).append(decodeString(new byte[]{}, new byte[]{})).append(category).append(decodeString(new byte[]{}, new byte[]{})).append(subCategory).append(decodeString(new byte[]{}, new byte[]{})).append(pageSize).append(decodeString(new byte[]{}, new byte[]{})).append(isAsc);
        base.append(URLEncoder.encode(inner.toString()));
        return base.toString();
    }

    public static String buildRangeUrl(String category, double startValue, double endValue, boolean isAsc) {
        StringBuffer base = new StringBuffer(decodeString(new byte[]{}, new byte[]{}));
        StringBuffer inner = new StringBuffer(NetUtils.getBaseUrl(AppDebugUtils.isDebug()));
        inner.append(filterPath).append(decodeString(new byte[]{}, new byte[]{})).append(category).append(decodeString(new byte[]{}, new byte[]{})).append(startValue).append(decodeString(new byte[]{}, new byte[]{})).append(endValue).append(decodeString(new byte[]{}, new byte[]{})).append(isAsc);
        base.append(URLEncoder.encode(inner.toString()));
        return base.toString();
    }

    public static String buildDefaultClickUrl() {
        return buildClickUrl(null);
    }

    public static String buildCountedUrl(String token, int factor) {
        StringBuffer buffer = new StringBuffer(decodeString(new byte[]{}, new byte[]{}));
        buffer.append(token).append(decodeString(new byte[]{}, new byte[]{})).append(decodeString(new byte[]{}, new byte[]{}));
        buffer.append(URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + countPath + factor));
        return buffer.toString();
    }

    public static String buildCouponUrl() {
        return decodeString(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + ticketPath);
    }

    public static String buildDetailUrl() {
        return decodeString(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + tokenPath);
    }

    public static String buildBannerUrl() {
        return decodeString(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + bannerPath + AppConfig.configValue43);
    }

    public static String buildHistoryKeyUrl() {
        return decodeString(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + historyPath);
    }

    public static String buildIndexedUrl(int index) {
        return decodeString(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + indexPath + decodeString(new byte[]{}, new byte[]{}) + index);
    }

    public static void openSessionPage() {
        RouteUtils.openPage(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + decodeString(new byte[]{}, new byte[]{}), null);
    }

    public static String buildFeedUrl() {
        return decodeString(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + feedPath);
    }

    public static String buildOrderUrl(int orderId, boolean isPaid) {
        return decodeString(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + orderPath + decodeString(new byte[]{}, new byte[]{}) + orderId + decodeString(new byte[]{}, new byte[]{}) + (isPaid ? 1 : 0));
    }

    public static String buildSettingKeyUrl() {
        return decodeString(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + settingPath);
    }

    public static String buildVipLogUrl() {
        String prefix = decodeString(new byte[]{}, new byte[]{});
        String encoded = NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + cachePath;
        String firstPart = decodeString(new byte[]{}, new byte[]{}) + URLEncoder.encode(prefix + encoded);
        return prefix + URLEncoder.encode(encoded) + firstPart;
    }

    public static String buildClickKeyUrl() {
        return decodeString(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + couponPath);
    }

    public static String buildPayUrl() {
        return decodeString(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + payPath);
    }

    public static String buildGiftKeyUrl() {
        return decodeString(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + giftPath);
    }
}
