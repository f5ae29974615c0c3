package com.game.classes;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Events;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

/**
 * Shared animations, and the tap handling every button uses: a short press animation, then the
 * handler.
 */
public class Tweens {

    public static Action touchEffect() {
        return sequence(scaleTo(0.9f, 0.9f, 0.05f), scaleTo(1f, 1f, 0.05f));
    }

    /**
     * Press animation and click sound on every tap, then the handler.
     */
    public static void touch(Actor actor, RunnableAction runnable) {
        addTouchListener(actor, runnable, true);
    }

    public static void touchWithoutSound(Actor actor, RunnableAction runnable) {
        addTouchListener(actor, runnable, false);
    }

    /**
     * Plays the press animation once, now.
     */
    public static void touch(Actor actor) {
        actor.setOrigin(Align.center);
        actor.addAction(touchEffect());
    }

    private static void addTouchListener(final Actor actor, final RunnableAction runnable, final boolean withSound) {
        actor.setOrigin(Align.center);
        actor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (withSound) Events.playSound(Assets.clickSound);
                actor.addAction(sequence(touchEffect(), run(new Runnable() {
                    @Override
                    public void run() {
                        runnable.run();
                    }
                })));
            }
        });
    }

    /**
     * Fades in after a pause that grows with order, plus the extra delay.
     */
    public static void fadeIn(Actor actor, int order) {
        fadeIn(actor, order, 0);
    }

    public static void fadeIn(Actor actor, int order, float delay) {
        actor.addAction(sequence(alpha(0), delay(order * 0.1f + delay), alpha(1, 0.3f, Interpolation.sine)));
    }

    /**
     * A double bounce every two seconds, for as long as the actor lives.
     */
    public static void bounce2(Actor actor) {
        actor.setOrigin(Align.center);
        actor.addAction(forever(sequence(delay(2),
                scaleTo(1.1f, 1.1f, 0.1f), scaleTo(1f, 1f, 0.1f),
                scaleTo(1.05f, 1.05f, 0.1f), scaleTo(1f, 1f, 0.1f))));
    }

    /**
     * Drops in from twice its size.
     */
    public static void zoomOut(Actor actor) {
        actor.setOrigin(Align.center);
        actor.addAction(sequence(alpha(0), scaleTo(2f, 2f), parallel(alpha(1, 0.3f), scaleTo(0.7f, 0.7f, 0.3f, Interpolation.sine))));
    }

    public static void lightRotating(Actor actor) {
        actor.setOrigin(Align.center);
        actor.addAction(forever(rotateBy(30, 1f)));
    }

    /**
     * The medal appears after the delay, shrinking from a large size while it fades in.
     */
    public static void fakeModelFadeoutMedal(Actor actor, float delay) {
        actor.setOrigin(Align.center);
        actor.addAction(sequence(alpha(0), scaleTo(1.5f, 1.5f), delay(delay),
                parallel(alpha(1, 0.3f), scaleTo(0.7f, 0.7f, 0.3f, Interpolation.sine))));
    }
}
