package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.syvetor.basis.componentprovider.storage.ComponentConfig;
import com.syvetor.basis.componentprovider.storage.ComponentConfigStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/**
 * Tier matching: the red packet is granted when the income reaches the eCPM of the tier that holds the
 * recent play time stored in the component config (MMKV), and not otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class TierMatcherTest {

    @Test
    public void grantsOnlyWhenIncomeReachesTheTierOfTheCurrentPlayTime() {
        ComponentConfig config = new ComponentConfig();
        config.currentTime = 30;
        ComponentConfigStore.saveConfigJson(JSON.toJSONString(config));

        VideoPlayStats tier = new VideoPlayStats();
        tier.startVideoTimes = 0;
        tier.endVideoTimes = 60;
        tier.ecpm = "50.5";
        List<VideoPlayStats> tiers = Collections.singletonList(tier);

        assertTrue(TierMatcher.shouldGrant(tiers, null, "50.5"));
        assertTrue(TierMatcher.shouldGrant(tiers, null, "80"));
        assertFalse(TierMatcher.shouldGrant(tiers, null, "50.4"));

        config.currentTime = 61;
        ComponentConfigStore.saveConfigJson(JSON.toJSONString(config));
        assertFalse(TierMatcher.shouldGrant(tiers, null, "80"));
    }
}
