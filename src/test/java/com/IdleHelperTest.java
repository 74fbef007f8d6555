/*
 * Uses Robolectric to drive idleHelper against TestStore's billing store and checks the messages
 * it sends to Unity: owned purchases restored on ig_enter, failed and paid ig_pay, a pay blocked
 * by one still waiting, and the priorities of ig_log.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.TestStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class IdleHelperTest {
    private final idleHelper helper = new idleHelper();

    @Before
    public void setUp() {
        // The store is static, so each test starts it unpaid and with no owned purchases.
        TestStore.reset(false);
        helper.ig_init(Robolectric.buildActivity(Activity.class).setup().get(), "Shop", "en", "1.0");
        // Cleared after ig_init so that only the messages from the test body are checked.
        ShadowLog.clear();
    }

    /**
     * Each entry reads GameObject.Method(text), as UnityPlayer.UnitySendMessage logs it.
     */
    static List<String> unity() {
        return ShadowLog.getLogsForTag("Unity").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void enterRestoresAnOwnedPurchaseOnceThenConsumesIt() throws Exception {
        String json = "{\"productId\":\"gems\",\"purchaseToken\":\"tok\",\"obfuscatedAccountId\":\"42\"}";
        TestStore.owned().add(new Purchase(json, "sig"));
        helper.ig_enter("1.0", "", "", "");
        // The text is the account id 42, then "#", the Base64 of the purchase's original JSON, "&"
        // and its signature.
        assertEquals(List.of("Shop.PaySuccessCallBack(42#" + java.util.Base64.getEncoder().encodeToString(json.getBytes()) + "&sig)"), unity());
        assertTrue(TestStore.owned().isEmpty());

        ShadowLog.clear();
        // The purchase was consumed, so a second ig_enter finds nothing to restore.
        helper.ig_enter("1.0", "", "", "");
        assertEquals(List.of(), unity());
    }

    @Test
    public void unpaidPurchaseFails() {
        helper.ig_pay("7", "0", "0.99", "gems", "Gems", "", "");
        assertEquals(List.of("Shop.PayFailedCallBack()"), unity());
    }

    @Test
    public void paidPurchaseIsReportedBeforeItIsConsumed() {
        TestStore.reset(true);
        helper.ig_pay("7", "0", "0.99", "gems", "Gems", "", "");
        // Reads the messages under every tag to check their order: the success message comes
        // before the "cc ok!" log.
        List<String> log = ShadowLog.getLogs().stream().map(l -> l.msg).collect(Collectors.toList());
        assertTrue(log.get(0), log.get(0).startsWith("Shop.PaySuccessCallBack(7#"));
        assertEquals("cc ok!", log.get(1));
        assertTrue(TestStore.owned().isEmpty());
    }

    @Test
    public void anUnknownProductStaysPendingAndBlocksTheNextPay() {
        // A blank product id gets no details from the store, so this pay never ends and the next
        // one is only logged as waiting.
        helper.ig_pay("7", "0", "0.99", " ", "", "", "");
        helper.ig_pay("8", "0", "0.99", "gems", "Gems", "", "");
        assertEquals(List.of(), unity());
        assertEquals("pay waiting", ShadowLog.getLogsForTag("idlegod").get(0).msg);
    }

    @Test
    public void logWritesAtTheGivenPriority() {
        helper.ig_log(Log.WARN, "low on gems");
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("idlegod").get(0);
        assertEquals(Log.WARN, item.type);
        assertEquals("low on gems", item.msg);
    }
}
