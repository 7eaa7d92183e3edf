/*
 * Has getters only, one for the mock-exam popup and one for the estimate popup. Nothing in the
 * class writes the fields, so both getters return null until the fields are filled from outside.
 */
package com.evdanix.ssx.lib_common.ssx.bean;

/**
 * The popups of a sku's mock exam and of its score estimate; either may be absent.
 */
public class MockTipBean {
    private MockTipDetail mock;
    private MockTipDetail estimate;

    public MockTipDetail getMock() {
        return mock;
    }

    public MockTipDetail getEstimate() {
        return estimate;
    }

    /** One popup: its id and its picture. */
    public static class MockTipDetail {
        /**
         * A detail's id reads 0 and its picture is null until filled.
         */
        private int id;
        private String popUpsUrl;

        public int getId() {
            return id;
        }

        public String getPopUpsUrl() {
            return popUpsUrl;
        }
    }
}
