/*
 * Uses Robolectric to check what idleAds sends to Unity on each ig_show, read through
 * IdleHelperTest.unity(). A show that plays through reports 0 to the object and method given at
 * ig_init, and a show that cannot load or cannot show reports 1.
 */
package com;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IdleAdsTest {
    private final idleAds ads = new idleAds();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void eachShowLoadsAFreshAdAndRewards() {
        ads.ig_init(activity, "Ads", "OnShow", "unit");
        ads.ig_show("unit");
        ads.ig_show("unit");
        assertEquals(List.of("Ads.OnShow(0)", "Ads.OnShow(0)"), IdleHelperTest.unity());
    }

    @Test
    public void anAdThatCannotLoadOrShowSendsOne() {
        ads.ig_init(activity, "Ads", "OnShow", "unit");
        // fill is static and shared by every test, so it is set back to true straight after this
        // failed load.
        RewardedAd.fill = false;
        ads.ig_show("unit");
        RewardedAd.fill = true;
        // The load now succeeds, but the show fails because the activity is finishing.
        activity.finish();
        ads.ig_show("unit");
        assertEquals(List.of("Ads.OnShow(1)", "Ads.OnShow(1)"), IdleHelperTest.unity());
    }
}
