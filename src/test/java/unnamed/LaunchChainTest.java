/*
 * Routes launch commands through a chain of three handlers (web, then withdraw, then deeplink) and
 * records which handlers were asked. A deeplink command asks all three and is taken, a web command
 * stops at the first, and an unknown command asks all three and is refused.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Job 10: a launch command goes down the chain until a handler takes it. */
@RunWith(RobolectricTestRunner.class)
public class LaunchChainTest {

    /**
     * Every handler built by step shares this list, so it is cleared between cases.
     */
    private final List<String> asked = new ArrayList<>();

    private ChainHandler step(final String name, final String takes) {
        return new ChainHandler() {
            @Override
            public boolean canHandle(Context context, String command) {
                asked.add(name);
                // The quotes around the word make a handler take only a JSON string equal to it,
                // so "web" does not match inside "webview".
                return command.contains(takes);
            }
        };
    }

    @Test
    public void commandIsRoutedDownTheWholeChain() {
        ChainHandler web = step("web", "\"web\"");
        ChainHandler withdraw = step("withdraw", "\"withdraw\"");
        ChainHandler deepLink = step("deeplink", "\"deeplink\"");
        web.setNext(withdraw);
        withdraw.setNext(deepLink);
        Context context = RuntimeEnvironment.getApplication();

        assertTrue(web.handle(context, "{\"launch\":\"deeplink\"}"));
        assertEquals(List.of("web", "withdraw", "deeplink"), asked);

        asked.clear();
        assertTrue(web.handle(context, "{\"launch\":\"web\"}"));
        assertEquals(List.of("web"), asked);

        asked.clear();
        assertFalse(web.handle(context, "{\"launch\":\"unknown\"}"));
        assertEquals(3, asked.size());
    }
}
