// Stand-in for Google Mobile Ads (AdMob): a rewarded ad; a load succeeds while there is fill, and showing it on a
// live activity plays it through to its reward and its close.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    public static boolean fill = true;
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        if (fill) loadCallback.onAdLoaded(new RewardedAd());
        else loadCallback.onAdFailedToLoad(new LoadAdError("no fill"));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (activity == null || activity.isFinishing()) {
            callback.onAdFailedToShowFullScreenContent(
                    new AdError(activity == null ? "no activity" : "the activity is finishing"));
            return;
        }
        callback.onAdShowedFullScreenContent();
        callback.onAdImpression();
        listener.onUserEarnedReward(new RewardItem("reward", 1));
        callback.onAdDismissedFullScreenContent();
    }
}
