package com.evdanix.ai_class.frame;

/**
 * The user's job intention of the resume.
 */
public class ResumeJobIntensionBean {
}
