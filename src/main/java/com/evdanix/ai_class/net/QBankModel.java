package com.evdanix.ai_class.net;

/**
 * The question-bank service's envelope.
 */
public class QBankModel<T> {
}
