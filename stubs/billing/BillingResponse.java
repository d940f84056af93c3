// Stand-in for Play Billing's BillingResult (readable name; v.* callers know it as v.e_2): a response code and its
// debug message.
package billing;

public class BillingResponse {
    public int responseCode;
    public String debugMessage;

    public BillingResponse() {}

    public BillingResponse(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
