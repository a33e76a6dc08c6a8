/*
 * Declares an empty public class with no fields or methods.
 */
package com.midarel.company;

public class DataBindingInfo {
}
