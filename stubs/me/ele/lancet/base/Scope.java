package me.ele.lancet.base;

/** Stand-in for Lancet (compile-time code weaving, not served here): where a hook applies. */
public enum Scope {
    SELF
}
