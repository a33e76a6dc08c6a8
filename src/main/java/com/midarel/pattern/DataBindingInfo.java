/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.midarel.pattern;

public class DataBindingInfo {
}
