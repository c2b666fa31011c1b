/*
 * Builds ad events as JSON and hands them to ThirdPartyUploader, and separately forwards a
 * five-value parameter set through a JsonApiRequest. The public report methods each fix an event
 * type number, then call buildAndUpload either directly or through reportEvent. buildAndUpload
 * gathers the ad fields, optional scene fields, caller extras, a nested user object holding the
 * current city, and the positive show and click counts. uploadEvent maps the event type to a
 * module name, drops events whose module stays empty, lifts one nested object's entries to the top
 * level and uploads. A single lazily created instance holds the application context and request
 * helper that every call shares.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.base.services.ISdkConfigService;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceLocator;
import com.telmeno.core.statistics.third_party.ThirdPartyUploader;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdEventReporter2 {
    /**
     * Volatile so that a thread seeing a non-null value outside the lock also sees a fully
     * constructed object, which the double-checked locking in getInstance relies on.
     */
    private static volatile AdEventReporter2 instance;
    /**
     * Used only by submitRequest; the event report methods go through ThirdPartyUploader instead.
     */
    private JsonApiRequest dispatcher;
    private Context appContext;
    private AdEventReporter2(Context context) {
        // The application context is kept instead of the caller's, so the long-lived singleton
        // does not hold a shorter-lived context such as an Activity.
        appContext = context.getApplicationContext();
        dispatcher = new JsonApiRequest(context.getApplicationContext());
    }

    /**
     * Only the context from the first successful call is used; contexts passed on later calls are
     * ignored.
     */
    public static AdEventReporter2 getInstance(Context context) {
        long startTime = System.currentTimeMillis();
        if (instance == null) {
            synchronized(AdEventReporter2.class) {
                try {
                    // Checked again under the lock because another thread may have created the
                    // instance while this one waited.
                    if (instance == null) {
                        instance = new AdEventReporter2(context);
                    }
                } catch (Throwable e) {
                    long duration = System.currentTimeMillis() - startTime;
                    if (duration > 1698407880870L) {
                        System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    // Rethrown so a failed construction reaches the caller; instance stays null,
                    // so the next call tries again.
                    throw e;
                }
            }
        }

        // The volatile field is read once into a local.
        AdEventReporter2 current = instance;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1698407880870L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return current;
    }

    /**
     * Collects every field into one JSONObject and passes it with eventType to uploadEvent; the
     * user map, when given, is changed in place by adding the city entry.
     */
    private void buildAndUpload(String adTypeStr, String adid, String eventSource, int retType, int eventType, SceneAdRequest scenead, Map<String, Object> other, Map<String, Object> user) {
        long startTime = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        int adType = -1;

        try {
            // Null or non-numeric input leaves adType at -1, since parseInt throws for both; for
            // example "7" gives 7 and "abc" gives -1.
            adType = Integer.parseInt(adTypeStr);
        } catch (Exception e) {
        }

        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adType);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adid);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventType);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventSource);
            // Zero or negative retType is stored as an empty string; 3 is stored as "3".
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), retType > 0 ? String.valueOf(retType) : "");
            // Stores one of two fixed values, chosen by whether adid equals a fixed constant;
            // TextUtils.equals also handles a null adid.
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), TextUtils.equals(adid, StringDecoder.decode(new byte[]{}, new byte[]{})) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Scene fields are added only when a scene request is given; the reportEventType
            // methods pass null.
            if (scenead != null) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), scenead.getScene());
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), scenead.getSubScene());
            }

            // Extras are put after the fixed fields, so an extra with the same key replaces that
            // field, and a null value removes the key.
            if (other != null) {
                Iterator<Map.Entry<String, Object>> iterator = other.entrySet().iterator();

                while(iterator.hasNext()) {
                    Map.Entry<String, Object> entry = iterator.next();
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            }

            // A fresh map is used when no user map is given, so the city entry always has
            // somewhere to go.
            if (user == null) {
                user = new HashMap<String, Object>();
            }

            IUserService service = (IUserService)ServiceLocator.getService(IUserService.class);
            WxUserLoginResult wxUserLoginResult = service.getWxUserInfo();
            // City is null when there is no login result.
            String strCurrentCity = wxUserLoginResult != null ? wxUserLoginResult.getCurrentCity() : null;
            user.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strCurrentCity);
            // The map becomes a nested object only after the city is added, so the nested object
            // includes it.
            JSONObject jsonUser = new JSONObject(user);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonUser);
            ISdkConfigService sdkConfig = (ISdkConfigService)ServiceLocator.getService(ISdkConfigService.class);
            int showtimes = sdkConfig.getAdShowTimes(this.appContext);
            // Show and click counts are written only when positive; zero leaves the key out.
            if (showtimes > 0) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), showtimes);
            }

            int clicktimes = sdkConfig.getAdClickTimes(this.appContext);
            if (clicktimes > 0) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), clicktimes);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.uploadEvent(jsonObject, eventType);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1698407880870L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Picks a module name from type, uploads nothing when it is empty, otherwise flattens one
     * nested object and calls execUpload.
     */
    private void uploadEvent(@NonNull JSONObject jsonObject, int type) {
        long startTime = System.currentTimeMillis();
        String module = "";
        // Event types without a module name are not uploaded
        switch(type) {
            // Type 2 and any number other than 0, 1, 3, 4 and 5 reach no case, so module stays
            // empty.
            case 0:
                module = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 1:
                module = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 3:
                module = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 4:
                module = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 5:
                module = StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        if (TextUtils.isEmpty(module)) {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1698407880870L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

        } else {
            // Move the nested object's entries up to the top level
            JSONObject extraJson = jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // When the key is missing or its value is not an object, optJSONObject returns null
            // and the object is uploaded unchanged.
            if (extraJson != null) {
                // The nested key is removed before copying, so its entries appear only at the top
                // level, and any entry whose key matches a top-level field replaces that field.
                jsonObject.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));

                try {
                    Iterator<String> it = extraJson.keys();

                    while(it.hasNext()) {
                        String key = it.next();
                        jsonObject.put(key, extraJson.opt(key));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The module name chosen above selects where ThirdPartyUploader sends the flattened
            // object.
            ThirdPartyUploader.getInstance().execUpload(this.appContext, module, jsonObject);
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1698407880870L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

        }
    }

    /**
     * Passes a null user map, so the nested user object holds only the city entry.
     */
    private void reportEvent(String adTypeStr, String adid, String eventSource, int retType, int eventType, SceneAdRequest scenead, Map<String, Object> other) {
        long startTime = System.currentTimeMillis();
        this.buildAndUpload(adTypeStr, adid, eventSource, retType, eventType, scenead, other, null);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1698407880870L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Passes the five values straight to the request helper; the success callback only writes a
     * fixed debug line and the error callback logs a fixed text followed by the error's message.
     */
    public void submitRequest(int userRet, String date, String page, String module, String output) {
        long startTime = System.currentTimeMillis();
        this.dispatcher.sendParams(userRet, date, page, module, output, (res) -> {
            long startTime1 = System.currentTimeMillis();
            LogUtil.debug((String)null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long duration = System.currentTimeMillis() - startTime1;
            if (duration > 1698407880870L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

        }, (error) -> {
            long startTime1 = System.currentTimeMillis();
            LogUtil.error((String)null, StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getMessage());
            long duration = System.currentTimeMillis() - startTime1;
            if (duration > 1698407880870L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

        });
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1698407880870L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Type 2 has no case in uploadEvent, so the object built for this call stays empty of a module
     * there and is not passed to execUpload.
     */
    public void reportEventType2(String adType, String ad_id, String eventSource, int retType, Map<String, Object> other) {
        long startTime = System.currentTimeMillis();
        this.reportEvent(adType, ad_id, eventSource, retType, 2, (SceneAdRequest)null, other);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1698407880870L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Event type 3 with no scene, so no scene fields are added.
     */
    public void reportEventType3(String adType, String ad_id, String eventSource, int retType, Map<String, Object> other) {
        long startTime = System.currentTimeMillis();
        this.reportEvent(adType, ad_id, eventSource, retType, 3, (SceneAdRequest)null, other);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1698407880870L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Event type 4 with no scene, so no scene fields are added.
     */
    public void reportEventType4(String adType, String ad_id, String eventSource, int retType, Map<String, Object> other) {
        long startTime = System.currentTimeMillis();
        this.reportEvent(adType, ad_id, eventSource, retType, 4, (SceneAdRequest)null, other);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1698407880870L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Takes no ad id; a fixed constant is passed as the id and the event type is 5.
     */
    public void reportEventType5(String adType, String eventSource, int retType, Map<String, Object> other) {
        long startTime = System.currentTimeMillis();
        this.reportEvent(adType, StringDecoder.decode(new byte[]{}, new byte[]{}), eventSource, retType, 5, (SceneAdRequest)null, other);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1698407880870L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * scenead must not be null, since its ad type is read before anything else; unlike
     * reportAdType0, the caller's user map is kept and has the city added to it.
     */
    public void reportSceneEventType0(SceneAdRequest scenead, String ad_id, String eventSource, int retType, Map<String, Object> other, Map<String, Object> user) {
        long startTime = System.currentTimeMillis();
        this.buildAndUpload(scenead.getAdType(), ad_id, eventSource, retType, 0, scenead, other, user);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1698407880870L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Same as reportSceneEventType0 but with event type 1.
     */
    public void reportSceneEventType1(SceneAdRequest scenead, String ad_id, String eventSource, int retType, Map<String, Object> other, Map<String, Object> user) {
        long startTime = System.currentTimeMillis();
        this.buildAndUpload(scenead.getAdType(), ad_id, eventSource, retType, 1, scenead, other, user);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1698407880870L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Event type 0 through reportEvent, so no caller user map is used; scenead must not be null.
     */
    public void reportAdType0(SceneAdRequest scenead, String ad_id, String eventSource, int retType, Map<String, Object> other) {
        long startTime = System.currentTimeMillis();
        this.reportEvent(scenead.getAdType(), ad_id, eventSource, retType, 0, scenead, other);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1698407880870L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Same as reportAdType0 but with event type 1.
     */
    public void reportAdType1(SceneAdRequest scenead, String ad_id, String eventSource, int retType, Map<String, Object> other) {
        long startTime = System.currentTimeMillis();
        this.reportEvent(scenead.getAdType(), ad_id, eventSource, retType, 1, scenead, other);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1698407880870L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }
}
