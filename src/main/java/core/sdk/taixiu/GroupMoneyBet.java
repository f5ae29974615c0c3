/*
 * Lets the player place one bet on Tai or Xiu from the wallet in GameData, then settles it against
 * a dice total. Tapping a side's label opens a chip panel for that side. A chip or the half-wallet
 * button calls addMoneyToBet, which refunds whatever is staked on either side, debits the new
 * amount and records it on the selected side only, so at most one side holds a bet. Cancel refunds
 * the selected side. checkResult pays the winning side double, shows the net change in a pop-up
 * and clears both bets. The owner is notified through events after wallet changes.
 */
package core.sdk.taixiu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.classes.Tweens;
import com.game.data.GameData;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.Util;
import core.sdk.notifier.GroupNotifier;

public class GroupMoneyBet extends Group {
    IEventGroupMoneyBet events;
    Group groupMoneyToBet;
    Group groupBetTai,groupBetXiu;
    Label lblSelectToBet,lblBetTai,lblBetXiu;
    public static int TAI = 1;
    public static int XIU = 2;
    /**
     * DefaultString is the label text for a side with no bet; SelectTai and SelectXiu head the
     * chip panel.
     */
    public static String DefaultString = "Chọn cược";
    public static String SelectTai = "Đặt cược TÀI";
    public static String SelectXiu = "Đặt cược XỈU";
    /**
     * Starts at 0, which is neither TAI nor XIU; until a side is tapped, addMoneyToBet and Cancel
     * both act on Xiu through their else branches.
     */
    public int currentSelectToBet;
    long moneys[];
    /**
     * The stake on each side has already been taken from the wallet when it is placed.
     */
    public double currentBetOnTai = 0;
    public double currentBetOnXiu = 0;
    /**
     * Number of chips built from moneys, laid out four per row.
     */
    int numOfMoneys = 8;
    Group imgCancel ,imgAllIn;

    public GroupMoneyBet(IEventGroupMoneyBet event){
        this.events = event;
        init();
        initMoney();
        initButtons();
    }

    public void reset(){
        resetTai();
        resetXiu();
    }



    /**
     * The net starts as minus the total staked. With 100000 on Xiu and a total of 9, the wallet
     * gains 200000 and the net is +100000, shown in yellow. With the same bet and a total of 12,
     * the net is -100000, shown in light grey.
     */
    public double checkResult(int KetQua){
        double ketQuaTien = -(currentBetOnTai + currentBetOnXiu);
        // Totals below ValueTaiXiu win for Xiu, and every other total wins for Tai.
        if(KetQua < ConfigTaiXiu.ValueTaiXiu){
            if (currentBetOnXiu > 0){
                GameData.getInstance().userData.changeWallet(currentBetOnXiu * 2);
                ketQuaTien += currentBetOnXiu * 2;
                this.events.fireGroupMoneyBetSelectMoneyToBet();
            }
        }else{
            if (currentBetOnTai > 0){
                GameData.getInstance().userData.changeWallet(currentBetOnTai * 2);
                ketQuaTien += currentBetOnTai * 2;
                this.events.fireGroupMoneyBetSelectMoneyToBet();
            }
        }
        // With nothing staked the net is 0 and no pop-up appears.
        if (ketQuaTien != 0){
            Color color = ketQuaTien > 0 ? Color.YELLOW:Color.LIGHT_GRAY;
            String message = ketQuaTien > 0 ? "+" + Util.convertMoneyToString(ketQuaTien): Util.convertMoneyToString(ketQuaTien);
            GroupNotifier.getInstance().showNotification(this,500,100,0,300,message,color,3,null);
        }
        // Settled bets are cleared without a refund, since payout already happened above.
        reset();
        return ketQuaTien;
    }

    /**
     * Clears the Tai stake without refunding it, so a caller that must return money does so first,
     * as Cancel does.
     */
    public void resetTai(){
        currentBetOnTai = 0;
            lblBetTai.setText(DefaultString);

        groupBetTai.clearActions();
        Tweens.touch(groupBetTai);
    }

    public void resetXiu(){
        currentBetOnXiu = 0;
        lblBetXiu.setText(DefaultString);
        groupBetXiu.clearActions();
        Tweens.touch(groupBetXiu);
    }

    public void init(){
        setPosition(0,0,Align.center);
        groupMoneyToBet = new Group();
        addActor(groupMoneyToBet);
        // The chip panel sits below the group and stays hidden until a side is tapped.
        groupMoneyToBet.setPosition(-350,-500,Align.center);
        groupMoneyToBet.setVisible(false);
        ActorBackgroundOpacity actorBackgroundOpacity = new ActorBackgroundOpacity(0,0,700,300,new Color(0,0,0,0.9f));
        groupMoneyToBet.addActor(actorBackgroundOpacity);
        lblSelectToBet = GUI.createLabel(Assets.font,"",0.7f);
        lblSelectToBet.setPosition(350,50,Align.center);
        groupMoneyToBet.addActor(lblSelectToBet);

        groupBetTai = new Group();
        groupBetTai.setPosition(-290,-50,Align.center);

        lblBetTai = GUI.createLabel(Assets.font,DefaultString, Color.WHITE,0.6f);
        lblBetTai.setPosition(0,0,Align.center);
        groupBetTai.addActor(lblBetTai);
        Tweens.touch(groupBetTai, new RunnableAction() {
            @Override
            public void run() {
                showMoneyToBet(TAI);
            }
        });

        addActor(groupBetTai);

        groupBetXiu = new Group();
        groupBetXiu.setPosition(290,-50,Align.center);
        lblBetXiu = GUI.createLabel(Assets.font,DefaultString, Color.WHITE,0.6f);
        lblBetXiu.setPosition(0,0,Align.center);
        groupBetXiu.addActor(lblBetXiu);
        Tweens.touch(groupBetXiu, new RunnableAction() {
            @Override
            public void run() {
                showMoneyToBet(XIU);
            }
        });
        addActor(groupBetXiu);
        // The group is visible from construction.
        show();
    }

    /**
     * Only records the side and opens the panel; the stakes are unchanged until a chip is chosen.
     */
    public void showMoneyToBet(int currentSelectToBet){
        this.currentSelectToBet = currentSelectToBet;
        lblSelectToBet.setText(currentSelectToBet == TAI ? SelectTai : SelectXiu);
        groupMoneyToBet.setVisible(true);
    }
    /**
     * Sets both stakes directly without touching the wallet; a zero stake shows DefaultString.
     */
    public void setMoneyToBet(double taiMoney,double xiuMoney){
        currentBetOnTai = taiMoney;
        currentBetOnXiu = xiuMoney;
        String messageTai = taiMoney == 0 ? DefaultString :Util.convertMoneyToString(taiMoney);
        String messageXiu = xiuMoney == 0 ? DefaultString :Util.convertMoneyToString(xiuMoney);
        lblBetTai.setText(messageTai);
        groupBetTai.clearActions();
        Tweens.touch(groupBetTai);
        lblBetXiu.setText(messageXiu);
        groupBetXiu.clearActions();
        Tweens.touch(groupBetXiu);
    }

    public void addMoneyToBet(double moneyToAdd){
        // If the wallet is short nothing happens; the check uses the wallet before refunding
        // current stakes, so 50000 in the wallet with 100000 on Tai cannot take a 100000 chip.
        if(GameData.getInstance().userData.wallet < moneyToAdd ){
        }else{
            // Refund first, then debit: with 300000 in the wallet and 100000 on Tai, choosing
            // 200000 on Xiu gives 400000, then 200000, with Tai at 0 and Xiu at 200000.
            GameData.getInstance().userData.changeWallet((currentBetOnXiu + currentBetOnTai));
            GameData.getInstance().userData.changeWallet(-moneyToAdd);
            currentBetOnXiu = 0;
            currentBetOnTai = 0;
            if(currentSelectToBet == TAI){
                currentBetOnTai = moneyToAdd;
            }else{
                currentBetOnXiu = moneyToAdd;
            }
            // Both labels are rewritten, so the side without a bet shows a formatted zero rather
            // than DefaultString.
            setBetOnTai(currentBetOnTai);
            setBetOnXiu(currentBetOnXiu);
            events.fireGroupMoneyBetSelectMoneyToBet();
        }
    }

    public void setBetOnTai(double money){
        lblBetTai.setText(Util.convertMoneyToString(money));
        groupBetTai.clearActions();
        Tweens.touch(groupBetTai);
    }

    public void setBetOnXiu(double money){
        lblBetXiu.setText(Util.convertMoneyToString(money));
        groupBetXiu.clearActions();
        Tweens.touch(groupBetXiu);
    }

    public void show(){
        setVisible(true);
    }

    public void hide(){
        setVisible(false);
    }

    public void initMoney(){
        moneys = new long[]{50 * 1000,100 * 1000,200 * 1000,500 * 1000,1000 * 1000,5 * 1000 * 1000,10 * 1000 * 1000,50 * 1000 * 1000,100 * 1000 * 1000};
        for (int i = 0; i < numOfMoneys;i++){
            // Copied into a per-iteration local so each chip's runnable keeps its own amount.
            double money = moneys[i];

            Group groupBetItem = getMoneyBetItem(moneys[i]);
            // Chip i goes to column i % 4 and row i / 4; chip 0 lands at (95,160), chip 3 at
            // (605,160) and chip 4 at (95,240), above the buttons at y 50.
            groupBetItem.setPosition(i % 4 * 170 + 95,(i / 4 + 1) * 80 + 80,Align.center);
            Tweens.touch(groupBetItem, new RunnableAction() {
                @Override
                public void run() {
                    addMoneyToBet(money);
                }
            });
            groupMoneyToBet.addActor(groupBetItem);
        }
    }

    public Group getMoneyBetItem(long moneyBet){
        Group groupItem = GUI.createButton(AssetsTaiXiu.atlas.findRegion("btnBrown"),Util.convertMoneyToShortString(moneyBet),221,88,AssetsTaiXiu.font,1,0,0);
        // Tints the button's first child grey.
        groupItem.getChild(0).setColor(Color.GRAY);
        groupItem.setScale(0.7f);
        return groupItem;
    }

    public void initButtons(){
        imgAllIn = GUI.createButton(AssetsTaiXiu.atlas.findRegion("btnPurple"),"Tất nửa tay",280,88,AssetsTaiXiu.font,0.6f,0,0);
        imgCancel = GUI.createButton(AssetsTaiXiu.atlas.findRegion("btnRed"),"Hủy đặt",221,88,AssetsTaiXiu.font,0.6f,0,0);
        imgAllIn.setScale(0.7f);
        imgCancel.setScale(0.7f);

        Tweens.touch(imgCancel, new RunnableAction() {
            @Override
            public void run() {
                // Cancel refunds and clears only the selected side, then closes the panel.
                if (currentSelectToBet == TAI){
                    GameData.getInstance().userData.changeWallet(currentBetOnTai);
                    resetTai();
                }else{
                    GameData.getInstance().userData.changeWallet(currentBetOnXiu);
                    resetXiu();
                }
                events.fireGroupMoneyBetSelectMoneyToBet();
                groupMoneyToBet.setVisible(false);
            }
        });

        Tweens.touch(imgAllIn, new RunnableAction() {
            @Override
            public void run() {
                // Takes half of the wallet plus current stakes; with 200000 in the wallet and
                // 100000 on Tai, that is 150000, leaving 150000 after the refund and debit.
                addMoneyToBet(Math.round((GameData.getInstance().userData.wallet + currentBetOnTai + currentBetOnXiu) /2));
            }
        });
        // These positions are in the panel's coordinates, on the same row as the heading at x 350.
        imgCancel.setPosition(605,50,Align.center);
        imgAllIn.setPosition(95,50,Align.center);
        groupMoneyToBet.addActor(imgCancel);
        groupMoneyToBet.addActor(imgAllIn);

    }

}
