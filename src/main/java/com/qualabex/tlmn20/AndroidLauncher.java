package com.qualabex.tlmn20;

import android.content.Intent;
import android.os.Bundle;

import sdk.platform.android.BaseAndroidLauncher;

/**
 * Target of the notification tap. Each start also starts NotificationService, which checks the
 * time once; the game itself comes from BaseAndroidLauncher.
 */
public class AndroidLauncher extends BaseAndroidLauncher {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        startService(new Intent(this, NotificationService.class));
        super.onCreate(savedInstanceState);
    }
}
