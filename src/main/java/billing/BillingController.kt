/*
 * Drives in-app purchases through the Play Store billing service for one activity. Construction
 * builds the client and starts the connection. Setup results, whether reported at once by
 * startConnection or later, pass through onSetupFinished, which maps response codes to
 * BillingListener calls and, on success, issues product-detail and purchase queries.
 * launchBillingFlow2 picks the cheapest subscription offer, builds and validates
 * BillingFlowParams, checks client capabilities, fetches a buy intent off-thread and starts
 * ProxyBillingActivity with it. connectionState is shared by all paths: 1 while binding, 0 after a
 * failed bind, and 3 after endConnection, after which the controller can't reconnect.
 */
package billing

import android.app.Activity
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import com.android.billingclient.api.ProxyBillingActivity
import com.google.android.gms.internal.play_billing.zzaa
import com.google.android.gms.internal.play_billing.zzai
import com.google.android.gms.internal.play_billing.zzan
import com.google.android.gms.internal.play_billing.zzb

import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import playbilling.ConnectionHolder
import playbilling.ServiceBinder
import playbilling.ProductDetailsParams
import playbilling.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails as PricingPhaseRecord
import com.android.billingclient.api.ProductDetails
import playbilling.ProductQueryBuilder
import playbilling.ProductQuery
import playbilling.QueryPurchasesTask
import playbilling.BuyIntentTask
import playbilling.BillingServiceConnection
import playbilling.EventLogger
import playbilling.BillingResults
import playbilling.AcknowledgeClient
import playbilling.QueryProductsRequest
import playbilling.AcknowledgeParams

import app.runner.SubscriptionUpdateParams

import app.collections.CollectionUtils
import app.collections.EmptyList

import config.PendingPurchasesConfig
import config.PurchaseQueryBuilder

import imaging.ImageResult
import util.Preconditions

import builder.ProductListBuilder

/**
 * With a null activity no client is created and startConnection is never called, so no setup
 * callback ever arrives. launchBillingFlow2 dereferences both billingClient and activity with !!
 * before launching, so it throws in that case.
 */
class BillingController(
    val activity: Activity?,
    val callbacks: BillingListener,
    val subsSkus: ArrayList<String>?
) {
    /**
     * Assigned only in init, and only when an activity is given. Every other method reads it from
     * here.
     */
    var billingClient: AcknowledgeClient? = null
    var pendingPurchases: List<Any>? = null
    var eligibleOffers: List<Any>? = null
    /**
     * Read only by onSetupFinished: when non-null, it triggers the in-app product-details query
     * and the in-app purchase query.
     */
    val inAppSkus: ArrayList<String>? = null
    val pendingEnabled = false

    /**
     * Connecting begins during construction. Several startConnection paths call onSetupFinished
     * synchronously, so listener callbacks can run before the constructor returns. The property
     * initializers above run first, so the fields they read are already set.
     */
    init {
        Log.d("hello", "init called ")

        activity?.let {
            val pendingPurchasesConfig = PendingPurchasesConfig(true)
            // The client needs pending purchases enabled for one-time products. The config built
            // with true on the line above meets this requirement.
            if (!pendingPurchasesConfig.forOneTimeProducts) {
                throw IllegalArgumentException("Pending purchases for one-time products must be supported.")
            }
            billingClient = AcknowledgeClient(pendingPurchasesConfig, it, this)
            startConnection()
        }
    }

    /**
     * Teardown runs in a fixed order: unregister both binder holders, detach the connection's
     * listener under its lock, unbind only if a service was obtained, drop the service, then stop
     * the executor. Any exception along the way is only logged. The finally block still marks the
     * client closed, so a partial teardown also leaves state 3.
     */
    fun endConnection() {

        // Closing the Service Connection and End our billing client connection

        val client = billingClient
        if (client != null) {
            client.logSuccess(EventLogger.success(12));

            try {
                if (client.serviceBinder != null) {
                    val binder: ServiceBinder = client.serviceBinder
                    val holder: ConnectionHolder = binder.primaryHolder
                    val context: Context = binder.context
                    holder.unregister(context);
                    binder.secondaryHolder.unregister(context);
                }

                if (client.serviceConnection != null) {
                    val connection: BillingServiceConnection = client.serviceConnection
                    // Clearing the listener and setting disconnected inside one synchronized block
                    // means any code that takes the same lock sees both changes together, never
                    // just one.
                    synchronized(connection.lock) {
                        connection.stateListener = null
                        connection.disconnected = true
                    }
                }
                // Unbinding needs both a connection and a bound service. A connection whose
                // service never arrived is not unbound here and keeps its reference.
                if (client.serviceConnection != null && client.service != null) {
                    zzb.zzj("BillingClient", "Unbinding from service.");
                    client.context.unbindService(client.serviceConnection);
                    client.serviceConnection = null;
                }
                client.service = null;
                val executor: ExecutorService? = client.executor
                if (executor != null) {
                    // shutdownNow discards queued tasks and interrupts running ones. Nulling the
                    // field stops this client from handing work to the stopped executor.
                    executor.shutdownNow();
                    client.executor = null;
                }
            } catch (e: Exception) {
                zzb.zzl("BillingClient", "There was an exception while ending connection!", e);
            } finally {
                // State 3 is terminal. startConnection checks for it and reports DISCONNECTED
                // instead of rebinding, so a new controller is needed after this call.
                client.connectionState = 3;
            }
        }
    }

    /**
     * Reports through onSetupFinished at once in every case except a successful bindService.
     * Already ready gives OK, state 1 gives ALREADY_CONNECTING, state 3 gives DISCONNECTED, and
     * every bind failure gives BILLING_UNAVAILABLE. After a successful bind it returns without a
     * result; the new BillingServiceConnection receives this controller.
     */
    fun startConnection() {
        // Make connection to the billing service
        val client = billingClient

        if (client != null) {
            if (client.isReady()) {
                zzb.zzj("BillingClient", "Service connection is valid. No need to re-initialize.");
                client.logSuccess(EventLogger.success(6));
                onSetupFinished(BillingResults.OK);
                return;
            }
            var i = client.connectionState;
            // Only the logged failure reason depends on this value. It stays 1 only when a service
            // resolves but its serviceInfo is null. It becomes 41 if nothing resolves, 40 if the
            // package isn't the Play Store or the class name is missing, and 39 if bindService
            // returns false.
            var failureReason = 1;
            if (i == 1) {
                zzb.zzk("BillingClient", "Client is already in the process of connecting to billing service.");
                val result: BillingResult = BillingResults.ALREADY_CONNECTING
                client.logFailure(EventLogger.failure(37, 6, result));
                onSetupFinished(result);
                return;
            }
            if (client.connectionState == 3) {
                zzb.zzk("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                val result: BillingResult = BillingResults.DISCONNECTED
                client.logFailure(EventLogger.failure(38, 6, result));
                onSetupFinished(result);
                return;
            }
            // Setting state 1 before binding makes a second call during the bind take the
            // ALREADY_CONNECTING branch instead of binding twice.
            client.connectionState = 1;
            zzb.zzj("BillingClient", "Starting in-app billing setup.");
            // A new connection object is created for each attempt. endConnection later detaches
            // and unbinds whichever one is current.
            client.serviceConnection = BillingServiceConnection(client, this)
            val intent = Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            val resolveInfos: List<ResolveInfo>? = client.context.getPackageManager().queryIntentServices(intent, 0);
            if (resolveInfos != null && !resolveInfos.isEmpty()) {
                // Only the first resolved service is considered; any others in the list are
                // ignored.
                val serviceInfo: ServiceInfo? = resolveInfos.get(0).serviceInfo;
                if (serviceInfo != null) {
                    val str = serviceInfo.packageName;
                    val str2 = serviceInfo.name;
                    // The package must equal the Play Store package exactly. Together with a
                    // non-null class name, this forms the explicit component used for binding.
                    if ("com.android.vending" == str && str2 != null) {
                        val componentName = ComponentName(str, str2);

                        // Copying the intent keeps its action and package. The explicit component
                        // then makes bindService target only the resolved service, and the library
                        // version travels as an extra.
                        val intent2 = Intent(intent);
                        intent2.setComponent(componentName);
                        intent2.putExtra("playBillingLibraryVersion", client.libraryVersion);
                        if (client.context.bindService(intent2, client.serviceConnection, 1)) {
                            zzb.zzj("BillingClient", "Service was bonded successfully.");
                            return;
                        }
                        zzb.zzk("BillingClient", "Connection to Billing service is blocked.");
                        failureReason = 39;
                    } else {
                        zzb.zzk("BillingClient", "The device doesn't have valid Play Store.");
                        failureReason = 40;
                    }
                }
            } else {
                failureReason = 41;
            }

            // Every failure path falls through to here. Resetting to 0, unlike the 3 set by
            // endConnection, lets a later startConnection try again.
            client.connectionState = 0;
            zzb.zzj("BillingClient", "Billing service unavailable on device.");

            val result = BillingResults.BILLING_UNAVAILABLE;
            client.logFailure(EventLogger.failure(failureReason, 6, result));
            onSetupFinished(result);
        }

    }

    /**
     * Starts a purchase for one product. No subscriptionOfferDetails gives a null token, so no
     * params are built and nothing is launched. Exceptions from the parameter checks escape
     * uncaught. After the params are built, a missing client or activity throws at !!; failures
     * after that become BillingResults. Most are passed to client.deliverResult, but
     * MISSING_LISTENER is only logged.
     */
    fun launchBillingFlow2(productDetails: ProductDetails) {

        // Copies the offer details into a mutable list. If the product has no subscription offers,
        // eligibleOffers stays null and every later step is skipped.
        val eligibleOffers: ArrayList<PricingPhaseRecord>? = productDetails.subscriptionOfferDetails?.let { offerDetails ->
            Log.e("none", "launchSubscriptionFlow: $offerDetails")
            val offers: ArrayList<PricingPhaseRecord> = CollectionUtils.toMutableList(EmptyList.INSTANCE)
            for (offerDetail in offerDetails) {
                offers.add(offerDetail)
            }
            Log.e("none", "retrieveEligibleOffers: eligibleOffers = ${offers}")
            offers
        }
        Log.e("none", "launchSubscriptionFlow: offer = $eligibleOffers")

        // Every phase of every offer is compared. Example: offer A has phases priced 0 and
        // 9990000, and offer B has one phase at 4990000. A's 0 becomes the minimum first and B's
        // 4990000 is not lower, so A's token is chosen. An empty list, or phases all priced at
        // Long.MAX_VALUE, leaves the token "", which fails the empty check further down.
        val leastPricedOfferToken: String? = eligibleOffers?.let { offers ->
            var offerToken = ""
            var leastPriceMicros = Long.MAX_VALUE

            // The get(0) logging below would throw on an empty list, so it and the loop run only
            // when at least one offer exists.
            if (!offers.isEmpty()) {
                Log.e("none", "leastPricedOfferToken: ${offers.get(0).pricingPhases}")
                Log.e("none", "leastPricedOfferToken: ${offers.get(0).pricingPhases.pricingPhaseList}")

                // The offer holding the lowest priced phase wins; on equal prices the first one.
                for (offer in offers) {
                    Log.e("none", "leastPricedOfferToken: offer = ${offer}")
                    for (price in offer.pricingPhases.pricingPhaseList) {
                        Log.e("none", "leastPricedOfferToken: price = ${price}")
                        val priceMicros = price.priceMicros
                        if (priceMicros < leastPriceMicros) {
                            Log.e("none", "leastPricedOfferToken: condition true")
                            leastPriceMicros = priceMicros

                            // The OfferToken is used to identify the offer.
                            offerToken = offer.offerToken
                        }
                    }
                }
            }
            offerToken
        }

        // Stays null when there are no subscription offers, which skips the whole launch block
        // below.
        var billingFlowParams: BillingFlowParams? = null

        // Runs for any non-null token, including "". The empty case is rejected inside the block
        // with an IllegalArgumentException.
        leastPricedOfferToken?.let {

            Log.e("none", "launchSubscriptionFlow: $it")

            // Product details params for the chosen offer
            val paramsBuilder = ImageResult(null)
            paramsBuilder.productDetails = productDetails
            if (productDetails.oneTimeOffer() != null) {
                val oneTimeOfferToken = productDetails.oneTimeOffer().offerToken
                if (oneTimeOfferToken != null) {
                    paramsBuilder.offerToken = oneTimeOfferToken
                }
            }
            // An empty token throws here. Nothing in launchBillingFlow2 catches it, so it reaches
            // the caller.
            if (TextUtils.isEmpty(it)) {
                throw IllegalArgumentException("offerToken can not be empty")
            }
            // The cheapest subscription offer token is the one sent with the purchase.
            paramsBuilder.offerToken = it
            zzaa.zzc(paramsBuilder.productDetails as ProductDetails, "ProductDetails is required for constructing ProductDetailsParams.")
            if ((paramsBuilder.productDetails as ProductDetails).subscriptionOfferDetails != null) {
                zzaa.zzc(paramsBuilder.offerToken as String,
                    "offerToken is required for constructing ProductDetailsParams for subscriptions.")
            }
            // Only one params entry is built, so the type and package loops below compare the
            // first entry with itself. They constrain results only if more entries are added.
            val paramsList = listOf(ProductDetailsParams(paramsBuilder))
            val detailsParams = ArrayList(paramsList)
            val hasDetails = !detailsParams.isEmpty()
            if (!hasDetails) {
                throw IllegalArgumentException("Details of the products must be provided.")
            }
            val firstParams = detailsParams.get(0)
            // Index 0 is only null-checked. Each later entry must share its product type unless
            // that entry is play_pass_subs.
            for (i in 0 until detailsParams.size) {
                val params = detailsParams.get(i)
                if (params == null) {
                    throw IllegalArgumentException("ProductDetailsParams cannot be null.")
                }
                if (i != 0) {
                    val details = params.productDetails
                    if (details.productType != firstParams.productDetails.productType && details.productType != "play_pass_subs") {
                        throw IllegalArgumentException("All products should have same ProductType.")
                    }
                }
            }
            val packageName = firstParams.productDetails.json.optString("packageName")
            // The package-name match is skipped whenever the first product or the current one is
            // play_pass_subs. optString returns "" for a missing key, so two products both lacking
            // packageName still match.
            for (params in detailsParams) {
                if (firstParams.productDetails.productType != "play_pass_subs" && params.productDetails.productType != "play_pass_subs"
                    && packageName != params.productDetails.json.optString("packageName")) {
                    throw IllegalArgumentException("All products must have the same package name.")
                }
            }
            val flowParams = BillingFlowParams()
            // Set when the first product's JSON carries a non-empty packageName. This flag alone
            // makes hasExtraParams true in the launch step, which then requires
            // supportsExtraParams.
            flowParams.hasProductPackage = hasDetails && !detailsParams.get(0).productDetails.json.optString("packageName").isEmpty()
            // Null account and profile ids fail the TextUtils.isEmpty checks later, so neither is
            // written into the buy-intent bundle.
            flowParams.accountId = null
            flowParams.profileId = null
            val hasOldPurchase = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null))
            val hasExternalTransaction = !TextUtils.isEmpty(null)
            if (hasOldPurchase && hasExternalTransaction) {
                throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
            }
            // With no old purchase token, no external transaction id and a proration mode of 0,
            // the bundle gets no replacement keys: prorationMode, oldSkuPurchaseToken and
            // originalExternalTransactionId are all left out.
            val subscriptionUpdate = SubscriptionUpdateParams(0)
            subscriptionUpdate.oldPurchaseToken = null
            subscriptionUpdate.prorationMode = 0
            subscriptionUpdate.externalTransactionId = null
            flowParams.subscriptionUpdate = subscriptionUpdate
            // An empty legacy sku list makes the bundle step take the ProductDetails branch, and
            // it keeps the multi-item check from firing.
            flowParams.skuDetailsList = ArrayList<Any>()
            // False keeps isOfferPersonalizedByDeveloper out of the bundle and out of the
            // hasExtraParams test.
            flowParams.offerPersonalized = false
            flowParams.productDetailsParamsList = zzai.zzj(detailsParams)
            billingFlowParams = flowParams
        }


        // Launch the billing flow with the built params
        billingFlowParams?.let { flowParams ->
            val client = billingClient!!
            // Throws if the controller was built without an activity. The activity both supplies
            // the PROXY_PACKAGE extra and starts the proxy activity.
            val launchActivity = activity!!

            // The labelled run block lets each failed check return its own BillingResult early.
            // The checks run in this order: listener, readiness, subscription support, extra
            // params, multi-item, ProductDetails support, then the async request.
            val launchResult: BillingResult = run launch@{
                // Needs both a service binder and its updates listener. Without them the result is
                // MISSING_LISTENER, which is logged but, unlike every other failure here, not
                // passed to deliverResult.
                if (client.serviceBinder != null && client.serviceBinder.updatesListener != null) {
                    if (!client.isReady()) {
                        val result = BillingResults.DISCONNECTED
                        client.logFailure(EventLogger.failure(2, 2, result))
                        client.deliverResult(result)
                        return@launch result
                    } else {
                        // A fresh copy of the legacy sku list. The multi-item check and the bundle
                        // branch read this copy, not flowParams.
                        val skuDetailsList = ArrayList<Any?>()
                        skuDetailsList.addAll(flowParams.skuDetailsList)
                        val paramsList = flowParams.productDetailsParamsList
                        Preconditions.verify(zzan.zza(skuDetailsList, null))
                        // Only the first params entry supplies the productId and productType sent
                        // with the request; any further entries travel as additional skus in the
                        // bundle.
                        val firstParams = zzan.zza(paramsList, null) as ProductDetailsParams
                        val details = firstParams.productDetails
                        val productId = details.productId
                        val productType = details.productType
                        // Only products of type subs need supportsSubscriptions; in-app products
                        // skip this check.
                        if (productType == "subs" && !client.supportsSubscriptions) {
                            zzb.zzk("BillingClient", "Current client doesn't support subscriptions.")
                            val result = BillingResults.SUBSCRIPTIONS_NOT_SUPPORTED
                            client.logFailure(EventLogger.failure(9, 2, result))
                            client.deliverResult(result)
                            return@launch result
                        } else {
                            // True if any of these is set: account id, profile id, external
                            // transaction id, a non-zero proration mode, the product-package flag,
                            // or the personalized-offer flag. A product whose JSON has a
                            // packageName is enough by itself.
                            val hasExtraParams = !(flowParams.accountId == null && flowParams.profileId == null
                                    && (flowParams.subscriptionUpdate.externalTransactionId as String?) == null
                                    && flowParams.subscriptionUpdate.prorationMode == 0
                                    && !flowParams.hasProductPackage && !flowParams.offerPersonalized)
                            if (hasExtraParams && !client.supportsExtraParams) {
                                zzb.zzk("BillingClient", "Current client doesn't support extra params for buy intent.")
                                val result = BillingResults.EXTRA_PARAMS_NOT_SUPPORTED
                                client.logFailure(EventLogger.failure(18, 2, result))
                                client.deliverResult(result)
                                return@launch result
                            } else if (skuDetailsList.size > 1 && !client.supportsMultiItem) {
                                zzb.zzk("BillingClient", "Current client doesn't support multi-item purchases.")
                                val result = BillingResults.MULTI_ITEM_NOT_SUPPORTED
                                client.logFailure(EventLogger.failure(19, 2, result))
                                client.deliverResult(result)
                                return@launch result
                            } else if (!paramsList.isEmpty() && !client.supportsProductDetails) {
                                zzb.zzk("BillingClient", "Current client doesn't support purchases with ProductDetails.")
                                val result = BillingResults.PRODUCT_DETAILS_NOT_SUPPORTED
                                client.logFailure(EventLogger.failure(20, 2, result))
                                client.deliverResult(result)
                                return@launch result
                            } else {
                                val future: Future<*>?
                                val failureCode: Int
                                // With extra-params support, a full bundle is built and sent
                                // through BuyIntentTask. Otherwise QueryPurchasesTask gets only
                                // the product id and type. failureCode records which path ran, for
                                // logging when no response bundle comes back.
                                if (client.supportsExtraParams) {
                                    val pendingPurchasesSupported = client.supportsPendingPurchases
                                    val pendingSubscriptionsSupported = client.supportsPendingSubscriptions
                                    val pendingPurchasesConfig = client.pendingPurchasesConfig
                                    val oneTimePending = pendingPurchasesConfig.forOneTimeProducts
                                    val subscriptionsPending = pendingPurchasesConfig.forSubscriptions
                                    val alternativeBilling = client.alternativeBillingEnabled
                                    val version = client.libraryVersion
                                    // Each key is added only when its value is set, so optional
                                    // fields are absent from the bundle rather than present and
                                    // empty.
                                    val bundle = Bundle()
                                    bundle.putString("playBillingLibraryVersion", version)
                                    val prorationMode = flowParams.subscriptionUpdate.prorationMode
                                    if (prorationMode != 0) {
                                        bundle.putInt("prorationMode", prorationMode)
                                    }
                                    if (!TextUtils.isEmpty(flowParams.accountId)) {
                                        bundle.putString("accountId", flowParams.accountId)
                                    }
                                    if (!TextUtils.isEmpty(flowParams.profileId)) {
                                        bundle.putString("obfuscatedProfileId", flowParams.profileId)
                                    }
                                    if (flowParams.offerPersonalized) {
                                        bundle.putBoolean("isOfferPersonalizedByDeveloper", true)
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putStringArrayList("skusToReplace",
                                            ArrayList(Arrays.asList<String?>(null)))
                                    }
                                    if (!TextUtils.isEmpty(flowParams.subscriptionUpdate.oldPurchaseToken as String?)) {
                                        bundle.putString("oldSkuPurchaseToken", flowParams.subscriptionUpdate.oldPurchaseToken as String?)
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("oldSkuPurchaseId", null)
                                    }
                                    if (!TextUtils.isEmpty(flowParams.subscriptionUpdate.externalTransactionId as String?)) {
                                        bundle.putString("originalExternalTransactionId", flowParams.subscriptionUpdate.externalTransactionId as String?)
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("paymentsPurchaseParams", null)
                                    }
                                    // Each pending flag needs both client support and the config
                                    // opt-in. Because the one-time opt-in is always true for a
                                    // client built in init, enablePendingPurchases depends only on
                                    // supportsPendingPurchases.
                                    if (pendingPurchasesSupported && oneTimePending) {
                                        bundle.putBoolean("enablePendingPurchases", true)
                                    }
                                    if (pendingSubscriptionsSupported && subscriptionsPending) {
                                        bundle.putBoolean("enablePendingPurchaseForSubscriptions", true)
                                    }
                                    if (alternativeBilling) {
                                        bundle.putBoolean("enableAlternativeBilling", true)
                                    }
                                    if (!skuDetailsList.isEmpty()) {
                                        val skuDetailsTokens = ArrayList<String>()
                                        ArrayList<String>()
                                        ArrayList<String>()
                                        ArrayList<String>()
                                        ArrayList<String>()
                                        val iterator = skuDetailsList.iterator()
                                        if (iterator.hasNext()) {
                                            Preconditions.verify(iterator.next())
                                            throw NullPointerException()
                                        }
                                        if (!skuDetailsTokens.isEmpty()) {
                                            bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                                        }
                                        if (skuDetailsList.size > 1) {
                                            val additionalSkus = ArrayList<String>(skuDetailsList.size - 1)
                                            val additionalSkuTypes = ArrayList<String>(skuDetailsList.size - 1)
                                            if (1 < skuDetailsList.size) {
                                                Preconditions.verify(skuDetailsList.get(1))
                                                throw NullPointerException()
                                            }
                                            bundle.putStringArrayList("additionalSkus", additionalSkus)
                                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                                        }
                                    } else {
                                        // This is the branch taken for ProductDetails purchases.
                                        // Example: params [P0, P1] give offerTokens [t0, t1],
                                        // additionalSkus [P1.id] and additionalSkuTypes [P1.type].
                                        // P0 is sent through the task's productId argument
                                        // instead. With a single entry the capacity is 0 and the
                                        // additional lists stay empty.
                                        val additionalSkus = ArrayList<String>(paramsList.size - 1)
                                        val additionalSkuTypes = ArrayList<String>(paramsList.size - 1)
                                        val skuDetailsTokens = ArrayList<String>()
                                        val offerTokens = ArrayList<String>()
                                        val serializedDocIds = ArrayList<String>()
                                        for (index in 0 until paramsList.size) {
                                            val params = paramsList.get(index) as ProductDetailsParams
                                            val paramDetails = params.productDetails
                                            // An empty skuDetailsToken, or an empty
                                            // serializedDocId, is skipped, so those two lists can
                                            // be shorter than paramsList.
                                            if (!paramDetails.skuDetailsToken.isEmpty()) {
                                                skuDetailsTokens.add(paramDetails.skuDetailsToken)
                                            }
                                            // Every entry adds its offer token, so the token list
                                            // stays index-aligned with paramsList.
                                            offerTokens.add(params.offerToken)
                                            if (!TextUtils.isEmpty(paramDetails.serializedDocId)) {
                                                serializedDocIds.add(paramDetails.serializedDocId)
                                            }
                                            if (index > 0) {
                                                additionalSkus.add((paramsList.get(index) as ProductDetailsParams).productDetails.productId)
                                                additionalSkuTypes.add((paramsList.get(index) as ProductDetailsParams).productDetails.productType)
                                            }
                                        }
                                        // Always written in this branch, which is why the check
                                        // after this branch rejects the launch with
                                        // OFFER_TOKEN_NOT_SUPPORTED on clients lacking offer-token
                                        // support.
                                        bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens)
                                        if (!skuDetailsTokens.isEmpty()) {
                                            bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                                        }
                                        if (!serializedDocIds.isEmpty()) {
                                            bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds)
                                        }
                                        if (!additionalSkus.isEmpty()) {
                                            bundle.putStringArrayList("additionalSkus", additionalSkus)
                                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                                        }
                                    }
                                    if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.supportsOfferTokens) {
                                        val result = BillingResults.OFFER_TOKEN_NOT_SUPPORTED
                                        client.logFailure(EventLogger.failure(21, 2, result))
                                        client.deliverResult(result)
                                        return@launch result
                                    }
                                    val hasSkuPackageName: Boolean
                                    // optString yields "" for a missing key, so hasSkuPackageName
                                    // is true only for a non-empty packageName. The flag also
                                    // decides the API version chosen below.
                                    if (!TextUtils.isEmpty(firstParams.productDetails.json.optString("packageName"))) {
                                        bundle.putString("skuPackageName", firstParams.productDetails.json.optString("packageName"))
                                        hasSkuPackageName = true
                                    } else {
                                        hasSkuPackageName = false
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("accountName", null)
                                    }
                                    // A null intent is only logged and the launch continues. A
                                    // non-empty PROXY_PACKAGE extra is forwarded with that
                                    // package's versionName, and a package that isn't installed
                                    // records "package not found" instead of failing.
                                    val intent = launchActivity.intent
                                    if (intent == null) {
                                        zzb.zzk("BillingClient", "Activity's intent is null.")
                                    } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                        val proxyPackage = intent.getStringExtra("PROXY_PACKAGE")
                                        bundle.putString("proxyPackage", proxyPackage)
                                        try {
                                            bundle.putString("proxyPackageVersion",
                                                client.context.getPackageManager().getPackageInfo(proxyPackage!!, 0).versionName)
                                        } catch (e: PackageManager.NameNotFoundException) {
                                            bundle.putString("proxyPackageVersion", "package not found")
                                        }
                                    }
                                    // Highest buy intent API version the client supports for these params
                                    val apiVersion = if (client.supportsProductDetails && !paramsList.isEmpty()) 17
                                        else if (client.supportsSkuPackageName && hasSkuPackageName) 15
                                        else if (client.supportsPendingPurchases) 9
                                        else 6
                                    // The API version is 17 when ProductDetails is supported and
                                    // params exist; otherwise 15 with sku package name support and
                                    // a package name, 9 with pending support, else 6. The 5000 ms
                                    // given here matches the get timeout below.
                                    future = client.runAsync(BuyIntentTask(client, apiVersion, productId, productType, flowParams, bundle), 5000L, null, client.callbackHandler)
                                    failureCode = 78
                                } else {
                                    future = client.runAsync(QueryPurchasesTask(client, productId, productType, 2), 5000L, null, client.callbackHandler)
                                    failureCode = 80
                                }
                                try {
                                    // A null future means no task was scheduled; this is reported
                                    // as DISCONNECTED.
                                    if (future == null) {
                                        val result = BillingResults.DISCONNECTED
                                        client.logFailure(EventLogger.failure(25, 2, result))
                                        client.deliverResult(result)
                                        return@launch result
                                    }
                                    // Waits at most 5 s; a longer wait raises TimeoutException,
                                    // which is reported as TIMEOUT.
                                    val response = future.get(5000L, TimeUnit.MILLISECONDS) as Bundle?
                                    val responseCode = zzb.zzb(response, "BillingClient")
                                    val debugMessage = zzb.zzg(response, "BillingClient")
                                    // Any non-zero code becomes the result. It is logged with
                                    // reason 23 if a bundle came back, otherwise with the path's
                                    // failureCode: 78 for BuyIntentTask or 80 for
                                    // QueryPurchasesTask.
                                    if (responseCode != 0) {
                                        zzb.zzk("BillingClient", "Unable to buy item, Error response code: " + responseCode)
                                        val result = BillingResults.create(responseCode, debugMessage)
                                        client.logFailure(EventLogger.failure(if (response != null) 23 else failureCode, 2, result))
                                        client.deliverResult(result)
                                        return@launch result
                                    }
                                    // The PendingIntent from the response's BUY_INTENT key is
                                    // handed to ProxyBillingActivity. An OK result here only means
                                    // that activity was started, not that a purchase completed.
                                    val intent = Intent(launchActivity, ProxyBillingActivity::class.java)
                                    intent.putExtra("BUY_INTENT", response!!.getParcelable<PendingIntent>("BUY_INTENT"))
                                    launchActivity.startActivity(intent)
                                } catch (e: TimeoutException) {
                                    zzb.zzl("BillingClient", "Time out while launching billing flow. Try to reconnect", e)
                                    val result = BillingResults.TIMEOUT
                                    client.logFailure(EventLogger.failure(4, 2, result))
                                    client.deliverResult(result)
                                    return@launch result
                                } catch (e: CancellationException) {
                                    zzb.zzl("BillingClient", "Time out while launching billing flow. Try to reconnect", e)
                                    val result = BillingResults.TIMEOUT
                                    client.logFailure(EventLogger.failure(4, 2, result))
                                    client.deliverResult(result)
                                    return@launch result
                                } catch (e: Exception) {
                                    zzb.zzl("BillingClient", "Exception while launching billing flow. Try to reconnect", e)
                                    val result = BillingResults.DISCONNECTED
                                    client.logFailure(EventLogger.failure(5, 2, result))
                                    client.deliverResult(result)
                                    return@launch result
                                }
                                return@launch BillingResults.OK
                            }
                        }
                    }
                } else {
                    val result = BillingResults.MISSING_LISTENER
                    client.logFailure(EventLogger.failure(12, 2, result))
                    return@launch result
                }
            }
            val launchResponseCode = launchResult.responseCode
        }
    }


    /**
     * Only codes 0, 1, 3 and 7 reach the listener: 0 calls onBillingReady and then queries, 1
     * calls onUserCanceled, 3 calls onBillingUnavailable, and 7 calls onItemAlreadyOwned. Every
     * other code returns without any callback.
     */
    fun onSetupFinished(billingResult : BillingResult) {
        // Failures go to the listener; on success query products and purchases

        val responseCode = billingResult.responseCode
        val billingListener = callbacks
        if (responseCode != 0) {
            if (responseCode != 1) {
                if (responseCode != 3) {
                    if (responseCode == 7) {
                        billingListener.onItemAlreadyOwned()
                        return
                    }
                    return
                }
                billingListener.onBillingUnavailable()
                return
            }
            billingListener.onUserCanceled()
            return
        }
        billingListener.onBillingReady()
        // Up to four async requests go out, each tagged for ResponseCallback: 2 for in-app
        // details, 3 for subs details, 0 for in-app purchases and 1 for subs purchases. An empty
        // but non-null list still sends a query, with an empty product list.
        val inAppList = inAppSkus
        if (inAppList != null) {

            val productList = ProductListBuilder(null)
            val arrayList = ArrayList<ProductQuery>()

            for (str in inAppList) {
                val productQueryBuilder = ProductQueryBuilder(0)
                productQueryBuilder.productId = str
                productQueryBuilder.productType = "inapp"
                arrayList.add(productQueryBuilder.build())
            }

            productList.setProductList(arrayList)

            val queryProductsRequest = QueryProductsRequest(productList)

            // When reached from startConnection the client exists, since that method only runs
            // with one; calling this method directly without a client throws here.
            billingClient!!.queryProductDetails(queryProductsRequest,
                ResponseCallback(this, 2)
            )
        }

        val subsSKUs = subsSkus
        if (subsSKUs != null) {
            val productList = ProductListBuilder(null)
            val productListArray = ArrayList<ProductQuery>()

            for (item in subsSKUs) {
                val productQueryBuilder = ProductQueryBuilder(0)
                productQueryBuilder.productId = item
                productQueryBuilder.productType = "subs"
                productListArray.add(productQueryBuilder.build())
            }



            productList.setProductList(productListArray)

            val queryProductsRequest = QueryProductsRequest(productList)

            billingClient!!.queryProductDetails(queryProductsRequest,
                ResponseCallback(this, 3)
            )

        }

        // The lists only decide whether each purchase query runs. Only the product type is sent,
        // never the lists' contents.
        inAppSkus?.let {
            val inAppPurchaseParams = PurchaseQueryBuilder().apply { productType = "inapp" }
            billingClient!!.queryPurchases(AcknowledgeParams(inAppPurchaseParams),
                ResponseCallback(this, 0)
            )
        }
        subsSkus?.let {
            val subsPurchaseParams = PurchaseQueryBuilder().apply { productType = "subs" }
            billingClient!!.queryPurchases(AcknowledgeParams(subsPurchaseParams),
                ResponseCallback(this, 1)
            )
        }
    }

    /**
     * Uses the same code mapping as onSetupFinished but has no case for 3. Code 0 forwards the
     * purchase list, and a null list produces no callback. Codes 1 and 7 go to onUserCanceled and
     * onItemAlreadyOwned, and any other code is ignored.
     */
    fun onPurchasesUpdated(
        billingResult: BillingResult,
        list: List<Any>?
    ) {
        val responseCode = billingResult.responseCode
        val billingListener = callbacks
        if (responseCode != 0) {
            if (responseCode != 1) {
                if (responseCode == 7) {
                    billingListener.onItemAlreadyOwned()
                    return
                }
                return
            }
            billingListener.onUserCanceled()
            return
        } else {
            list?.let { billingListener.onPurchasesReceived(it as MutableList<Any>) }
            return
        }
    }
}
