package pay.helper;

/**
 * Stand-in for the billing module's page helper. There is never a payment in progress, so a page
 * coming back to the front has nothing to check.
 */
public class PayHelper {

    public static void onPageResume() {
    }
}
