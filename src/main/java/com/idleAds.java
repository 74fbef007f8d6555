/*
 * Loads and shows rewarded ads on demand for a Unity caller and reports the outcome through
 * UnitySendMessage. ig_init must run first: it stores the activity and the callback target and
 * builds the two listeners that each loaded ad is given. ig_show steps through a three-state SDK
 * initialization; the first call starts it and marks a pending show, which the completion callback
 * then serves. An ad is loaded only when none is held and is shown as soon as it loads, and
 * dismissal or a show failure drops it so the next request loads a fresh one.
 */
package com;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.unity3d.player.UnityPlayer;

/**
 * Bridges AdMob rewarded ads to Unity. Results go to mCallObj.mCallShow via UnitySendMessage: "0"
 * when the reward is earned, "1" when the ad fails to load or show.
 */
public class idleAds {
    /**
     * Static handle to the instance that last ran ig_init.
     */
    public static idleAds g_idleAds ;
    private static final String TAG = "idleAds";
    private Activity mActivity;
    /**
     * 0 means the SDK has not been initialized, 1 means initialization was requested, 2 means it
     * finished; ig_show branches on this value.
     */
    private int init_state = 0 ;
    /**
     * Set when a show is requested before initialization, so the completion callback can show
     * without another ig_show call.
     */
    private boolean b_show = false ;
    /**
     * Static so the anonymous listeners can read them; they name the Unity GameObject and the
     * method that receives the result codes.
     */
    private static String mCallObj = "";
    private static String mCallShow = "" ;

    /**
     * adId is only logged here; the listeners are built once here and reused for every later ad.
     */
    public  void ig_init(Activity activity,String callobj,String callshow,String adId) {
        mActivity = activity;
        mCallObj = callobj ;
        mCallShow = callshow ;
        g_idleAds = this ;

        Log.d(TAG,"ig_init "+adId);

        fullListener = new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                // Called when a click is recorded for an ad.

            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                Log.d(TAG, "Ad dismissed fullscreen content.");
                // Clearing the ad matters because ig_do_show neither loads nor shows while
                // rewardedAd is non-null.
                rewardedAd = null;

            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
                Log.e(TAG, "Ad failed to show fullscreen content.");
                rewardedAd = null;
                // A show failure sends the same code as a load failure, so Unity gets "1" in both
                // cases.
                UnityPlayer.UnitySendMessage(mCallObj,mCallShow,"1");

            }

            @Override
            public void onAdImpression() {
                // Called when an impression is recorded for an ad.
                Log.d(TAG, "Ad recorded an impression.");

            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                Log.d(TAG, "Ad showed fullscreen content.");

            }
        };

        rewardListener = new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                Log.d(TAG, "The user earned the reward.");
                // Only this callback sends "0"; an ad closed without earning the reward sends
                // nothing to Unity.
                UnityPlayer.UnitySendMessage(mCallObj,mCallShow,"0");
            }
        };
    }

    void ig_do_init() {
        // Set before the asynchronous initialize, so an ig_show that arrives during initialization
        // takes the logging branch instead of starting a second initialization.
        init_state = 1 ;
        MobileAds.initialize(mActivity,new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                init_state = 2 ;
                // b_show was set by the first ig_show, so the deferred request is served once
                // initialization completes.
                if ( b_show ) {
                    ig_do_show();
                }
            }
        });
    }


    private RewardedAd rewardedAd = null ;
    /**
     * Prevents overlapping loads: set before RewardedAd.load and cleared in both load callbacks.
     */
    private boolean isLoading = false ;

    private OnUserEarnedRewardListener rewardListener;
    private  FullScreenContentCallback fullListener ;

    /**
     * Runs only once init_state is 2, and its result arrives asynchronously through the load
     * callback rather than a return value.
     */
    void ig_do_show() {
        if ( isLoading ) {
            return ;
        }
        if ( rewardedAd == null ) {
            isLoading = true ;
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(mActivity, "ca-app-pub-0000000000000000/0000000000",
                    adRequest, new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.d(TAG, loadAdError.toString());
                            rewardedAd = null;
                            isLoading = false ;
                            UnityPlayer.UnitySendMessage(mCallObj,mCallShow,"1");
                        }

                        @Override
                        public void onAdLoaded(RewardedAd ad) {
                            rewardedAd = ad;
                            isLoading = false ;
                            Log.d(TAG, "Ad was loaded.");
                            rewardedAd.setFullScreenContentCallback(fullListener);
                            // Shows immediately after loading, so one request produces at most one
                            // load followed by one show.
                            rewardedAd.show(mActivity, rewardListener);

                        }
                    });
        }

    }

    /**
     * Example: with init_state 0, the call sets b_show and starts initialization; completion sets
     * the state to 2 and calls ig_do_show. A call made while the state is still 1 only logs adId.
     */
    public  void ig_show(String adId)
    {
        if ( init_state == 0 ) {
            b_show = true ;
            ig_do_init();
        } else if ( init_state == 2 ){
            ig_do_show();
        } else {
            Log.d(TAG, "ig_show "+adId);
        }


    }
}
