package com.midarel.model.trade;

/**
 * A textile loan application (openapi.textile-loan.applying; no caller reads its fields).
 */
public class TextileLoanInfo {
}
