/*
 * Shows a leaderboard screen built on two scene2d stages: a back stage with an ExtendViewport that
 * holds a background sized to the window, and a front stage with a FitViewport that holds the back
 * button and takes input. The constructor builds both stages and then calls init to add the
 * actors. Each frame, render acts both stages and draws the back stage first, so the front stage
 * paints over it. The back button swaps the game to a new MenuScreen.
 */
package com.game.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.game.Assets;
import com.game.Config;
import com.game.TienLenMienNam;
import com.game.classes.Tweens;
import com.game.classes.groups.GroupLeaderBoard;

import core.classes.GUI;

public class LeaderboardScreen extends ScreenAdapter {
    public TienLenMienNam game;
    public Viewport viewport, backViewport;
    public Stage stage, backStage;
    public GroupLeaderBoard groupLeaderBoard;
    public Image btnBack;
    public LeaderboardScreen(TienLenMienNam game) {
        this.game = game;
        viewport = new FitViewport(Config.WIDTH, Config.HEIGHT);
        stage = new Stage(viewport);
        // Only the front stage receives input, so actors on the back stage cannot be touched. This
        // call replaces whatever input processor the previous screen had set.
        Gdx.input.setInputProcessor(stage);

        backViewport = new ExtendViewport(Config.WIDTH, Config.HEIGHT);
        backStage = new Stage(backViewport);

        init();
    }
    public void init() {
        initBackground();
        initButtonBack();
    }

    public void initButtonBack() {
        btnBack = GUI.createImage(Assets.buttons.findRegion("btnBack"), 80, 80);
        btnBack.setPosition(100, Config.HEIGHT - 100, Align.center);
        Tweens.touch(btnBack, new RunnableAction()
        {
            @Override
            public void run()
            {
                // A fresh MenuScreen is built on every press, so the menu runs its full init
                // again.
                game.setScreen(new MenuScreen(game));
            }
        });
        stage.addActor(btnBack);
    }

    public void initBackground() {
        Image background = GUI.createImage(Assets.leaderboardBackground, Config.WIDTH, Config.HEIGHT);
        background.setPosition(Config.CENTER_X, Config.CENTER_Y, Align.center);
        backStage.addActor(background);
        // The background width follows the window's aspect ratio at construction time, while the
        // height stays at Config.HEIGHT. For example, a 2400x1080 window gives a ratio of about
        // 2.22, so a height of 720 would give a width of 1600.
        float aspectRatio = (float) Gdx.graphics.getWidth() / Gdx.graphics.getHeight();
        background.setSize(Config.HEIGHT * aspectRatio, Config.HEIGHT);
    }

    public void draw() {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        backStage.act(Gdx.graphics.getDeltaTime());
        stage.act(Gdx.graphics.getDeltaTime());

        // Each viewport is applied just before its own stage draws, because the two viewports set
        // different GL viewport rectangles and a layer drawn with the other one's rectangle would
        // land in the wrong place.
        backStage.getViewport().apply();
        backStage.draw();

        stage.getViewport().apply();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Both viewports are updated with camera centring on, so the design area stays in the
        // middle after a resize.
        backViewport.update(width, height, true);
        viewport.update(width, height, true);
    }
    @Override
    public void render(float delta) {
        update();
        draw();
    }

    @Override
    public void pause() {
    }

    @Override
    public void dispose() {
        stage.dispose();
        backStage.dispose();
    }

    public void update() {

    }
}
