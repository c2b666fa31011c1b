/*
 * Posts app notifications in two ways: showNotification builds a standard or custom-layout
 * notification from push text, while notifyById and notifyWithTag post a Notification.Builder the
 * caller prepared. On Android O and later each path first registers a channel from ChannelConfig
 * and sets its id on the builder, because the builder must carry the channel id before build().
 * The custom layout checks the system's default notification text color to decide whether to
 * recolor its own text. One lazily created instance holds the NotificationManager used by the
 * builder-based, channel and cancel methods, while showNotification gets its manager from the
 * context it is given.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.syvetor.basis.R;
import com.syvetor.basis.utils.AppSettings;
import com.syvetor.basis.utils.ConfigManager;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.LinkedList;

public class NotificationHelper2 {
    /**
     * Icon placement codes passed in as iconMode. Because they are final with literal values they
     * are constants, which lets showCustomNotification use them as switch case labels.
     */
    private final int iconModeRight = 1;
    private final int iconModeLeft = 2;
    private final int iconModeNone = 3;
    /**
     * Sound codes compared with the soundType given to showNotification; each one selects a
     * bundled raw sound in resolveSoundUri.
     */
    private final String iphoneSoundKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final String goldSoundKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Tokens that showNotification replaces in custom title and content: the first with the stored
     * user name or a fallback, the second with a fixed text.
     */
    private final String userNamePlaceholder = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final String fixedTextPlaceholder = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private volatile static NotificationHelper2 instance;
    /**
     * Obtained once in the constructor through getSystemService and cast to NotificationManager.
     * notifyWithTag, createOrUpdateChannel and the cancel methods use it.
     */
    private final NotificationManager notificationManager;

    private NotificationHelper2(Context context) {
        this.notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Builds a resource URI from a prefix, the package name, a separator and the raw resource id
     * for the matching sound code. Any other code yields null, which callers treat as no custom
     * sound. soundCode must be non-null because equals is called on it.
     */
    private Uri resolveSoundUri(Context context, String soundCode) {
        if (soundCode.equals(iphoneSoundKey)) {
            return Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + R.raw.notify_iphone);
        } else if (soundCode.equals(goldSoundKey)) {
            return Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + R.raw.notify_gold);
        }
        return null;
    }

    /**
     * Gives the channel the resolved sound with notification-usage attributes. With a null URI the
     * channel keeps the sound it was created with.
     */
    private void applyChannelSound(Uri soundUri, NotificationChannel channel) {
        if (soundUri == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            channel.setSound(soundUri, audioAttributes);
        }
    }

    /**
     * Infers the shade's background from the default text color: text that is not close to opaque
     * black is taken as light text on a dark background. White 0xFFFFFFFF lies about 441.7 from
     * black, so this returns true; 0xFF333333 lies about 88.3 away, under 180, so it returns
     * false.
     */
    private boolean isDarkBackground(Context context) {
        return !isSimilarColor(0xFF000000, getDefaultTextColor(context));
    }

    /**
     * Renders title and content into the custom RemoteViews layout and shows at most one icon
     * slot. It then either posts at once or hands the work to an icon loader.
     */
    private void showCustomNotification(Context context, ChannelConfig channelConfig, int notificationId, PendingIntent pendingIntent, String customTitle, String customContent, int iconMode, String iconUrl, Uri soundUri) {
        RemoteViews customView = new RemoteViews(context.getPackageName(), R.layout.notification_custom);
        // Both strings are parsed as HTML, so markup in push text appears as styled text.
        customView.setTextViewText(R.id.tv_title, Html.fromHtml(customTitle));
        customView.setTextViewText(R.id.tv_content, Html.fromHtml(customContent));
        // Stays 0 for any mode other than right or left, which later means no icon is loaded.
        int visibleViewId = 0;
        switch (iconMode) {
            case iconModeRight:
                visibleViewId = R.id.iv_right;
                customView.setViewVisibility(R.id.iv_left, View.GONE);
                customView.setViewVisibility(visibleViewId, View.VISIBLE);
                break;
            case iconModeLeft:
                visibleViewId = R.id.iv_left;
                customView.setViewVisibility(visibleViewId, View.VISIBLE);
                customView.setViewVisibility(R.id.iv_right, View.GONE);
                break;
            default:
                customView.setViewVisibility(R.id.iv_left, View.GONE);
                customView.setViewVisibility(R.id.iv_right, View.GONE);
                break;
        }
        // Recolors the text only when the shade looks dark. Failures while reading the system
        // layout or colors are caught and printed, so the notification still shows with the
        // layout's own colors.
        try {
            if (isDarkBackground(context)) {
                customView.setTextColor(R.id.tv_title, context.getResources().getColor(R.color.custom_notification_title_color));
                customView.setTextColor(R.id.tv_content, context.getResources().getColor(R.color.custom_notification_content_color));
            }
        } catch (Exception ignored1) {
            ignored1.printStackTrace();
        }

        // setContent replaces the standard content view; the builder still supplies the icon,
        // sound, priority, time and tap intent.
        Notification.Builder builder = buildBaseBuilder(context, pendingIntent, soundUri);
        builder.setContent(customView);

        // This manager comes from the given context rather than the singleton's field; it is
        // passed to ensureChannel and used for posting.
        NotificationManager mManager = (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Must run before build() so that on Android O and later the built notification carries
        // the channel id.
        ensureChannel(channelConfig, soundUri, builder, mManager);

        Notification notification = builder.build();
        // Assigning flags replaces any the builder set, leaving ongoing plus auto-cancel.
        notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL;
        // 有图标位置和图标地址时先加载图标，否则直接显示通知
        if (visibleViewId != 0 && !TextUtils.isEmpty(iconUrl)) {
            // The built notification, the views and the chosen slot id go to a task posted on the
            // main thread; this branch does not call notify itself.
            IconLoadTask iconLoadTask = new IconLoadTask(this, context, iconUrl, mManager, notificationId, notification, customView, visibleViewId);
            MainThreadRunner.post(iconLoadTask);
        } else {
            // Without a manager nothing is posted and no tracking call is made.
            if (mManager != null){
                mManager.notify(notificationId, notification);
                // Reports the posted notification to the push auto-track helper once notify has
                // returned.
                PushAutoTrackHelper.onNotify(mManager, notificationId, notification);
            }
        }
    }

    /**
     * Walks the inflated layout breadth-first, using the list as a queue. Returns the text color
     * of the last TextView found whose color is not opaque white, or 0 when every TextView is
     * white or there are none. Example: a black title and then a grey summary in a nested group
     * give grey, because later matches overwrite earlier ones.
     */
    private int findTextColor(ViewGroup view) {
        int textColor = 0;
        LinkedList<ViewGroup> linkedList = new LinkedList<>();
        linkedList.add(view);
        while (linkedList.size() > 0) {
            ViewGroup currentViewGroup = linkedList.getFirst();
            for (int i = 0; i < currentViewGroup.getChildCount(); i++) {
                if (currentViewGroup.getChildAt(i) instanceof ViewGroup) {
                    linkedList.add((ViewGroup) currentViewGroup.getChildAt(i));
                } else if (currentViewGroup.getChildAt(i) instanceof TextView) {
                    if (((TextView) currentViewGroup.getChildAt(i)).getCurrentTextColor() != 0xffffffff) {
                        textColor = ((TextView) currentViewGroup.getChildAt(i)).getCurrentTextColor();
                    }
                }
            }
            // Removes the head just processed. remove(Object) drops the first equal element, and
            // that is the head, because children were appended at the tail.
            linkedList.remove(currentViewGroup);
        }
        return textColor;
    }

    /**
     * Treats two colors as similar when their RGB Euclidean distance is under 180; alpha is
     * ignored. The largest possible distance, from black to white, is about 441.7.
     */
    private boolean isSimilarColor(int notificationBgColor, int textColor) {
        int difference = 180;
        int baseRed = Color.red(notificationBgColor | 0xff000000);
        int baseGreen = Color.green(notificationBgColor | 0xff000000);
        int baseBlue = Color.blue(notificationBgColor | 0xff000000);
        int foregroundRed = Color.red(textColor | 0xff000000);
        int foregroundGreen = Color.green(textColor | 0xff000000);
        int foregroundBlue = Color.blue(textColor | 0xff000000);
        double distance = Math.sqrt((baseRed - foregroundRed) * (baseRed - foregroundRed) +
                (baseGreen - foregroundGreen) * (baseGreen - foregroundGreen) +
                (baseBlue - foregroundBlue) * (baseBlue - foregroundBlue));
        // A distance of exactly 180 counts as not similar.
        return !(distance >= difference);
    }

    /**
     * Builds an empty notification to get the system's default content layout and inflates it.
     * Reads the color of android.R.id.title, and falls back to the breadth-first search when that
     * view is absent.
     */
    private int getDefaultTextColor(Context context) {
        Notification.Builder builder = new Notification.Builder(context);
        Notification notification = builder.build();
        RemoteViews contentView;
        // API 24 and later produce the layout through createContentView; older releases expose it
        // in the built notification's contentView field.
        if (Build.VERSION.SDK_INT >= 24) {
            contentView = builder.createContentView();
        } else {
            contentView = notification.contentView;
        }
        int layoutId = contentView.getLayoutId();
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null, false);
        if (viewGroup.findViewById(android.R.id.title) != null) {
            return ((TextView) viewGroup.findViewById(android.R.id.title)).getCurrentTextColor();
        }
        return findTextColor(viewGroup);
    }

    /**
     * On Android O and later, creates a high-importance channel from channelConfig, applies the
     * resolved sound, registers the channel and puts its id on the builder; mManager must be
     * non-null there. If the id is already registered, the system keeps that channel's existing
     * sound, so soundUri takes effect only for a new id.
     */
    private void ensureChannel(ChannelConfig channelConfig, Uri soundUri, Notification.Builder builder, NotificationManager mManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = channelConfig.channelId;
            String channelName = channelConfig.channelName;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            applyChannelSound(soundUri, channel);
            mManager.createNotificationChannel(channel);
            builder.setChannelId(channelConfig.channelId);
        }
    }

    /**
     * Double-checked lazy singleton. Only the context of the first call is used, to fetch the
     * manager, and the context itself is not kept.
     */
    public static NotificationHelper2 getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationHelper2.class) {
                if (instance == null) {
                    instance = new NotificationHelper2(context);
                }
            }
        }
        return instance;
    }

    /**
     * Silent channels get no sound, no lights and no vibration. Audible channels get the default
     * notification sound with default attributes, plus lights and vibration. Both branches set an
     * empty vibration pattern.
     */
    private void configureChannel(boolean isSilent, NotificationChannel channel) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (isSilent) {
                channel.setSound(null, null);
                channel.setVibrationPattern(new long[]{});
            } else {
                channel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                channel.setVibrationPattern(new long[]{});
            }
            channel.enableLights(!isSilent);
            channel.enableVibration(!isSilent);
        }
    }

    /**
     * Shared builder for showNotification and the custom layout. The small icon follows the
     * colored-icon setting, and priority MAX applies on releases before channels. The notification
     * auto-cancels on tap and launches pendingIntent. A null soundUri sets no sound on the
     * builder.
     */
    private Notification.Builder buildBaseBuilder(Context context, PendingIntent pendingIntent, Uri soundUri) {
        int smallIconId = AppSettings.isIconColored() ? R.drawable.business_app_icon_small :
                R.drawable.business_app_icon_small_white;

        int priority = Notification.PRIORITY_MAX;

        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(smallIconId)
                .setSound(soundUri)
                .setPriority(priority)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // Private visibility shows the notification on a secure lock screen but hides its content.
        if (Build.VERSION.SDK_INT >= 21) {
            builder.setVisibility(Notification.VISIBILITY_PRIVATE);
        }
        return builder;
    }

    /**
     * Posts without a tag, so only notificationId identifies the notification for a later cancel.
     */
    public void notifyById(int notificationId, ChannelConfig channelConfig, Notification.Builder builder, boolean usedHighPriorityChannel, boolean isSilent) {
        notifyWithTag(null, notificationId, channelConfig, builder, usedHighPriorityChannel, isSilent);
    }

    /**
     * Registers the channel again with the requested sound mode on every call, before posting. Tag
     * plus notificationId identify the notification, matching cancel(tag, id).
     */
    public void notifyWithTag(String tag, int notificationId, ChannelConfig channelConfig, Notification.Builder builder, boolean usedHighPriorityChannel, boolean isSilent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createOrUpdateChannel(channelConfig, usedHighPriorityChannel, isSilent);
            builder.setChannelId(channelConfig.channelId);
        }
        NotificationManager manager = this.notificationManager;
        // Uses the singleton's manager without a null check, so the first context given to
        // getInstance must have produced a manager.
        Notification notification = builder.build();
        manager.notify(tag, notificationId, notification);
        PushAutoTrackHelper.onNotify(manager, tag, notificationId, notification);
    }

    /**
     * On Android O and later, registers channelConfig's channel at high importance with the silent
     * or audible settings from configureChannel. A channel already registered under the id is
     * deleted first and then created again. Does nothing when no manager was obtained.
     */
    public void createOrUpdateChannel(ChannelConfig channelConfig, boolean isHighImportance, boolean isSilent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager == null) return;
            String channelId = channelConfig.channelId;
            String channelName = channelConfig.channelName;
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel existing = notificationManager.getNotificationChannel(channelId);
            if (existing == null) {
                NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
                configureChannel(isSilent, channel);
                notificationManager.createNotificationChannel(channel);
            } else {
                notificationManager.deleteNotificationChannel(channelId);
                NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
                configureChannel(isSilent, channel);
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * Chooses the text first: the default title and content are used unless both custom strings
     * are non-empty, in which case the custom ones are used after placeholder replacement.
     * Example: a custom title with empty custom content falls back to both defaults. Custom text
     * with icon mode right or left goes to the custom layout; every other case posts a standard
     * notification.
     */
    public void showNotification(Context context, ChannelConfig channelConfig, int notificationId, PendingIntent pendingIntent, String defaultTitle, String defaultContent, String customTitle, String customContent, int iconMode, String iconUrl, String soundType) {
        String title = defaultTitle;
        String content = defaultContent;
        // Resolved before the text branch because both the custom and the standard path need it;
        // soundType must be non-null.
        Uri soundUri = resolveSoundUri(context, soundType);

        if (!TextUtils.isEmpty(customTitle) && !TextUtils.isEmpty(customContent)) {
            // Fallback name used when no user name is stored.
            String defaultUserName = StringDecoder.decode(new byte[]{}, new byte[]{});
            String userName = ConfigManager.getInstance().getUserName();
            if (!TextUtils.isEmpty(userName)) {
                defaultUserName = userName;
            }
            String fixedText = StringDecoder.decode(new byte[]{}, new byte[]{});
            // Every occurrence of each token is replaced, the user-name token before the
            // fixed-text token.
            if (customTitle.contains(userNamePlaceholder)) {
                title = customTitle.replace(userNamePlaceholder, defaultUserName);
            } else {
                title = customTitle;
            }
            if (title.contains(fixedTextPlaceholder)) {
                title = title.replace(fixedTextPlaceholder, fixedText);
            }
            if (customContent.contains(userNamePlaceholder)) {
                content = customContent.replace(userNamePlaceholder, defaultUserName);
            } else {
                content = customContent;
            }
            if (content.contains(fixedTextPlaceholder)) {
                content = content.replace(fixedTextPlaceholder, fixedText);
            }
            // Custom text with icon mode none or an unknown code skips the custom layout and shows
            // the replaced text in a standard notification.
            if (iconMode == iconModeRight || iconMode == iconModeLeft) {
                showCustomNotification(context, channelConfig, notificationId, pendingIntent, title, content, iconMode, iconUrl, soundUri);
                return;
            }
        }

        Notification.Builder builder = buildBaseBuilder(context, pendingIntent, soundUri);
        builder.setContentTitle(Html.fromHtml(title));
        builder.setContentText(Html.fromHtml(content));
        // Right, left and any code other than none get the app icon as the large icon.
        if (iconMode != iconModeNone) {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.business_app_icon));
        }
        // Used without a null check by both ensureChannel and notify, so this context must return
        // a manager.
        NotificationManager mManager = (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ensureChannel(channelConfig, soundUri, builder, mManager);

        Notification notification = builder.build();
        // Push type 5 also marks the notification ongoing; assigning flags replaces the ones the
        // builder set.
        if (AppSettings.getPushType() == 5) {
            notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL;
        } else {
            notification.flags = Notification.FLAG_AUTO_CANCEL;
        }
        mManager.notify(notificationId, notification);
        PushAutoTrackHelper.onNotify(mManager, notificationId, notification);
    }

    /**
     * Both cancel methods do nothing when the singleton has no manager.
     */
    public void cancel(String tag, int id) {
        if (notificationManager != null) {
            notificationManager.cancel(tag, id);
        }
    }

    public void cancelAll() {
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    /**
     * Registers channelConfig's channel as audible, with the default sound, lights and vibration.
     */
    public void createChannel(ChannelConfig channelConfig) {
        createOrUpdateChannel(channelConfig, true, false);
    }
}
