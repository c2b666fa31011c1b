/*
 * Counts Sensors events by the log lines tagged SA.SensorsDataAPI that Robolectric's ShadowLog
 * captures. One test expects three new lines after two drama events (one with a gzdpDrama, one
 * with dramaSourceType 2) and a pop event. The other expects the red-packet price to log nothing
 * until onPageReady, which then logs two events.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.syvetor.drama.datacenter.DramaCategory;
import com.syvetor.drama.datacenter.DramaProgress;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** Job 13: the Sensors trackers build their events from a drama; pop events hold the red-packet price back. */
@RunWith(RobolectricTestRunner.class)
public class SensorsTrackersTest {

    private static List<ShadowLog.LogItem> events() {
        return ShadowLog.getLogsForTag("SA.SensorsDataAPI");
    }

    @Test
    public void dramaEventIsTrackedForACsjAndAKsDrama() {
        DramaProgress csj = new DramaProgress();
        csj.gzdpDrama = new DramaInfo();
        csj.gzdpDrama.dramaId = 77;
        csj.gzdpDrama.title = "t";
        csj.category = new DramaCategory();
        DramaProgress ks = new DramaProgress();
        ks.dramaSourceType = 2;
        // Counts are taken relative to this baseline, because the log may already hold earlier
        // lines.
        int before = events().size();

        DramaEventTracker.trackEvent2(csj, "home", 3);
        DramaEventTracker.trackEvent2(ks, "home", 4);
        PopEventTracker.trackPopEvent("pop", csj);

        assertEquals(before + 3, events().size());
        assertEquals(77L, csj.getId());
        assertEquals(0L, ks.getId());
    }

    @Test
    public void redPacketPriceWaitsForThePage() throws Exception {
        PopEventTracker.reset();
        int before = events().size();
        PopEventTracker.reportRedpacketPrice(2.5);
        assertEquals(before, events().size());

        PopEventTracker.onPageReady();
        assertEquals(before + 2, events().size());
        // Index before + 1 is the second of the two new lines; its text is parsed as JSON to read
        // the price from properties.
        JSONObject last = new JSONObject(events().get(before + 1).msg).getJSONObject("properties");
        assertEquals(2.5, last.getDouble(""), 0);
    }
}
