/*
 * One-method callback fired on cancellation, carrying no data back.
 */
package com.midarel.lib.ui.inter;

public interface CancelListener {
    void cancel();
}
