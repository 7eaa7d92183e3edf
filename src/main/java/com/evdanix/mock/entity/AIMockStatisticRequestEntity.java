/*
 * Plain public fields with no checks; unset strings stay null and skuCode stays 0.
 */
package com.evdanix.mock.entity;

/**
 * A mock-exam statistics report: the app's sku, the mock activity and where the user entered it (bury position).
 */
public class AIMockStatisticRequestEntity {
    public int skuCode;
    public String activityUid;
    public String buryPosition;
    public String userId;
}
