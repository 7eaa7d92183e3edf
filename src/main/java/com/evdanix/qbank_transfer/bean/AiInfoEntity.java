/*
 * Read-only holder of one exam point's name; QbankApi.aiInfos returns a list of these.
 */
package com.evdanix.qbank_transfer.bean;

/**
 * An exam point of a homework not yet handed in (its name).
 */
public class AiInfoEntity {
    private String pointName;

    public String getPointName() {
        return pointName;
    }
}
