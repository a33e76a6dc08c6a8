package com.midarel.model.purchase;

/**
 * A purchase subscription (keyword or category followed); no caller reads its fields.
 */
public class BookInfo {
}
