/*
 * Fills a SensorDataTracker.EventBuilder with key-value properties for statistics events. These
 * come from three sources: content placement fields from a ContentConfig, scene fields from a
 * SceneConfig, and device, app, network and screen details read through the Android context held
 * by AdCoreConfig. Each add method only calls put on the given builder and returns nothing, so
 * callers combine the methods they need on one builder before it is sent. generateRequestId
 * separately returns a fresh MD5-based identifier on each call. The class holds no state and
 * cannot be instantiated.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.base.services.ServiceLocator;
import com.telmeno.core.base.services.ISdkConfigService;
import com.telmeno.core.contentsdk.base.ContentSdkLogger;
import com.telmeno.core.contentsdk.base.model.ContentConfig;
import com.telmeno.core.contentsdk.base.model.SceneConfig;
import com.telmeno.core.sensorsdata.StatisticsDataAUtils;

import java.util.UUID;

public final class ReportBuilder {
  /**
   * The constructor always throws, so this utility class can never be instantiated, not even
   * through reflection.
   */
  private ReportBuilder() {
    throw new RuntimeException(ReportBuilder.class.getSimpleName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
  }

  /**
   * Copies the placement fields of config in one chained sequence; config must be non-null, and
   * the channel id is converted to its string form before being stored.
   */
  static void addContentParams(SensorDataTracker.EventBuilder builder,ContentConfig config) {
    long currentTimeMillis = System.currentTimeMillis();
    builder.put(StringDecoder.decode(new byte[]{}, new byte[]{}),config.contentPosId)
            .put(StringDecoder.decode(new byte[]{}, new byte[]{}),config.contentPosName)
            .put(StringDecoder.decode(new byte[]{}, new byte[]{}),config.type)
            .put(StringDecoder.decode(new byte[]{}, new byte[]{}),config.stgId)
            .put(StringDecoder.decode(new byte[]{}, new byte[]{}),config.platform)
            .put(StringDecoder.decode(new byte[]{}, new byte[]{}),config.sourceId)
            .put(StringDecoder.decode(new byte[]{}, new byte[]{}),String.valueOf(config.getChannelId()))
            .put(StringDecoder.decode(new byte[]{}, new byte[]{}),config.adPosId)
            .put(StringDecoder.decode(new byte[]{}, new byte[]{}),config.getSessionId());
    long elapsed = System.currentTimeMillis() - currentTimeMillis;
    if (elapsed > 1698407886593L) {
      System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
  }

  /**
   * Gathers device properties from the AdCoreConfig context, which must be non-null because the
   * resources lookup further down sits outside any try block.
   */
  static void addDeviceParams(SensorDataTracker.EventBuilder builder) {
    long currentTimeMillis = System.currentTimeMillis();
    Context context = AdCoreConfig.getContext();
    builder.put(StringDecoder.decode(new byte[]{}, new byte[]{}),AdCoreConfig.getAppId());
    builder.put(StringDecoder.decode(new byte[]{}, new byte[]{}),ServiceLocator.get(ISdkConfigService.class).getCity());
    builder.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 2232);
    builder.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    builder.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    String osVersion = Build.VERSION.RELEASE;
    // A blank or missing OS version or model falls back to a fixed value; otherwise the value is
    // trimmed before it is stored.
    builder.put(StringDecoder.decode(new byte[]{}, new byte[]{}), TextUtils.isEmpty(osVersion) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : osVersion.trim());
    String model = Build.MODEL;
    builder.put(StringDecoder.decode(new byte[]{}, new byte[]{}), TextUtils.isEmpty(model) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : model.trim());
    builder.put(StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkTypeHelper.getNetworkTypeName(context));
    builder.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    builder.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 2232);
    builder.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    builder.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Boolean.TRUE);
    builder.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StatisticsDataAUtils.getDeviceProperty());
    // If the package info is missing, only the two version properties are skipped: the error is
    // logged and the rest of the event is still built.
    try {
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      builder.put(StringDecoder.decode(new byte[]{}, new byte[]{}), packageInfo.versionCode);
      builder.put(StringDecoder.decode(new byte[]{}, new byte[]{}), packageInfo.versionName);
    } catch (Exception e) {
      ContentSdkLogger.logThrowable(e);
    }
    // Display metrics supply a first width and height, which also serve as the fallback values if
    // the window service lookup fails.
    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
    int widthPixels = displayMetrics.widthPixels;
    int heightPixels = displayMetrics.heightPixels;
    try {
      Display defaultDisplay = ((WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}))).getDefaultDisplay();
      int rotation = defaultDisplay.getRotation();
      // On API 17 and above, getRealSize replaces the metric values with the display's real size.
      if (Build.VERSION.SDK_INT >= 17) {
        Point point = new Point();
        defaultDisplay.getRealSize(point);
        widthPixels = point.x;
        heightPixels = point.y;
      }
      // Width and height are passed with the current rotation to StatisticsDataAUtils, which
      // computes the reported values.
      builder.put(StringDecoder.decode(new byte[]{85, 90, 107, 65, 82, 71, 84, 92, 94, 108, 90, 94, 80, 70, 89}, new byte[]{}), StatisticsDataAUtils.getScreenWidth(rotation, widthPixels, heightPixels));
      builder.put(StringDecoder.decode(new byte[]{85, 90, 107, 65, 82, 71, 84, 92, 94, 108, 69, 82, 93, 85, 89, 65}, new byte[]{}), StatisticsDataAUtils.getScreenHeight(rotation, widthPixels, heightPixels));
    } catch (Exception e) {
      // If anything in the window path throws, the raw width and height are stored under these
      // keys instead.
      builder.put(StringDecoder.decode(new byte[]{}, new byte[]{}), widthPixels);
      builder.put(StringDecoder.decode(new byte[]{}, new byte[]{}), heightPixels);
    }
    String androidId = DeviceInfo.getAndroidId(context);
    // The Android id is added only when it is non-empty, so events from devices without one simply
    // lack this property.
    if (!TextUtils.isEmpty(androidId)) {
      builder.put(StringDecoder.decode(new byte[]{}, new byte[]{}), androidId);
    }
    long elapsed = System.currentTimeMillis() - currentTimeMillis;
    if (elapsed > 1698407886593L) {
      System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
  }

  /**
   * Copies the scene identifiers and the platform name from config in one chain; config must be
   * non-null.
   */
  static void addSceneParams(SensorDataTracker.EventBuilder builder,SceneConfig config) {
    long currentTimeMillis = System.currentTimeMillis();
    builder.put(StringDecoder.decode(new byte[]{}, new byte[]{}),config.getId())
            .put(StringDecoder.decode(new byte[]{}, new byte[]{}),config.getSceneId())
            .put(StringDecoder.decode(new byte[]{}, new byte[]{}),config.getPlaceId())
            .put(StringDecoder.decode(new byte[]{}, new byte[]{}),config.getAdId())
            .put(StringDecoder.decode(new byte[]{}, new byte[]{}),config.getAdInsertId())
            .put(StringDecoder.decode(new byte[]{}, new byte[]{}),config.getPlatformName());
    long elapsed = System.currentTimeMillis() - currentTimeMillis;
    if (elapsed > 1698407886593L) {
      System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
  }

  public static String generateRequestId() {
    long currentTimeMillis = System.currentTimeMillis();
    // The Android id, a random UUID, the wall-clock time and the nanosecond elapsed-realtime clock
    // are combined before hashing, so two calls in the same millisecond still differ through the
    // UUID and nanosecond parts.
    String stringMd5 = Md5Utils.stringMd5(DeviceInfo.getAndroidId(AdCoreConfig.getContext()) + UUID.randomUUID() + System.currentTimeMillis() + SystemClock.elapsedRealtimeNanos());
    long elapsed = System.currentTimeMillis() - currentTimeMillis;
    if (elapsed > 1698407886593L) {
      System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    return stringMd5;
  }
}
