/*
 * Declares an empty public class that has no fields or methods.
 */
package com.midarel.data_layer;

public class DataBindingInfo{
}
