/*
 * A base screen that owns a stage behind a fit viewport sized to the configured game width and
 * height. Each frame, render calls update and then draw. draw clears the colour buffer, advances
 * the stage actors and draws them. Subclasses put per-frame logic in update.
 */
package core.sdk.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.game.Config;

public class BaseGdxScreen extends ScreenAdapter {
    public Viewport viewport;
    public Stage stage;
    public BaseGdxScreen(){
        viewport =  new FitViewport(Config.WIDTH,Config.HEIGHT);
        stage = new Stage(viewport);
        // Input goes to whichever screen was constructed most recently, since each constructor
        // replaces the processor.
        Gdx.input.setInputProcessor(stage);
    }

    public void update(){

    }

    public void draw(){
        Gdx.gl.glClear(Gdx.gl.GL_COLOR_BUFFER_BIT);
        // The frame time is read from Gdx.graphics rather than from render's argument, so draw
        // also works when called directly.
        float deltaTime = Gdx.graphics.getDeltaTime();
        stage.act(deltaTime);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Passing true re-centres the camera on the virtual area after each resize.
        viewport.update(width, height,true);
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
    }


}
