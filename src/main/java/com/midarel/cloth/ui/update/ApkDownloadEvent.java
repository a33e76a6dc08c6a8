package com.midarel.cloth.ui.update;

/**
 * Posted by DownloadIntentService when the new APK is saved.
 */
public class ApkDownloadEvent {
}
