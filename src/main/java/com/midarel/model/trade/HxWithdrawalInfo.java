package com.midarel.model.trade;

/**
 * A withdrawal of the bank trade account (no caller reads its fields).
 */
public class HxWithdrawalInfo {
}
