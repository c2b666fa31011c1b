package unnamed;

import android.app.Activity;

import com.telmeno.core.contentsdk.base.model.ContentConfig;

/** A content module that shows a feed slot with its config. */
public interface ISettingsShower {
    void show(Activity activity, Settings2 settings2, ContentConfig contentConfig);
}
