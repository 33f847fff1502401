/*
 * Declares a class with no fields or methods.
 */
package com.zenromex.mobile.dilog;

public class Dilog {
}
