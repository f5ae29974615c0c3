package com.qualabex.tlmn20;

import sdk.platform.android.BaseAndroidLauncher;

/**
 * Target of the notification tap; all behavior comes from BaseAndroidLauncher.
 */
public class AndroidLauncher extends BaseAndroidLauncher {
}
