package com.telmeno.core.contentsdk.base.info;

import android.view.View;

import com.telmeno.core.contentsdk.base.ContentType;

import java.util.List;

/**
 * One item of a news feed as a news module delivers it (title, author, label, update time, counts, the app
 * behind an ad item, and the item's remaining properties under the module's own member names); the list reports
 * its impressions and clicks back to it.
 */
public interface ContentItem {
    ContentType getType();

    InfoType getInfoType();

    String getTitle();

    String getAuthor();

    String getLabel();

    String getUpdateTime();

    int getCommentCount();

    int getVideoDuration();

    String getAppPackageName();

    String getAppPermissionUrl();

    String getAppPrivacyUrl();

    String getAppPublisher();

    String getAppVersion();

    List<String> getTagList();

    List<String> getImageList();

    boolean isAvailable();

    int getLikeCount();

    long l1I1();

    String getDescription();

    String getSummary();

    String lIilIlI1();

    String li1llI1ll();

    void onClick(View view);

    void onImpression(View view);
}
