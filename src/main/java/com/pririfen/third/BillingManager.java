/*
 * Wraps the Google Play Billing client in static state that all instances share. The constructor
 * builds the client with this object as the purchase listener, connects, then notifies the
 * BillingUpdatesListener and queries subscriptions. A purchase goes through purchase(), which
 * records the payload per product, fetches SKU details and launches the billing flow; results
 * return through onPurchasesUpdated to the listener, and consumables are consumed through
 * consumeAsyncByTocken. executeServiceRequest runs a request at once when marked connected and
 * reconnects first otherwise. Because all fields are static, a new instance replaces the client
 * and listener for every caller, and the static methods need an instance to have been built first.
 */
package com.pririfen.third;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BillingManager implements PurchasesUpdatedListener {


    /**
     * Sentinel returned by getBillingClientResponseCode until the first setup result arrives.
     */
    public static final int BILLING_MANAGER_NOT_INITIALIZED  = -1;
    private static final String TAG = "BillingManager";

    /**
     * Created on first use; tokens are never removed, so each token is consumed at most once per
     * process.
     */
    private static Set<String> mTokensToBeConsumed;

    /**
     * The activity used to launch every billing flow.
     */
    private static Activity mActivity;
    // 记录下商品对应的订单信息，用于在购买完成的时候 获取该订单信息。
    private static Map<String,String> mOrderMap = new HashMap<>();

    // 标识是否连接到了 BillingClient服务器 的Service
    private static boolean mIsServiceConnected = true;

    /**
     * Null until the constructor runs and again after destroy; requests check this where a late
     * callback might find it cleared.
     */
    private static BillingClient mBillingClient = null;

    /**
     * Receives setup, purchase and consume results; replaced whenever a new instance is built.
     */
    private static BillingUpdatesListener mBillingUpdatesListener;

    // 记录一下 BillingClient 服务器连接的结果
    private static int mBillingClientResponseCode = BILLING_MANAGER_NOT_INITIALIZED;


    private static final String BASE_64_ENCODED_PUBLIC_KEY = "CONSTRUCT_YOUR";


    //region BillingManager Delegate
    public interface BillingUpdatesListener {
        /**
         * Called only when the constructor's first connection succeeds, not on later reconnects.
         */
        void onBillingClientSetupFinished();

        void onConsumeFinished(BillingResult result );

        /**
         * Receives new purchases, the owned subscriptions found by queryPurchases and SKU lookup
         * failures.
         */
        void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
    }

    public interface ServiceConnectedListener {
        void onServiceConnected(int resultCode);
    }
    //endregion

    public BillingManager(Activity activity, final BillingUpdatesListener updatesListener) {
        logDebug("Creating Billing client.");
        mActivity = activity;
        mBillingUpdatesListener = updatesListener;
        // Pending purchases are enabled so that purchases completed later are still reported to
        // this listener.
        mBillingClient = BillingClient.newBuilder(activity)
                .setListener(this) // 监听  支付完成 或者 失败后的回调
                .enablePendingPurchases()
                .build();
        logDebug("Starting setup.");

        // Start setup. This is asynchronous and the specified listener will be called  once setup completes.
        startServiceConnection(new Runnable() {
            @Override
            public void run() {
                // Notifying the listener that billing client is ready
                mBillingUpdatesListener.onBillingClientSetupFinished();
                // IAB is fully set up. Now, let's get an inventory of stuff we own.
                logDebug("Setup successful. Querying inventory.");
                // Runs only after a successful setup, so owned subscriptions reach the listener
                // right after onBillingClientSetupFinished.
                queryPurchases();

            }
        });
    }

    /**
     * Queries the subscription purchases associated with the account.
     */
    public void queryPurchases() {
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                // The request may run after destroy has cleared the client, so it stops quietly.
                if (mBillingClient == null){
                    return;
                }
                // 查询购买的订阅列表
                mBillingClient.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder()
                                .setProductType(BillingClient.ProductType.SUBS)
                                .build(),
                        new PurchasesResponseListener() {
                            @Override
                            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                                // Only subscriptions are queried here; in-app items are not.
                                onQueryPurchasesFinished(billingResult, purchases);
                            }
                        }
                );
            }
        });
    }


    /**
     * Drops results after destroy or with a non-OK code; a successful result goes through
     * onPurchasesUpdated, so owned subscriptions reach the listener the same way as new purchases.
     */
    private void onQueryPurchasesFinished(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        // Have we been disposed of in the meantime? If so, or bad result code, then quit
        if (mBillingClient == null || billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            return;
        }
        logDebug("Query inventory was successful.");
        onPurchasesUpdated(billingResult, purchases);
    }
    /**
     * Checks if subscriptions are supported for current client
     *
     * @return true 如果支持订阅
     */
    public boolean areSubscriptionsSupported() {
        BillingResult billingResult = mBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        int responseCode = billingResult.getResponseCode();
        // Any code other than OK, such as FEATURE_NOT_SUPPORTED, counts as unsupported.
        return responseCode == BillingClient.BillingResponseCode.OK;
    }

    /**
     * 启动一个 服务 连接到 BillingClient
     *
     * @param executeOnSuccess : runnable 会在 BillingClient 成功建立连接服务的时候调用
     */
    public static void startServiceConnection(final Runnable executeOnSuccess) {
        // Connecting is asynchronous; executeOnSuccess runs on the callback and only for an OK
        // result, and after any other result the runnable is not run.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // 表示连接到了 BillingClient 服务器的Service
                    mIsServiceConnected = true;
                    if (executeOnSuccess != null) {
                        executeOnSuccess.run();
                    }
                } else {
                    mIsServiceConnected = false;
                }
                // The code is stored after executeOnSuccess has run, so that runnable still sees
                // the previous value.
                mBillingClientResponseCode = billingResult.getResponseCode();
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Clearing the flag makes the next executeServiceRequest reconnect before running
                // its request.
                mIsServiceConnected = false;
            }
        });
    }

    /**
     * 购买结果回调，结果会转发给 BillingUpdatesListener
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable  List<Purchase> purchases) {
        // Called by the billing client for each purchase-flow result, including cancellations and
        // errors, in which case purchases may be null.
        int responseCode = billingResult.getResponseCode();
        // 购买成功
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            for (Purchase purchase : purchases) {
            }
        }
        // Every response code is forwarded unchanged, so the listener decides how to handle each
        // one.
        mBillingUpdatesListener.onPurchasesUpdated(billingResult, purchases);
    }

    /**
     * Handle a new purchase.
     *
     * @param purchase The new purchase.
     */
    private void handlePurchase(Purchase purchase) {
       // 对购买商品进行验签
       if (!verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())){
           // Invalid purchase
           return;
       }
       logDebug("Got a verified purchase: " + purchase);
    }


    /**
     * Always fails until a real public key is configured.
     */
    private boolean verifyValidSignature(String signedData, String signature) {
        throw new RuntimeException("Please update your app's public key at: " + "BASE_64_ENCODED_PUBLIC_KEY");
    }

    /**
     * 购买商品根据productId
     *
     * @param productId : product id
     */
    public static void purchase(final String productId, final String developerPayload, final String userId){
        // The payload is recorded before the lookup, and a second purchase of the same product
        // overwrites it; getCurOrderByProductId reads it back when the purchase completes.
        mOrderMap.put(productId,developerPayload);

        List<String> skuList = new ArrayList<> ();
        skuList.add(productId);

        SkuDetailsParams.Builder skuDetailsParams = SkuDetailsParams.newBuilder();
        // 当前游戏项目主要为商品，内部商品
        skuDetailsParams.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

        mBillingClient.querySkuDetailsAsync(skuDetailsParams.build(),
                new SkuDetailsResponseListener() {
					@Override
					public void onSkuDetailsResponse(BillingResult billingResult,
													 List<SkuDetails> skuDetailsList) {
						// Process the result.
                        int responseCode = billingResult.getResponseCode();
                        if (responseCode == BillingClient.BillingResponseCode.OK && null != skuDetailsList){
                            for (SkuDetails productDetails : skuDetailsList) {
                                String sku = productDetails.getSku();
                                if (productId.equals(sku)) {
                                    BillingFlowParams params = BillingFlowParams.newBuilder()
                                            .setSkuDetails(productDetails)
                                            .setObfuscatedAccountId(userId)
                                            .setObfuscatedProfileId(developerPayload)
                                            .build();
                                    mBillingClient.launchBillingFlow(mActivity,params);
                                }
                            }
                        }else {
                            // Handle all other response codes.
                            ArrayList<Purchase> purchases = new ArrayList<Purchase>();
                            // A failed lookup is reported through onPurchasesUpdated with an empty
                            // list, so the listener handles lookup and purchase failures on one
                            // path.
                            mBillingUpdatesListener.onPurchasesUpdated(billingResult,purchases);
                        }
					}
				}
        );
    }

    /**
     * Start a purchase flow
     * 发起购买商品列表
     */
    public void initiatePurchaseFlow(final SkuDetails skuDetails, final String developerPayload) {
        // Goes through executeServiceRequest, so a disconnected client reconnects before the flow
        // is launched.
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
                // 通过skuDetails 进行设置
                builder.setSkuDetails(skuDetails);
                mBillingClient.launchBillingFlow(mActivity, builder.build());

            }
        });
    }



    /**
     * 查询 商品列表
     */
    public static void querySkuDetailsAsync(@BillingClient.SkuType final String itemType,
                                     final List<String> skuList, final SkuDetailsResponseListener listener){
        // Passes the raw result and list to the caller's listener once a connection is available.
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                // 创建一个商品的集合
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setType(itemType);

                mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        listener.onSkuDetailsResponse(billingResult, skuDetailsList);
                    }
                });

            }
        });
    }

    /**
     * 针对于消耗品 进行核销操作
     */
    public static void consumeAsync(final Purchase purchase) {
        // Consumption is keyed only by the purchase token.
        consumeAsyncByTocken(purchase.getPurchaseToken());
    }

    /**
     * 针对于消耗品 进行核销操作，同一个 token 只核销一次
     */
    public static void consumeAsyncByTocken(final String purchaseToken) {
        // 判断购买商品
        if (mBillingClient == null || !mBillingClient.isReady()) {
            // Returns before the token is recorded, so a call made while the client is not ready
            // can be repeated later.
            return;
        }
        // 判断购买token集合
        if (mTokensToBeConsumed == null) {
            // The set is created lazily on the first consume.
            mTokensToBeConsumed = new HashSet<>();
        } else if (mTokensToBeConsumed.contains(purchaseToken)) {
            // A duplicate token is ignored, so a second call for the same purchase sends nothing.
            return;
        }
        // 如果不存在 token 则加入到 己经购买的集合中
        mTokensToBeConsumed.add(purchaseToken);

        // 监听拉取 购买项的 消费token
        final ConsumeResponseListener onConsumeListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String s) {
                // Only the result reaches the listener; the token argument is not passed on.
                mBillingUpdatesListener.onConsumeFinished(billingResult);
            }
        };
        // The token stays in the set whatever the consume result, so a failed consume is not sent
        // again for that token in this process.
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                // Can be consumed
                ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
                mBillingClient.consumeAsync(params, onConsumeListener);
            }
        });
    }

    /**
     * Returns the value Billing client response code or BILLING_MANAGER_NOT_INITIALIZED if the
     * client connection response was not received yet.
     */
    public int getBillingClientResponseCode() {
        // Holds the last setup response code, or BILLING_MANAGER_NOT_INITIALIZED before any setup
        // has finished.
        return mBillingClientResponseCode;
    }

    /**
     * 连接到 BillingClient的service
     * 已连接则直接执行，否则先重新连接，连接成功后再执行
     * @param runnable ： 连接可用时执行的函数
     */
    private static void executeServiceRequest(Runnable runnable) {
        // The flag starts true, so requests made before the first setup callback run at once
        // rather than waiting for a connection.
        if (mIsServiceConnected) {
            // service  已经连接到 谷歌服务了
            runnable.run();
        } else {
            // 重新连接服务
            startServiceConnection(runnable);
        }
    }

    /**
     * 根据商品id 返回商品订单
     */
    public static String getCurOrderByProductId(String productId) {
        // Returns null when no payload was recorded for the product.
        return mOrderMap.get(productId);
    }

    /**
     * 根据商品id 移除记录的订单信息
     */
    public void removeCurOrderByProductId(String productId) {
        // Clears the payload so that a later purchase of the same product starts without it.
        mOrderMap.remove(productId);
    }

    //region Debug entries
    // Will cause logs to be written to logcat about inventory query, balance and
    // purchase progress.
    boolean mDebugLog = false;
    String mDebugTag = "BillingManager";

    /**
     * Silent unless mDebugLog is set to true; logError and logWarn log in every case.
     */
    void logDebug(String msg) {
        if (mDebugLog) Log.d(mDebugTag, msg);
    }

    void logError(String msg) {
        Log.e(mDebugTag, "In-app billing error: " + msg);
    }

    void logWarn(String msg) {
        Log.w(mDebugTag, "In-app billing warning: " + msg);
    }
    //endregion

    //region BillingFlowProcessorDelegate
    /**
     * 返回是否连接到商店了
     * @return 返回  true :连接到了商店 false:没连接商店
     */
    public static boolean billingIsReady(){
        // True only while a client exists and reports a live connection.
        if (mBillingClient != null && mBillingClient.isReady()){
            return true;
        }else {
            return false;
        }
    }



    /**
     * 断开连接并释放 BillingClient
     */
    public static void destroy(){
        // A client that exists but is not ready is left in place, so a later call can still end
        // it.
        if (mBillingClient != null && mBillingClient.isReady()){
            mBillingClient.endConnection();
            mBillingClient = null;
        }
    }
    //endregion

}
