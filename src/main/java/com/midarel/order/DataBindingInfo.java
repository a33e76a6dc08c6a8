/*
 * Declares an empty class with no fields, methods or state.
 */
package com.midarel.order;

public class DataBindingInfo {

}
