package com;

import android.app.Activity;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Does Unity's part for the plug-in, with Robolectric as the Android host: calls idleHelper and
 * idleAds as the game would, with input from system properties, and prints the log, where each
 * UnitySendMessage shows under the tag "Unity". Start: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() {
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        idleHelper helper = new idleHelper();
        helper.ig_init(activity, System.getProperty("callObj", "Shop"), "en", "1.0");
        helper.ig_enter("1.0", "", "", "");
        for (String product : System.getProperty("products", "gems").split(",")) {
            helper.ig_pay(System.getProperty("pid", "1"), "0", "0.99", product, product, "", "");
        }
        helper.ig_log(Log.INFO, System.getProperty("msg", "hello from Unity"));

        idleAds ads = new idleAds();
        ads.ig_init(activity, System.getProperty("adObj", "Ads"), System.getProperty("adCall", "OnAdShown"), "unit");
        for (int i = 0; i < Integer.getInteger("shows", 1); i++) {
            ads.ig_show("unit");
        }
    }
}
