package pay.clientZfb.paypost.creater;

import pay.clientZfb.config.CompanyType;

/**
 * Stand-in for the billing module's set-up holder. It keeps what the app configures; no order is
 * ever placed, so there is never an order id.
 */
public class PayCreater {
    private static PayCreater instance;

    public DuiaCallBack callBack;
    public int appType;

    private CompanyType company;
    private boolean isSSX;
    private String appId;
    private int shareTypeId;
    private boolean bookPay;
    private String orderId;

    public static synchronized void init(PayCreater creater) {
        instance = creater;
    }

    public static synchronized PayCreater getInstance() {
        if (instance == null) {
            instance = new PayCreater();
        }
        return instance;
    }

    public void setBookPay(boolean bookPay) {
        this.bookPay = bookPay;
    }

    public boolean isBookPay() {
        return bookPay;
    }

    /** Null: nothing has been ordered. */
    public String getOrderId() {
        return orderId;
    }

    public static class PayBuilder {
        private final PayCreater creater = new PayCreater();

        public PayBuilder setCompany(CompanyType company) {
            creater.company = company;
            return this;
        }

        public PayBuilder setIsSSX(boolean isSSX) {
            creater.isSSX = isSSX;
            return this;
        }

        /** There is no cached pay page here, so there is nothing to clear. */
        public PayBuilder clearCache(boolean clear) {
            return this;
        }

        public PayBuilder setAppID(String appId) {
            creater.appId = appId;
            return this;
        }

        public PayBuilder setShareTypeId(int shareTypeId) {
            creater.shareTypeId = shareTypeId;
            return this;
        }

        public PayBuilder setCallBack(DuiaCallBack callBack) {
            creater.callBack = callBack;
            return this;
        }

        public PayCreater build() {
            return creater;
        }
    }
}
