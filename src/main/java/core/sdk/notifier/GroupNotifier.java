/*
 * Shows short-lived pop-up messages over any group. showNotification builds a child group centred
 * on (x, y) with a dark translucent backing and a coloured label. It scales and fades the group
 * in, holds it for the given delay, scales and fades it out, then removes it. A touch on the
 * pop-up runs the optional callback. The shared instance is created on first request and keeps no
 * per-message state, so many pop-ups can be live at once.
 */
package core.sdk.notifier;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.classes.Tweens;

import core.classes.GUI;
import core.classes.ActorBackgroundOpacity;

public class GroupNotifier extends Group {
    public static GroupNotifier instance;

    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public static GroupNotifier getInstance() {
        if (instance == null) {
            instance = new GroupNotifier();
        }
        return instance;
    }

    public void showNotification(Group groupRoot,float width,float height,float x,float y,String message,Color color, long delayTimeSeconds,RunnableAction callBack){
        Group groupNotify = new Group();
        groupNotify.setOrigin(Align.center);
        groupNotify.setPosition(x,y,Align.center);


        // The backing is offset by half its size so it centres on the group's origin; for example,
        // width 500 and height 100 span -250..250 and -50..50.
        ActorBackgroundOpacity actorBackgroundOpacity = new ActorBackgroundOpacity(-width/2,-height/2,width,height,new Color(0,0,0,0.8f));
        groupNotify.addActor(actorBackgroundOpacity);

        Label lblMessage = GUI.createLabel(AssetsNotifier.font,message, color);
        lblMessage.setPosition(0,0, Align.center);
        lblMessage.setFontScale(0.7f);

        groupNotify.addActor(lblMessage);
        // Starts at scale 0 and alpha 0, grows and fades in over 0.3s, waits, then shrinks and
        // fades out over 0.3s before removing itself; a 3-second delay gives 3.6s on screen.
        groupNotify.addAction(Actions.sequence(Actions.scaleTo(0,0), Actions.alpha(0),Actions.parallel(Actions.scaleTo(1,1,0.3f),Actions.alpha(1,0.3f)),Actions.delay(delayTimeSeconds),Actions.parallel(Actions.scaleTo(0,0,0.3f),Actions.alpha(0,0.3f)), Actions.run(new Runnable() {
            @Override
            public void run() {
                actorBackgroundOpacity.remove();
                lblMessage.remove();
                groupNotify.remove();
            }
        })));



        Tweens.touch(groupNotify, new RunnableAction() {
            @Override
            public void run() {
                // The callback is optional, so a null callback makes a touch do nothing.
                if (callBack != null){
                    callBack.run();
                }
            }
        });





        // Nothing is drawn or animated until the pop-up joins the root group.
        groupRoot.addActor(groupNotify);

    }
}
