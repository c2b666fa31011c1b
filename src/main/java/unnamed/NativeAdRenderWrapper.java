/*
 * Decorates an INativeAdRender so the views it renders sit inside a NativeAdContainer. The
 * constructor moves the wrapped render's container into a new NativeAdContainer and puts that
 * container in the original's parent. After that, getAdContainer hands out the new outer
 * container. Every other getter and each setter forwards to the wrapped render, so view lookup and
 * data binding stay with it. The wrapped render must already have built its container when the
 * wrapper is constructed, since the constructor reads it at once.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.view.style.INativeAdRender;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

/**
 * Wraps another render and places its ad container inside a {@link NativeAdContainer},
 * taking the original container's place in its parent.
 */
public class NativeAdRenderWrapper implements INativeAdRender {
    /**
     * Receives all delegated calls; subclasses can reach it directly.
     */
    protected final INativeAdRender wrappedRender;
    /**
     * The outer NativeAdContainer built in the constructor, not the wrapped render's own
     * container, which becomes its only child.
     */
    protected final NativeAdContainer adContainerView;
    /**
     * wrappedRender and its getAdContainer() result must be non-null, or this throws
     * NullPointerException. Because it edits the view tree, run it on the thread that owns those
     * views.
     */
    public NativeAdRenderWrapper(INativeAdRender wrappedRender) {
        this.wrappedRender = wrappedRender;
        // This local is the inner container and shadows the field of the same name, which is set
        // to the outer container below.
        ViewGroup adContainerView = wrappedRender.getAdContainer();
        NativeAdContainer nativeAdContainer = new NativeAdContainer(adContainerView.getContext());
        this.adContainerView = nativeAdContainer;
        // A detached container is only wrapped, and nothing here attaches the outer container to
        // any parent.
        if (adContainerView.getParent() != null) {
            // The cast throws ClassCastException if the parent is a ViewParent that is not a
            // ViewGroup.
            ViewGroup parent = (ViewGroup) adContainerView.getParent();
            // Removal must come before nativeAdContainer.addView below, because ViewGroup.addView
            // throws IllegalStateException for a child that still has a parent.
            parent.removeView(adContainerView);
            // Added with no index, so the outer container goes to the end of the parent's
            // children. Having no layout params of its own, it gets the parent's defaults rather
            // than the original's.
            parent.addView(nativeAdContainer);
        }
        // The original keeps its existing layout params inside the outer container.
        nativeAdContainer.addView(adContainerView);
    }

    @Override
    public <T extends ViewGroup> T getAdContainer() {
        long cur = System.currentTimeMillis();
        NativeAdContainer g = adContainerView;
        long l = System.currentTimeMillis() - cur;
        if (l > 1698407880227L) {
            System.out.println(l + 
                    StringDecoder.decode(new byte[]{},
        new byte[]{}));
        }
        return (T) g;
    }

    /**
     * Forwarded unchanged, so it names the wrapped render's layout.
     */
    @Override
    public int getAdContainerLayout() {
        long cur = System.currentTimeMillis();
        int x = wrappedRender.getAdContainerLayout();
        long l = System.currentTimeMillis() - cur;
        if (l > 1698407880227L) {
            System.out.println(l + 
                    StringDecoder.decode(new byte[]{},
        new byte[]{}));
        }
        return x;
    }

    @Override
    public ImageView getAdTagIV() {
        long cur = System.currentTimeMillis();
        ImageView x = wrappedRender.getAdTagIV();
        long l = System.currentTimeMillis() - cur;
        if (l > 1698407880227L) {
            System.out.println(l + 
                    StringDecoder.decode(new byte[]{},
        new byte[]{}));
        }
        return x;
    }

    @Override
    public TextView getAdTitleTV() {
        long cur = System.currentTimeMillis();
        TextView x = wrappedRender.getAdTitleTV();
        long l = System.currentTimeMillis() - cur;
        if (l > 1698407880227L) {
            System.out.println(l + 
                    StringDecoder.decode(new byte[]{},
        new byte[]{}));
        }
        return x;
    }

    @Override
    public ViewGroup getBannerContainer() {
        long cur = System.currentTimeMillis();
        ViewGroup x = wrappedRender.getBannerContainer();
        long l = System.currentTimeMillis() - cur;
        if (l > 1698407880227L) {
            System.out.println(l + 
                    StringDecoder.decode(new byte[]{},
        new byte[]{}));
        }
        return x;
    }

    @Override
    public ImageView getBannerIV() {
        long cur = System.currentTimeMillis();
        ImageView x = wrappedRender.getBannerIV();
        long l = System.currentTimeMillis() - cur;
        if (l > 1698407880227L) {
            System.out.println(l + 
                    StringDecoder.decode(new byte[]{},
        new byte[]{}));
        }
        return x;
    }

    @Override
    public TextView getBtnTV() {
        long cur = System.currentTimeMillis();
        TextView x = wrappedRender.getBtnTV();
        long l = System.currentTimeMillis() - cur;
        if (l > 1698407880227L) {
            System.out.println(l + 
                    StringDecoder.decode(new byte[]{},
        new byte[]{}));
        }
        return x;
    }

    @NonNull
    @Override
    public View getClickView() {
        long cur = System.currentTimeMillis();
        View x = wrappedRender.getClickView();
        long l = System.currentTimeMillis() - cur;
        if (l > 1698407880227L) {
            System.out.println(l + 
                    StringDecoder.decode(new byte[]{},
        new byte[]{}));
        }
        return x;
    }

    @Override
    public View getCloseBtn() {
        long cur = System.currentTimeMillis();
        View x = wrappedRender.getCloseBtn();
        long l = System.currentTimeMillis() - cur;
        if (l > 1698407880227L) {
            System.out.println(l + 
                    StringDecoder.decode(new byte[]{},
        new byte[]{}));
        }
        return x;
    }

    @Override
    public Context getContext() {
        long cur = System.currentTimeMillis();
        Context x = wrappedRender.getContext();
        long l = System.currentTimeMillis() - cur;
        if (l > 1698407880227L) {
            System.out.println(l + 
                    StringDecoder.decode(new byte[]{},
        new byte[]{}));
        }
        return x;
    }

    @Override
    public TextView getDesTV() {
        long cur = System.currentTimeMillis();
        TextView x = wrappedRender.getDesTV();
        long l = System.currentTimeMillis() - cur;
        if (l > 1698407880227L) {
            System.out.println(l + 
                    StringDecoder.decode(new byte[]{},
        new byte[]{}));
        }
        return x;
    }

    @Override
    public ImageView getIconIV() {
        long cur = System.currentTimeMillis();
        ImageView x = wrappedRender.getIconIV();
        long l = System.currentTimeMillis() - cur;
        if (l > 1698407880227L) {
            System.out.println(l + 
                    StringDecoder.decode(new byte[]{},
        new byte[]{}));
        }
        return x;
    }

    @Override
    public void setDisplayMarquee(boolean displayMarquee) {
        long cur = System.currentTimeMillis();
        wrappedRender.setDisplayMarquee(displayMarquee);
        long l = System.currentTimeMillis() - cur;
        if (l > 1698407880227L) {
            System.out.println(l + 
                    StringDecoder.decode(new byte[]{},
        new byte[]{}));
        }
    }

    @Override
    public void setEnableDownloadGuide(boolean b) {
        long cur = System.currentTimeMillis();
        wrappedRender.setEnableDownloadGuide(b);
        long l = System.currentTimeMillis() - cur;
        if (l > 1698407880227L) {
            System.out.println(l + 
                    StringDecoder.decode(new byte[]{},
        new byte[]{}));
        }
    }

    /**
     * Binding goes wholly to the wrapped render and leaves the outer container untouched, so the
     * container must already be in place from the constructor.
     */
    @Override
    public void setNativeDate(BaseNativeAd<?> baseNativeAd) {
        long cur = System.currentTimeMillis();
        wrappedRender.setNativeDate(baseNativeAd);
        long l = System.currentTimeMillis() - cur;
        if (l > 1698407880227L) {
            System.out.println(l + 
                    StringDecoder.decode(new byte[]{},
        new byte[]{}));
        }
    }

    /**
     * Only forwarded: the outer container's layout params are not changed by this flag.
     */
    @Override
    public void setWrapHeight(boolean wrapHeight) {
        long cur = System.currentTimeMillis();
        wrappedRender.setWrapHeight(wrapHeight);
        long l = System.currentTimeMillis() - cur;
        if (l > 1698407880227L) {
            System.out.println(l + 
                    StringDecoder.decode(new byte[]{},
        new byte[]{}));
        }
    }

}
