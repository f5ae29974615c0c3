/*
 * Adds nothing to BaseSplashScreenActivity and inherits all of its behaviour.
 */
package com.qualabex.tlmn20;

import sdk.platform.android.BaseSplashScreenActivity;

public class SplashScreenActivity extends BaseSplashScreenActivity {
}
