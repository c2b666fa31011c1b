/*
 * Plain data model of an ad bid request that fastjson turns into JSON and back. Each JSONField
 * name, not the Java field name, sets the JSON key, so renaming a field is harmless but editing an
 * annotation changes the wire format. The request nests a list of Imp entries, one App, and one
 * Device that holds a Geo. Unset int fields stay 0; of the String fields, only Device.os gets a
 * value at construction.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.vipgift.StringDecoder;

import java.util.List;

public class BidRequest {

    @JSONField(name = "id")
    public String id;

    @JSONField(name = "sdktoken")
    public String sdkToken;

    /**
     * One Imp per requested placement; the list is neither created nor checked for emptiness here.
     */
    @JSONField(name = "imp")
    public List<Imp> impressions;

    @JSONField(name = "app")
    public App app;

    @JSONField(name = "device")
    public Device device;

    /**
     * Left unset, the auction type goes out as 0, and the same holds for test.
     */
    @JSONField(name = "at")
    public int auctionType;

    @JSONField(name = "test")
    public int test;

    /**
     * Identifies a single placement slot by its own id and placementId and names the display
     * manager with its version.
     */
    public static class Imp {
        @JSONField(name = "id")
        public String id;

        @JSONField(name = "placementid")
        public String placementId;

        @JSONField(name = "bidfloorcur")
        public String bidFloorCurrency;

        @JSONField(name = "displaymanagerver")
        public String displayManagerVersion;

        @JSONField(name = "displaymanager")
        public String displayManager;

    }

    public static class App {
        @JSONField(name = "name")
        @Nullable
        public String name;

        @JSONField(name = "bundle")
        public String bundle;

        @JSONField(name = "id")
        public String appId;

        @JSONField(name = "ver")
        public String version;

        /**
         * Orientation is an int, so 0 is sent when the caller does not set it.
         */
        @JSONField(name = "orientation")
        public int orientation;
    }

    public static class Device {

        @JSONField(name = "ua")
        public String userAgent;

        /**
         * Raw identifiers and their MD5 forms sit side by side; this class computes no hash, so
         * callers must fill each pair themselves.
         */
        @JSONField(name = "dpid")
        public String dpid;

        @JSONField(name = "dpidmd5")
        public String dpidMd5;

        @JSONField(name = "devicetype")
        public int deviceType;

        @JSONField(name = "ip")
        public String ip;

        @JSONField(name = "ipv6")
        public String ipv6;

        @JSONField(name = "os")
        @Nullable
        public String os = StringDecoder.decode(new byte[]{}, new byte[]{});

        @JSONField(name = "osv")
        @Nullable
        public String osv;

        @JSONField(name = "ifa")
        public String advertisingId;

        @JSONField(name = "oaid")
        public String oaid;

        @JSONField(name = "oaidmd5")
        public String oaidMd5;

        @JSONField(name = "imei")
        public String imei;

        @JSONField(name = "imeimd5")
        public String imeiMd5;

        @JSONField(name = "language")
        @Nullable
        public String language;

        @JSONField(name = "w")
        public int width;

        @JSONField(name = "h")
        public int height;

        @JSONField(name = "scrennwidth")
        public int screenWidth;

        @JSONField(name = "screenheight")
        public int screenHeight;

        @JSONField(name = "mccmnc")
        @Nullable
        public String mccmnc;

        @JSONField(name = "make")
        @Nullable
        public String make;

        @JSONField(name = "model")
        @Nullable
        public String model;

        @JSONField(name = "brand")
        @Nullable
        public String brand;

        @JSONField(name = "geo")
        public Geo geo;

        @JSONField(name = "timezone")
        public String timezone;

        @JSONField(name = "connectiontype")
        public int connectionType;

        /**
         * Latitude, longitude and accuracy are Strings, so they are written as JSON strings rather
         * than numbers.
         */
        public static class Geo {

            @JSONField(name = "lat")
            public String lat;

            @JSONField(name = "lon")
            public String lon;


            @JSONField(name = "accuracy")
            public String accuracy;
        }
    }
}
