package core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Draws and updates a particle effect at the actor's position. The effect starts at once; with
 * loop it starts over whenever it completes, otherwise it plays once until start() is called
 * again.
 */
public class ParticleEffectActor extends Actor {
    public ParticleEffect effect;
    public boolean loop;

    public ParticleEffectActor(ParticleEffect effect, boolean loop) {
        this.effect = effect;
        this.loop = loop;
        effect.start();
    }

    public void start() {
        effect.reset(false);
        effect.start();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        effect.setPosition(getX(), getY());
        effect.update(delta);
        if (loop && effect.isComplete()) effect.start();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        effect.draw(batch);
    }
}
