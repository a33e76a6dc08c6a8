/*
 * Declares no fields or methods.
 */
package com.midarel.cloth.hi;

public class DataBindingInfo {
}
