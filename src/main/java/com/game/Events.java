/*
 * Static helpers for scene2d actors: a sound that plays only while the saved settings have effect
 * sounds on, and two ways to attach a click handler. touchWithoutAnimation plays its click through
 * playSound, so the same setting silences it.
 */
package com.game;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.game.classes.Tweens;
import com.game.data.GameData;

public class Events {

    /**
     * Plays only while effect sounds are switched on.
     */
    public static void playSound(Music sound) {
        if (GameData.getInstance().settingsData.isEffectSoundOn) sound.play();
    }

    /**
     * Hands the actor and the action to Tweens.touch; unlike touchWithoutAnimation, no listener is
     * added here.
     */
    public static void touch(Actor actor, RunnableAction runnable) {
        Tweens.touch(actor, runnable);
    }

    /**
     * Click sound and handler at once, with no press animation.
     */
    public static void touchWithoutAnimation(Actor actor, final RunnableAction runnable) {
        actor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                playSound(Assets.clickSound);
                // The handler runs on every click, even while sounds are off.
                runnable.run();
            }
        });
    }
}
