package com.midarel.model.yft;

/**
 * Export guaranty information of the company (no caller reads its fields).
 */
public class ExportInfo {
}
