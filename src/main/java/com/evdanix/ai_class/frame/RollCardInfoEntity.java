package com.evdanix.ai_class.frame;

/** The student's roll-call card as the server sends it; the host is told when it changes. */
public class RollCardInfoEntity {
}
