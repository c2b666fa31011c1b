/*
 * Moves launch data between intents, JSON and launch handlers. putLaunchExtras and
 * putOptStringExtra copy values into intent extras, and buildLaunchJson wraps a url and a
 * pending-tag JSON text into one JSON string. handleLaunchResponse reads a JSON reply, tries two
 * methods found by reflection at class load, and falls back to LaunchDispatcher only when neither
 * returns true. Every public method times itself and prints the duration when it exceeds a fixed
 * bound.
 */
package com.telmeno.core.adcore.core.launch;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.statistics.StatisticsReporter;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchUtils {

    /**
     * Both fields stay null if the class or method lookup fails, because the static block swallows
     * the exception; callers check for null before invoking.
     */
    private static Method primaryLaunchMethod;
    private static Method secondaryLaunchMethod;

    static {
        try {
            // The lookup needs a public method taking exactly (Context, String); any mismatch
            // leaves the field null rather than failing class loading.
            Class launchClass = Class.forName(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            primaryLaunchMethod = launchClass.getMethod(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}), Context.class, String.class);
        } catch (Exception e){
            // ignore
        }
        try {
            Class launchClass = Class.forName(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            secondaryLaunchMethod = launchClass.getMethod(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}), Context.class, String.class);
        } catch (Exception e){
            // ignore
        }
    }
    /**
     * Does nothing when the intent is null or the url is null or empty. The tag extra is added
     * only for a non-empty tag, so an earlier tag extra on the intent is left untouched.
     */
    public static void putLaunchExtras(Intent intent, String url, String tag) {
        long startTime = System.currentTimeMillis();
        try{
        if(intent == null || TextUtils.isEmpty(url)) {
            return;
        }
        intent.putExtra(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                new byte[]{}), url);
        if(!TextUtils.isEmpty(tag)){
            intent.putExtra(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}), tag);
        }
        }finally{
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880511L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
        }
    }
    public static String buildLaunchJson(String url, String pendingTag) {
        long startTime = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try{
            json.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}), url);
            // new JSONObject(pendingTag) throws JSONException on malformed text, and the catch
            // keeps whatever was already put, so the result may hold only the url entry.
            json.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}), new JSONObject(pendingTag));
        }catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            return json.toString();
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880511L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
        }
    }

    public static void handleLaunchResponse(Context context,String text){
        long startTime = System.currentTimeMillis();
        try{
            // Any exception in this block, including malformed text, is swallowed so the handler
            // calls below still run.
            JSONObject object=new JSONObject(text).optJSONObject(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            if(object != null){
                String extraStr = object.optString(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                if(!TextUtils.isEmpty(extraStr)){
                    AdCoreConfig.setLaunchInfo(extraStr);
                }
                // The pending tag is set even when the field is missing, because optString then
                // returns an empty string.
                StatisticsReporter.setPendingTag(object.optString(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})));
                if(object.optBoolean(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), false)){
                    // The activity starts only when the flag is true and the config params name a
                    // launch activity class. FLAG_ACTIVITY_NEW_TASK is needed because the context
                    // need not be an Activity.
                    if(AdCoreConfig.getParams() != null && AdCoreConfig.getParams().getLaunchActivityClass() != null){
                        Intent intent=new Intent(context,AdCoreConfig.getParams().getLaunchActivityClass());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            }
        }catch (Exception e){
        }
        // Try the reflectively resolved handlers first, then fall back to the local dispatch chain.
        boolean result=false;
        try{
            if(primaryLaunchMethod!=null){
                result=(boolean)primaryLaunchMethod.invoke(null,context,text);
            }
        }catch (Exception e){
        }
        // The secondary handler is tried only when the primary one is absent, throws or returns
        // false.
        if(!result){
            try{
                if(secondaryLaunchMethod!=null){
                    result=(boolean)secondaryLaunchMethod.invoke(null,context,text);
                }
            }catch (Exception e){
            }
        }
        // LaunchDispatcher is the last resort, and its own boolean result is ignored here.
        if(!result){
            LaunchDispatcher.launch(context,text);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880511L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    public static void putOptStringExtra(Intent intent, JSONObject json) {
        long startTime = System.currentTimeMillis();
        try{
        // Writes the JSON field under the extra key only when both the intent and the JSON object
        // are non-null. A missing field becomes an empty-string extra via optString.
        if(intent != null && json != null) {
            intent.putExtra(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}),
                    json.optString(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
        }finally{
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880511L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
        }
    }
}
