/*
 * The answer of getUserVip: each sku id with a state; LoginUserInfoHelper.setUserVip keeps those
 * whose state is 0 or 1.
 */
package duia.duiaapp.login.core.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The skus a student has bought; a sku's state 0 or 1 makes the user VIP in it.
 */
public class UserVipEntity {

    /**
     * Starts as an empty list; setUserVip still checks for null.
     */
    private List<SkuIdsBean> skuIds = new ArrayList<>();

    public List<SkuIdsBean> getSkuIds() {
        return skuIds;
    }

    public static class SkuIdsBean {
        private int skuId;
        private int state;

        public int getSkuId() {
            return skuId;
        }

        public int getState() {
            return state;
        }
    }
}
