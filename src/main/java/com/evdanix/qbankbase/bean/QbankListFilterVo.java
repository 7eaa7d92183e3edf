/*
 * Container for the immutable FilterItem, which QbankUtils builds and ErrorListFilterPop turns
 * into popup lines.
 */
package com.evdanix.qbankbase.bean;

/** The filters of the question-bank lists. */
public class QbankListFilterVo {

    /** One filter: the paper type it keeps (-1 or 12: all) and its name; vip when it is a VIP module. */
    public static class FilterItem {
        /**
         * All three fields are final and set once in the constructor, so an item never changes
         * after QbankUtils creates it.
         */
        private final int type;
        private final String name;
        private final boolean vip;

        public FilterItem(int type, String name, boolean vip) {
            this.type = type;
            this.name = name;
            this.vip = vip;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public boolean isVip() {
            return vip;
        }
    }
}
