/*
 * Renders a splash-style native ad into an inflated layout, with a circular progress ring around a
 * close button that fills over three seconds and then clicks that button. It also shows a blurred
 * copy of the banner image as a background when the container is taller than 16:9. setNativeDate
 * finds the views, sizes the ring and the close-button margins, builds the animator, calls the
 * parent, and then calls loading. loading posts loadSuccess onto the banner container; once the
 * view is measured, loadSuccess decides whether the background shows and starts the countdown.
 * initBannerRender installs a banner render that also fills the background, and destroy detaches
 * and cancels the animator.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.view.CircleProgressView2;
import com.telmeno.core.adcore.ad.view.banner_render.AdvancedBannerRender;

import java.util.concurrent.TimeUnit;

import unnamed.BaseNativeAd;
import unnamed.ViewVisibility;

public class SplashStyle extends BaseFeedRender {

    /**
     * Close button; assigned in setNativeDate, clicked when the countdown ends, and returned by
     * getCloseBtn, which gives null before setNativeDate has run.
     */
    private View mClose;
    /**
     * Ring drawn around the close button; its progress follows the animator's 0 to 1 value.
     */
    private CircleProgressView2 mProgress;
    /**
     * Full-size background that receives the blurred banner; both tryAndShow and loadSuccess write
     * to it, so setNativeDate must have assigned it first.
     */
    private ImageView mBg;
    /**
     * Three-second countdown that drives mProgress and ends by clicking mClose; destroy sets it to
     * null, which stops loadSuccess from starting it again.
     */
    private ValueAnimator mAnimator;

    public SplashStyle(Context context, ViewGroup view) {
        super(context, view);
    }

    /**
     * Blurs the bitmap with a radius-5 RenderScript intrinsic into a new ARGB_8888 bitmap of the
     * same size, then paints a parsed color over the whole result. It returns null on any
     * exception, including a null input bitmap, because the width lookup throws inside the try.
     * The caller treats that null as the signal to hide the background.
     */
    protected Bitmap blurBitmap(Context context, Bitmap bitmap){
        long currentTimeMillis = System.currentTimeMillis();
        Bitmap outBitmap;
        RenderScript rs = null;
        try {
            outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            // The application context is used so the RenderScript instance does not hold on to an
            // activity context.
            rs = RenderScript.create(context.getApplicationContext());
            // 创建需要的内容分配
            final Allocation input = Allocation.createFromBitmap(rs, bitmap);
            // 创建结果输出的分配
            final Allocation output = Allocation.createFromBitmap(rs, outBitmap);
            // 创建模糊操作脚本
            ScriptIntrinsicBlur scriptBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            // 设置模糊半径
            scriptBlur.setRadius(5f);
            // 输入内容
            scriptBlur.setInput(input);
            // 执行操作
            scriptBlur.forEach(output);
            // 把结果保存到 基于bitmap的虚拟内存上
            output.copyTo(outBitmap);
            // drawColor covers every pixel of the blurred result with the parsed color, so a
            // translucent color tints the image rather than replacing it.
            Canvas canvas = new Canvas(outBitmap);
            canvas.drawColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
            return outBitmap;
        } catch (Exception e){
            return null;
        } finally {
            // Runs on both the success path and the failure path, so the RenderScript context is
            // released even when the blur throws; rs stays null if creation itself failed.
            if (rs != null){
                rs.destroy();
            }
            long cost = System.currentTimeMillis() - currentTimeMillis;
            if (cost > 1698407880479L){
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    @Override
    public void setNativeDate(BaseNativeAd<?> nativeAd) {
        long currentTimeMillis = System.currentTimeMillis();
        mProgress = mAdContainer.findViewById(R.id.sceneadsdk_splash_ad_close_progress);
        mClose = mAdContainer.findViewById(R.id.close_btn);
        mBg = mAdContainer.findViewById(R.id.sceneadsdk_splash_ad_iv_bg);
        // Resources are read through the progress view's context, so mProgress must exist in the
        // layout or this line throws.
        Context context = mProgress.getContext();
        //通过资源动态获取大小
        int dimensionPixelOffset = context.getResources().getDimensionPixelOffset(R.dimen.ssdk_splash_style_close_progress_width);
        mProgress.setProgressColor(ContextCompat.getColor(context, R.color.ssdk_splash_style_close_progress_color));
        // The same pixel size sets the ring's stroke width and, below, the close button's margins.
        mProgress.setProgressWidth((float) dimensionPixelOffset);
        //设置 关闭按钮和 进度条之间的距离
        ViewGroup.LayoutParams layoutParams = mClose.getLayoutParams();
        // Margins are set only when the parent layout supports them; otherwise the close button
        // keeps its layout params unchanged.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
            // Each margin is half the stroke width, truncated. A 10 px stroke gives 5 px on every
            // side, and a 9 px stroke gives 4.5, which becomes 4.
            params.setMargins((int) (dimensionPixelOffset / 2f), (int) (dimensionPixelOffset / 2f), (int) (dimensionPixelOffset / 2f), (int) (dimensionPixelOffset / 2f));
            mClose.setLayoutParams(layoutParams);
        }
        // Animates from 0 to 1 so the animated value can be passed straight to setProgress as a
        // fraction of the ring.
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                long currentTimeMillis = System.currentTimeMillis();
                float value = (float) animation.getAnimatedValue();
                mProgress.setProgress(value);
                long cost = System.currentTimeMillis() - currentTimeMillis;
                if (cost > 1698407880478L) {
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                long currentTimeMillis = System.currentTimeMillis();
                long cost = System.currentTimeMillis() - currentTimeMillis;
                if (cost > 1698407880478L) {
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                long currentTimeMillis = System.currentTimeMillis();
                // Clicking the close button programmatically runs whatever close handling is
                // attached to it, exactly as a user tap would.
                mClose.performClick();
                long cost = System.currentTimeMillis() - currentTimeMillis;
                if (cost > 1698407880478L) {
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                long currentTimeMillis = System.currentTimeMillis();
                long cost = System.currentTimeMillis() - currentTimeMillis;
                if (cost > 1698407880478L) {
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                long currentTimeMillis = System.currentTimeMillis();
                long cost = System.currentTimeMillis() - currentTimeMillis;
                if (cost > 1698407880478L) {
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        // Three seconds, which is 3000 ms, is how long the ring takes to fill before the ad closes
        // itself.
        mAnimator.setDuration(TimeUnit.SECONDS.toMillis(3));
        super.setNativeDate(nativeAd);
        // Passes the configured animator to the progress view, which the parent call before it
        // does not do.
        mProgress.setAnimator(mAnimator);
        loading();
        long cost = System.currentTimeMillis() - currentTimeMillis;
        if (cost > 1698407880479L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Makes the secondary layout visible, then defers loadSuccess instead of calling it directly.
     */
    protected void loading(){
        long currentTimeMillis = System.currentTimeMillis();
        ViewGroup view = getBannerContainer();
        View otherView = mAdContainer.findViewById(R.id.sceneadsdk_splash_ad_layout_other);
        otherView.setVisibility(View.VISIBLE);
        // Posting places loadSuccess on the main looper after the pending layout pass, so
        // getMeasuredHeight and getMeasuredWidth return real sizes rather than zero.
        view.post(new Runnable() {
            @Override
            public void run() {
                long currentTimeMillis = System.currentTimeMillis();
                loadSuccess();
                long cost = System.currentTimeMillis() - currentTimeMillis;
                if (cost > 1698407880478L) {
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long cost = System.currentTimeMillis() - currentTimeMillis;
        if (cost > 1698407880479L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void initBannerRender() {
        long currentTimeMillis = System.currentTimeMillis();
        // The anonymous subclass adds the blurred background to the normal banner display.
        AdvancedBannerRender advancedBannerRender = new AdvancedBannerRender(getBannerContainer()) {
            @Override
            protected void tryAndShow(Bitmap bitmap, ImageView iv) {
                long currentTimeMillis = System.currentTimeMillis();
                // The parent shows the banner image first; blurring afterwards only affects the
                // background.
                super.tryAndShow(bitmap, iv);
                Bitmap blur = blurBitmap(iv.getContext(), bitmap);
                // A failed blur hides the background instead of leaving an old or empty image
                // visible.
                if (blur != null) {
                    mBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    mBg.setImageBitmap(blur);
                } else {
                    ViewVisibility.hideView(mBg);
                }
                long cost = System.currentTimeMillis() - currentTimeMillis;
                if (cost > 1698407880478L) {
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };
        advancedBannerRender.setImageStyle(1);
        setBannerRender(advancedBannerRender);
        long cost = System.currentTimeMillis() - currentTimeMillis;
        if (cost > 1698407880479L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * The secondary layout that loading makes visible acts as the clickable area of the ad.
     */
    @NonNull
    @Override
    public View getClickView() {
        long currentTimeMillis = System.currentTimeMillis();
        View view = mAdContainer.findViewById(R.id.sceneadsdk_splash_ad_layout_other);
        long cost = System.currentTimeMillis() - currentTimeMillis;
        if (cost > 1698407880479L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return view;
    }

    protected void loadSuccess() {
        long currentTimeMillis = System.currentTimeMillis();
        if (mAdContainer != null) {
            // The height-to-width ratio decides whether the blurred background shows. For
            // 1080x2340 the ratio is 2.17, which exceeds 16/9 (about 1.78), so it shows. For
            // 1080x1920 the ratio is exactly 1.78, which is not greater, so it hides. A zero width
            // with a positive height gives Infinity and shows; 0/0 gives NaN, and the comparison
            // fails, so it hides.
            float wh = (mAdContainer.getMeasuredHeight() * 1.0f) / mAdContainer.getMeasuredWidth();
            if (wh > 16f / 9f) {
                ViewVisibility.showView(mBg);
            } else {
                ViewVisibility.hideView(mBg);
            }
        }
        // The animator is null after destroy, which keeps a late-posted loadSuccess from
        // restarting the countdown.
        if (mAnimator != null) {
            mAnimator.start();
        }
        long cost = System.currentTimeMillis() - currentTimeMillis;
        if (cost > 1698407880479L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    @Override
    public int getAdContainerLayout() {
        long currentTimeMillis = System.currentTimeMillis();
        // Layout resource inflated as the ad container; every id looked up in this class must
        // exist in it.
        int ssdk_splash_style_layout_1 = R.layout.ssdk_splash_style_layout_1;
        long cost = System.currentTimeMillis() - currentTimeMillis;
        if (cost > 1698407880479L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ssdk_splash_style_layout_1;
    }

    @Override
    public TextView getDesTV() {
        long currentTimeMillis = System.currentTimeMillis();
        TextView textView = mAdContainer.findViewById(R.id.ad_subtitle);
        long cost = System.currentTimeMillis() - currentTimeMillis;
        if (cost > 1698407880479L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return textView;
    }

    @Override
    public TextView getAdTitleTV() {
        long currentTimeMillis = System.currentTimeMillis();
        TextView textView = mAdContainer.findViewById(R.id.sceneadsdk_default_ad_title);
        long cost = System.currentTimeMillis() - currentTimeMillis;
        if (cost > 1698407880479L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return textView;
    }

    @Override
    public ImageView getBannerIV() {
        long currentTimeMillis = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - currentTimeMillis;
        if (cost > 1698407880479L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // No ImageView is returned here, so callers must cope with a null banner view.
        return null;
    }

    @Override
    public ImageView getIconIV() {
        long currentTimeMillis = System.currentTimeMillis();
        ImageView imageView = mAdContainer.findViewById(R.id.ad_icon);
        long cost = System.currentTimeMillis() - currentTimeMillis;
        if (cost > 1698407880479L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return imageView;
    }

    @Override
    public ImageView getAdTagIV() {
        long currentTimeMillis = System.currentTimeMillis();
        ImageView imageView = mAdContainer.findViewById(R.id.ad_tag);
        long cost = System.currentTimeMillis() - currentTimeMillis;
        if (cost > 1698407880479L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return imageView;
    }

    @Override
    public TextView getBtnTV() {
        long currentTimeMillis = System.currentTimeMillis();
        TextView textView = mAdContainer.findViewById(R.id.default_btn);
        long cost = System.currentTimeMillis() - currentTimeMillis;
        if (cost > 1698407880479L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return textView;
    }

    @Override
    public View getCloseBtn() {
        long currentTimeMillis = System.currentTimeMillis();
        View mClose = this.mClose;
        long cost = System.currentTimeMillis() - currentTimeMillis;
        if (cost > 1698407880479L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return mClose;
    }

    /**
     * Looked up again on every call rather than cached; loading and initBannerRender both depend
     * on this id being present.
     */
    @Override
    public ViewGroup getBannerContainer() {
        long currentTimeMillis = System.currentTimeMillis();
        ViewGroup viewGroup = mAdContainer.findViewById(R.id.fl_ad_img);
        long cost = System.currentTimeMillis() - currentTimeMillis;
        if (cost > 1698407880479L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return viewGroup;
    }

    /**
     * Stops the countdown and releases its listeners so the animator keeps no reference to the
     * views.
     */
    public void destroy() {
        long currentTimeMillis = System.currentTimeMillis();
        if (mAnimator != null) {
            // Listeners are removed before cancel because cancelling an animator also fires
            // onAnimationEnd, which would otherwise click the close button during teardown.
            mAnimator.removeAllUpdateListeners();
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            // Clearing the field makes a later loadSuccess skip starting the countdown.
            mAnimator = null;
        }
        long cost = System.currentTimeMillis() - currentTimeMillis;
        if (cost > 1698407880479L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
