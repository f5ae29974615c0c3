/*
 * Displays the Tai and Xiu text images and highlights the side a dice total falls on.
 * showEffectSelectTaiXiu picks Xiu for totals below ValueTaiXiu and Tai otherwise. It places the
 * particle effect beside that image, starts an endless pulse on it and shows the effect.
 * hideEffectSelectTaiXiu hides the effect and drops the actions on both images. init calls it, so
 * the group starts with no highlight.
 */
package core.sdk.taixiu;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import core.ParticleEffectActor;
import core.classes.GUI;

public class GroupIconTaiXiu extends Group {
    private Image imgTai;
    private Image imgXiu;
    ParticleEffectActor effectSelectTaiXiu;
    public GroupIconTaiXiu(){
        init();
    }

    public void init(){
        setPosition(0,0,Align.center);
        // The effect is added before the images, so it draws behind them.
        effectSelectTaiXiu = new ParticleEffectActor(AssetsTaiXiu.effectSelectTaiXiu,true);
        addActor(effectSelectTaiXiu);
        imgTai = GUI.createImage(AssetsTaiXiu.atlas.findRegion("textTai"));
        imgTai.setPosition(-300,100,Align.center);

        addActor(imgTai);

        imgXiu = GUI.createImage(AssetsTaiXiu.atlas.findRegion("textXiu"));
        imgXiu.setPosition(280,100,Align.center);
        addActor(imgXiu);
        // Must run after both images exist, because it clears their actions.
        hideEffectSelectTaiXiu();
    }

    public void hideEffectSelectTaiXiu(){
        effectSelectTaiXiu.setVisible(false);
        imgTai.clearActions();
        imgXiu.clearActions();
    }

    /**
     * With ValueTaiXiu at 11, a total of 10 highlights Xiu and a total of 11 highlights Tai.
     */
    public void showEffectSelectTaiXiu(int diceValue){
        if(diceValue < ConfigTaiXiu.ValueTaiXiu){
            effectSelectTaiXiu.setPosition(imgXiu.getX() + 130,imgXiu.getY() + 80);
            // Each pulse cycle scales to 1.1 and back to 1 over 0.6s; nothing clears it except
            // hideEffectSelectTaiXiu, and a second call stacks another pulse.
            imgXiu.addAction(Actions.repeat(RepeatAction.FOREVER,Actions.sequence(Actions.scaleTo(1.1f,1.1f,0.3f),Actions.scaleTo(1,1,0.3f))));
        }else{
            effectSelectTaiXiu.setPosition(imgTai.getX() + 110,imgTai.getY() + 50);
            imgTai.addAction(Actions.repeat(RepeatAction.FOREVER,Actions.sequence(Actions.scaleTo(1.1f,1.1f,0.3f),Actions.scaleTo(1,1,0.3f))));
        }
        // The effect restarts from the beginning each time a side is highlighted.
        effectSelectTaiXiu.start();

        effectSelectTaiXiu.setVisible(true);
    }
}
