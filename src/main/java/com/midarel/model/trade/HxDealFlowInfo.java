package com.midarel.model.trade;

/**
 * A deal flow record of the bank trade account (no caller reads its fields).
 */
public class HxDealFlowInfo {
}
