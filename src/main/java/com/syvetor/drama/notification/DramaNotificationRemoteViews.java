/*
 * Custom notification layout that fills title, subtitle and cover from a drama record and signals
 * readiness through an AdCallback. loadCurrentDrama takes DataCenter's callback drama first, then
 * the current drama. With neither it requests the drama history through a RequestConfig built with
 * this view and the callback, and onDramaList handles a list result. bindDrama writes texts and
 * payload into the inherited fields and reports true at once. It then loads the cover without
 * blocking and reports true again when the bitmap arrives.
 */
package com.syvetor.drama.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.RomUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.drama.R;
import com.syvetor.drama.datacenter.DataCenter;
import com.syvetor.drama.datacenter.DramaProgress;
import com.syvetor.drama.util.DimenUtils;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.List;

import kotlin.Unit;

import unnamed.AdCallback;
import unnamed.PushEventReporter;

public class DramaNotificationRemoteViews extends IDramaNotificationRemoteViews {
    private final Context appContext;
    static final String ACTION_DISMISS = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final int coverCornerRadius;
    private final int coverWidth;
    private final int coverHeight;

    /**
     * Wires the close button to a broadcast PendingIntent with request code 0. The three cover
     * dimensions are converted from dp resources once here rather than on every bind.
     */
    public DramaNotificationRemoteViews(Context context) {
        super(context.getPackageName(), R.layout.gz_drama_notification_view);
        appContext = context;
        Intent dismissIntent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, 0, dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        setOnClickPendingIntent(R.id.close, pendingIntent);
        coverCornerRadius = DimenUtils.getPixelSize(R.dimen.gz_dp_5);
        coverWidth = DimenUtils.getPixelSize(R.dimen.gz_dp_55);
        coverHeight = DimenUtils.getPixelSize(R.dimen.gz_dp_72);
    }

    private void bindDrama(DramaProgress dramaItem, boolean isFromCallback, AdCallback<Boolean> callback) {
        if (isXiaomiRom == null) {
            isXiaomiRom = RomUtils.isXiaomi();
        }
        // The RomUtils ROM check result is cached in isXiaomiRom; on that ROM both padding views
        // get an int property set to 8.
        if (isXiaomiRom) {
            setInt(R.id.l_padding, StringDecoder.decode(new byte[]{}, new byte[]{}), 8);
            setInt(R.id.r_padding, StringDecoder.decode(new byte[]{}, new byte[]{}), 8);
        }

        titleText = dramaItem.lastViewNoText();
        String displayTitle;
        // Titles over 8 characters are cut to their first 8 plus a suffix, so a 10-character title
        // shows 8 characters and the suffix; a title of exactly 8 stays unchanged.
        if (titleText.length() > 8) {
            displayTitle = titleText.substring(0, 8) + StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            displayTitle = titleText;
        }
        setTextViewText(R.id.title, displayTitle);

        // A callback drama gets a fixed subtitle; any other drama gets receiveAwardNo placed
        // between two fixed strings.
        if (isFromCallback) {
            subTitleText = StringDecoder.decode(new byte[]{}, new byte[]{});
            setTextViewText(R.id.sub_title, subTitleText);
        } else {
            subTitleText = StringDecoder.decode(new byte[]{}, new byte[]{}) + dramaItem.receiveAwardNo() + StringDecoder.decode(new byte[]{}, new byte[]{});
            setTextViewText(R.id.sub_title, subTitleText);
        }
        rawPayload = dramaItem.rawPayload;
        // Reports success before the cover loads, so a text-only notification is posted at once.
        // The image listener later reports again, which posts a second time with the cover.
        callback.onResult(Boolean.TRUE);

        String imageUrl;
        // Source type 1 reads the cover from gzdpDrama, and every other type reads
        // gzksDrama.detail. Any missing object along the way yields an empty URL.
        if (dramaItem.dramaSourceType == 1) {
            imageUrl = dramaItem.gzdpDrama != null ? dramaItem.gzdpDrama.coverImage : "";
        } else {
            imageUrl = (dramaItem.gzksDrama == null || dramaItem.gzksDrama.detail == null) ?
                    "" : dramaItem.gzksDrama.detail.imageUrl;
        }

        // Clears the previous cover so an earlier drama's image does not stay shown while the new
        // one loads; exceptions here are ignored.
        try {
            setImageViewBitmap(R.id.drama_cover, null);
        } catch (Exception e) {
        }

        // Both listener methods return false, so Glide continues its normal handling. A failed
        // load never calls the callback, so the text-only notification remains.
        Glide.with(AppContext.getContext())
                .asBitmap()
                .addListener(new RequestListener<Bitmap>() { // 添加请求监听器

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        try {
                            setImageViewBitmap(R.id.drama_cover, resource);
                        } catch (Exception e) {
                        }
                        callback.onResult(Boolean.TRUE);
                        return false;
                    }
                })
                .optionalTransform(new RoundedCornersTransformation(coverCornerRadius))
                .load(imageUrl)
                .submit(coverWidth, coverHeight);
        // Runs right after the image request is submitted, without waiting for the bitmap, so the
        // event is reported once per bind.
        PushEventReporter.reportPushEvent(titleText, subTitleText, rawPayload);
    }

    @Override
    public void loadCurrentDrama(AdCallback<Boolean> callback) {
        DataCenter dataCenter = DataCenter.Companion.getInstance();
        DramaProgress callbackDrama = dataCenter.getCallback();
        if (callbackDrama != null) {
            bindDrama(callbackDrama, true, callback);
        } else {
            DramaProgress currentDrama = dataCenter.getCurrentDrama();
            if (currentDrama != null) {
                bindDrama(currentDrama, false, callback);
            } else {
                dataCenter.requestDramaListHistory(new RequestConfig(this, callback));
            }
        }
    }

    /**
     * A null or empty list, or a null first entry, reports false so nothing is posted. Otherwise
     * only the first entry is bound, as a non-callback drama.
     */
    public Unit onDramaList(AdCallback callback, List dramaList) {
        if (dramaList == null || dramaList.isEmpty()) {
            callback.onResult(Boolean.FALSE);
            return null;
        }
        DramaProgress dramaProgress = (DramaProgress) dramaList.get(0);
        if (dramaProgress == null) {
            callback.onResult(Boolean.FALSE);
            return null;
        }
        bindDrama(dramaProgress, false, callback);
        return null;
    }

    /**
     * Null until the first bind, then caches the RomUtils ROM check so it runs only once per
     * instance.
     */
    private Boolean isXiaomiRom;
}
