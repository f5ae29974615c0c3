/*
 * Rolls or shows three dice as images inside a child group and plays a rolling particle effect at
 * once. Two seconds later it reveals the dice and tells its listener through
 * fireGroupRandom3DicesShowResult. The sum of the latest random roll is kept in lastResult for the
 * listener to read. The group starts hidden and becomes visible whenever dice are shown.
 */
package core.sdk.taixiu;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

import core.ParticleEffectActor;
import core.classes.GUI;
import core.classes.Util;

public class GroupRandom3Dices extends Group {
    public Group groupDices;
    /**
     * Sum of the three values from the latest showRandom3Dices; calling show3Dices directly leaves
     * it unchanged.
     */
    public int lastResult;
    public ParticleEffectActor effectDiceRolling;
    public IEventGroupRandom3Dices events;
    public GroupRandom3Dices(IEventGroupRandom3Dices events){
        this.events = events;
        this.setVisible(false);
        initDices();
    }

    public void initDices(){
        this.setPosition(0, 0, Align.center);
        groupDices = new Group();
        groupDices.setPosition(0, 0, Align.center);
        effectDiceRolling = new ParticleEffectActor(AssetsTaiXiu.effectDiceRolling,false);
        effectDiceRolling.setPosition(0,0);
        this.addActor(groupDices);
        this.addActor(effectDiceRolling);
    }

    public void showRandom3Dices(){
        int dice1 = Util.getRandomNumberInRange(1,6);
        int dice2 = Util.getRandomNumberInRange(1,6);
        int dice3 = Util.getRandomNumberInRange(1,6);
        this.setVisible(true);
        show3Dices(dice1,dice2,dice3);
        // The sum is stored after show3Dices returns, but the listener reads it only from the
        // two-second task, so the new sum is already in place by then.
        lastResult = dice1 + dice2 + dice3;
    }

    public int getLastResult(){
        return lastResult;
    }
    public void show3Dices(int _dice1, int _dice2, int _dice3){
        this.setVisible(true);
        // Removes the previous round's dice so the new three replace them instead of piling up.
        groupDices.clearChildren();

        final Image dice1 = getDiceByValue(_dice1);
        final Image dice2 = getDiceByValue(_dice2);
        final Image dice3 = getDiceByValue(_dice3);

        dice1.setOrigin(Align.center);
        dice2.setOrigin(Align.center);
        dice3.setOrigin(Align.center);

        dice1.setVisible(false);
        dice2.setVisible(false);
        dice3.setVisible(false);

        dice1.setScale(1.3f);
        dice2.setScale(1.3f);
        dice3.setScale(1.3f);

        dice1.setRotation(Util.getRandomNumberInRange(0,90));
        dice2.setRotation(Util.getRandomNumberInRange(0,90));
        dice3.setRotation(Util.getRandomNumberInRange(0,90));

        dice1.setPosition(0,100,Align.center);
        dice2.setPosition(-90,0,Align.center);
        dice3.setPosition(70,-10,Align.center);

        // This uses the shared libGDX Timer, not the widget's own timer, so stopping or clearing
        // that one does not cancel this reveal.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                dice1.setVisible(true);
                dice2.setVisible(true);
                dice3.setVisible(true);
                events.fireGroupRandom3DicesShowResult();
            }
        },2);

        groupDices.addActor(dice1);
        groupDices.addActor(dice2);
        groupDices.addActor(dice3);

        showEffectDiceRolling();
    }

    public Image getDiceByValue(int value){
        // Looks up the atlas region by value; for example, 4 gives "dice4".
        return GUI.createImage(AssetsTaiXiu.atlas.findRegion(String.format("dice%d",value)));
    }

    public void showEffectDiceRolling(){
        effectDiceRolling.setVisible(true);
        effectDiceRolling.start();
    }
}
