package com.evdanix.ai_class.ui.mycertificate.bean;

/**
 * A professional certificate of the user.
 */
public class CertificateEntity {
}
