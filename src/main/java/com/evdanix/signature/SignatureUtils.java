/*
 * Holds the name/value pair type used for request parameters; the outer class has no members of
 * its own.
 */
package com.evdanix.signature;

/** The parts of a signed request. */
public class SignatureUtils {

    /** One parameter of a signed request: its name and value. */
    public static class Param {
        /**
         * Both fields are final and set only in the constructor, so a Param never changes after it
         * is built.
         */
        private final String key;
        private final String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
