/*
 * Checks the path from BillingManager's static purchase and consume calls to the Lua callbacks
 * with ids 7 and 8. It runs on the BillingClient whose purchase flows stay unpaid unless
 * payNextPurchase() was called.
 */
package com.pririfen.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;

import java.util.List;

import org.cocos2dx.lua.tools.ParseParamString;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    @Before
    public void start() {
        Robolectric.buildActivity(AppActivity.class).setup();
        ThirdActivity.setCallback_Purchase(7);
        ThirdActivity.setCallback_Consume(8);
    }

    @Test
    public void purchaseTheStoreLeavesUnpaidFails() {
        // Unpaid, the flow reports a cancel, which becomes one fail on id 7.
        BillingManager.purchase("gold_1", "order-1", "user-1");

        assertEquals("[7 event=fail]", Lua.calls().toString());
    }

    @Test
    public void paidPurchaseReachesLuaAndIsConsumedOnce() {
        BillingClient.payNextPurchase();
        BillingManager.purchase("gold_2", "order-2", "user-2");

        List<String> calls = Lua.calls();
        assertEquals(1, calls.size());
        assertTrue(calls.get(0).startsWith("7 event=succ;json="));
        String json = ParseParamString.parse(calls.get(0), ";").get("json");
        assertTrue(json.contains("\"productId\":\"gold_2\"") && json.contains("\"obfuscatedProfileId\":\"order-2\""));
        assertEquals("order-2", BillingManager.getCurOrderByProductId("gold_2"));

        String token = ParseParamString.parse(calls.get(0), ";").get("token");
        BillingManager.consumeAsyncByTocken(token);
        BillingManager.consumeAsyncByTocken(token);
        BillingManager.consumeAsyncByTocken("not-a-token");
        // Of the three consumes only two reach Lua, one success and then one fail; the total of
        // three calls shows that the remaining attempt sends nothing.
        assertEquals("[8 event=succ, 8 event=fail]", Lua.calls().subList(1, 3).toString());
        assertEquals(3, Lua.calls().size());
    }

    @Test
    public void billingIsReadyUntilDestroyed() {
        assertTrue(BillingManager.billingIsReady());

        BillingManager.destroy();

        assertFalse(BillingManager.billingIsReady());
    }
}
