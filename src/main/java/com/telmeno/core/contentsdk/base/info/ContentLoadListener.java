package com.telmeno.core.contentsdk.base.info;

import java.util.List;

/** Hears the items loaded for a content position, or the failure. */
public interface ContentLoadListener {
    void onLoadedContent(String posId, List<ContentItem> contentItems);

    void onLoadedContentError(String error);
}
