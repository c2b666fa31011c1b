/*
 * A list-item view that inflates a fixed layout into itself and renders one TimedContentInfo
 * entry: a title, one large image or a row of three images, a video badge, an author/time row,
 * and, for ads, a logo and an app-download panel with privacy and permission links. The
 * constructors run initViews, so every child reference is looked up before any public call.
 * bindData copies the entry into the state fields, sets up the ad-only or non-ad widgets directly,
 * and ends by calling refreshItemViews, which pushes the state fields into the views.
 * applyColorAndTextSize restyles the same child views on its own and can be called before or after
 * bindData.
 */
package com.telmeno.core.contentsdk.baidu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.contentsdk.R;
import com.telmeno.core.contentsdk.base.ContentSdkLogger;
import com.telmeno.core.contentsdk.base.info.InfoType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import unnamed.TimedContentInfo;

public final class ContentBaiduInfoItemBaiduView extends RelativeLayout {
    /**
     * Months count as 30 days and years as 365 days, so elapsed times are approximate: 45 days
     * falls in the month bucket and gives 1.
     */
    private static final long SECONDS_PER_YEAR = TimeUnit.DAYS.toSeconds(365);
    private static final long SECONDS_PER_MONTH = TimeUnit.DAYS.toSeconds(30);
    private static final long SECONDS_PER_DAY = TimeUnit.DAYS.toSeconds(1);
    private static final long SECONDS_PER_HOUR = TimeUnit.HOURS.toSeconds(1);
    private static final long SECONDS_PER_MINUTE = TimeUnit.MINUTES.toSeconds(1);

    /**
     * The fields from infoType through timeText are written by bindData and read only by
     * refreshItemViews, so they always reflect the most recent bindData call.
     */
    private InfoType infoType;
    private String title;
    private String label;
    private String leftImageUrl;
    private String midImageUrl;
    private String rightImageUrl;
    private String videoDuration;
    private String author;
    private String timeText;
    /**
     * LayoutInflater.inflate with attachToRoot true returns the parent it was given, so rootView
     * is this view itself and its background is this item's background.
     */
    private View rootView;
    private TextView topText;
    private ImageView leftImage;
    private ImageView midImage;
    private ImageView rightImage;
    private ImageView bigImage;
    private ImageView videoPlayIcon;
    private TextView videoDurationText;
    private View bottomLayout;
    private TextView labelText;
    private TextView explainText;
    private ImageView adLogoImage;
    private TextView explainSecondText;
    private View appDownloadLayout;
    private TextView appNameText;
    private TextView appVersionText;
    private TextView privacyLinkText;
    private TextView permissionLinkText;
    private TextView appPublisherText;
    public ContentBaiduInfoItemBaiduView(Context context) {
        this(context, null);
    }

    public ContentBaiduInfoItemBaiduView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor chains to this one, so initViews runs exactly once per instance and the
     * child fields are set before bindData or applyColorAndTextSize can be called.
     */
    public ContentBaiduInfoItemBaiduView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Returns timeStr unchanged when parsing gives null, when the parsed time is later than now,
     * or when anything throws (a bad format, a null input). Otherwise it picks the largest unit
     * the elapsed seconds reach and prints the truncated count of that unit followed by a unit
     * suffix.
     */
    private String formatPublishTime(String timeStr) {
        long startTime = System.currentTimeMillis();
        String result;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}), Locale.US);
            Date date = sdf.parse(timeStr);
            if (date == null) {
                result = timeStr;
            } else {
                long time = date.getTime();
                long curTime = System.currentTimeMillis();
                if (curTime < time) {
                    result = timeStr;
                } else {
                    // Integer division truncates, so 1999 ms of difference counts as 1 second.
                    long seconds = (curTime - time) / 1000;

                    // Under 60 seconds the result is a fixed text with no number in it.
                    if (seconds < SECONDS_PER_MINUTE) {
                        result = StringDecoder.decode(new byte[]{}, new byte[]{});
                    } else if (seconds < SECONDS_PER_HOUR) {
                        result = ((int) (seconds / SECONDS_PER_MINUTE)) + StringDecoder.decode(new byte[]{}, new byte[]{});
                    } else if (seconds < SECONDS_PER_DAY) {
                        // Example: 7200 s is not below 3600 but is below 86400, so the result is
                        // 7200 / 3600 = 2 followed by the hour suffix.
                        result = ((int) (seconds / SECONDS_PER_HOUR)) + StringDecoder.decode(new byte[]{}, new byte[]{});
                    } else if (seconds < SECONDS_PER_MONTH) {
                        result = ((int) (seconds / SECONDS_PER_DAY)) + StringDecoder.decode(new byte[]{}, new byte[]{});
                    } else if (seconds < SECONDS_PER_YEAR) {
                        // Example: 40 days is 3,456,000 s, which is at least 2,592,000 and below
                        // 31,536,000, so the result is 3,456,000 / 2,592,000 = 1 month.
                        result = ((int) (seconds / SECONDS_PER_MONTH)) + StringDecoder.decode(new byte[]{}, new byte[]{});
                    } else {
                        result = ((int) (seconds / SECONDS_PER_YEAR)) + StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                }
            }
        } catch (Throwable e) {
            result = timeStr;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880685L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Splits a duration in seconds into whole minutes and leftover seconds for the format string.
     * For example, 125 gives minute 2 and second 5. Minutes are not wrapped into hours, so 3700
     * gives 61 and 40. A negative input gives negative parts, because Java's / and % keep the
     * sign.
     */
    private String formatDuration(int duration) {
        long startTime = System.currentTimeMillis();
        int second = duration % 60;
        int minute = duration / 60;
        String result = String.format(Locale.getDefault(), StringDecoder.decode(new byte[]{}, new byte[]{}), minute, second);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880685L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Negative counts show as 0 and counts below 10000 show as they are. Larger counts show the
     * number of ten-thousands, then a separator and one digit for the thousands in the remainder
     * when the remainder is nonzero, then a unit suffix. Every result starts with the builder's
     * initial prefix.
     */
    private String formatPlayCount(int number) {
        long startTime = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (number < 0) {
            sb.append(0);
        } else if (number < 10000) {
            sb.append(number);
        } else {
            sb.append(number / 10000);
            // Examples: 12345 gives 1, then the separator and 2345 / 1000 = 2. 10500 gives 1, then
            // the separator and 0, because the remainder 500 is nonzero. Exactly 10000 gives 1
            // with no separator. The thousands digit is truncated, not rounded.
            int right = number % 10000;
            if (right > 0) {
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                sb.append(right / 1000);
            }
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        String result = sb.toString();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880685L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Only called at the end of bindData, after the state fields are set. Each view's visibility
     * is set again on every call, so a reused item never keeps the layout of an earlier entry.
     */
    private void refreshItemViews() {
        long startTime = System.currentTimeMillis();
        boolean isVideo = InfoType.VIDEO == infoType;
        bindText(topText, title);
        // The three-image row is used only when both mid and right URLs are non-empty. With two
        // images the row is hidden and only leftImageUrl is shown in the large image. If
        // leftImageUrl is also empty, loadImage hides the large image too.
        if (TextUtils.isEmpty(midImageUrl) || TextUtils.isEmpty(rightImageUrl)) {
            leftImage.setVisibility(View.GONE);
            midImage.setVisibility(View.GONE);
            rightImage.setVisibility(View.GONE);

            loadImage(bigImage, leftImageUrl);
        } else {
            loadImage(leftImage, leftImageUrl);
            loadImage(midImage, midImageUrl);
            loadImage(rightImage, rightImageUrl);
            bigImage.setVisibility(View.GONE);
        }
        // The duration text is set for every type but is only visible for VIDEO entries.
        videoPlayIcon.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        videoDurationText.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        videoDurationText.setText(videoDuration);

        // bindText hides each of these three views when its value is null or empty, so an entry
        // without a label, author or time collapses that part.
        bindText(labelText, label);
        bindText(explainText, author);
        bindText(explainSecondText, timeText);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880685L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Inflates the item layout with this view as the parent and caches the child views by id.
     * bindText and loadImage tolerate a missing (null) child, but bindData's ad branch and
     * applyColorAndTextSize call these fields directly.
     */
    private void initViews(Context context) {
        long startTime = System.currentTimeMillis();
        // The system service name comes from StringDecoder, and the result is cast to
        // LayoutInflater; attaching to this makes the layout's root the parent of all the cached
        // children.
        rootView = ((LayoutInflater)context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}))).inflate(R.layout.content_sdk_layout_item_baidu, this, true);
        topText = (TextView)rootView.findViewById(R.id.content_sdk_layout_item_baidu_tv_top);

        leftImage = (ImageView)rootView.findViewById(R.id.content_sdk_layout_item_baidu_iv_left);
        midImage = (ImageView)rootView.findViewById(R.id.content_sdk_layout_item_baidu_iv_mid);
        rightImage = (ImageView)rootView.findViewById(R.id.content_sdk_layout_item_baidu_iv_right);
        bigImage = (ImageView)rootView.findViewById(R.id.content_sdk_layout_item_baidu_iv_big);


        videoPlayIcon = (ImageView)rootView.findViewById(R.id.content_sdk_layout_item_baidu_v_video_play);
        videoDurationText = (TextView)rootView.findViewById(R.id.content_sdk_layout_item_baidu_tv_video_duration);

        bottomLayout = rootView.findViewById(R.id.content_sdk_layout_item_baidu_layout_bottom);
        labelText = (TextView)rootView.findViewById(R.id.content_sdk_layout_item_baidu_tv_label);
        explainText = (TextView)rootView.findViewById(R.id.content_sdk_layout_item_baidu_tv_explain);
        adLogoImage = (ImageView) rootView.findViewById(R.id.content_sdk_layout_item_baidu_iv_ad_logo);
        explainSecondText = (TextView)rootView.findViewById(R.id.content_sdk_layout_item_baidu_tv_explain2);

        appDownloadLayout = rootView.findViewById(R.id.content_sdk_layout_item_baidu_layout_app_download);
        appNameText = (TextView)rootView.findViewById(R.id.content_sdk_layout_item_baidu_tv_app_name);
        appVersionText = (TextView)rootView.findViewById(R.id.content_sdk_layout_item_baidu_tv_app_version);
        privacyLinkText = (TextView)rootView.findViewById(R.id.content_sdk_layout_item_baidu_tv_app_privacy_link);
        permissionLinkText = (TextView)rootView.findViewById(R.id.content_sdk_layout_item_baidu_tv_app_permission_link);
        appPublisherText = (TextView)rootView.findViewById(R.id.content_sdk_layout_item_baidu_tv_app_publisher);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880685L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * A null view is ignored. Null or empty text hides the view; otherwise the view is shown and
     * its text set, so visibility always matches whether there is content.
     */
    private void bindText(TextView textView, String text) {
        long startTime = System.currentTimeMillis();
        if (textView == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880685L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880685L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Builds an implicit intent from the parsed URI and a decoded action and starts it from this
     * view's context. Any Throwable from building or starting the intent, such as no activity able
     * to handle it, is logged through ContentSdkLogger and swallowed, so a click on a bad link
     * does not propagate an exception.
     */
    private void openUrl(String url) {
        long startTime = System.currentTimeMillis();
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            getContext().startActivity(intent);
        } catch (Throwable e) {
            ContentSdkLogger.logThrowable(e);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880685L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same visibility rule as bindText: a null view is ignored, an empty URL hides the view, and
     * otherwise the view is shown and Glide loads the URL into it. Glide.with(imageView) ties the
     * request to the view's lifecycle, and into() replaces any earlier request for the same view.
     */
    private void loadImage(ImageView imageView, String url) {
        long startTime = System.currentTimeMillis();
        if (imageView == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880685L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            Glide.with(imageView).load(url).into(imageView);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880685L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * A null info returns early and leaves the view showing whatever was bound before. Otherwise
     * the state fields are set first, the type-specific widgets next, and refreshItemViews runs
     * last because it reads the fields set here.
     */
    public void bindData(final TimedContentInfo info) {
        long startTime = System.currentTimeMillis();
        if (info == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1698407880685L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        infoType = info.getInfoType();
        title = info.getTitle();
        label = info.getLabel();
        // The duration is formatted for every entry type, but refreshItemViews shows it only for
        // VIDEO.
        videoDuration = formatDuration(info.getVideoDuration());

        List<String> tagList = info.getTagList();
        List<String> imageList = info.getImageList();
        // Image URLs come from imageList when it has 1 to 3 items, else from tagList when it has 1
        // to 3 items, else the description is used as a single large-image URL. Empty or longer
        // lists fall through: an imageList of 4 items with a null tagList ends in the description
        // branch.
        if (imageList != null && imageList.size() == 1) {
            leftImageUrl = imageList.get(0);
            midImageUrl = "";
            rightImageUrl = "";
        } else if (imageList != null && imageList.size() == 2) {
            leftImageUrl = imageList.get(0);
            midImageUrl = imageList.get(1);
            rightImageUrl = "";
        } else if (imageList != null && imageList.size() == 3) {
            leftImageUrl = imageList.get(0);
            midImageUrl = imageList.get(1);
            rightImageUrl = imageList.get(2);
        } else if (tagList != null && tagList.size() == 1) {
            leftImageUrl = tagList.get(0);
            midImageUrl = "";
            rightImageUrl = "";
        } else if (tagList != null && tagList.size() == 2) {
            leftImageUrl = tagList.get(0);
            midImageUrl = tagList.get(1);
            rightImageUrl = "";
        } else if (tagList != null && tagList.size() == 3) {
            leftImageUrl = tagList.get(0);
            midImageUrl = tagList.get(1);
            rightImageUrl = tagList.get(2);
        } else {
            leftImageUrl = info.getDescription();
            midImageUrl = "";
            rightImageUrl = "";
        }
        // Ad entries use the summary as the author text and a fixed time text, show the ad logo
        // with a click handler, and choose between the bottom row and the download panel.
        if (infoType == InfoType.Ad) {
            String tag = info.getSummary();
            // A null or empty summary is replaced by a fixed default text.
            author = TextUtils.isEmpty(tag) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : tag;
            timeText = StringDecoder.decode(new byte[]{}, new byte[]{});
            adLogoImage.setVisibility(View.VISIBLE);
            adLogoImage.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    long clickStartTime = System.currentTimeMillis();
                    openUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    long elapsed = System.currentTimeMillis() - clickStartTime;
                    if (elapsed > 1698407880684L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
            explainSecondText.setClickable(true);
            explainSecondText.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    long clickStartTime = System.currentTimeMillis();
                    openUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    long elapsed = System.currentTimeMillis() - clickStartTime;
                    if (elapsed > 1698407880685L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
            // The two rows are mutually exclusive: when isAvailable() is true the download panel
            // replaces the author/time row, and when false the author/time row is shown and the
            // panel hidden.
            bottomLayout.setVisibility(info.isAvailable() ? View.GONE : View.VISIBLE);
            appDownloadLayout.setVisibility(info.isAvailable() ? View.VISIBLE : View.GONE);

            // The app name reuses the summary, the same value that fills author above, but without
            // the empty fallback.
            appNameText.setText(info.getSummary());
            appVersionText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + info.getAppVersion());
            appPublisherText.setText(info.getAppPublisher());
            // These listeners capture the final info parameter, so each link opens the URL of the
            // entry bound when the listener was set; the next bindData call on an ad replaces
            // them.
            privacyLinkText.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    long clickStartTime = System.currentTimeMillis();
                    openUrl(info.getAppPrivacyUrl());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    long elapsed = System.currentTimeMillis() - clickStartTime;
                    if (elapsed > 1698407880685L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
            permissionLinkText.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    long clickStartTime = System.currentTimeMillis();
                    openUrl(info.getAppPermissionUrl());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    long elapsed = System.currentTimeMillis() - clickStartTime;
                    if (elapsed > 1698407880685L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        } else {
            // Non-ad entries always hide the download panel and ad logo and show the author/time
            // row.
            appDownloadLayout.setVisibility(View.GONE);

            bottomLayout.setVisibility(View.VISIBLE);
            adLogoImage.setVisibility(View.GONE);
            // INFO and IMAGE entries show the relative publish time, and VIDEO entries show the
            // formatted like count in the same slot. Any other type leaves author and timeText as
            // the previous bindData call set them.
            if (infoType == InfoType.INFO) {
                author = info.getAuthor();
                timeText = formatPublishTime(info.getUpdateTime());
            } else if (infoType == InfoType.IMAGE) {
                author = info.getAuthor();
                timeText = formatPublishTime(info.getUpdateTime());
            } else if (infoType == InfoType.VIDEO){
                author = info.getAuthor();
                timeText = formatPlayCount(info.getLikeCount());
            }
        }

        refreshItemViews();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880685L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Colours and text sizes are set directly on the cached children, so this works before or
     * after bindData. The default text colour comes from Color.parseColor, which throws
     * IllegalArgumentException for a string it cannot parse. Sizes are in sp: title and download
     * panel at textSize, author and time at textSize - 4, label at textSize - 6, so 18 gives 18,
     * 14 and 12.
     */
    public void applyColorAndTextSize(int bgColor, int textSize) {
        long startTime = System.currentTimeMillis();
        int textColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));
        int primaryColor = textColor;
        int secondaryColor = textColor;

        // As an int, 0xffffffff is -1, so only exact opaque white switches to black primary and
        // grey secondary text; any other background keeps the parsed default colour for both.
        if (bgColor == 0xffffffff) { // 纯白色
            primaryColor = 0xff000000;
            secondaryColor = 0xff888888;
        }
        rootView.setBackgroundColor(bgColor);

        topText.setTextColor(primaryColor);
        topText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        bottomLayout.setBackgroundColor(bgColor);
        explainText.setTextColor(secondaryColor);
        explainText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize - 4);
        explainSecondText.setTextColor(secondaryColor);
        explainSecondText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize - 4);

        appDownloadLayout.setBackgroundColor(bgColor);
        appNameText.setTextColor(primaryColor);
        appNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        appVersionText.setTextColor(primaryColor);
        appVersionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        privacyLinkText.setTextColor(primaryColor);
        privacyLinkText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        permissionLinkText.setTextColor(primaryColor);
        permissionLinkText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        appPublisherText.setTextColor(primaryColor);
        appPublisherText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize - 6);
        // Only sizes 13, 18 and 23 change the ad logo scale (0.7, 1 and 1.5). Any other size
        // leaves the scale from an earlier call, or the default.
        switch (textSize) {
            case 18:
                adLogoImage.setScaleX(1f);
                adLogoImage.setScaleY(1f);
                break;
            case 23:
                adLogoImage.setScaleX(1.5f);
                adLogoImage.setScaleY(1.5f);
                break;
            case 13:
                adLogoImage.setScaleY(0.7f);
                adLogoImage.setScaleX(0.7f);
                break;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1698407880685L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
