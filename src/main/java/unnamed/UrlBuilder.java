/*
 * Most methods here read the current server address from
 * NetUtils.getBaseUrl(AppDebugUtils.isDebug()) at call time, append a path constant and any
 * arguments, URL-encode that whole address, and put a fixed leading string in front of it, so the
 * web address travels as one encoded parameter. A few methods instead open a page directly with
 * RouteUtils.openPage, or navigate through ARouter with typed extras. The only shared state is the
 * set of static final strings below, decoded once when the class loads, and no method changes
 * them, so calls need no particular order. Two methods skip the base URL and choose between fixed
 * strings with NetUtils.isTestServer.
 */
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

import static com.syvetor.vipgift.StringDecoder.decode;

/**
 * Builds web page and route URLs on top of the current server base URL.
 */
public class UrlBuilder {

    /**
     * These constants are decoded once during class initialization and never reassigned. The
     * public ones can also be read by other classes, so changing one changes every URL built from
     * it.
     */
    public static final String prefixUrl = decode(new byte[]{}, new byte[]{});
    private static final String pathRoot = decode(new byte[]{}, new byte[]{});
    private static final String logSuffix = decode(new byte[]{}, new byte[]{});
    private static final String routeKey = decode(new byte[]{}, new byte[]{});
    private static final String tokenPath = decode(new byte[]{}, new byte[]{});
    private static final String infoPath = decode(new byte[]{}, new byte[]{});
    private static final String listPath = decode(new byte[]{}, new byte[]{});
    private static final String countPath = decode(new byte[]{}, new byte[]{});
    private static final String detailPath = decode(new byte[]{}, new byte[]{});
    private static final String pagePath = decode(new byte[]{}, new byte[]{});
    public static final String indexPath = decode(new byte[]{}, new byte[]{});
    private static final String sharePath = decode(new byte[]{}, new byte[]{});
    private static final String encodedPath = decode(new byte[]{}, new byte[]{});
    private static final String bannerPath = decode(new byte[]{}, new byte[]{});
    private static final String filterPath = decode(new byte[]{}, new byte[]{});
    private static final String tagPath = decode(new byte[]{}, new byte[]{});
    private static final String eventPath = decode(new byte[]{}, new byte[]{});
    public static final String vipPath = decode(new byte[]{}, new byte[]{});
    public static final String payPath = decode(new byte[]{}, new byte[]{});
    public static final String couponPath = decode(new byte[]{}, new byte[]{});
    public static final String giftPath = decode(new byte[]{}, new byte[]{});
    public static final String rankPath = decode(new byte[]{}, new byte[]{});
    public static final String rewardPath = decode(new byte[]{}, new byte[]{});
    public static final String taskPath = decode(new byte[]{}, new byte[]{});
    public static final String historyPath = decode(new byte[]{}, new byte[]{});
    public static final String signPath = decode(new byte[]{}, new byte[]{});
    public static final String ticketPath = decode(new byte[]{}, new byte[]{});
    public static final String orderPath = decode(new byte[]{}, new byte[]{});
    public static final String feedPath = decode(new byte[]{}, new byte[]{});
    public static final String settingPath = decode(new byte[]{}, new byte[]{});
    public static final String itemPath = decode(new byte[]{}, new byte[]{});
    public static final String searchPath = decode(new byte[]{}, new byte[]{});
    public static final String messagePath = decode(new byte[]{}, new byte[]{});
    public static final String noticePath = decode(new byte[]{}, new byte[]{});
    public static final String clickPath = decode(new byte[]{}, new byte[]{});
    public static final String exposurePath = decode(new byte[]{}, new byte[]{});
    private static final String sessionPath = decode(new byte[]{}, new byte[]{});
    public static final String trackPath = decode(new byte[]{}, new byte[]{});
    private static final String cachePath = decode(new byte[]{}, new byte[]{});
    private static final String reportPath = decode(new byte[]{}, new byte[]{});
    private static final String statPath = decode(new byte[]{}, new byte[]{});
    private static final String separator = decode(new byte[]{}, new byte[]{});
    private static final String formatPattern = decode(new byte[]{}, new byte[]{});
    /**
     * The single-argument URLEncoder.encode uses the platform default charset and encodes every
     * reserved character, so "a/b?c=d" becomes "a%2Fb%3Fc%3Dd" and a space becomes "+". The same
     * rule applies to every builder below that uses it.
     */
    public static String buildAuthUrl() {
        return decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Opens the address directly without encoding it, passing null as the second argument to
     * RouteUtils.openPage.
     */
    public static void openWebPage() {
        RouteUtils.openPage(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + decode(new byte[]{}, new byte[]{}), null);
    }

    /**
     * Unlike most builders, this one names the charset explicitly for the two-argument encode.
     */
    public static String buildTokenizedUrl() {
        String prefix = decode(new byte[]{}, new byte[]{});
        String encodedPrefix = null;
        try {
            encodedPrefix = URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + encodedPath, decode(new byte[]{}, new byte[]{}));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return prefix + encodedPrefix;
    }

    public static String buildListUrl() {
        return decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + listPath);
    }

    /**
     * Nothing is encoded here, and a null path is appended as the text "null".
     */
    public static String buildPathWithSuffix(String path) {
        return NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + separator + path;
    }

    /**
     * The ARouter chain builds a route from a fixed path, attaches both ints under fixed keys, and
     * navigation() starts it. The extras must be attached before navigation() is called.
     */
    public static void openRouteWithIds(int primaryId, int secondaryId) {
        ARouter.getInstance().build(decode(new byte[]{}, new byte[]{})).withInt(decode(new byte[]{}, new byte[]{}), primaryId).withInt(decode(new byte[]{}, new byte[]{}), secondaryId).navigation();
    }

    public static String buildNoticeUrl() {
        return decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + sessionPath);
    }

    /**
     * Adds three fixed boolean extras and the caller's string, then starts navigation.
     */
    public static void openRouteWithArgs(String route) {
        ARouter.getInstance().build(decode(new byte[]{}, new byte[]{})).withBoolean(decode(new byte[]{}, new byte[]{}), true).withBoolean(decode(new byte[]{}, new byte[]{}), false).withBoolean(decode(new byte[]{}, new byte[]{}), true).withString(decode(new byte[]{}, new byte[]{}), route).navigation();
    }

    /**
     * giftId is joined to the path before encoding, so its own reserved characters are encoded in
     * the same pass as the base URL.
     */
    public static String buildGiftUrl(String giftId) {
        return decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + ticketPath + decode(new byte[]{}, new byte[]{}) + giftId);
    }

    /**
     * The result depends only on whether the current base URL exactly equals one fixed string. Any
     * difference, including a trailing slash, selects the second label.
     */
    public static String resolveStatusLabel() {
        return NetUtils.getBaseUrl(AppDebugUtils.isDebug()).equals(decode(new byte[]{}, new byte[]{})) ? decode(new byte[]{}, new byte[]{}) : decode(new byte[]{}, new byte[]{});
    }

    public static String buildSearchUrl(String keyword) {
        return decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + searchPath + keyword);
    }

    /**
     * The same target appears twice in the result: prefix + encode(base + trackPath), then a
     * second constant followed by encode(prefix + base + trackPath). In the second copy the prefix
     * itself is encoded as well.
     */
    public static String buildHistoryUrl() {
        String prefix = decode(new byte[]{}, new byte[]{});
        String encodedTrack = NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + trackPath;
        String firstPart = decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(prefix + encodedTrack);
        return prefix + URLEncoder.encode(encodedTrack) + firstPart;
    }

    /**
     * The returned string is built twice, once for the error-level log message and once for the
     * return value, so both always match.
     */
    public static String logAndBuildEventUrl() {
        String prefix = decode(new byte[]{}, new byte[]{});
        String encoded = NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + logSuffix;
        Log.e(decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}) + prefix + URLEncoder.encode(encoded));
        return prefix + URLEncoder.encode(encoded);
    }

    /**
     * This is a plain substring test. A null key throws NullPointerException.
     */
    public static boolean containsExposureKey(String key) {
        return key.contains(exposurePath);
    }

    /**
     * Builds the same two-part shape as buildHistoryUrl, with the page number in decimal after a
     * separator. For example, a pageNum of 3 appends "3" inside both encoded copies.
     */
    public static String buildPageUrl(int pageNum) {
        String prefix = decode(new byte[]{}, new byte[]{});
        String encoded = NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + pagePath + decode(new byte[]{}, new byte[]{}) + pageNum;
        String firstPart = decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(prefix + encoded);
        return prefix + URLEncoder.encode(encoded) + firstPart;
    }

    public static String buildStatUrlWithPath() {
        return decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + rewardPath);
    }

    public static String buildSessionUrl() {
        return decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + detailPath);
    }

    public static String buildIndexUrl() {
        return decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + infoPath);
    }

    /**
     * The token is appended raw to the address and is encoded only once, as part of the whole
     * string.
     */
    public static String buildMessageUrl(String token) {
        return decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + messagePath + token);
    }

    /**
     * The base URL is not used here. Only the test-server flag decides which of the two fixed
     * addresses is encoded after the prefix.
     */
    public static String buildEnvironmentUrl() {
        String prefix = decode(new byte[]{}, new byte[]{});
        if (NetUtils.isTestServer()) {
            return prefix + URLEncoder.encode(decode(new byte[]{}, new byte[]{}));
        }
        return prefix + URLEncoder.encode(decode(new byte[]{}, new byte[]{}));
    }

    public static String buildTokenUrl() {
        return decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + tokenPath);
    }

    /**
     * The same test-server check as buildEnvironmentUrl, returning one of two fixed strings
     * without any encoding.
     */
    public static String resolveEnvLabel() {
        if (NetUtils.isTestServer()) {
            return decode(new byte[]{}, new byte[]{});
        }
        return decode(new byte[]{}, new byte[]{});
    }

    /**
     * Its body is identical to buildPageUrl, so both methods return the same string for the same
     * pageNum.
     */
    public static String buildExposureUrl(int pageNum) {
        String prefix = decode(new byte[]{}, new byte[]{});
        String encoded = NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + pagePath + decode(new byte[]{}, new byte[]{}) + pageNum;
        String firstPart = decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(prefix + encoded);
        return prefix + URLEncoder.encode(encoded) + firstPart;
    }

    public static String buildRankUrl() {
        return decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + rankPath);
    }

    public static String buildExposureKeyUrl() {
        return decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + exposurePath);
    }

    public static String buildVipUrl() {
        return decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + vipPath);
    }

    public static String buildSettingUrl() {
        return decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + signPath);
    }

    /**
     * String.format receives five arguments: the base URL, formatPattern, both params, and the
     * timestamp. The decoded pattern decides their order, and a pattern asking for more arguments
     * throws MissingFormatArgumentException. Uri.encode uses percent escapes and turns a space
     * into "%20", not "+".
     */
    public static String buildFormattedUrl(String param1, String param2, long timestamp) {
        return decode(new byte[]{}, new byte[]{}) + Uri.encode(String.format(decode(new byte[]{}, new byte[]{}), NetUtils.getBaseUrl(AppDebugUtils.isDebug()), formatPattern, param1, param2, timestamp));
    }

    public static String buildReportUrl(String token, String params) {
        return decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + reportPath + decode(new byte[]{}, new byte[]{}) + params + decode(new byte[]{}, new byte[]{}) + token);
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either value leaves out the separator and
     * the category.
     */
    public static String buildClickUrl(String category) {
        String clickPart;
        if (TextUtils.isEmpty(category)) {
            clickPart = URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + clickPath);
        } else {
            clickPart = URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + clickPath + decode(new byte[]{}, new byte[]{}) + category);
        }
        String pattern = decode(new byte[]{}, new byte[]{});
        // The formatted string goes into the result twice: first as it is, then URL-encoded again
        // after a constant. Any percent escapes already in clickPart are therefore escaped a
        // second time in the tail, "%2F" becoming "%252F".
        String formatted = String.format(pattern, clickPart);
        String encodedPattern = decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(formatted);
        return formatted + encodedPattern;
    }

    /**
     * The double is appended through string concatenation, so 2.5 gives "2.5" and 3.0 gives "3.0",
     * keeping the ".0".
     */
    public static String buildEventUrl(double value) {
        return decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + eventPath + value);
    }

    public static String buildRankDetailUrl(String id) {
        return decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + rankPath + decode(new byte[]{}, new byte[]{}) + id);
    }

    /**
     * Wraps the unencoded result of buildShareUrl, so it changes whenever that method or sharePath
     * changes.
     */
    public static String buildCacheUrl() {
        return decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(buildShareUrl());
    }

    public static String buildTaskUrl() {
        return decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + taskPath);
    }

    /**
     * This is the only builder that returns the raw base URL plus path with no prefix and no
     * encoding.
     */
    public static String buildShareUrl() {
        return NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + sharePath;
    }

    public static String buildItemUrl(int itemId) {
        return decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + itemPath + itemId);
    }

    public static String buildInfoUrl() {
        return decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + statPath);
    }

    public static String buildTagUrl() {
        return decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + tagPath);
    }

    public static void openBasePage() {
        RouteUtils.openPage(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + decode(new byte[]{}, new byte[]{}), null);
    }

    /**
     * ConfigValues.configValue43 is placed between two constants and encoded together with them.
     * The base URL is not used.
     */
    public static String buildRouteUrl() {
        return decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(decode(new byte[]{}, new byte[]{}) + ConfigValues.configValue43 + decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The StringBuffer appends the int as decimal and the boolean as "true" or "false", and a null
     * category appears as "null". Only the inner buffer is encoded, and it is encoded once at the
     * end.
     */
    public static String buildFilterUrl(String category, int subCategory, int pageSize, boolean isAsc) {
        StringBuffer base = new StringBuffer(decode(new byte[]{}, new byte[]{}));
        StringBuffer inner = new StringBuffer(NetUtils.getBaseUrl(AppDebugUtils.isDebug()));
        inner.append(filterPath).append(decode(new byte[]{}, new byte[]{})).append(category).append(decode(new byte[]{}, new byte[]{})).append(subCategory).append(decode(new byte[]{}, new byte[]{})).append(pageSize).append(decode(new byte[]{}, new byte[]{})).append(isAsc);
        base.append(URLEncoder.encode(inner.toString()));
        return base.toString();
    }

    /**
     * The same layout as buildFilterUrl, but the bounds are doubles, appended in Double.toString
     * form, for example 10.0 gives "10.0".
     */
    public static String buildRangeUrl(String category, double startValue, double endValue, boolean isAsc) {
        StringBuffer base = new StringBuffer(decode(new byte[]{}, new byte[]{}));
        StringBuffer inner = new StringBuffer(NetUtils.getBaseUrl(AppDebugUtils.isDebug()));
        inner.append(filterPath).append(decode(new byte[]{}, new byte[]{})).append(category).append(decode(new byte[]{}, new byte[]{})).append(startValue).append(decode(new byte[]{}, new byte[]{})).append(endValue).append(decode(new byte[]{}, new byte[]{})).append(isAsc);
        base.append(URLEncoder.encode(inner.toString()));
        return base.toString();
    }

    /**
     * Passing null takes the empty-category branch of buildClickUrl.
     */
    public static String buildDefaultClickUrl() {
        return buildClickUrl(null);
    }

    /**
     * Here the token is appended to the outer, unencoded part after the leading constant. Only
     * base + countPath + factor is encoded, so any reserved characters in the token stay as they
     * are.
     */
    public static String buildCountedUrl(String token, int factor) {
        StringBuffer buffer = new StringBuffer(decode(new byte[]{}, new byte[]{}));
        buffer.append(token).append(decode(new byte[]{}, new byte[]{})).append(decode(new byte[]{}, new byte[]{}));
        buffer.append(URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + countPath + factor));
        return buffer.toString();
    }

    public static String buildCouponUrl() {
        return decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + ticketPath);
    }

    public static String buildDetailUrl() {
        return decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + tokenPath);
    }

    public static String buildBannerUrl() {
        return decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + bannerPath + ConfigValues.configValue43);
    }

    public static String buildHistoryKeyUrl() {
        return decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + historyPath);
    }

    /**
     * The index is appended in decimal after a separator constant.
     */
    public static String buildIndexedUrl(int index) {
        return decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + indexPath + decode(new byte[]{}, new byte[]{}) + index);
    }

    /**
     * Like openWebPage and openBasePage, this opens an unencoded address with a null second
     * argument.
     */
    public static void openSessionPage() {
        RouteUtils.openPage(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + decode(new byte[]{}, new byte[]{}), null);
    }

    public static String buildFeedUrl() {
        return decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + feedPath);
    }

    /**
     * isPaid becomes the digit 1 or 0, so true with orderId 7 appends "7", a separator, then "1".
     */
    public static String buildOrderUrl(int orderId, boolean isPaid) {
        return decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + orderPath + decode(new byte[]{}, new byte[]{}) + orderId + decode(new byte[]{}, new byte[]{}) + (isPaid ? 1 : 0));
    }

    public static String buildSettingKeyUrl() {
        return decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + settingPath);
    }

    /**
     * The same duplicated shape as buildHistoryUrl, built on cachePath.
     */
    public static String buildVipLogUrl() {
        String prefix = decode(new byte[]{}, new byte[]{});
        String encoded = NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + cachePath;
        String firstPart = decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(prefix + encoded);
        return prefix + URLEncoder.encode(encoded) + firstPart;
    }

    public static String buildClickKeyUrl() {
        return decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + couponPath);
    }

    public static String buildPayUrl() {
        return decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + payPath);
    }

    /**
     * Follows the common single-encode pattern with giftPath and no arguments.
     */
    public static String buildGiftKeyUrl() {
        return decode(new byte[]{}, new byte[]{}) + URLEncoder.encode(NetUtils.getBaseUrl(AppDebugUtils.isDebug()) + giftPath);
    }
}
