/*
 * Adapts a Baidu NativeResponse to the BaseNativeAd contract. The getters read text, URLs and the
 * action type straight from the response. createAdView and onRegisterViews turn the response into
 * a rendered XNativeView and wire its impression and click callbacks to reportAdShowed and
 * reportClick. createAdView needs a Context before it can build anything, and it builds the view
 * once and then reuses it. Every method except the constructor also times its own work with
 * System.currentTimeMillis.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.baiducore.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class BaiduNativeAd  extends BaseNativeAd<NativeResponse>{

    /**
     * Read only by createAdView; if it is null there, no view is built until setContext supplies
     * one.
     */
    private Context context;
    /**
     * Created by the first createAdView call that has a context, then returned by every later
     * call, so the ad is rendered once per instance.
     */
    private XNativeView nativeView;


    /**
     * The response and listener go to the base class, and the getters below read the response as
     * adData.
     */
    public BaiduNativeAd(Context context, NativeResponse adData, IAdListener mAdListener) {
        super(adData, mAdListener);
        setContext(context);
    }

    @Override
    public String getAdTitle() {
        long time = System.currentTimeMillis();
        // The user-facing title is the response's getDesc value, while getTitle is what
        // getMainImageUrl returns.
        String title = adData.getDesc();
        long cost = System.currentTimeMillis() - time;
        if(cost > 1698407880719L){
            System.out.println(cost+ StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return title;
    }

    @Override
    public String getAdDescription() {
        long time = System.currentTimeMillis();
        // The description is not read from the response at all; it comes from constant bytes
        // passed through StringDecoder.
        String description = StringDecoder.decode(new byte[]{}, new byte[]{});
        long cost = System.currentTimeMillis() - time;
        if(cost > 1698407880719L){
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return description;
    }

    /**
     * Neither nativeView nor adData is cleared here, so a built view stays referenced after
     * release.
     */
    @Override
    public void release() {
        long time = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - time;
        if(cost > 1698407880719L){
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Public so the context can be replaced later, but createAdView reads it only while nativeView
     * is still null, so a new context does not affect an already built view.
     */
    public void setContext(Context context) {
        long time = System.currentTimeMillis();
        this.context = context;
        long cost = System.currentTimeMillis() - time;
        if(cost > 1698407880719L){
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public int getAdIconRes() {
        long time = System.currentTimeMillis();
        int result = R.mipmap.sceneadsdk_module_baidu_ad_logo;
        long cost = System.currentTimeMillis() - time;
        if(cost > 1698407880719L){
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    protected void onRegisterViews(@NonNull final ViewGroup container, @NonNull final List<View> views) {
        long time = System.currentTimeMillis();
        // Registration is skipped without a response or at least one view; views.get(0) below
        // needs a non-empty list.
        if (adData == null || views == null || views.size() <= 0) {
            long cost = System.currentTimeMillis() - time;
            if(cost > 1698407880719L){
                System.out.println(cost+ StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // When the caller passes no container, the first view is used if it is a ViewGroup,
        // otherwise its parent. If it is neither, the container stays null and is still handed to
        // the SDK.
        ViewGroup finalContainer= container;
        View firstOne = views.get(0);
        if (finalContainer == null){
            if (firstOne instanceof ViewGroup) {
                finalContainer =  (ViewGroup) firstOne;
            }else if (firstOne.getParent() != null){
                finalContainer = (ViewGroup) firstOne.getParent();
            }
        }
        // The same views list is passed for both list parameters of registerViewForInteraction, so
        // every registered view is treated alike.
        final ViewGroup finalContainer1 = finalContainer;
        // Kept for the exposure callback, which records the impression against the container
        // rather than any single child view.
        final View finalRegisterView = finalContainer1;
        ((NativeResponse)adData).registerViewForInteraction(finalContainer1, views, views, new NativeResponse.AdInteractionListener() {
            // Each exposure first records the impression with the SDK and then reports the show,
            // so repeated exposure callbacks repeat both steps.
            @Override
            public void onADExposed() {
                long visitTime = System.currentTimeMillis();
                LogUtil.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                NativeResponse nativeResponse = (NativeResponse) BaiduNativeAd.this.adData;
                nativeResponse.recordImpression(finalRegisterView);
                reportAdShowed();
                long cost = System.currentTimeMillis() - visitTime;
                if(cost > 1698407880719L){
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // Failed exposures are dropped, and the reason code is never read.
            @Override
            public void onADExposureFailed(int reason) {
                long visitTime = System.currentTimeMillis();
                long cost = System.currentTimeMillis() - visitTime;
                if(cost > 1698407880719L){
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADStatusChanged() {
                long visitTime = System.currentTimeMillis();
                long cost = System.currentTimeMillis() - visitTime;
                if(cost > 1698407880719L){
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // Normal clicks are logged and forwarded through reportClick, while union clicks below
            // are not forwarded.
            @Override
            public void onAdClick() {
                long visitTime = System.currentTimeMillis();
                LogUtil.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                reportClick();
                long cost = System.currentTimeMillis() - visitTime;
                if(cost > 1698407880719L){
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdUnionClick() {
                long visitTime = System.currentTimeMillis();
                long cost = System.currentTimeMillis() - visitTime;
                if(cost > 1698407880719L){
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long cost = System.currentTimeMillis() - time;
        if(cost > 1698407880719L){
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public String getAdPosition() {
        long time = System.currentTimeMillis();
        String brand = adData.getBaiduLogoUrl();
        long cost = System.currentTimeMillis() - time;
        if(cost > 1698407880719L){
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return brand;
    }

    @Override
    public List<String> getImageUrls() {
        long time = System.currentTimeMillis();
        // The list is built once and cached in paramNames. A non-empty single image URL wins, and
        // the multi-picture URLs are added only when it is empty. With image "a" and pictures [b,
        // c] the result is [a]. If both are absent the cached list stays empty, and later calls
        // return it without asking the response again.
        if(paramNames == null){
            paramNames = new ArrayList<>();
            if(!TextUtils.isEmpty(adData.getImageUrl())){
                paramNames.add(adData.getImageUrl());
            }else if(((NativeResponse)adData).getMultiPicUrls() != null && ((NativeResponse)adData).getMultiPicUrls().size() > 0){
                paramNames.addAll(((NativeResponse)adData).getMultiPicUrls());
            }
        }
        List<String> objects = paramNames;
        long cost = System.currentTimeMillis() - time;
        if(cost > 1698407880719L){
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return objects;
    }

    @Override
    public String getIconUrl() {
        long time = System.currentTimeMillis();
        String url = adData.getIconUrl();
        long cost = System.currentTimeMillis() - time;
        if(cost > 1698407880719L){
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return url;
    }

    @Override
    public String getCallToAction() {
        long time = System.currentTimeMillis();
        // The label follows isVideoAd: action type 2 gives the download string, and any other type
        // gives the detail string. The text is loaded through the AdCoreConfig context, so it does
        // not depend on the context field.
        int strId = isVideoAd()?R.string.baidu_ad_btn_ad_download:R.string.baidu_ad_btn_ad_detail;
        String action = AdCoreConfig.getContext().getResources().getString(strId);
        long cost = System.currentTimeMillis() - time;
        if(cost > 1698407880719L){
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return action;
    }

    @Override
    public String getAdType() {
        long time = System.currentTimeMillis();
        String brand = adData.getBrandName();
        long cost = System.currentTimeMillis() - time;
        if(cost > 1698407880719L){
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return brand;
    }

    @Override
    public View createAdView(){
        long time = System.currentTimeMillis();
        // Without a context no view can be created, so a warning is logged and null returned;
        // callers must handle a null view.
        if(context ==null){
            LogUtil.warn(null,StringDecoder.decode(new byte[]{}, new byte[]{}));
            long cost = System.currentTimeMillis() - time;
            if(cost > 1698407880719L){
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        if(nativeView == null){
            // Only on the first call: creates the SDK view, gives it a 1dp progress bar in opaque
            // gray (0xFF888888) over opaque black, binds adData and renders it.
            nativeView = new XNativeView(context);
            nativeView.setShowProgress(true);
            nativeView.setProgressBarColor(0xFF888888);
            nativeView.setProgressBackgroundColor(0xFF000000);
            nativeView.setProgressHeightInDp(1);
            nativeView.setNativeItem(adData);
            nativeView.render();
        }
        XNativeView view = nativeView;
        long cost = System.currentTimeMillis() - time;
        if(cost > 1698407880719L){
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    @Override
    protected void onBindView(@NonNull ViewGroup root, @NonNull View view) {
        long time = System.currentTimeMillis();
        Method method = null;
        try {
            // getDeclaredMethod searches only methods declared on BaseNativeAd itself, not
            // inherited ones. When no match exists it throws NoSuchMethodException, which is
            // caught so method stays null. When a match is found it is not invoked, so this call
            // registers nothing.
            method = BaseNativeAd.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), ViewGroup.class,List.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // Register the single view directly when the base class has no list-based registration
        if (method ==null){
            LogUtil.warn(null,StringDecoder.decode(new byte[]{}, new byte[]{}));
            List<View> views = new ArrayList<>();
            views.add(view);
            onRegisterViews(root,views);
        }
        long cost = System.currentTimeMillis() - time;
        if(cost > 1698407880719L){
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public String getMainImageUrl() {
        long time = System.currentTimeMillis();
        // Whatever getTitle returns is passed back as the main image URL, whereas getImageUrls
        // reads getImageUrl.
        String url = adData.getTitle();
        long cost = System.currentTimeMillis() - time;
        if(cost > 1698407880719L){
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return url;
    }

    @Override
    public boolean isVideoAd() {
        long time = System.currentTimeMillis();
        // True only when the action type equals 2; getCallToAction relies on this to pick its
        // label.
        boolean bool = adData.getAdActionType()==2;
        long cost = System.currentTimeMillis() - time;
        if(cost > 1698407880719L){
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return bool;
    }

}
