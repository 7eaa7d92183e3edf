package com.evdanix.ai_class.event;

/**
 * Posted by a class-home service tile of a class whose service period is over.
 */
public class ServicePastEvent {
}
