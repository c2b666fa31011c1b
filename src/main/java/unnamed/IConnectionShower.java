package unnamed;

import android.app.Activity;

import com.telmeno.core.contentsdk.base.model.ContentConfig;

/** A content module that shows a video slot with its config. */
public interface IConnectionShower {
    void show(Activity activity, ConnectionOptions connectionOptions, ContentConfig contentConfig);
}
