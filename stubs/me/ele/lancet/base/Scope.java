package me.ele.lancet.base;

/** Stand-in for the Lancet AOP plugin's target scope (the plugin, not served, weaves nothing here). */
public enum Scope {
    SELF, DIRECT, ALL, LEAF
}
