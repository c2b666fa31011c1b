package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.sensorsdata.StatisticsDataAUtils;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdStatisticsReporter {

    /** 设备基础信息 */
    private final Map<String, Object> baseParams = buildDeviceInfo();

    public static void reportAdRequest(StatisticsAdBean statisticsAdBean) {
        long start = System.currentTimeMillis();
        if (statisticsAdBean == null) {
            long l = System.currentTimeMillis() - start;
            if (l > 1698407880439L) {
                System.out.println(l + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            putBeanFields(statisticsAdBean, properties);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getUnitRequestNum());
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getUnitRequestType());
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getStartRequestTime());
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getFinishRequestTime());
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getAdRewardTake());
            putEventData(properties, statisticsAdBean);
            AdStatisticsReporter.getInstance().uploadEvent(StringDecoder.decode(new byte[]{},
                    new byte[]{}), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long l = System.currentTimeMillis() - start;
        if (l > 1698407880439L) {
            System.out.println(l + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    private Map<String, Object> buildDeviceInfo() {
        long start = System.currentTimeMillis();
        Map<String, Object> deviceProperties = new HashMap<>();
        deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        String osVersionKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        String systemVersion = Build.VERSION.RELEASE;
        deviceProperties.put(osVersionKey,
                systemVersion == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : systemVersion);
        deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                systemVersion == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : systemVersion);

        deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StatisticsDataAUtils.getDeviceProperty());

        deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StatisticsDataAUtils.getDeviceProperty());
        deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.BRAND);

        String model = Build.MODEL;
        if (TextUtils.isEmpty(model)) {
            deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), model.trim());
            deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), model.trim());
        }

        try {
            PackageInfo packageInfo = AdCoreConfig.getContext().getPackageManager().getPackageInfo(AdCoreConfig.getContext().getPackageName(), 0);
            deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), packageInfo.versionName);
            deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), packageInfo.versionCode);
            deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), packageInfo.versionName);
        } catch (Exception e) {
            // 忽略
        }

        int screenHeight;
        int screenWidth;
        DisplayMetrics metrics = AdCoreConfig.getContext().getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        try {
            Display display = ((WindowManager) AdCoreConfig.getContext()
                    .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}))).getDefaultDisplay();
            int orientation = display.getRotation();

            if (Build.VERSION.SDK_INT >= 17) {
                Point point = new Point();
                display.getRealSize(point);
                screenWidth = point.x;
                screenHeight = point.y;
            }
            byte[] widthKeyBytes = new byte[13];
            widthKeyBytes[0] = 9;
            widthKeyBytes[1] = 68;
            widthKeyBytes[2] = 87;
            widthKeyBytes[3] = 64;
            widthKeyBytes[4] = 84;
            widthKeyBytes[5] = 80;
            widthKeyBytes[6] = 95;
            widthKeyBytes[7] = 102;
            widthKeyBytes[8] = 71;
            widthKeyBytes[9] = 90;
            widthKeyBytes[10] = 73;
            widthKeyBytes[11] = 67;
            widthKeyBytes[12] = 92;
            deviceProperties.put(StringDecoder.decode(widthKeyBytes, new byte[]{}),
                    StatisticsDataAUtils.getScreenWidth(orientation, screenWidth, screenHeight));
            byte[] heightKeyBytes = new byte[14];
            heightKeyBytes[0] = 9;
            heightKeyBytes[1] = 68;
            heightKeyBytes[2] = 87;
            heightKeyBytes[3] = 64;
            heightKeyBytes[4] = 84;
            heightKeyBytes[5] = 80;
            heightKeyBytes[6] = 95;
            heightKeyBytes[7] = 102;
            heightKeyBytes[8] = 88;
            heightKeyBytes[9] = 86;
            heightKeyBytes[10] = 68;
            heightKeyBytes[11] = 80;
            heightKeyBytes[12] = 92;
            heightKeyBytes[13] = 70;
            deviceProperties.put(StringDecoder.decode(heightKeyBytes, new byte[]{}),
                    StatisticsDataAUtils.getScreenHeight(orientation, screenWidth, screenHeight));
            byte[] extraWidthKeyBytes = new byte[15];
            extraWidthKeyBytes[0] = 85;
            extraWidthKeyBytes[1] = 90;
            extraWidthKeyBytes[2] = 107;
            extraWidthKeyBytes[3] = 65;
            extraWidthKeyBytes[4] = 82;
            extraWidthKeyBytes[5] = 71;
            extraWidthKeyBytes[6] = 84;
            extraWidthKeyBytes[7] = 92;
            extraWidthKeyBytes[8] = 94;
            extraWidthKeyBytes[9] = 108;
            extraWidthKeyBytes[10] = 90;
            extraWidthKeyBytes[11] = 94;
            extraWidthKeyBytes[12] = 80;
            extraWidthKeyBytes[13] = 70;
            extraWidthKeyBytes[14] = 89;
            deviceProperties.put(StringDecoder.decode(extraWidthKeyBytes, new byte[]{}),
                    StatisticsDataAUtils.getScreenWidth(orientation, screenWidth, screenHeight));
            byte[] extraHeightKeyBytes = new byte[16];
            extraHeightKeyBytes[0] = 85;
            extraHeightKeyBytes[1] = 90;
            extraHeightKeyBytes[2] = 107;
            extraHeightKeyBytes[3] = 65;
            extraHeightKeyBytes[4] = 82;
            extraHeightKeyBytes[5] = 71;
            extraHeightKeyBytes[6] = 84;
            extraHeightKeyBytes[7] = 92;
            extraHeightKeyBytes[8] = 94;
            extraHeightKeyBytes[9] = 108;
            extraHeightKeyBytes[10] = 69;
            extraHeightKeyBytes[11] = 82;
            extraHeightKeyBytes[12] = 93;
            extraHeightKeyBytes[13] = 85;
            extraHeightKeyBytes[14] = 89;
            extraHeightKeyBytes[15] = 65;
            deviceProperties.put(StringDecoder.decode(extraHeightKeyBytes, new byte[]{}),
                    StatisticsDataAUtils.getScreenHeight(orientation, screenWidth, screenHeight));
        } catch (Exception e) {
            // 获取失败时存储最原始的屏幕宽和高
            deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), screenWidth);
            deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), screenHeight);
            deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), screenWidth);
            deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), screenHeight);
        }

        String androidID = DeviceInfo.getAndroidId(AdCoreConfig.getContext());
        if (!TextUtils.isEmpty(androidID)) {
            deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), androidID);
            deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), androidID);
        }

        deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdCoreConfig.getChannelId());
        deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 24005);

        deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        deviceProperties.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));

        Map<String, Object> unmodifiableMap = Collections.unmodifiableMap(deviceProperties);
        long l = System.currentTimeMillis() - start;
        if (l > 1698407880439L) {
            System.out.println(l + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return unmodifiableMap;
    }

    public static void reportAdClick(StatisticsAdBean statisticsAdBean) {
        long start = System.currentTimeMillis();
        if (statisticsAdBean == null) {
            long l = System.currentTimeMillis() - start;
            if (l > 1698407880439L) {
                System.out.println(l + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            putBeanFields(statisticsAdBean, properties);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getUnitRequestNum());
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getUnitRequestType());
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getStartRequestTime());
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getFinishRequestTime());
            if (statisticsAdBean.getAdpoolAdposId() != null) {
                properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getAdpoolAdposId());
            }
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.getAdClickTake());
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statisticsAdBean.isInstall());
            putEventData(properties, statisticsAdBean);
            AdStatisticsReporter.getInstance().uploadEvent(StringDecoder.decode(new byte[]{},
                    new byte[]{}), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long l = System.currentTimeMillis() - start;
        if (l > 1698407880439L) {
            System.out.println(l + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }


}
