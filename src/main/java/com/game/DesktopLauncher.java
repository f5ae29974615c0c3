package com.game;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import core.sdk.platform.stub.OfflinePlatformController;

/**
 * Desktop start: hands PlatformProxy its controllers, as the Android launcher does, then opens the
 * game in a window.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        OfflinePlatformController.install();
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Tiến lên miền nam");
        config.setWindowedMode(1280, 720);
        config.setForegroundFPS(60);
        new Lwjgl3Application(new TienLenMienNam(), config);
    }
}
