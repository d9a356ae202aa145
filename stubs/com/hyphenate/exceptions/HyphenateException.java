// Stand-in for the Hyphenate (easemob) chat SDK: thrown when a message attribute is missing.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(String message) {
        super(message);
    }
}
