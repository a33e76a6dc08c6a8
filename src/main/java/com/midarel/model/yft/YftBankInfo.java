package com.midarel.model.yft;

/**
 * A bank of the foreign trade service (no caller reads its fields).
 */
public class YftBankInfo {
}
