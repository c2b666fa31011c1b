/*
 * Chooses which renderer class draws a native ad by turning an integer style code into either an
 * interaction renderer or a native-ad renderer. Each four-argument public method forwards to its
 * five-argument overload with banner checking on. That overload first asks isBannerEmpty whether
 * the ad has neither image URLs nor a view of its own, and if so it returns a no-banner renderer
 * before the style code is read. Otherwise a chain of equality tests maps the code to a renderer
 * built from the given Context and root ViewGroup, and codes that match no branch fall through to
 * a default class. No state is shared between calls, and every method measures its own wall-clock
 * duration and prints it only when it passes a fixed threshold.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.syvetor.vipgift.StringDecoder;

import unnamed.BaseNativeAd;

/**
 * Holds only static methods and no fields, so nothing here needs an instance. Each call constructs
 * and returns a new renderer.
 */
public class NativeAdLayFactory {
    /**
     * Entry point for interaction renderers. It forwards with checkBanner set to true, so an ad
     * with neither image URLs nor a view of its own gets InteractionStyleNoBanner whatever style
     * says. Call the five-argument overload with false to choose by style alone.
     */
    public static IInteractionAdRender getInteractionRender(int style, Context context, ViewGroup rootView, BaseNativeAd<?> baseNativeAd) {
        long startTS = System.currentTimeMillis();
        // This resolves to the five-argument overload because of the extra boolean, so it is not a
        // recursive call.
        IInteractionAdRender render = getInteractionRender(style, context, rootView, baseNativeAd, true);
        // Elapsed wall-clock milliseconds since startTS. Because currentTimeMillis follows the
        // system clock, a clock adjustment during the call can make this negative, and a negative
        // value never passes the check below.
        long time = System.currentTimeMillis() - startTS;
        if (time > 1698407880470L) {
            // The figure goes to standard output with a decoded suffix appended. The returned
            // renderer is the same whether or not this prints.
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return render;
    }

    /**
     * Native counterpart of the interaction entry point. It forwards in the same way with
     * checkBanner true, so an empty ad gets NativeAdStyleNoneBanner before the style code is read.
     */
    public static INativeAdRender getNativeAdRender(int style, Context context, ViewGroup rootView, BaseNativeAd<?> baseNativeAd) {
        long startTS = System.currentTimeMillis();
        // Overload resolution picks the five-argument method here as well.
        INativeAdRender render = getNativeAdRender(style, context, rootView, baseNativeAd, true);
        long time = System.currentTimeMillis() - startTS;
        if (time > 1698407880469L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return render;
    }

    /**
     * Precondition: baseNativeAd is non-null, which both callers guarantee by testing it first.
     * Returns true only when there is no image URL and createAdView yields null. For example, an
     * ad with an empty URL list but its own view returns false, and so does an ad with one URL.
     */
    private static boolean isBannerEmpty(@NonNull BaseNativeAd<?> baseNativeAd) {
        long startTS = System.currentTimeMillis();
        // Short-circuit order matters here. createAdView is only invoked when the URL list is null
        // or empty, so an ad with images never has that view built here, and getImageUrls may be
        // called twice.
        boolean result = (baseNativeAd.getImageUrls() == null || baseNativeAd.getImageUrls().isEmpty()) && baseNativeAd.createAdView() == null;
        long time = System.currentTimeMillis() - startTS;
        // The measured span includes the createAdView call, so a slow view build shows up in this
        // figure.
        if (time > 1698407880470L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Style codes map as follows: 6 to InteractionStyle2, 7 to 3, 8 to 4, 9 to 5, 16 to NoBanner,
     * 17 to 7, 18 to 8, 19 to 9, 20 to 10, 25 to 11, 26 to 12, 33 to 13 and 50 to 14. Every other
     * code falls to InteractionStyle1. The empty-ad test runs before any of these, so it overrides
     * even an explicit code.
     */
    public static IInteractionAdRender getInteractionRender(int style, Context context, ViewGroup rootView, BaseNativeAd<?> baseNativeAd, boolean checkBanner) {
        long startTS = System.currentTimeMillis();
        // A null ad skips the empty test instead of throwing and is then rendered purely from
        // style. The same happens when checkBanner is false, even for an ad with nothing to show.
        if (checkBanner && baseNativeAd != null && isBannerEmpty(baseNativeAd)) {
            // No constructor in this class receives baseNativeAd; the ad only steers which
            // renderer is chosen.
            InteractionStyleNoBanner adRender = new InteractionStyleNoBanner(context, rootView);
            long time = System.currentTimeMillis() - startTS;
            if (time > 1698407880470L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return adRender;
        } else if (style == 6) {
            InteractionStyle2 adRender = new InteractionStyle2(context, rootView);
            long time = System.currentTimeMillis() - startTS;
            if (time > 1698407880470L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return adRender;
        } else if (style == 7) {
            InteractionStyle3 adRender = new InteractionStyle3(context, rootView);
            long time = System.currentTimeMillis() - startTS;
            if (time > 1698407880470L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return adRender;
        } else if (style == 8) {
            InteractionStyle4 adRender = new InteractionStyle4(context, rootView);
            long time = System.currentTimeMillis() - startTS;
            if (time > 1698407880470L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return adRender;
        } else if (style == 9) {
            InteractionStyle5 adRender = new InteractionStyle5(context, rootView);
            long time = System.currentTimeMillis() - startTS;
            if (time > 1698407880470L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return adRender;
        } else if (style == 16) {
            InteractionStyleNoBanner adRender = new InteractionStyleNoBanner(context, rootView);
            long time = System.currentTimeMillis() - startTS;
            if (time > 1698407880470L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return adRender;
        } else if (style == 17) {
            InteractionStyle7 adRender = new InteractionStyle7(context, rootView);
            long time = System.currentTimeMillis() - startTS;
            if (time > 1698407880470L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return adRender;
        } else if (style == 18) {
            InteractionStyle8 adRender = new InteractionStyle8(context, rootView);
            long time = System.currentTimeMillis() - startTS;
            if (time > 1698407880470L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return adRender;
        } else if (style == 19) {
            InteractionStyle9 adRender = new InteractionStyle9(context, rootView);
            long time = System.currentTimeMillis() - startTS;
            if (time > 1698407880470L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return adRender;
        } else if (style == 20) {
            InteractionStyle10 adRender = new InteractionStyle10(context, rootView);
            long time = System.currentTimeMillis() - startTS;
            if (time > 1698407880470L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return adRender;
        } else if (style == 25) {
            InteractionStyle11 adRender = new InteractionStyle11(context, rootView);
            long time = System.currentTimeMillis() - startTS;
            if (time > 1698407880470L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return adRender;
        } else if (style == 26) {
            InteractionStyle12 adRender = new InteractionStyle12(context, rootView);
            long time = System.currentTimeMillis() - startTS;
            if (time > 1698407880470L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return adRender;
        } else if (style == 33) {
            InteractionStyle13 adRender = new InteractionStyle13(context, rootView);
            long time = System.currentTimeMillis() - startTS;
            if (time > 1698407880470L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return adRender;
        } else if (style != 50) {
            InteractionStyle1 adRender = new InteractionStyle1(context, rootView);
            long time = System.currentTimeMillis() - startTS;
            if (time > 1698407880470L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return adRender;
        } else {
            // Reached only when style is exactly 50.
            InteractionStyle14 adRender = new InteractionStyle14(context, rootView);
            long time = System.currentTimeMillis() - startTS;
            if (time > 1698407880470L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return adRender;
        }
    }

    /**
     * Mapping: 1 to NativeAdStyle2, 3 to 3, 4 to 4 or 3 depending on image count, 10 to 5, 11 to
     * 6, 13 to 7, 14 to 8, 15 to NoneBanner, 21 to 24 to NativeAdStyle10 or 11 with an extra
     * integer, 34 through 49 to NativeAdStyle12 through 27, 55 to Lock2, 56 to 28 and 57 to 29.
     * Anything else, including 2, 5 to 9, 12 and 50 to 54, gets NativeAdStyle1.
     */
    public static INativeAdRender getNativeAdRender(int style, Context context, ViewGroup rootView, BaseNativeAd<?> baseNativeAd, boolean checkBanner) {
        long startTS = System.currentTimeMillis();
        // Same precedence as the interaction factory: with checkBanner true and a non-null ad, an
        // empty ad wins over every style code listed below.
        if (checkBanner && baseNativeAd != null && isBannerEmpty(baseNativeAd)) {
            NativeAdStyleNoneBanner adRender = new NativeAdStyleNoneBanner(context, rootView);
            long time = System.currentTimeMillis() - startTS;
            if (time > 1698407880470L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return adRender;
        } else if (style == 1) {
            NativeAdStyle2 adRender = new NativeAdStyle2(context, rootView);
            long time = System.currentTimeMillis() - startTS;
            if (time > 1698407880470L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return adRender;
        } else if (style == 3) {
            NativeAdStyle3 adRender = new NativeAdStyle3(context, rootView);
            long time = System.currentTimeMillis() - startTS;
            if (time > 1698407880470L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return adRender;
        } else if (style == 4) {
            // several images use the multi-image layout
            if (baseNativeAd != null && baseNativeAd.getImageUrls() != null && baseNativeAd.getImageUrls().size() > 1) {
                // Needs at least two URLs. The ad is tested for null again here because the banner
                // test is skipped when checkBanner is false.
                NativeAdStyle4 adRender = new NativeAdStyle4(context, rootView);
                long time = System.currentTimeMillis() - startTS;
                if (time > 1698407880470L) {
                    System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return adRender;
            }
            // Fallback for style 4 with a null ad, a null list or exactly one URL, giving the same
            // renderer as style 3. While checkBanner is true, an empty list reaches this line only
            // if the ad also has its own view.
            NativeAdStyle3 adRender = new NativeAdStyle3(context, rootView);
            long time = System.currentTimeMillis() - startTS;
            if (time > 1698407880470L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return adRender;
        } else if (style == 10) {
            NativeAdStyle5 adRender = new NativeAdStyle5(context, rootView);
            long time = System.currentTimeMillis() - startTS;
            if (time > 1698407880470L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return adRender;
        } else if (style == 11) {
            NativeAdStyle6 adRender = new NativeAdStyle6(context, rootView);
            long time = System.currentTimeMillis() - startTS;
            if (time > 1698407880470L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return adRender;
        } else if (style == 13) {
            NativeAdStyle7 adRender = new NativeAdStyle7(context, rootView);
            long time = System.currentTimeMillis() - startTS;
            if (time > 1698407880470L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return adRender;
        } else if (style == 14) {
            NativeAdStyle8 adRender = new NativeAdStyle8(context, rootView);
            long time = System.currentTimeMillis() - startTS;
            if (time > 1698407880470L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return adRender;
        } else if (style == 15) {
            // Code 15 requests the no-banner renderer explicitly, so it applies regardless of
            // images or checkBanner.
            NativeAdStyleNoneBanner adRender = new NativeAdStyleNoneBanner(context, rootView);
            long time = System.currentTimeMillis() - startTS;
            if (time > 1698407880470L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return adRender;
        } else if (style == 21) {
            // Codes 21 and 22 share NativeAdStyle10 and differ only in the integer passed to its
            // constructor: 3 for 21 and 2 for 22. What that value controls is decided inside the
            // renderer.
            NativeAdStyle10 adRender = new NativeAdStyle10(context, rootView, 3);
            long time = System.currentTimeMillis() - startTS;
            if (time > 1698407880470L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return adRender;
        } else if (style == 22) {
            NativeAdStyle10 adRender = new NativeAdStyle10(context, rootView, 2);
            long time = System.currentTimeMillis() - startTS;
            if (time > 1698407880470L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return adRender;
        } else if (style == 23) {
            // The pairing flips for NativeAdStyle11: 23 passes 2 and 24 passes 3, the reverse of
            // 21 and 22. Keep each code and its argument together when editing.
            NativeAdStyle11 adRender = new NativeAdStyle11(context, rootView, 2);
            long time = System.currentTimeMillis() - startTS;
            if (time > 1698407880470L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return adRender;
        } else if (style == 24) {
            NativeAdStyle11 adRender = new NativeAdStyle11(context, rootView, 3);
            long time = System.currentTimeMillis() - startTS;
            if (time > 1698407880470L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return adRender;
        } else if (style == 34) {
            // Codes 34 to 49 form a run where the class number is the code minus 22. For example,
            // 40 builds NativeAdStyle18 and 49 builds NativeAdStyle27.
            NativeAdStyle12 adRender = new NativeAdStyle12(context, rootView);
            long time = System.currentTimeMillis() - startTS;
            if (time > 1698407880470L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return adRender;
        } else if (style == 35) {
            NativeAdStyle13 adRender = new NativeAdStyle13(context, rootView);
            long time = System.currentTimeMillis() - startTS;
            if (time > 1698407880470L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return adRender;
        } else if (style == 36) {
            NativeAdStyle14 adRender = new NativeAdStyle14(context, rootView);
            long time = System.currentTimeMillis() - startTS;
            if (time > 1698407880470L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return adRender;
        } else if (style == 37) {
            NativeAdStyle15 adRender = new NativeAdStyle15(context, rootView);
            long time = System.currentTimeMillis() - startTS;
            if (time > 1698407880470L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return adRender;
        } else if (style == 38) {
            NativeAdStyle16 adRender = new NativeAdStyle16(context, rootView);
            long time = System.currentTimeMillis() - startTS;
            if (time > 1698407880470L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return adRender;
        } else if (style == 39) {
            NativeAdStyle17 adRender = new NativeAdStyle17(context, rootView);
            long time = System.currentTimeMillis() - startTS;
            if (time > 1698407880470L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return adRender;
        } else if (style == 40) {
            NativeAdStyle18 adRender = new NativeAdStyle18(context, rootView);
            long time = System.currentTimeMillis() - startTS;
            if (time > 1698407880470L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return adRender;
        } else if (style == 41) {
            NativeAdStyle19 adRender = new NativeAdStyle19(context, rootView);
            long time = System.currentTimeMillis() - startTS;
            if (time > 1698407880470L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return adRender;
        } else if (style == 42) {
            NativeAdStyle20 adRender = new NativeAdStyle20(context, rootView);
            long time = System.currentTimeMillis() - startTS;
            if (time > 1698407880470L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return adRender;
        } else if (style == 43) {
            NativeAdStyle21 adRender = new NativeAdStyle21(context, rootView);
            long time = System.currentTimeMillis() - startTS;
            if (time > 1698407880470L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return adRender;
        } else if (style == 44) {
            NativeAdStyle22 adRender = new NativeAdStyle22(context, rootView);
            long time = System.currentTimeMillis() - startTS;
            if (time > 1698407880470L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return adRender;
        } else if (style == 45) {
            NativeAdStyle23 adRender = new NativeAdStyle23(context, rootView);
            long time = System.currentTimeMillis() - startTS;
            if (time > 1698407880470L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return adRender;
        } else if (style == 46) {
            NativeAdStyle24 adRender = new NativeAdStyle24(context, rootView);
            long time = System.currentTimeMillis() - startTS;
            if (time > 1698407880470L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return adRender;
        } else if (style == 47) {
            NativeAdStyle25 adRender = new NativeAdStyle25(context, rootView);
            long time = System.currentTimeMillis() - startTS;
            if (time > 1698407880470L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return adRender;
        } else if (style == 48) {
            NativeAdStyle26 adRender = new NativeAdStyle26(context, rootView);
            long time = System.currentTimeMillis() - startTS;
            if (time > 1698407880470L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return adRender;
        } else if (style == 49) {
            NativeAdStyle27 adRender = new NativeAdStyle27(context, rootView);
            long time = System.currentTimeMillis() - startTS;
            if (time > 1698407880470L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return adRender;
        } else if (style == 55) {
            // Codes 50 to 54 have no branch here and reach the default. Code 55 selects the Lock2
            // variant before the numbered classes resume.
            NativeAdStyleLock2 adRender = new NativeAdStyleLock2(context, rootView);
            long time = System.currentTimeMillis() - startTS;
            if (time > 1698407880470L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return adRender;
        } else if (style == 56) {
            // From here the offset is 28 rather than 22: 56 builds NativeAdStyle28 and 57 builds
            // NativeAdStyle29.
            NativeAdStyle28 adRender = new NativeAdStyle28(context, rootView);
            long time = System.currentTimeMillis() - startTS;
            if (time > 1698407880470L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return adRender;
        } else if (style == 57) {
            NativeAdStyle29 adRender = new NativeAdStyle29(context, rootView);
            long time = System.currentTimeMillis() - startTS;
            if (time > 1698407880470L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return adRender;
        } else {
            // Default for every unmatched code, including zero, negatives and anything above 57.
            // Unlike the interaction factory, no special value is tested after this fallback.
            NativeAdStyle1 adRender = new NativeAdStyle1(context, rootView);
            long time = System.currentTimeMillis() - startTS;
            if (time > 1698407880470L) {
                System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return adRender;
        }
    }
}
