/*
 * Checked exception with no message or state; callers tell it apart by class.
 */
package com.ixrivik.riserkit.datasource.util;

public final class CancelThrowable extends Exception {}
