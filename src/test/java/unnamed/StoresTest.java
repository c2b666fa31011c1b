/*
 * Checks SharedPrefs through fresh instances: a put on the user prefs is not seen before commit,
 * is read back as 42 after it, and never shows in the session prefs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.syvetor.basis.utils.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Stores: values put into SharedPrefs are kept only once committed, and each prefs file keeps its own.
 */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    @Test
    public void putValuesAreKeptOnceCommitted() {
        Context context = RuntimeEnvironment.getApplication();

        SharedPrefs user = SharedPrefs.getUserPrefs(context);
        user.putLong("usage", 42L);
        // This reads through a new instance, so the default 0 shows that the put alone stores
        // nothing.
        assertEquals(0L, SharedPrefs.getUserPrefs(context).getLong("usage", 0L));

        assertTrue(user.commit());
        assertEquals(42L, SharedPrefs.getUserPrefs(context).getLong("usage", 0L));
        assertEquals(0L, SharedPrefs.getSessionPrefs(context).getLong("usage", 0L));
    }
}
