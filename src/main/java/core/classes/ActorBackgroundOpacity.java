/*
 * Stretches one 1x1 white texture over the actor's bounds and tints the batch with the actor's
 * colour. The texture lives in a static field, so every instance shares it. It is built on the
 * first draw.
 */
package core.classes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A filled translucent rectangle, drawn in its colour times the parent's alpha. It takes touches,
 * so it blocks what lies under a dialog.
 */
public class ActorBackgroundOpacity extends Actor {
    private static Texture white;

    public ActorBackgroundOpacity(float x, float y, float width, float height, Color color) {
        setBounds(x, y, width, height);
        setColor(color);
    }

    public ActorBackgroundOpacity(float width, float height, Color color) {
        this(0, 0, width, height, color);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Built lazily inside draw, where a GL context exists, so creating the actor needs no
        // graphics setup.
        if (white == null) {
            Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
            pixmap.setColor(Color.WHITE);
            pixmap.fill();
            white = new Texture(pixmap);
            pixmap.dispose();
        }
        Color color = getColor();
        // Multiplying by parentAlpha lets a fading parent fade the rectangle with it.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        batch.draw(white, getX(), getY(), getWidth(), getHeight());
        // Resets the tint so later draws in the same batch are not coloured.
        batch.setColor(Color.WHITE);
    }
}
