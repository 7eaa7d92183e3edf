package pay.clientZfb;

/** Stand-in for the billing module's client; only the goods-page source type is used. */
public class PayClient {

    /** Where a goods or book page is opened from; the type is passed on as the page's scene. */
    public enum GoodsInfo {
        other("other");

        private final String type;

        GoodsInfo(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
