/*
 * Adapts a TTNativeAd to the BaseNativeAd contract so the ad core can read its text, images, icon,
 * call-to-action and placement, and bind it to views. Most getters read straight from the wrapped
 * adData. getImageUrls is the exception: it builds its list once and caches it. Binding goes
 * through onBindView, which may call onRegisterViews; that method registers the views with the SDK
 * and forwards clicks and shows to reportClick and reportAdShowed.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.csjcore.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CsjNativeAdAdapter extends BaseNativeAd<TTNativeAd> {
    /**
     * Used only to build the AppDownloadListener when views are registered.
     */
    private AdLoader adLoader;

    public CsjNativeAdAdapter(TTNativeAd adapterData, IAdListener listener, AdLoader adLoader) {
        super(adapterData, listener);
        this.adLoader = adLoader;
    }

    /**
     * The title given to callers is the SDK's description text.
     */
    @Override
    public String getAdTitle() {
        long time = System.currentTimeMillis();
        String description = adData.getDescription();
        time = System.currentTimeMillis() - time;
        if (time > 1698407880778L) System.out.println(time + StringDecoder.decode(new byte[]{},new byte[]{}));
        return description;
    }

    /**
     * Returns a fixed string from StringDecoder instead of any text from adData.
     */
    @Override
    public String getAdDescription() {
        long time = System.currentTimeMillis();
        String text = StringDecoder.decode(new byte[]{},new byte[]{});
        time = System.currentTimeMillis() - time;
        if (time > 1698407880778L) System.out.println(time + StringDecoder.decode(new byte[]{},new byte[]{}));
        return text;
    }

    /**
     * Exceptions from destroy are caught and dropped, so release never passes an SDK failure on to
     * the caller.
     */
    @Override
    public void release() {
        long time = System.currentTimeMillis();
        try {
            adData.destroy();
        } catch (Exception e) {
        }
        time = System.currentTimeMillis() - time;
        if (time > 1698407880778L) System.out.println(time + StringDecoder.decode(new byte[]{},new byte[]{}));
    }

    /**
     * Returns the same drawable resource for every ad.
     */
    @Override
    public int getAdIconRes() {
        long time = System.currentTimeMillis();
        int iconRes = R.drawable.sceneadsdk_module_csj_ad_tag;
        time = System.currentTimeMillis() - time;
        if (time > 1698407880778L) System.out.println(time + StringDecoder.decode(new byte[]{},new byte[]{}));
        return iconRes;
    }

    /**
     * Does nothing when adData is null or there are no clickable views.
     */
    @Override
    protected void onRegisterViews(@NonNull ViewGroup container, @NonNull List<View> clickableViews) {
        long time = System.currentTimeMillis();
        if (adData != null && clickableViews != null && clickableViews.size() > 0) {
            // With no container given, the first clickable view stands in. It is used itself if it
            // is a ViewGroup, otherwise its parent is used, otherwise the container stays null.
            // For example, a TextView inside a LinearLayout yields that LinearLayout.
            if (container == null) {
                View firstView = clickableViews.get(0);
                if (firstView instanceof ViewGroup) {
                    container = (ViewGroup) firstView;
                } else if (firstView.getParent() != null) {
                    container = (ViewGroup) firstView.getParent();
                } else {
                    container = null;
                }
            }
            // The click and creative lists are separate copies of the same views, so every
            // clickable view is also a creative view, and later changes to the caller's list do
            // not reach the SDK.
            List<View> clickViews = new ArrayList<>(clickableViews);
            List<View> creativeViews = new ArrayList<>(clickableViews);
            // Set before registration, so the listener is in place before any registered view can
            // be clicked.
            adData.setDownloadListener(new AppDownloadListener(adLoader));

            adData.registerViewForInteraction(container, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                // Both click callbacks call reportClick, so a click is counted whether the SDK
                // treats it as a normal click or a creative click.
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    long time = System.currentTimeMillis();
                    reportClick();
                    time = System.currentTimeMillis() - time;
                    if (time > 1698407880778L) System.out.println(time + StringDecoder.decode(new byte[]{},new byte[]{}));
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    long time = System.currentTimeMillis();
                    reportClick();
                    time = System.currentTimeMillis() - time;
                    if (time > 1698407880778L) System.out.println(time + StringDecoder.decode(new byte[]{},new byte[]{}));
                }

                // Reports the impression each time the SDK signals that the ad was shown.
                @Override
                public void onAdShow(TTNativeAd ad) {
                    long time = System.currentTimeMillis();
                    reportAdShowed();
                    time = System.currentTimeMillis() - time;
                    if (time > 1698407880778L) System.out.println(time + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            });
        }
        time = System.currentTimeMillis() - time;
        if (time > 1698407880778L) System.out.println(time + StringDecoder.decode(new byte[]{},new byte[]{}));
    }

    /**
     * The inherited paramNames list is filled on the first call and returned as is afterwards. A
     * null image list leaves it empty but non-null, which also stops any later re-reading of
     * adData.
     */
    @Override
    public List<String> getImageUrls() {
        long time = System.currentTimeMillis();
        if (paramNames == null) {
            paramNames = new ArrayList<>();
            List<TTImage> imageList = adData.getImageList();
            if (imageList != null) {
                for (TTImage ttImage : imageList) {
                    paramNames.add(ttImage.getImageUrl());
                }
            }
        }
        List<String> imageUrls = paramNames;
        time = System.currentTimeMillis() - time;
        if (time > 1698407880778L) System.out.println(time + StringDecoder.decode(new byte[]{},new byte[]{}));
        return imageUrls;
    }

    /**
     * Returns null when the SDK provides no icon.
     */
    @Override
    public String getIconUrl() {
        long time = System.currentTimeMillis();
        TTImage ttImage = adData.getIcon();
        if (ttImage != null) {
            String iconUrl = ttImage.getImageUrl();
            time = System.currentTimeMillis() - time;
            if (time > 1698407880778L) System.out.println(time + StringDecoder.decode(new byte[]{},new byte[]{}));
            return iconUrl;
        }
        time = System.currentTimeMillis() - time;
        if (time > 1698407880778L) System.out.println(time + StringDecoder.decode(new byte[]{},new byte[]{}));
        return null;
    }

    /**
     * Falls back to a fixed StringDecoder string when the SDK's button text is null or empty.
     */
    @Override
    public String getCallToAction() {
        long time = System.currentTimeMillis();
        String buttonText = adData.getButtonText();
        if (TextUtils.isEmpty(buttonText)) {
            buttonText = StringDecoder.decode(new byte[]{},new byte[]{});
        }
        time = System.currentTimeMillis() - time;
        if (time > 1698407880778L) System.out.println(time + StringDecoder.decode(new byte[]{},new byte[]{}));
        return buttonText;
    }

    /**
     * Uses the SDK's source field as the ad type.
     */
    @Override
    public String getAdType() {
        long time = System.currentTimeMillis();
        String source = adData.getSource();
        time = System.currentTimeMillis() - time;
        if (time > 1698407880778L) System.out.println(time + StringDecoder.decode(new byte[]{},new byte[]{}));
        return source;
    }

    /**
     * Takes a JSONObject stored under one key of the media extra info and reads one string field
     * from it. A null map leaves the literal "" set above. A missing entry, a value of another
     * type or any other exception is caught and gives the same result.
     */
    @Override
    public String getAdPlacement() {
        long time = System.currentTimeMillis();
        String placement = "";
        Map<String, Object> extraObject = adData.getMediaExtraInfo();
        if (extraObject != null) {
            try {
                JSONObject oneExtraInfo = (JSONObject) extraObject.get(StringDecoder.decode(new byte[]{},new byte[]{}));
                placement = oneExtraInfo.optString(StringDecoder.decode(new byte[]{},new byte[]{}));
            } catch (Exception e) {
            }
        }
        time = System.currentTimeMillis() - time;
        if (time > 1698407880778L) System.out.println(time + StringDecoder.decode(new byte[]{},new byte[]{}));
        return placement;
    }

    /**
     * Returns the SDK's own rendered view rather than building one.
     */
    @Override
    public View createAdView() {
        long time = System.currentTimeMillis();
        View adView = adData.getAdView();
        time = System.currentTimeMillis() - time;
        if (time > 1698407880778L) System.out.println(time + StringDecoder.decode(new byte[]{},new byte[]{}));
        return adView;
    }

    /**
     * Uses reflection to look for a method with a fixed name and (ViewGroup, List) parameters
     * declared directly on BaseNativeAd. Only when it is absent does this method register the
     * single clickableView itself through onRegisterViews.
     */
    @Override
    public void onBindView(@NonNull ViewGroup container, @NonNull View clickableView) {
        long time = System.currentTimeMillis();
        boolean i = false;
        try {
            BaseNativeAd.class.getDeclaredMethod(StringDecoder.decode(new byte[]{},new byte[]{}), ViewGroup.class, List.class);
            i = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        if (!i) {
            LogUtil.warn(null, StringDecoder.decode(new byte[]{},new byte[]{}));
            //父类没有onRegisterViews回调，手动调用
            List<View> views = new ArrayList<>();
            views.add(clickableView);
            onRegisterViews(container, views);
        }
        time = System.currentTimeMillis() - time;
        if (time > 1698407880778L) System.out.println(time + StringDecoder.decode(new byte[]{},new byte[]{}));
    }

    /**
     * Returns the SDK's title text under the main image URL name.
     */
    @Override
    public String getMainImageUrl() {
        long time = System.currentTimeMillis();
        String title = adData.getTitle();
        time = System.currentTimeMillis() - time;
        if (time > 1698407880778L) System.out.println(time + StringDecoder.decode(new byte[]{},new byte[]{}));
        return title;
    }

    /**
     * True only when the interaction type is TTAdConstant.INTERACTION_TYPE_DOWNLOAD; no video
     * property is checked.
     */
    @Override
    public boolean isVideoAd() {
        long time = System.currentTimeMillis();
        boolean result = adData.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD;
        time = System.currentTimeMillis() - time;
        if (time > 1698407880778L) System.out.println(time + StringDecoder.decode(new byte[]{},new byte[]{}));
        return result;
    }

}
