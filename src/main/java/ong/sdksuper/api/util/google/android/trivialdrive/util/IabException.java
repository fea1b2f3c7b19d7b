package ong.sdksuper.api.util.google.android.trivialdrive.util;

/**
 * Exception thrown when something went wrong with in-app billing.
 * An IabException has associated with it a BillingResult describing the error.
 */
public class IabException extends Exception {
    /**
     * The message comes from the BillingResult. The int constructors first build a BillingResult
     * from a code and a message.
     */
    BillingResult result;

    public IabException(BillingResult r) {
        this(r, null);
    }

    public IabException(int r, String message) {
        this(new BillingResult(r, message));
    }

    public IabException(BillingResult r, Exception cause) {
        // r must be non-null, since its message is read here.
        super(r.getMessage(), cause);
        result = r;
    }

    public IabException(int response, String message, Exception cause) {
        this(new BillingResult(response, message), cause);
    }

    /**
     * Returns the IAB Result (error) that this exception signals.
     */
    public BillingResult getResult() {
        return result;
    }
}
