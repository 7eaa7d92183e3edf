/*
 * Holds three int switches for a sku's mock exam, with plain getters and setters and no checks. A
 * new instance has all three at 0, which is neither open nor limited.
 */
package com.evdanix.ssx.lib_common.ssx.bean;

/**
 * The mock-exam switches of a sku: mock and estimate 1 when open, mockLimit 1 when the number of tries is limited.
 */
public class MockConfig {
    private int mock;
    private int estimate;
    private int mockLimit;

    public int getMock() {
        return mock;
    }

    public void setMock(int mock) {
        this.mock = mock;
    }

    public int getEstimate() {
        return estimate;
    }

    public void setEstimate(int estimate) {
        this.estimate = estimate;
    }

    public int getMockLimit() {
        return mockLimit;
    }

    public void setMockLimit(int mockLimit) {
        this.mockLimit = mockLimit;
    }
}
