package unnamed;

import android.content.Context;

import com.telmeno.core.contentsdk.base.info.ContentInfo;
import com.telmeno.core.contentsdk.base.model.ContentConfig;

/** A content module that loads a news (info) slot with its config. */
public interface IContentLoader {
    void load(Context context, ContentInfo contentInfo, ContentConfig contentConfig);
}
