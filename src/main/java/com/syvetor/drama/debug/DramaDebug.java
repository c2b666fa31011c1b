/*
 * Builds a debug-tools panel with a toggle, an editable URL and an upload button, in that order.
 * The toggle and the URL are saved as strings in SpUtils under decoded keys, and isDebugSwitchOn
 * and getFloatWindowUrl read them back for other callers. The button loads the drama list through
 * the component manager and turns each entry into a JSON object while counting entries per type.
 * It then logs those counts and submits the array through DramaNetModel. A single static loading
 * dialog is shared between the click handler and both network callbacks.
 */
package com.syvetor.drama.debug;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvetor.basis.base.dialog.LoadingV2Dialog;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.LogUtils;
import com.syvetor.basis.utils.SpUtils;
import com.syvetor.basis.utils.ToastUtils2;
import com.syvetor.drama.constant.DramaRouterPath;
import com.syvetor.drama.model.DramaNetModel;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemButtonFac;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemEditFac;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemSwitchFac;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import unnamed.DramaInfo;

public class DramaDebug {

    /**
     * Created on the first button click and reused on later clicks; the success and error
     * callbacks both dismiss this same instance.
     */
    private static LoadingV2Dialog loadingDialog;
    private static final String labelText;
    private static final String hintText;
    private static final String noticeText;

    static {
        // Each text field is decoded once, when the class loads, from a pair of byte arrays passed
        // to StringDecoder.
        byte[] textBytes0 = {};
        byte[] textBytes1 = {};
        labelText = StringDecoder.decode(textBytes0, textBytes1);

        byte[] textBytes2 = {};
        byte[] textBytes3 = {};
        hintText = StringDecoder.decode(textBytes2, textBytes3);

        byte[] textBytes5 = {};
        byte[] textBytes6 = {};
        noticeText = StringDecoder.decode(textBytes5, textBytes6);
    }

    /**
     * The items are appended to the panel in the order they are built here: switch, URL editor,
     * then upload button.
     */
    public static DebugModel createDebugModel() {
        DebugModelItem item0 = new DebugModelItemSwitchFac()
                .create(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
                    @Override
                    public boolean defaultValue() {
                        // The switch starts from the stored value, so its state survives restarts
                        // of the app.
                        return isDebugSwitchOn();
                    }

                    @Override
                    public void onChangeValue(Context context, boolean isOn) {
                        // The flag is stored as the text "true" or "false" because isDebugSwitchOn
                        // reads it back as a string and parses it.
                        storeBooleanSwitch(Boolean.toString(isOn));
                        ToastUtils2.show(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public String showTitle() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }

                    @Override
                    public boolean canClick() {
                        return true;
                    }
                });
        DebugModelItem item1 = new DebugModelItemEditFac()
                .create(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
                    @Override
                    public String defaultValue() {
                        String url = getFloatWindowUrl();
                        // Falls back to the detail route when nothing is stored, because an unset
                        // key reads as an empty string; a fresh install therefore shows the detail
                        // route instead of a blank field.
                        return TextUtils.isEmpty(url) ? DramaRouterPath.INSTANCE.getDetailRoute() : url;
                    }

                    @Override
                    public String editDialogTitleShow() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }

                    @Override
                    public boolean onChangeValue(Context context, String urlValue) {
                        // Any entered text is saved as is, including an empty one, which makes
                        // defaultValue show the detail route again next time.
                        setFloatWindowUrl(urlValue);
                        ToastUtils2.show(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Returning true reports the edit as accepted.
                        return true;
                    }

                    @Override
                    public String rightButtonShow() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }

                    @Override
                    public String showTitle() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                });
        DebugModelItem item2 = new DebugModelItemButtonFac()
                .create(new DebugModelItemButtonFac.MISettingButton(StringDecoder.decode(new byte[]{}, new byte[]{})) {
                    @Override
                    public void onClick(Context context) {
                        try {
                            ToastUtils2.show(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            // The dialog is bound to the context of the first click and kept for
                            // every later click.
                            if (loadingDialog == null) {
                                loadingDialog = new LoadingV2Dialog(context);
                                loadingDialog.setCancelable(true);
                            }
                            // Shown before the asynchronous load starts and stays up until one of
                            // the submit callbacks dismisses it.
                            loadingDialog.show();

                            // 获取短剧数据
                            ComponentManager.Companion.getInstance()
                                    .getDramaComponent()
                                    .loadDramaList(context, new Function1<List<? extends DramaInfo>, Unit>() {
                                        @Override
                                        public Unit invoke(List<? extends DramaInfo> gzdpDramas) {
                                            JSONArray jsonArray = new JSONArray();
                                            Map<String, Integer> typeCount = new HashMap<>();
                                            for (DramaInfo dramaInfo : gzdpDramas) {
                                                JSONObject jsonObject = new JSONObject();
                                                try {
                                                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), dramaInfo.dramaId);
                                                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), dramaInfo.title);
                                                    // The third property is the same decoded constant
                                                    // for every entry; only the id, title and type vary.
                                                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), dramaInfo.type);
                                                } catch (JSONException e) {
                                                }
                                                // 统计每种短剧的数量
                                                int count = typeCount.containsKey(dramaInfo.type) ? typeCount.get(dramaInfo.type) : 0;
                                                // Counts entries per type; for example, types A, A,
                                                // B give {A=2, B=1}, and the containsKey check keeps
                                                // the unboxing of get from seeing a missing key.
                                                typeCount.put(dramaInfo.type, count + 1);

                                                // The object is appended even if a put threw, so the
                                                // array always has one element per list entry.
                                                jsonArray.put(jsonObject);
                                            }

                                            // 输出每种短剧的数量日志
                                            LogUtils.i(StringDecoder.decode(new byte[]{}, new byte[]{}), typeCount.toString());

                                            // 发送到服务器
                                            DramaNetModel.Companion.getInstance().submitArray(jsonArray, new Response.Listener<JSONObject>() {
                                                @Override
                                                public void onResponse(JSONObject response) {
                                                    // Success and error both dismiss the shared dialog
                                                    // and show a toast, so the spinner closes on either
                                                    // outcome.
                                                    loadingDialog.dismiss();
                                                    ToastUtils2.show(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                }
                                            }, new Response.ErrorListener() {
                                                @Override
                                                public void onErrorResponse(VolleyError error) {
                                                    loadingDialog.dismiss();
                                                    ToastUtils2.show(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                }
                                            });

                                            // Returns null where the Kotlin function type declares
                                            // Unit.
                                            return null;
                                        }
                                    });
                        } catch (Exception e) {
                        }
                    }
                });

        // The panel is built with the application context, not a screen context, and titled with
        // decoded text.
        return DebugModel.newDebugModel(AppContext.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}))
                .appendItem(item0)
                .appendItem(item1)
                .appendItem(item2);
    }

    /**
     * Package-private setter that only delegates to the private store method.
     */
    static void setFloatWindowUrl(String url) {
        storeFloatWindowUrl(url);
    }

    public static String getFloatWindowUrl() {
        // An unset key yields the empty string, which the edit item treats as "use the detail
        // route".
        return SpUtils.getInstance().get(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }

    private static void storeFloatWindowUrl(String floatWindowUrl) {
        SpUtils.getInstance().put(StringDecoder.decode(new byte[]{}, new byte[]{}), floatWindowUrl);
    }

    private static void storeBooleanSwitch(String value) {
        // Writes under the same key that isDebugSwitchOn reads.
        SpUtils.getInstance().put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }

    public static boolean isDebugSwitchOn() {
        // A missing key falls back to decoded default text, and Boolean.parseBoolean returns true
        // only for "true", ignoring case, so any other stored text means off.
        String value = SpUtils.getInstance().get(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        return Boolean.parseBoolean(value);
    }
}
