// Stand-in for Google Mobile Ads (AdMob): the reward that a rewarded ad gives.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
    final String type;
    final int amount;

    RewardItem(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}
