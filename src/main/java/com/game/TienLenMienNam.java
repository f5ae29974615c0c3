package com.game;

import com.badlogic.gdx.Game;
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

    public void goLeaderboard() {
        setScreen(new LeaderboardScreen(Config.WIDTH, Config.HEIGHT, this));
    }

    @Override
    public void goMenu() {
        setScreen(new MenuScreen(this));
    }
}
