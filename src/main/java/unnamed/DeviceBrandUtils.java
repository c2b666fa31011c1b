/*
 * Classifies the running app by its channel string from ChannelHelper.getChannel and by the
 * build's AppConfig.brandCode, comparing each with constants produced by StringDecoder.decode.
 * Groups A to E each test the channel against eight constants; isRestrictedDevice combines the
 * twelve-entry knownBrands list with five of those groups. Groups F, getAlternateBrandCode and
 * getBrandCode walk fixed chains over brandCode, and the latter two return a default when nothing
 * matches. isDeviceSupported combines group F, a ConfigManager switch, group E and a manufacturer
 * check. The three tags and knownBrands are decoded once at class initialization; every other
 * constant is decoded again on each call.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.ConfigManager;
import com.syvetor.basis.utils.LogUtils;
import com.syvetor.vipgift.StringDecoder;

import java.util.ArrayList;
import java.util.List;

// 设备渠道工具类
public class DeviceBrandUtils {
    // 主要渠道标识
    public static final String primaryTag = StringDecoder.decode(new byte[]{},
            new byte[]{});
    // 次要渠道标识
    public static final String secondaryTag = StringDecoder.decode(new byte[]{},
            new byte[]{});
    // 备用渠道标识
    public static final String fallbackTag = StringDecoder.decode(new byte[]{},
            new byte[]{});
    // 已知渠道列表
    private static final List<String> knownBrands = new ArrayList<>();

    static {
        // Twelve entries are added once when the class initializes; the list is private and only
        // read through contains, which scans linearly and compares with equals.
        knownBrands.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownBrands.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownBrands.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownBrands.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownBrands.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownBrands.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownBrands.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownBrands.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownBrands.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownBrands.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownBrands.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownBrands.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    // 判断当前渠道是否属于A组
    public static boolean matchesBrandGroupA(Context context) {
        // The group methods call equals on the channel itself, so they require getChannel to
        // return a non-null value.
        String channel = ChannelHelper.getChannel(context);
        // The condition holds only when the channel differs from all eight decoded values; &&
        // stops at the first equal one, so later constants are not decoded after a match.
        if (!channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return false;
        }
        // Logging happens only on a match, with the matched channel appended to the message.
        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + channel);
        return true;
    }

    // 判断当前渠道是否在已知渠道列表中
    public static boolean isTargetBrand(Context context) {
        // Duplicates in knownBrands do not change the result, since contains stops at the first
        // equal entry.
        return knownBrands.contains(ChannelHelper.getChannel(context));
    }

    // 判断当前渠道是否为备用渠道标识
    public static boolean isFallbackChannel(Context context) {
        // Calling equals on the tag makes a null channel return false here instead of throwing.
        return fallbackTag.equals(ChannelHelper.getChannel(context));
    }

    // 判断当前渠道是否为主要渠道标识
    public static boolean isPrimaryChannel(Context context) {
        // Unlike the fallback and secondary checks, equals is called on the channel, so this one
        // needs a non-null channel.
        return ChannelHelper.getChannel(context).equals(primaryTag);
    }

    // 判断当前渠道是否属于B组
    public static boolean matchesBrandGroupB(Context context) {
        String channel = ChannelHelper.getChannel(context);
        // Same eight-way test as group A, against group B's own constants; a channel equal to any
        // one of them passes.
        if (!channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return false;
        }
        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + channel);
        return true;
    }

    // 判断当前渠道是否属于C组
    public static boolean matchesBrandGroupC(Context context) {
        String channel = ChannelHelper.getChannel(context);
        // Same shape as groups A and B: false only when none of the eight constants equals the
        // channel.
        if (!channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return false;
        }
        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + channel);
        return true;
    }

    // 判断当前渠道是否属于D组
    public static boolean matchesBrandGroupD(Context context) {
        String channel = ChannelHelper.getChannel(context);
        // Same eight-way channel test, applied to group D's constants.
        if (!channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return false;
        }
        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + channel);
        return true;
    }

    // 判断当前渠道是否属于E组
    public static boolean matchesBrandGroupE(Context context) {
        String channel = ChannelHelper.getChannel(context);
        // Group E's eight constants; this group is also required by isDeviceSupported, not only by
        // isRestrictedDevice.
        if (!channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                !channel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return false;
        }
        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + channel);
        return true;
    }

    // 判断构建配置的品牌代码是否属于F组
    public static boolean matchesBrandGroupF() {
        // brandCode is a build-time value, so the F result does not depend on any Context.
        String brandCode = AppConfig.brandCode;
        // Calling equals on the decoded constant means a null brandCode falls through every check
        // and yields false.
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(brandCode)) {
            return true;
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(brandCode)) {
            return true;
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(brandCode)) {
            return true;
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(brandCode)) {
            return true;
        }
        // Reached only when brandCode equals none of the four constants.
        return false;
    }

    // 按构建配置的品牌代码获取另一组对应值
    public static String getAlternateBrandCode() {
        // Seven checks run in order and the first equal constant decides the returned value.
        String brandCode = AppConfig.brandCode;
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(brandCode)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(brandCode)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(brandCode)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(brandCode)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(brandCode)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(brandCode)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(brandCode)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        // Default returned when brandCode matches none of the seven constants, including when it
        // is null.
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    // 获取品牌代码
    public static String getBrandCode(Context context) {
        // The context parameter is not used; the result depends only on AppConfig.brandCode,
        // checked in seven steps where the first match wins.
        String brandCode = AppConfig.brandCode;
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(brandCode)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(brandCode)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(brandCode)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(brandCode)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(brandCode)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(brandCode)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(brandCode)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        // Default for a brandCode that matches none of the seven constants.
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    // 判断当前渠道是否属于已知渠道或任一分组
    public static boolean isRestrictedDevice(Context context) {
        // Same test as isTargetBrand, done inline so that a channel in knownBrands returns before
        // any group method runs.
        if (knownBrands.contains(ChannelHelper.getChannel(context))) {
            return true;
        }
        // Groups are tried in the order B, E, D, A, C and the method returns at the first match,
        // so only that group writes its log line; a channel in both B and A logs once, from B.
        if (matchesBrandGroupB(context)) {
            return true;
        }
        if (matchesBrandGroupE(context)) {
            return true;
        }
        if (matchesBrandGroupD(context)) {
            return true;
        }
        if (matchesBrandGroupA(context)) {
            return true;
        }
        if (matchesBrandGroupC(context)) {
            return true;
        }
        // False only when the channel is in neither knownBrands nor any of the five groups; group
        // F is not consulted because it reads brandCode, not the channel.
        return false;
    }

    // 判断当前渠道是否为次要渠道标识
    public static boolean isSecondaryChannel(Context context) {
        return secondaryTag.equals(ChannelHelper.getChannel(context));
    }

    // 判断设备是否支持
    public static boolean isDeviceSupported(Context context) {
        // The switch is read once, so the logged value and the returned value always agree.
        boolean switchEnabled = ConfigManager.getInstance().isSwitchEnabled();
        // Building this message calls matchesBrandGroupF, matchesBrandGroupE and
        // isManufacturerMatch; operands are evaluated left to right, so group E's own match log is
        // written before this combined line.
        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + matchesBrandGroupF() +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + switchEnabled +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + matchesBrandGroupE(context) +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + isManufacturerMatch());
        // These calls run again for the result, and && short-circuits: group E is checked a second
        // time, and may log again, only when group F matches and the switch is on.
        return matchesBrandGroupF() && switchEnabled && matchesBrandGroupE(context) && isManufacturerMatch();
    }

    // 判断制造商是否匹配
    public static boolean isManufacturerMatch() {
        // Comparison is exact and case-sensitive; calling equals on the decoded constant means a
        // null manufacturer gives false.
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(Build.MANUFACTURER);
    }

    // 获取当前品牌代码与主要渠道标识组成的列表
    public static List<String> getKnownBrands() {
        // A new list is built on every call, so callers may modify it without affecting the
        // private knownBrands field.
        List<String> brands = new ArrayList<>();
        // The brand code comes first and primaryTag second, so the result always has exactly two
        // elements.
        brands.add(getBrandCode(AppContext.getContext()));
        brands.add(primaryTag);
        return brands;
    }
}
