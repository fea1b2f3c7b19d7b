/*
 * Drives in-app purchases through InAppBillingService: startSetup checks billing support, then
 * inventory queries, consumption and purchase flows call the service directly and post their
 * results to listeners on the main looper. startAsync admits one operation at a time by recording
 * its name in asyncOperation, which the posted callback or handleActivityResult clears; setup must
 * succeed first and dispose blocks further work. A purchase flow stores the request code, item
 * type and listener so handleActivityResult can turn the returned Bundle extras into a Purchase or
 * an error BillingResult.
 */
package ong.sdksuper.api.util.google.android.trivialdrive.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.vending.billing.InAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * In-app billing over the billing service: setup, inventory, purchase flows and consumption. One
 * asynchronous operation runs at a time; results reach the listeners on the main thread.
 */
public class BillingHelper {
    /**
     * Response code for success; the negative codes below are produced within this class rather
     * than read from the service.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_INVALID_CONSUMPTION = -1010;
    public static final int IABHELPER_UNKNOWN_ERROR = -1008;

    /**
     * Item type strings passed to the service; consumption accepts only inapp.
     */
    public static final String ITEM_TYPE_INAPP = "inapp";
    public static final String ITEM_TYPE_SUBS = "subs";

    /**
     * Bundle keys the service's replies use for the response code, a single purchase and its
     * signature, and parallel lists of owned purchases.
     */
    static final String RESPONSE_CODE = "RESPONSE_CODE";
    static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
    static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";

    private static final String TAG = "BillingHelper";

    private final String packageName;
    private final InAppBillingService service = InAppBillingService.getInstance();
    /**
     * Main-looper handler, so posted listeners run on the main thread even when the calls come
     * from another thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean debugLog;
    private boolean setupDone;
    private boolean disposed;
    /**
     * Name of the running operation, null when idle; startAsync sets it and the completion path
     * clears it, which enforces one operation at a time.
     */
    private String asyncOperation;

    /**
     * Request code, item type and listener of the pending purchase, kept for handleActivityResult.
     */
    private int requestCode;
    private String purchasingItemType;
    private OnPurchaseFinishedListener purchaseListener;

    /**
     * base64PublicKey is not used here: the SDK server verifies each purchase, which it receives
     * with its signature.
     */
    public BillingHelper(Context ctx, String base64PublicKey) {
        // Only the package name is kept; the application context's name is sent with every service
        // call.
        packageName = ctx.getApplicationContext().getPackageName();
    }

    public void enableDebugLogging(boolean enable) {
        debugLog = enable;
    }

    public void startSetup(final OnSetupFinishedListener listener) {
        // 3 is the billing API version passed to every service call here; only inapp support is
        // checked, subscriptions are not.
        int response = service.isBillingSupported(3, packageName, ITEM_TYPE_INAPP);
        // setupDone gates every later operation through startAsync, so a failed check makes them
        // throw BillingException.
        setupDone = response == BILLING_RESPONSE_RESULT_OK;
        final BillingResult result = setupDone ? new BillingResult(response, "Setup successful.")
                : new BillingResult(response, "Billing v3 is not supported.");
        logDebug("setup: " + result);
        // The result is posted even on failure, so a failed setup still reaches the listener, one
        // main-loop turn later.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSetupFinished(result);
            }
        });
    }

    public void dispose() throws BillingException {
        if (asyncOperation != null) {
            throw new BillingException("Can't dispose while " + asyncOperation + " is in progress.");
        }
        setupDone = false;
        // After this, startAsync rejects every operation, since both its setup and disposed checks
        // fail.
        disposed = true;
        // Clearing the listener also makes handleActivityResult decline any later purchase result.
        purchaseListener = null;
    }

    /**
     * Takes the purchase screen's result for the request code of the running purchase flow; any
     * other request code is left to the caller (false).
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false when no purchase is pending, for example a second call for the same code
        // after the first cleared the listener.
        if (requestCode != this.requestCode || purchaseListener == null) {
            return false;
        }
        // Clearing the pending state before notifying lets the listener start a new operation from
        // inside its callback.
        OnPurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;
        asyncOperation = null;
        BillingResult result;
        Purchase purchase = null;
        // Checks run in order: a non-OK activity result is a cancel, missing data a bad response,
        // then the service's own code decides.
        if (resultCode != Activity.RESULT_OK) {
            result = new BillingResult(IABHELPER_USER_CANCELLED, "User canceled.");
        } else if (data == null) {
            result = new BillingResult(IABHELPER_BAD_RESPONSE, "Null data in billing result.");
        } else {
            // A reply without RESPONSE_CODE is read as success, since OK is the default.
            int response = data.getIntExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                result = new BillingResult(response, "Problem purchasing item.");
            } else {
                try {
                    purchase = new Purchase(purchasingItemType, data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA),
                            data.getStringExtra(RESPONSE_INAPP_SIGNATURE));
                    result = new BillingResult(response, "Success.");
                } catch (JSONException | NullPointerException e) {
                    result = new BillingResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data.");
                }
            }
        }
        logDebug("purchase: " + result);
        // purchase is non-null only on success; every failure passes null with the result.
        listener.onPurchaseFinished(result, purchase);
        return true;
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) throws BillingException {
        // Throws before any query if setup failed, the helper is disposed, or another operation
        // runs.
        startAsync("refresh inventory");
        final Inventory inventory = new Inventory();
        int response = queryPurchases(inventory, ITEM_TYPE_INAPP);
        if (response == BILLING_RESPONSE_RESULT_OK) {
            // Subscriptions are queried only after inapp succeeds; a failure part-way still passes
            // the partly filled inventory to the listener.
            response = queryPurchases(inventory, ITEM_TYPE_SUBS);
        }
        final BillingResult result = response == BILLING_RESPONSE_RESULT_OK
                ? new BillingResult(response, "Inventory refresh successful.")
                : new BillingResult(response, "Error refreshing inventory.");
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Cleared inside the posted runnable, so the operation counts as running until the
                // main thread reaches it.
                asyncOperation = null;
                if (!disposed) {
                    listener.onQueryInventoryFinished(result, inventory);
                }
            }
        });
    }

    private int queryPurchases(Inventory inventory, String itemType) {
        Bundle owned = service.getPurchases(3, packageName, itemType, null);
        // Reads 0 (OK) when the key is absent, because Bundle.getInt defaults to 0.
        int response = owned.getInt(RESPONSE_CODE);
        if (response != BILLING_RESPONSE_RESULT_OK) {
            return response;
        }
        ArrayList<String> data = owned.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST);
        ArrayList<String> signatures = owned.getStringArrayList(RESPONSE_INAPP_SIGNATURE_LIST);
        // The data and signature lists are parallel: entry i of each belongs to the same purchase.
        for (int i = 0; i < data.size(); i++) {
            try {
                inventory.addPurchase(new Purchase(itemType, data.get(i), signatures.get(i)));
            } catch (JSONException e) {
                // The first unparsable entry ends the loop; purchases added before it stay in the
                // inventory.
                return IABHELPER_BAD_RESPONSE;
            }
        }
        return response;
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) throws BillingException {
        startAsync("consume");
        // Only inapp purchases are consumed; a subscription gets the invalid-consumption code
        // without any service call.
        int response = ITEM_TYPE_INAPP.equals(purchase.getItemType())
                ? service.consumePurchase(3, packageName, purchase.getPurchaseToken())
                : IABHELPER_INVALID_CONSUMPTION;
        final BillingResult result = new BillingResult(response, response == BILLING_RESPONSE_RESULT_OK
                ? "Successful consume of sku " + purchase.getSku() : "Error consuming sku " + purchase.getSku());
        handler.post(new Runnable() {
            @Override
            public void run() {
                asyncOperation = null;
                if (!disposed) {
                    listener.onConsumeFinished(purchase, result);
                }
            }
        });
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnPurchaseFinishedListener listener,
                                   String extraData) throws BillingException {
        launch(sku, ITEM_TYPE_INAPP, requestCode, listener, extraData);
    }

    public void launchSubscriptionPurchaseFlow(Activity act, String sku, int requestCode,
                                               OnPurchaseFinishedListener listener, String extraData) throws BillingException {
        launch(sku, ITEM_TYPE_SUBS, requestCode, listener, extraData);
    }

    /**
     * The billing service's purchase screen answers at once; its answer comes back the way an
     * activity result does, through handleActivityResult.
     */
    private void launch(String sku, String itemType, final int requestCode, OnPurchaseFinishedListener listener,
                        String extraData) throws BillingException {
        // Guarding first means a rejected launch leaves the previous request code and listener
        // untouched.
        startAsync("launchPurchaseFlow");
        // Stored before calling buy so handleActivityResult can match the request code and know
        // the item type.
        this.requestCode = requestCode;
        purchasingItemType = itemType;
        purchaseListener = listener;
        // The service's reply Bundle is copied into Intent extras so it takes the same parsing
        // path as an activity result.
        final Intent data = new Intent().putExtras(service.buy(packageName, sku, itemType, extraData));
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Passed as RESULT_OK; errors reach the listener only through the RESPONSE_CODE in
                // the reply.
                handleActivityResult(requestCode, Activity.RESULT_OK, data);
            }
        });
    }

    private void startAsync(String operation) throws BillingException {
        if (disposed || !setupDone) {
            throw new BillingException("Billing is not set up for " + operation + ".");
        }
        if (asyncOperation != null) {
            // Example: a consume started while "refresh inventory" runs throws with both operation
            // names in the message.
            throw new BillingException("Can't start " + operation + " because " + asyncOperation + " is in progress.");
        }
        // Recording the name is what marks the helper busy until the matching completion clears
        // it.
        asyncOperation = operation;
    }

    private void logDebug(String msg) {
        if (debugLog) {
            Log.d(TAG, msg);
        }
    }

    /**
     * All guard failures carry IABHELPER_UNKNOWN_ERROR as their code, with the reason in the
     * message.
     */
    public static class BillingException extends IabException {
        public BillingException(String message) {
            super(IABHELPER_UNKNOWN_ERROR, message);
        }
    }

    /**
     * Setup, inventory and consume callbacks are posted to the main thread; purchase callbacks run
     * on whichever thread calls handleActivityResult.
     */
    public interface OnSetupFinishedListener {
        void onSetupFinished(BillingResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(BillingResult result, Inventory inventory);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, BillingResult result);
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(BillingResult result, Purchase purchase);
    }
}
