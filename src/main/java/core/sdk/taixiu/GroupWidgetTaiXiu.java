/*
 * Builds the full-screen round widget and drives its loop: a one-second countdown, a dice roll, a
 * two-second reveal, then a ten-second pause before the next countdown. A dim backdrop, the
 * content and an overlay are stacked as layers, and the bet, icon, fake-data and dice groups sit
 * on the content layer. When the dice report a total, it is appended to the history, the icons are
 * redrawn, the parent listener is told and the stored round is cleared. Bets and tick times live
 * in the ProcessWidgetTaiXiu singleton, so a round that held a bet can resume after a restart.
 */
package core.sdk.taixiu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.game.Config;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.Util;

import java.util.ArrayList;

public class GroupWidgetTaiXiu extends Group implements IEventGroupRandom3Dices,IEventGroupMoneyBet, IEventProcessWidgetTaiXiu {
    Group backLayer;
    Group contentLayer;
    Group overlayLayer;

    Group backContentLayer;

    /**
     * History of round totals, oldest first. It is seeded with one random value in initWidget, so
     * it is never empty, and it is trimmed by addResultValue.
     */
    ArrayList<Integer> resultArray;

    Group groupResultIcons;
    Group groupCountDown;
    GroupIconTaiXiu groupIconTaiXiu;
    GroupFakeData groupFakeData;
    Image imgParticleCountDown;
    Label lblCountDown;
    Timer timer;
    Group groupLastResultAnimate;
    Group groupLastResult;
    Label lblLastResult;
    IGroupWidgetTaiXiuEvent events;

    /**
     * countDownTotal is the full round length in seconds; countDownCounter is the number of
     * seconds left and drops by one on each timer tick.
     */
    int countDownTotal = ConfigTaiXiu.TimerCountDownTotal;
    long countDownCounter = ConfigTaiXiu.TimerCountDownTotal;
    GroupRandom3Dices groupRandom3Dices;
    GroupMoneyBet groupMoneyBet;
    /**
     * Order matters here: the layers must exist before initWidget positions contentLayer, and
     * start runs last because it uses the money, icon, fake-data and particle groups built above.
     */
    public GroupWidgetTaiXiu(IGroupWidgetTaiXiuEvent events){
        this.events = events;
        initLayers();
        initWidget();
        initBackLayer();
        initContentLayer();
        initGroupIconTaiXiu();
        initGroupFakeData();
        initParticleCountDown();
        initGroupRandom3Dices();
        initGroupMoneyBet();
        start();
        this.setVisible(false);
    }

    public void initGroupMoneyBet(){
        groupMoneyBet = new GroupMoneyBet(this);
        contentLayer.addActor(groupMoneyBet);
    }

    public void initGroupIconTaiXiu(){
        groupIconTaiXiu = new GroupIconTaiXiu();
        contentLayer.addActor(groupIconTaiXiu);
    }

    public void initGroupFakeData(){
        groupFakeData = new GroupFakeData();
        contentLayer.addActor(groupFakeData);
    }

    public void initGroupRandom3Dices(){
        groupRandom3Dices = new GroupRandom3Dices(this);
        contentLayer.addActor(groupRandom3Dices);
    }

    public void initWidget(){
        // Centres the content layer on screen, so the offsets of its children are measured from
        // the screen centre.
        contentLayer.setPosition(Config.WIDTH/2.0f,Config.HEIGHT/2.0f,Align.center);
        resultArray = new ArrayList<>();
        resultArray.add(Util.getRandomNumberInRange(3,18));
        showGroupResultIcons();
    }

    public void initLayers(){
        backLayer = new Group();
        contentLayer = new Group();
        overlayLayer = new Group();
        backContentLayer = new Group();
        this.addActor(backLayer);
        this.addActor(contentLayer);
        this.addActor(overlayLayer);
    }

    public void hideParticleCountDown(){
        imgParticleCountDown.setVisible(false);
    }

    public int getLastResult(){
        if(resultArray.size() > 0)
            return resultArray.get(resultArray.size()-1);
        else
            return -1;

    }

    public void addResultValue(int _value){
        // Example: with 13 stored totals the loop leaves 7 and the new value makes 8, so once
        // trimming begins the history stays between 8 and 13 entries.
        if(resultArray.size() > 12){
            // drop the six oldest results
            for (int i = 0;i<6;i++)
                resultArray.remove(0);
        }
        resultArray.add(_value);
    }

    public void showGroupResultIcons(){
        // Discards the old icon row and rebuilds it from the whole history, one icon per total,
        // spaced 50 pixels apart.
        if (groupResultIcons != null)
            groupResultIcons.remove();
        groupResultIcons = new Group();
        groupResultIcons.setPosition(-300,-200,Align.left);
        contentLayer.addActor(groupResultIcons);
        for (int i = 0;i<resultArray.size();i++){
            Image img = getTaiXiuIcon(resultArray.get(i));
            img.setPosition(i*50,20,Align.center);
            groupResultIcons.addActor(img);
        }
    }

    public Image getTaiXiuIcon(int _value){
        // Totals below ConfigTaiXiu.ValueTaiXiu get the Xiu icon and equal or higher totals get
        // the Tai icon, the same split that checkTimerTick uses.
        if (_value < ConfigTaiXiu.ValueTaiXiu)
            return GUI.createImage(AssetsTaiXiu.atlas.findRegion("iconXiu"));
        else
            return GUI.createImage(AssetsTaiXiu.atlas.findRegion("iconTai"));
    }

    public void initBackLayer(){
        ActorBackgroundOpacity background = new ActorBackgroundOpacity(0,0,Config.WIDTH,Config.HEIGHT,new Color(0,0,0,0.9f));
        backLayer.addActor(background);
    }

    public void initContentLayer(){
        Image bg = GUI.createImage(AssetsTaiXiu.bgTaiXiu);
        bg.setPosition(0,0,Align.center);
        contentLayer.addActor(bg);
        backContentLayer.setPosition(0,0,Align.center);
        contentLayer.addActor(backContentLayer);

        groupLastResult = new Group();
        groupLastResult.setPosition(125,170,Align.center);
        contentLayer.addActor(groupLastResult);

        Image bgLastResult = GUI.createImage(AssetsTaiXiu.atlas.findRegion("bgResultNumber"));
        bgLastResult.setPosition(0,0,Align.center);

        lblLastResult = GUI.createLabel(AssetsTaiXiu.font,"", Color.SKY,0.8f);
        lblLastResult.setPosition(0,0,Align.center);
        groupLastResult.addActor(bgLastResult);
        groupLastResult.addActor(lblLastResult);

        Image btnHelp = GUI.createImage(AssetsTaiXiu.atlas.findRegion("btnHelp"));
        btnHelp.setPosition(300,250,Align.center);
        contentLayer.addActor(btnHelp);

        Image btnExit = GUI.createImage(AssetsTaiXiu.atlas.findRegion("btnClose"));
        btnExit.setPosition(400,200,Align.center);
        contentLayer.addActor(btnExit);
        // Closing only plays the hide animation; the countdown timer keeps running while the
        // widget is hidden.
        btnExit.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                GroupWidgetTaiXiu.this.hide();
            }
        });

        groupCountDown = new Group();
        groupCountDown.setPosition(0,20,Align.center);
        lblCountDown = GUI.createLabel(AssetsTaiXiu.font,"45",Color.ORANGE,3);
        lblCountDown.setPosition(0,0,Align.center);
        groupCountDown.addActor(lblCountDown);
        contentLayer.addActor(groupCountDown);
    }

    /**
     * Shows the new value and pulses the group to 1.5x and back over 0.4 seconds. This pulse also
     * restores the scale after hideCountDown has shrunk it to zero.
     */
    public void updateCountDown(long _count){
        groupCountDown.setOrigin(Align.center);
        lblCountDown.setText(String.valueOf(_count));
        groupCountDown.addAction(Actions.sequence(
                Actions.scaleTo(1.5f,1.5f,0.2f),
                Actions.scaleTo(1,1,0.2f, Interpolation.swingOut)
        ));
    }

    public void hideCountDown(){
        groupCountDown.setOrigin(Align.center);
        groupCountDown.addAction(Actions.sequence(
                Actions.scaleTo(0,0,0.5f,Interpolation.swing)
        ));
    }

    /**
     * Restores the full round length and the yellow, slow-spin look that start later changes at 9
     * and 5 seconds.
     */
    public void resetCountDown(){
        countDownCounter = countDownTotal;
        lblCountDown.setColor(Color.YELLOW);
        showParticleCountDown(4);
        groupIconTaiXiu.hideEffectSelectTaiXiu();
    }

    /**
     * Stopping and clearing the timer ends the per-second task before the same timer is reused for
     * the ten-second pause. The dice reveal their total two seconds into that pause.
     */
    public void completeCountDown(){
        timer.stop();
        timer.clear();
        hideCountDown();
        groupRandom3Dices.showRandom3Dices();
        Timer.Task task = new Timer.Task() {
            @Override
            public void run() {
                groupRandom3Dices.setVisible(false);
                clearLastResult();
                timer.stop();
                timer.clear();
                start();
            }
        };
        timer.scheduleTask(task,10);
        timer.start();
    }

    public void clearLastResult(){
        lblLastResult.setText("");
    }

    public void updateLastResult(){
        if (groupLastResultAnimate != null)
            groupLastResultAnimate.remove();
        lblLastResult.setColor(Color.WHITE);
        // A copy of the total grows to three times its size while fading out over one second,
        // above the static label that keeps the number.
        groupLastResultAnimate = new Group();
        Label lbl = GUI.createLabel(AssetsTaiXiu.font,String.valueOf(getLastResult()),Color.WHITE);
        groupLastResultAnimate.addActor(lbl);
        lbl.setPosition(0,0,Align.center);
        groupLastResultAnimate.setPosition(0,0,Align.center);
        groupLastResult.addActor(groupLastResultAnimate);
        groupLastResultAnimate.addAction(
                Actions.sequence(
                        Actions.scaleTo(3,3,1, Interpolation.smoother)
                )
        );
        groupLastResultAnimate.addAction(
                Actions.alpha(0,1, Interpolation.smoother)
        );
        lblLastResult.setText(String.valueOf(getLastResult()));
    }

    /**
     * If the stored round holds a bet, the countdown resumes from the seconds between its start
     * tick and its last saved tick, never below 10, and the saved bets are put back into the bet
     * group. Otherwise the counter and the stored round are reset, which stamps a fresh start
     * tick.
     */
    public void start(){
        if (ProcessWidgetTaiXiu.getInstance(this).isNotCompleteLastResult()){
            ProcessWidgetTaiXiuData data = ProcessWidgetTaiXiu.getInstance(this).processWidgetTaiXiuData;
            long offset = (data.countDownLastTimeTick - data.countDownStartTimeTick)/1000;
            // Example: if the total were 45 and 40 seconds had passed, the result of 5 is raised
            // to 10 by the next line.
            countDownCounter = ConfigTaiXiu.TimerCountDownTotal - offset;
            countDownCounter = countDownCounter < 10?10:countDownCounter;
            groupMoneyBet.setMoneyToBet(data.currentBetOnTai,data.currentBetOnXiu);
        }else {
            resetCountDown();
            ProcessWidgetTaiXiu.getInstance(this).reset();
        }
        lblCountDown.setColor(Color.YELLOW);
        showParticleCountDown(4);
        groupIconTaiXiu.hideEffectSelectTaiXiu();
        groupFakeData.clearRandomFakeData();
        Timer.Task task = new Timer.Task() {
            @Override
            public void run() {
                countDownCounter--;
                // Saving the tick every second is what lets a later start work out how long the
                // round has run.
                ProcessWidgetTaiXiu.getInstance(GroupWidgetTaiXiu.this).updateCountDownLastTimeTick();
                if (countDownCounter <= 0){
                    hideParticleCountDown();
                    completeCountDown();
                }else {
                    updateCountDown(countDownCounter);
                    groupFakeData.updateRandomFakeData();
                }
                // At 9 seconds the label turns orange and the particle spins faster; at 5 seconds
                // it turns red and spins faster still.
                if (countDownCounter == 9){
                    lblCountDown.setColor(Color.ORANGE);
                    showParticleCountDown(15);
                }
                if (countDownCounter == 5){
                    lblCountDown.setColor(Color.RED);
                    showParticleCountDown(20);
                }
            }
        };
        if (timer == null)
            timer = new Timer();
        // The task runs immediately, then repeats countDownCounter more times one second apart.
        // completeCountDown stops and clears the timer when the counter reaches zero.
        timer.scheduleTask(task,0,1, (int) countDownCounter);
        timer.start();
    }
    public void initParticleCountDown(){
        imgParticleCountDown = GUI.createImage(AssetsTaiXiu.atlas.findRegion("particleCountDown"));
        imgParticleCountDown.setPosition(0,20,Align.center);
        contentLayer.addActor(imgParticleCountDown);
    }

    /**
     * clearActions drops the previous spin so a new speed replaces it instead of adding to it. The
     * tiny duration lets each repeat finish within a frame, turning the image about _speed degrees
     * per frame.
     */
    public void showParticleCountDown(int _speed){
        imgParticleCountDown.setVisible(true);
        imgParticleCountDown.clearActions();
        imgParticleCountDown.addAction(Actions.repeat(RepeatAction.FOREVER,Actions.rotateBy(_speed,0.001f)));
    }

    /**
     * Snaps the content to zero scale and zero alpha first, so each opening pops in over half a
     * second.
     */
    public void show(){
        contentLayer.setOrigin(Align.center);
        contentLayer.addAction(Actions.sequence(
                Actions.scaleTo(0,0),
                Actions.scaleTo(1,1,0.5f, Interpolation.swing)
        ));
        contentLayer.addAction(Actions.sequence(
                Actions.alpha(0),Actions.alpha(1,0.5f)));
        this.setVisible(true);
    }

    public void hide(){
        contentLayer.setOrigin(Align.center);
        contentLayer.addAction(Actions.sequence(
                Actions.scaleTo(0,0,0.5f, Interpolation.swing)
        ));
        // Visibility is switched off only after the fade ends, so the shrink stays visible to the
        // player.
        contentLayer.addAction(Actions.sequence(
                Actions.alpha(0,0.5f),Actions.run(new Runnable() {
            @Override
            public void run() {
                GroupWidgetTaiXiu.this.setVisible(false);
            }
        })));
    }

    @Override
    public void fireGroupRandom3DicesShowResult() {
        addResultValue(groupRandom3Dices.getLastResult());
        updateLastResult();
        showGroupResultIcons();
        groupIconTaiXiu.showEffectSelectTaiXiu(groupRandom3Dices.getLastResult());
        events.fireGroupWidgetTaiXiuShowResult(groupRandom3Dices.getLastResult(),groupMoneyBet.checkResult(groupRandom3Dices.getLastResult()));
        ProcessWidgetTaiXiu.getInstance(this).reset();
    }

    @Override
    public void fireGroupMoneyBetSelectMoneyToBet() {
        // Persists the current bets and tick so a restarted game can resume this round, then tells
        // the parent the wallet changed.
        ProcessWidgetTaiXiu.getInstance(this).update(groupMoneyBet.currentBetOnTai,groupMoneyBet.currentBetOnXiu);
        events.fireGroupWidgetTaiXiuWalletChange();
    }

    @Override
    public void fireProcessWidgetTaiXiuShowResult(int _dice, double _money) {
    }
}
