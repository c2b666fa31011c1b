package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Stores: a switch written through SharedPrefs (session prefs, commit2) reads back as written.
 */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    @Test
    public void switchKeepsWhatWasSet() {
        SwitchSettings settings = SwitchSettings.getInstance();
        assertFalse(settings.isEnabled());

        assertTrue(settings.setEnabled(true));
        assertTrue(settings.isEnabled());

        assertTrue(settings.setEnabled(false));
        assertFalse(settings.isEnabled());
    }
}
