/*
 * Checks the channel lookup against a fake APK: a ZIP with one empty entry, whose archive comment
 * holds the channel text, becomes the application's source file before each lookup. A numeric
 * channel (10086) comes back as written, while a non-numeric one (abc) yields ConfigKeys.toutiaoId
 * as text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Channel lookup: the channel that the APK carries, and the default channel when it is not a number. */
@RunWith(RobolectricTestRunner.class)
public class ChannelLookupTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String lookUp(Application app, String comment) throws Exception {
        File apk = tmp.newFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.closeEntry();
            // The archive comment goes into the ZIP end record, which is written when the stream
            // closes at the end of the try block.
            zip.setComment(comment);
        }
        app.getApplicationInfo().sourceDir = apk.getAbsolutePath();
        // The static field is cleared before every lookup so each call starts from the same state.
        ChannelHelper.channel = null;
        return ChannelHelper.getChannel(app);
    }

    @Test
    public void readsTheApkChannelAndFallsBackToTheDefault() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("10086", lookUp(app, "channel=10086"));
        assertEquals(String.valueOf(ConfigKeys.toutiaoId), lookUp(app, "channel=abc"));
    }
}
