/*
 * Tests DramaInnerBuyPresenter through a Page view that records the goods it receives and each
 * purchase outcome, as "false" or "true " plus the message. Goods come from the index config's
 * memberGoodsConfigs. An unpaid purchase must report failure and never query the server. After
 * SyhInnerBuyService.setPaid, the presenter polls the membership through the index request and
 * reports success with the order id. When several polls wait on one slow reply, success must still
 * be reported only once.
 */
package com.syvetor.drama.innerbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.syvetor.basis.componentprovider.storage.SyhInnerBuyService;
import com.syvetor.drama.FakeServer;
import com.syvetor.drama.datacenter.DramaProgress;
import com.syvetor.drama.model.UserInfoResponse.MemberInfo.MemberGoods;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The VIP page's presenter: goods from the index config; a purchase pays through the in-app purchase service. */
@RunWith(RobolectricTestRunner.class)
public class DramaInnerBuyPresenterTest {
    static final String INDEX = "{configInfo:{},memberInfo:{memberGoodsConfigs:[{commodityId:'g1'},{commodityId:'g2'}]}}";
    /**
     * A reply whose userMemberInfo carries a memberType; the paid cases answer the membership poll
     * with it.
     */
    static final String MEMBER = "{configInfo:{},memberInfo:{userMemberInfo:{memberType:20}}}";

    private FakeServer server;
    private final Page page = new Page();
    /**
     * Each case gets a new test instance, so the page and presenter start empty.
     */
    private final DramaInnerBuyPresenter presenter = new DramaInnerBuyPresenter(page);
    /**
     * Built without setup(), so no lifecycle has run; it is only handed to payForDrama.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();

    @Before
    public void setUp() throws Exception {
        server = FakeServer.install();
    }

    @Test
    public void listsTheGoodsOfTheIndexConfig() throws Exception {
        presenter.loadGoodsList();
        server.answer(0, new JSONObject(INDEX));
        // There is no wait between answer and the assertions, so this case relies on the goods
        // reaching the page while answer runs.
        assertEquals(2, page.goods.size());
        assertEquals("g2", page.goods.get(1).commodityId);
    }

    @Test
    public void aPurchaseEndsUnpaidWithTheStandIn() throws Exception {
        presenter.payForDrama(activity, "g1", 1);
        FakeServer.waitFor(() -> !page.results.isEmpty());
        assertEquals("false", page.results.get(0));
        // Waits past the time in which a poll would be made, then lets queued work run; an empty
        // request list shows that no membership query followed the unpaid result.
        Thread.sleep(700);
        FakeServer.idle();
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void aPaidPurchasePollsTheMembership() throws Exception {
        // The purchase service now reports a payment with order id "o1", which the success message
        // must carry.
        SyhInnerBuyService.setPaid("o1");
        presenter.payForDrama(activity, "g1", 1);
        server.answer(0, new JSONObject(MEMBER));
        FakeServer.waitFor(() -> !page.results.isEmpty());
        assertEquals("true o1", page.results.get(0));
    }

    @Test
    public void aSlowMembershipReplyIsReportedOnce() throws Exception {
        SyhInnerBuyService.setPaid("o1");
        presenter.payForDrama(activity, "g1", 1);
        // The first membership poll must be sent before the wait, so the later polls overlap it.
        FakeServer.waitFor(() -> !server.requests.isEmpty());
        Thread.sleep(1200); // two more polls wait on the same reply
        // Only request 0 is answered. Exactly one "true o1" afterwards shows that the duplicate
        // polls neither report again nor report failure.
        server.answer(0, new JSONObject(MEMBER));
        Thread.sleep(700);
        FakeServer.idle();
        assertEquals(Collections.singletonList("true o1"), page.results);
    }

    static class Page implements DramaInnerBuyView {
        final List<MemberGoods> goods = new ArrayList<>();
        final List<String> results = new ArrayList<>();

        @Override
        public void goodsListCallback(List<? extends MemberGoods> goodsList) {
            goods.addAll(goodsList);
        }

        @Override
        public void carouselDramasCallback(List<? extends DramaProgress> dramaItemList, int centerPosition) {
        }

        @Override
        public void orderWithCommodityCallback(boolean isSuccess, String message) {
            // Folds each outcome into one string, so a single list equality checks both the count
            // and the content.
            results.add(isSuccess ? "true " + message : "false");
        }
    }
}
