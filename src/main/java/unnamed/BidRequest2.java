/*
 * Defines the JSON shape of a bid request as plain public fields, mapped by fastjson @JSONField
 * annotations to short wire keys such as imp, cur and ext. Nested static classes describe the app,
 * the device (with its geo and ext parts), each impression (with an optional video) and the
 * request extension. The top-level object holds one app, device and extension plus lists of
 * impressions and currencies. No logic runs here: callers fill the fields and fastjson serializes
 * or parses the tree.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.vipgift.StringDecoder;

import java.util.List;

public class BidRequest2 {
    @JSONField(name = "app")
    public App app;

    /**
     * Nullable, so a request may leave the currency list unset; fastjson by default skips null
     * fields when writing, so no cur key appears.
     */
    @JSONField(name = "cur")
    @Nullable
    public List<String> currencies;

    @JSONField(name = "device")
    public Device device;

    @JSONField(name = "ext")
    public BidExt extension;

    @JSONField(name = "id")
    public String requestId;

    /**
     * Each impression carries its own id and tagid within the one request id.
     */
    @JSONField(name = "imp")
    public List<Impression> impressions;

    /**
     * Flags are boxed Boolean so an unset value stays null and can be left out, which is different
     * from sending an explicit false.
     */
    public static class BidExt {
        @Nullable
        @JSONField(name = "support_splash_zoomout")
        public Boolean supportOption;


        @Nullable
        @JSONField(name = "opensdk_ver")
        public String opensdkVersion;

        @Nullable
        @JSONField(name = "support_h265")
        public Boolean supportH265;


        @JSONField(name = "buyer_id")
        public String buyerId;

        @Nullable
        @JSONField(name = "wx_installed")
        public Boolean wxInstalled;

    }

    /**
     * connectionType, height and width are primitive ints, so an unset value is written as 0
     * rather than dropped like the nullable fields.
     */
    public static class Device {

        @JSONField(name = "didmd5")
        public String didMd5;

        @JSONField(name = "connectiontype")
        public int connectionType;

        @JSONField(name = "ua")
        public String userAgent;

        @Nullable
        @JSONField(name = "geo")
        public Geo geo;

        @JSONField(name = "ext")
        public DeviceExt deviceExt;

        @JSONField(name = "ip")
        public String ip;

        @JSONField(name = "ipv6")
        public String ipv6;

        @Nullable
        @JSONField(name = "osv")
        public String osVersion;

        @JSONField(name = "h")
        public int height;

        @JSONField(name = "ifa")
        public String ifa;

        @JSONField(name = "w")
        public int width;

        @Nullable
        @JSONField(name = "make")
        public String make;

        @Nullable
        @JSONField(name = "model")
        public String model;

        @Nullable
        @JSONField(name = "language")
        public String language;

        @Nullable
        @JSONField(name = "devicetype")
        public String deviceType;

        /**
         * Unlike the other fields, os gets a starting value from StringDecoder.decode, so a new
         * Device carries it without the caller setting it.
         */
        @Nullable
        @JSONField(name = "os")
        public String os = StringDecoder.decode(new byte[]{}, new byte[]{});


        public static class Geo {
            @JSONField(name = "lat")
            public String lat;

            /**
             * The wire key is long, a Java keyword that cannot be a field name, hence lon.
             */
            @JSONField(name = "long")
            public String lon;

            @JSONField(name = "country")
            public String country;

        }


        public static class DeviceExt {
            @JSONField(name = "oaid")
            public String oaid;

            @Nullable
            @JSONField(name = "time_zone")
            public String timeZone;

            @JSONField(name = "android_id")
            public String androidId;

        }
    }

    public static class App {

        @JSONField(name = "id")
        public String appId;

        @JSONField(name = "bundle")
        public String bundle;

        @Nullable
        @JSONField(name = "name")
        public String name;

    }

    public static class Impression {

        @JSONField(name = "id")
        public String impressionId;

        @JSONField(name = "tagid")
        public String tagId;

        @JSONField(name = "bidfloorcur")
        public String bidFloorCurrency;

        /**
         * Nullable: an impression without a video object simply has this field null.
         */
        @Nullable
        @JSONField(name = "video")
        public Video video;

        /**
         * Durations are boxed Integer so they can be absent, while width and height are ints that
         * default to 0.
         */
        public static class Video {

            @JSONField(name = "w")
            public int width;

            @Nullable
            @JSONField(name = "minduration")
            public Integer minDuration;

            @JSONField(name = "h")
            public int height;

            @Nullable
            @JSONField(name = "maxduration")
            public Integer maxDuration;

        }
    }
}
