/*
 * Runs Google Play in-app purchases for a Unity caller: it connects a BillingClient, looks up
 * product details, launches the purchase flow and forwards each purchase to Unity before consuming
 * it. ig_init must run first; it builds the listeners and the client and starts the connection.
 * ig_pay records one pending product and payer id and launches right away if the product details
 * are cached; otherwise it queries them and productListener calls start_pay. ig_enter delivers
 * in-app purchases that are already owned, waiting for the setup callback if the client is not yet
 * ready. Both the new-purchase path and the ig_enter path end in do_purchases, which sends
 * PaySuccessCallBack and then consumes each purchase.
 */
package com;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.unity3d.player.UnityPlayer;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class idleHelper {
    private  static final String  LOG_tag = "idlegod" ;
    public static idleHelper g_idleHelper ;
    private BillingClient billingClient;
    private Activity mActivity;
    /**
     * Default Unity target, replaced by the callObj passed to ig_init.
     */
    private static String mCallObj = "d7331bce599dc694d8958366ee217cb2";
    /**
     * Set by ig_enter while the client is not ready; a successful setup clears it and runs
     * checkEnter once.
     */
    private boolean tocheckEnter = false ;
    /**
     * Blocks a second startConnection while one is pending; it is cleared on setup finish or on
     * disconnect.
     */
    private boolean in_connecting = false ;
    /**
     * cur_pid and cur_product describe the single pending purchase; start_pay clears both after
     * launching, and ig_pay turns away new payments while cur_product is set.
     */
    private String cur_pid = null ;
    private String cur_product = null ;
    /**
     * Product details keyed by product id, filled by productListener and read by start_pay.
     */
    private Map<String,ProductDetails> detailsMap = new HashMap<String,ProductDetails>() ;
    private ConsumeResponseListener consumeListener ;
    private ProductDetailsResponseListener productListener ;
    private BillingClientStateListener stateListener ;

    /**
     * Listeners are built before the client because do_connect passes stateListener to
     * startConnection; the empty return value carries no status.
     */
    public String ig_init(Activity activity,String callObj,String lang, String new_version)
    {
        mActivity = activity;
        mCallObj = callObj ;
        g_idleHelper = this ;

        consumeListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String s) {
                if ( billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK ) {
                    Log.d(LOG_tag,"cc ok!") ;
                }
            }
        } ;

        productListener = new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
                if ( billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK ) {
                    for ( ProductDetails e : list) {
                        // The first details object cached for an id is kept; later responses don't
                        // replace it.
                        if ( !detailsMap.containsKey(e.getProductId()))
                            detailsMap.put(e.getProductId(),e) ;
                    }
                    // Retries the pending purchase with the new details; if the response lacked
                    // cur_product, start_pay returns false and cur_product stays set, so later
                    // ig_pay calls stop at "pay waiting".
                    start_pay();
                }
            }
        } ;


       stateListener  = new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if ( billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK ) {
                    if ( tocheckEnter ) {
                        tocheckEnter = false ;
                        checkEnter();
                        Log.d(LOG_tag, "enter connected ok") ;
                    }
                } else {

                    Log.d(LOG_tag, "client connected failed") ;
                }
                // Cleared after success or failure so that do_connect can try again.
                in_connecting = false ;
            }

            @Override
            public void onBillingServiceDisconnected() {
                in_connecting = false ;
                Log.d(LOG_tag,"client is disconnected");
            }
        } ;

        PurchasesUpdatedListener purchasesUpdatedListener= new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
                // Any other code, including a user cancellation, sends PayFailedCallBack with an
                // empty payload.
                if ( billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK ) {
                    do_purchases(list);
                } else {
                    UnityPlayer.UnitySendMessage(mCallObj,"PayFailedCallBack","");
                }
            }
        };


        billingClient = BillingClient.newBuilder(mActivity)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();



        // The connection is asynchronous, so ig_pay and ig_enter check isReady before using the
        // client.
        do_connect();

        return "";
    }
    private void do_connect() {
        if ( in_connecting ) {
            return ;
        }

        in_connecting = true ;
        billingClient.startConnection(stateListener);
    }

    private boolean start_pay() {
        if ( cur_product == null ) {
            return false ;
        }
        // Without cached details this returns false, and ig_pay then queries them.
        if ( !detailsMap.containsKey(cur_product) )
            return false ;

        ProductDetails pd = detailsMap.get(cur_product) ;
        List<BillingFlowParams.ProductDetailsParams> lpd = Collections.singletonList(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(pd)
                    .build());

        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(lpd)
                .setObfuscatedAccountId(cur_pid)
                .build() ;

        billingClient.launchBillingFlow(mActivity,params) ;
        // Clearing after launch frees the slot for the next ig_pay; the purchase result arrives
        // later in onPurchasesUpdated.
        cur_pid = null ;
        cur_product = null ;
        return true ;
    }

    private  void do_purchases(List<Purchase> list) {
        // A null list sends nothing to Unity.
        if ( list == null ) {
            Log.d(LOG_tag,"no purchases");
            return ;
        }
        for (Purchase e : list) {
            String payid = e .getAccountIdentifiers().getObfuscatedAccountId() ;
            String transdata = e.getOriginalJson() ;
            String signature = e.getSignature() ;
            // Payload is account id, "#", Base64 of the purchase JSON, "&", signature; for example
            // id "p1" and signature "sig" give "p1#<Base64 of JSON>&sig".
            String payinfo = payid +"#"+ Base64.encode(transdata.getBytes()) + "&" + signature;

            // Unity is told before consumption starts; the consume outcome is only logged, so
            // Unity hears nothing if consumption fails.
            UnityPlayer.UnitySendMessage(mCallObj,"PaySuccessCallBack",payinfo);
            ConsumeParams consume = ConsumeParams.newBuilder()
                    .setPurchaseToken(e.getPurchaseToken())
                    .build() ;

            // Consuming lets the product be bought again; a purchase left unconsumed is returned
            // by the next checkEnter query and reported again.
            billingClient.consumeAsync(consume,consumeListener);
        }
    }

    private void checkEnter() {
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build();
        // The response code is not checked, so a null list is passed on and do_purchases ignores
        // it.
        billingClient.queryPurchasesAsync(params, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                do_purchases(list);
            }
        });
    }
    public void ig_enter(String version,String url ,String teff,String inviteCode)
    {
        // When the client is not ready, the check waits for onBillingSetupFinished; no connection
        // attempt starts here.
        if ( !billingClient.isReady()) {
            tocheckEnter = true ;
        } else {
            checkEnter();
        }

    }

    public  void ig_pay(String pid, String ts, String price,String product,String productName,String productDesc,String flag)
    {
        // When not ready, a connection attempt starts and this request is dropped, so the caller
        // must call ig_pay again.
        if ( !billingClient.isReady()) {
            do_connect();
            Log.d(LOG_tag,"pay disconnected");
            return ;
        }
        if ( cur_product != null ) {
            Log.d(LOG_tag,"pay waiting");
            return ;
        }
        cur_product = product ;
        cur_pid = pid ;
        // Details are queried only when they are not cached; productListener then finishes the
        // launch through start_pay.
        if ( !start_pay()) {
            List<QueryProductDetailsParams.Product> lp= Collections.singletonList(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(cur_product)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build());
            QueryProductDetailsParams params =
                    QueryProductDetailsParams.newBuilder().setProductList(lp).build() ;
            billingClient.queryProductDetailsAsync(params,productListener);
        }
    }

    public void ig_log(int severity, String msg)
    {
        // severity goes straight to Log.println, so it must be an android.util.Log priority such
        // as Log.DEBUG (3).
        Log.println(severity, LOG_tag, msg) ;
    }
}
