/*
 * Builds one Sensors Data analytics event per public track method and sends it through the SDK.
 * Each public method calls buildActivityProperties, which first calls buildDramaProperties (drama
 * fields, cached user fields and rank) and then adds the activity id, activity name, module and
 * search fields. The method then puts its own extra fields and passes the object to sendEvent,
 * which hands it to the SDK and logs it in debug builds. The class keeps no state of its own; the
 * user fields reflect whatever DataCenter has cached at the moment of the call, so no call order
 * is required.
 */
package unnamed;

import android.text.TextUtils;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.basis.utils.AppDebugUtils;
import com.syvetor.basis.utils.LogUtils;
import com.syvetor.drama.datacenter.DataCenter;
import com.syvetor.drama.datacenter.DramaProgress;
import com.syvetor.drama.model.MovieTicketBalanceBean;
import com.syvetor.drama.model.UserInfoResponse;
import com.syvetor.drama.util.NumberUtils;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 神策数据埋点工具类
 */
public class DramaEventTracker {
    /**
     * 埋点1
     * @param progress 短剧进度数据
     * @param moduleName 模块名称
     */
    public static void trackEvent1(DramaProgress progress, String moduleName, int moduleOrder) {
        // If building the properties throws a JSONException, sendEvent is skipped, so the event is
        // not reported and the caller gets no signal.
        try {
            // searchKeywords is passed as null here, and JSONObject.put with a null value removes
            // the key, so events 1 and 2 never carry the search field.
            JSONObject properties = buildActivityProperties(1, StringDecoder.decode(new byte[]{}, new byte[]{}), moduleName, moduleOrder, null, progress);
            sendEvent(properties);
        } catch (JSONException e) {
        }
    }

    /**
     * 埋点2
     * @param progress 短剧进度数据
     * @param moduleName 模块名称
     */
    public static void trackEvent2(DramaProgress progress, String moduleName, int moduleOrder) {
        try {
            // Same shape as event 1, differing only in activity id 2 and the decoded activity
            // name.
            JSONObject properties = buildActivityProperties(2, StringDecoder.decode(new byte[]{}, new byte[]{}), moduleName, moduleOrder, null, progress);
            sendEvent(properties);
        } catch (JSONException e) {
        }
    }

    /**
     * 埋点3
     * @param progress 短剧进度数据
     * @param moduleName 模块名称
     * @param searchKeywords 搜索关键字，可选
     */
    public static void trackEvent3(DramaProgress progress, String moduleName, int moduleOrder ,String searchKeywords) {
        try {
            // A null searchKeywords leaves the search key absent, while an empty string is still
            // put and reported as an empty value.
            JSONObject properties = buildActivityProperties(3, StringDecoder.decode(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, progress);
            sendEvent(properties);
        } catch (JSONException e) {
        }
    }

    /**
     * 埋点4
     * @param progress 短剧进度数据
     * @param moduleName 模块名称
     * @param searchKeywords 搜索关键字，可选
     * @param viewDuration 观看时长
     */
    public static void trackViewTime(DramaProgress progress, String moduleName, int moduleOrder ,String searchKeywords, long viewDuration) {
        try {
            JSONObject properties = buildActivityProperties(4, StringDecoder.decode(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, progress);
            // The duration goes in as the caller's raw long with no unit conversion, after the
            // common fields, so on a shared key this value would replace the common one.
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), viewDuration);
            sendEvent(properties);
        } catch (JSONException e) {
        }
    }

     /**
     * 埋点5
     * @param progress 短剧进度数据
     * @param moduleName 模块名称
     * @param searchKeywords 搜索关键字
     */
    public static void trackDramaIndex(DramaProgress progress, String moduleName, int moduleOrder ,String searchKeywords) {
        try {
            JSONObject properties = buildActivityProperties(5, StringDecoder.decode(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, progress);
            // With a null progress the object holds only the activity fields, and this guard also
            // keeps the localOrder read from failing.
            if (progress != null) properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), progress.localOrder);
            sendEvent(properties);
        } catch (JSONException e) {
        }
    }

    /**
     * 埋点6
     * @param progress 短剧进度数据
     * @param moduleName 模块名称
     * @param searchKeywords 搜索关键字
     */
    public static void trackMovieTicketBalance(DramaProgress progress, String moduleName, int moduleOrder,String searchKeywords, MovieTicketBalanceBean balanceBean) {
        try {
            JSONObject properties = buildActivityProperties(6, StringDecoder.decode(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, progress);
             // A null balanceBean still sends the event, just with the common fields only.
             if (balanceBean != null) {
                // -1 表示该项未设置，不上报
                if (balanceBean.ticketCount != -1) {
                    properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), balanceBean.ticketCount);
                }
                // This is an exact double comparison: -1.0 is skipped, while a value such as -0.99
                // or 0.0 is reported.
                if (balanceBean.balance != -1.0) {
                    properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), balanceBean.balance);
                }
                // videoTicketCount uses the same -1 sentinel; any other value, including 0, is
                // reported.
                if (balanceBean.videoTicketCount != -1L) {
                    properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), balanceBean.videoTicketCount);
                }
            }
            sendEvent(properties);
        } catch (JSONException e) {
        }
    }

    /**
     * 埋点7
     * @param progress 短剧进度数据
     * @param moduleName 模块名称
     * @param searchKeywords 搜索关键字
     */
    public static void trackRedpacket(DramaProgress progress, String moduleName, int moduleOrder,String searchKeywords, String floatingRedpacketType, String redpacketPrice) {
        try {
            JSONObject properties = buildActivityProperties(7, StringDecoder.decode(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, progress);
            // Price and type are put as given; if either is null, its key is removed rather than
            // sent as null.
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), redpacketPrice);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), floatingRedpacketType);
            sendEvent(properties);
        } catch (JSONException e) {
        }
    }

    /**
     * 埋点8
     * @param progress 短剧进度数据
     * @param moduleName 模块名称
     * @param searchKeywords 搜索关键字
     */
    public static void trackEvent8(DramaProgress progress, String moduleName, int moduleOrder,String searchKeywords) {
        try {
            JSONObject properties = buildActivityProperties(8, StringDecoder.decode(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, progress);
            sendEvent(properties);
        } catch (JSONException e) {
        }
    }

    /**
     * 埋点9
     * @param progress 短剧进度数据
     * @param moduleName 模块名称
     * @param searchKeywords 搜索关键字
     * @param ecpm 广告ecpm
     */
    public static void trackAdEcpm(DramaProgress progress, String moduleName,int moduleOrder ,String searchKeywords, double ecpm) {
        try {
            JSONObject properties = buildActivityProperties(9, StringDecoder.decode(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, progress);
            // ecpm is a double here, so NaN or an infinite value makes put throw, and the whole
            // event is dropped by the catch below.
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ecpm);
            sendEvent(properties);
        } catch (JSONException e) {
        }
    }

    /**
     * 埋点50
     * @param progress 短剧进度数据
     * @param moduleName 模块名称
     * @param searchKeywords 搜索关键字
     * @param popName 弹窗名称
     */
    public static void trackPopupShow(DramaProgress progress, String moduleName, int moduleOrder,String searchKeywords, String popName) {
        try {
            // Activity id 50 is also used by trackPopupEcpm, so the two differ only by the extra
            // ecpm field.
            JSONObject properties = buildActivityProperties(50, StringDecoder.decode(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, progress);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), popName);
            sendEvent(properties);
        } catch (JSONException e) {
        }
    }

    /**
     * 埋点51
     * @param progress 短剧进度数据
     * @param moduleName 模块名称
     * @param searchKeywords 搜索关键字
     * @param popName 弹窗名称
     * @param popButton 弹窗按钮
     */
    public static void trackPopupAction(DramaProgress progress, String moduleName,int moduleOrder ,String searchKeywords, String popName, String popButton) {
        try {
            // Activity id 51 is shared with trackPopupActionEcpm; this variant sends only the
            // popup name and button.
            JSONObject properties = buildActivityProperties(51, StringDecoder.decode(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, progress);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), popName);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), popButton);
            sendEvent(properties);
        } catch (JSONException e) {
        }
    }

    /**
     * 埋点51，附带ecpm
     * @param progress 短剧进度数据
     * @param moduleName 模块名称
     * @param searchKeywords 搜索关键字
     * @param popName 弹窗名称
     * @param popButton 弹窗按钮
     * @param ecpm 广告ecpm
     */
    public static void trackPopupActionEcpm(DramaProgress progress, String moduleName, int moduleOrder, String searchKeywords, String popName, String popButton, String ecpm) {
        try {
            JSONObject properties = buildActivityProperties(51, StringDecoder.decode(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, progress);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), popName);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), popButton);
            // Here ecpm is a String, so it is stored as text with no finiteness check, unlike the
            // double in trackAdEcpm.
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ecpm);
            sendEvent(properties);
        } catch (JSONException e) {
        }
    }

    /**
     * 埋点52
     * @param progress 短剧进度数据
     * @param moduleName 模块名称
     * @param searchKeywords 搜索关键字
     * @param quitState 退出状态
     */
    public static void trackQuitState(DramaProgress progress, String moduleName, int moduleOrder,String searchKeywords, String quitState) {
        try {
            JSONObject properties = buildActivityProperties(52, StringDecoder.decode(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, progress);
            // quitState is stored as given; a null value removes the key instead of reporting it.
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), quitState);
            sendEvent(properties);
        } catch (JSONException e) {
        }
    }

    /**
     * 埋点53
     * @param progress 短剧进度数据
     * @param moduleName 模块名称
     * @param searchKeywords 搜索关键字
     */
    public static void trackPlayPause(DramaProgress progress, String moduleName,int moduleOrder ,String searchKeywords) {
        try {
            // Pause (53) and resume (54) carry only the common fields, so any pairing between them
            // has to be done from the drama, episode and module values.
            JSONObject properties = buildActivityProperties(53, StringDecoder.decode(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, progress);
            sendEvent(properties);
        } catch (JSONException e) {
        }
    }

    /**
     * 埋点54
     * @param progress 短剧进度数据
     * @param moduleName 模块名称
     * @param searchKeywords 搜索关键字
     */
    public static void trackPlayResume(DramaProgress progress, String moduleName,int moduleOrder ,String searchKeywords) {
        try {
            JSONObject properties = buildActivityProperties(54, StringDecoder.decode(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, progress);
            sendEvent(properties);
        } catch (JSONException e) {
        }
    }

    /**
     * 埋点56
     * @param progress 短剧进度数据
     * @param moduleName 模块名称
     * @param searchKeywords 搜索关键字
     */
    public static void trackEvent56(DramaProgress progress, String moduleName,int moduleOrder ,String searchKeywords) {
        try {
            // Events 56 and 57 have the same shape as 53, differing only in activity id and name.
            JSONObject properties = buildActivityProperties(56, StringDecoder.decode(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, progress);
            sendEvent(properties);
        } catch (JSONException e) {
        }
    }

    /**
     * 埋点57
     * @param progress 短剧进度数据
     * @param moduleName 模块名称
     * @param searchKeywords 搜索关键字
     */
    public static void trackEvent57(DramaProgress progress, String moduleName,int moduleOrder ,String searchKeywords) {
        try {
            JSONObject properties = buildActivityProperties(57, StringDecoder.decode(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, progress);
            sendEvent(properties);
        } catch (JSONException e) {
        }
    }

    /**
     * 埋点58
     * @param progress 短剧进度数据
     * @param moduleName 模块名称
     * @param searchKeywords 搜索关键字
     */
    public static void trackEpisodeChange(DramaProgress progress, String moduleName,int moduleOrder ,String searchKeywords) {
        try {
            // The episode reported is whatever progress holds when this is called, so callers
            // should update progress before tracking a change.
            JSONObject properties = buildActivityProperties(58, StringDecoder.decode(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, progress);
            sendEvent(properties);
        } catch (JSONException e) {
        }
    }

    /**
     * 埋点59
     * @param progress 短剧进度数据
     * @param moduleName 模块名称
     * @param searchKeywords 搜索关键字
     */
    public static void trackSelectEpisodeClick(DramaProgress progress, String moduleName,int moduleOrder ,String searchKeywords) {
        try {
            // Same shape as the other common-only events, with activity id 59.
            JSONObject properties = buildActivityProperties(59, StringDecoder.decode(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, progress);
            sendEvent(properties);
        } catch (JSONException e) {
        }
    }

    /**
     * 构建活动相关公共属性
     */
    private static JSONObject buildActivityProperties(int activityId, String activityName,
                                                      String moduleName, int moduleOrder, String searchKeywords,
                                                      DramaProgress progress) throws JSONException {
        // The drama fields are written first and the activity fields after, so if a key is shared,
        // the activity value overwrites the drama one.
        JSONObject properties =  buildDramaProperties(progress);
        properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), activityName);
        properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), activityId);
        properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), moduleName);
        properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), moduleOrder);
        // A null searchKeywords removes this key, so the stored object only has a search field
        // when a non-null string was given.
        properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), searchKeywords);
        return properties;
    }

    /**
     * 构建短剧相关公共属性
     */
    private static JSONObject buildDramaProperties(DramaProgress progress) throws JSONException {
        JSONObject properties = new JSONObject();
        // Returning early on null progress also skips the cached user block and the rank lookup,
        // so those fields need a non-null progress.
        if (progress ==null) {
            return properties;
        }
        // The id is converted to a String, so it is reported as text; for example, an id of 42 is
        // sent as "42".
        properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(progress.getId()));
        properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), progress.getTitle());
        properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), progress.getSubtitle());
        // The category id is only added when a category object is attached; otherwise the key is
        // left out entirely.
        if (progress.category != null) {
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), progress.category.getId());
        }
        properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), progress.getEpisodeId());
        // Only source types 1 and 2 add a source property; any other value adds nothing.
        if (progress.dramaSourceType == 1){
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}),  StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (progress.dramaSourceType == 2){
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}),  StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // 用户数据，仅在已缓存时上报
        DataCenter.Companion companion = DataCenter.Companion;
        // This reads DataCenter's current cache; when it returns null, the whole block below is
        // skipped, including the copy link code, download URL and pendingTag, even though those
        // come from progress.
        UserInfoResponse userInfoResponse = companion.getInstance().getDramaIndexByCache();
        if (userInfoResponse != null) {
            int currMovieTicket = userInfoResponse.currMovieTicket;
            // currMovieTicket is put directly, so a cached 0 is reported as 0, not omitted.
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), currMovieTicket);
            UserInfoResponse.BalanceInfo balanceInfo = userInfoResponse.balanceInfo;
            if (balanceInfo != null) {
                double balance = balanceInfo.balance;
                // The balance is passed through NumberUtils.formatNumber before reporting rather
                // than stored as the raw double.
                properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), NumberUtils.formatNumber(balance));
            }
            // Both income fields depend on statisticalData; without it, neither is sent while the
            // level and experience fields still are.
            if (userInfoResponse.statisticalData != null) {
                properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), userInfoResponse.statisticalData.withdrawableIncome);
                properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), userInfoResponse.statisticalData.dramaIncome);
            }
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), userInfoResponse.userExp);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), userInfoResponse.userLevel);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), progress.getCopyLinkCode());
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), progress.getDownloadUrl());
            String pendingTag = progress.pendingTag;
            // TextUtils.isEmpty treats both null and "" as empty, so the tag is only reported when
            // it has at least one character.
            if (!TextUtils.isEmpty(pendingTag)) {
                properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), pendingTag);
            }
        }

        // 仅在有有效排名时上报
        int rank = companion.getInstance().resolveRank(progress);
        // Only positive ranks are reported: a rank of 3 is sent, while 0 or a negative value
        // leaves the key out.
        if (rank > 0) {
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), rank);
        }

        // The caller receives a new object each time, so its added fields never leak into another
        // event.
        return properties;
    }

    /**
     * 发送事件
     */
    private static void sendEvent(final JSONObject properties) {
        // Every tracker reaches the SDK through this one track call; what separates the events is
        // the activity id and the other properties.
        SensorsDataAPI.sharedInstance()
                .track(StringDecoder.decode(new byte[]{}, new byte[]{}), properties);

        // The log is written only in debug builds and after the track call, so logging never
        // delays or blocks sending.
        if (AppDebugUtils.isDebug()) {
            LogUtils.d(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(properties.toString()));
        }
    }

    /**
     * 埋点50，附带ecpm
     * @param popName 弹窗名称
     * @param ecpm 广告ecpm
     */
    public static void trackPopupEcpm(DramaProgress progress, String moduleName,int moduleOrder ,String searchKeywords,String popName, String ecpm) {
        try {
            // Uses popup activity id 50 with an extra ecpm string put after the popup name.
            JSONObject properties = buildActivityProperties(50, StringDecoder.decode(new byte[]{}, new byte[]{}), moduleName, moduleOrder, searchKeywords, progress);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), popName);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ecpm);
            sendEvent(properties);
        } catch (JSONException e) {
        }
    }

    /**
     * All members are static and the class holds no fields, so an instance carries nothing useful.
     */
    public DramaEventTracker() {
    }
}
