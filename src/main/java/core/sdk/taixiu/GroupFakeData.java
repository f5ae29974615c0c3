/*
 * Shows four running counters, the player count and bet total for each side, filled with random
 * increments rather than real bets. init places the labels at fixed offsets, with Tai at negative
 * x and Xiu at positive x. Each updateRandomFakeData call grows all four counters and rewrites the
 * labels. clearRandomFakeData zeroes the counters and the labels for a new round.
 */
package core.sdk.taixiu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import core.classes.GUI;
import core.classes.Util;

public class GroupFakeData extends Group {
    Label lblFakeBetUserOnTai;
    Label lblFakeBetUserOnXiu;
    Label lblFakeBetMoneyOnTai;
    Label lblFakeBetMoneyOnXiu;
    long fakeBetUserOnXiu;
    long fakeBetUserOnTai;
    long fakeBetMoneyOnXiu;
    long fakeBetMoneyOnTai;
    public GroupFakeData(){
        init();
    }

    public void init(){
        // The counters start at zero here as well as in clearRandomFakeData, so a new group always
        // begins empty.
        setPosition(0,0, Align.center);
        fakeBetMoneyOnXiu = 0;
        fakeBetMoneyOnTai = 0;
        fakeBetUserOnXiu = 0;
        fakeBetUserOnTai = 0;
        lblFakeBetUserOnTai = GUI.createLabel(AssetsTaiXiu.font,"0", Color.GRAY,0.5f);
        lblFakeBetUserOnTai.setPosition(-200,195,Align.center);
        addActor(lblFakeBetUserOnTai);

        lblFakeBetUserOnXiu = GUI.createLabel(AssetsTaiXiu.font,"0", Color.GRAY,0.5f);
        lblFakeBetUserOnXiu.setPosition(200,195,Align.center);
        addActor(lblFakeBetUserOnXiu);

        lblFakeBetMoneyOnTai = GUI.createLabel(AssetsTaiXiu.font,"0", Color.ORANGE,0.7f);
        lblFakeBetMoneyOnTai.setPosition(-300,10,Align.center);
        addActor(lblFakeBetMoneyOnTai);

        lblFakeBetMoneyOnXiu = GUI.createLabel(AssetsTaiXiu.font,"0", Color.ORANGE,0.7f);
        lblFakeBetMoneyOnXiu.setPosition(300,10,Align.center);
        addActor(lblFakeBetMoneyOnXiu);

    }

    public void updateRandomFakeData(){
        // The same random player increment per side feeds both the count and the money step below.
        int randomDataTai = Util.getRandomNumberInRange(1,5);
        int randomDataXiu = Util.getRandomNumberInRange(1,5);
        fakeBetUserOnTai += randomDataTai;
        fakeBetUserOnXiu += randomDataXiu;
        // The money grows by new players times one random stake; for example, 3 players at a stake
        // of 20000 add 60000.
        fakeBetMoneyOnTai += randomDataTai * Util.getRandomNumberInRange(1000,1000000);
        fakeBetMoneyOnXiu += randomDataXiu * Util.getRandomNumberInRange(1000,1000000);
        lblFakeBetMoneyOnTai.setText(Util.convertMoneyToString(fakeBetMoneyOnTai));
        lblFakeBetMoneyOnXiu.setText(Util.convertMoneyToString(fakeBetMoneyOnXiu));
        // Player counts go through the money formatter, the same as the totals.
        lblFakeBetUserOnTai.setText(Util.convertMoneyToString(fakeBetUserOnTai));
        lblFakeBetUserOnXiu.setText(Util.convertMoneyToString(fakeBetUserOnXiu));
    }

    public void clearRandomFakeData(){
        fakeBetUserOnTai = 0;
        fakeBetUserOnXiu = 0;
        fakeBetMoneyOnTai = 0;
        fakeBetMoneyOnXiu = 0;
        // A literal 0L gives the same text as the just-zeroed fields used on the other lines.
        lblFakeBetMoneyOnTai.setText(Util.convertMoneyToString(0L));
        lblFakeBetMoneyOnXiu.setText(Util.convertMoneyToString(fakeBetMoneyOnXiu));
        lblFakeBetUserOnTai.setText(Util.convertMoneyToString(fakeBetUserOnTai));
        lblFakeBetUserOnXiu.setText(Util.convertMoneyToString(fakeBetUserOnXiu));
    }
}
