package unnamed;

import com.telmeno.core.contentsdk.base.ContentAdType;
import com.telmeno.core.contentsdk.base.ContentListener;

/** Hears a feed slot ({@link Settings2}): its failure to load, among the slot's other events. */
public interface ExtraInfo extends ContentListener {
    void onContentEvent(ContentAdType adType, String eventName);

    void onCleared();

    void onContentShown(ContentAdType adType);

    void onContentClosed(ContentAdType adType);

    void onContentClicked(ContentAdType adType);

    void onLoaded();

    String getContentId();
}
