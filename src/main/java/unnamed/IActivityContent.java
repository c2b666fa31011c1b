package unnamed;

import android.app.Activity;

import com.telmeno.core.contentsdk.base.model.ContentConfig;

/** A content module that opens a video slot as its own screen. */
public interface IActivityContent {
    void prepareContent(Activity activity, ConnectionOptions options, ContentConfig config);
}
