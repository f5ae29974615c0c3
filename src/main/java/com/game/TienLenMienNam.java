package com.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.game.data.GameData;
import com.game.screens.MenuScreen;

import core.sdk.leaderboard.ui.LeaderboardScreen;
import core.sdk.screens.IScreenProxy;

/**
 * The game every screen holds. Sizes, assets and saved data are ready before the menu opens.
 */
public class TienLenMienNam extends Game implements IScreenProxy {

    @Override
    public void create() {
        Config.updateSizeBaseOnScreen();
        Assets.load();
        GameData.load();
        setScreen(new MenuScreen(this));
    }

    /**
     * Every switch builds a new screen, so the one left is disposed, on the next frame, once the
     * frame that switched has finished with it.
     */
    @Override
    public void setScreen(Screen screen) {
        Screen left = getScreen();
        super.setScreen(screen);
        if (left != null) Gdx.app.postRunnable(left::dispose);
    }

    public void goLeaderboard() {
        setScreen(new LeaderboardScreen(Config.WIDTH, Config.HEIGHT, this));
    }

    @Override
    public void goMenu() {
        setScreen(new MenuScreen(this));
    }
}
