package com.evdanix.qbank_transfer.bean;

/**
 * The question bank asks to go on in the mini program.
 */
public class QbankZTToAppletEvent {
}
