/*
 * Holds the response code and message of a billing call, where success means the code equals
 * BillingHelper.BILLING_RESPONSE_RESULT_OK and every other code counts as failure.
 */
package ong.sdksuper.api.util.google.android.trivialdrive.util;

/**
 * The outcome of a billing operation: a response code (0 is success) and a message.
 */
public class BillingResult {
    int response;
    String message;

    public BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public int getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return response == BillingHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        // For example, response 7 with message "x" prints "BillingResult: x (response: 7)".
        return "BillingResult: " + message + " (response: " + response + ")";
    }
}
