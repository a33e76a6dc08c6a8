/*
 * Declares an empty class with no fields or methods in this package.
 */
package com.midarel.pro;

public class DataBindingInfo {}
