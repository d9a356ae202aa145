/*
 * Stand-in for a platform-internal interface that Fresco 0.12 (the older tree's image library) refers to when it
 * starts, and that Android 15, the SDK the app runs on under Robolectric, no longer has.
 */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
