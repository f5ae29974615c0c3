package core.sdk.taixiu;

import com.game.GameTest;
import com.game.data.GameData;
import com.game.screens.MenuScreen;
import com.game.screens.PlayingScreen;

import org.junit.Test;

import static org.junit.Assert.*;

public class TaiXiuTest extends GameTest {

    private static double wallet() {
        return GameData.getInstance().userData.wallet;
    }

    @Test
    public void aStakeIsTakenRefundedAndPaidTwiceOnTheWinningSide() throws Exception {
        ConfigTaiXiu.TimerCountDownTotal = 4;
        try {
            run(() -> game.setScreen(new MenuScreen(game)));
            MenuScreen menu = menu();
            GroupWidgetTaiXiu widget = menu.groupWidgetTaiXiu;
            click(menu.groupFeatureButtons.btnTaixiu);
            assertTrue(widget.isVisible());
            GroupMoneyBet bet = widget.groupMoneyBet;

            run(() -> bet.showMoneyToBet(GroupMoneyBet.TAI));
            click(gdx(() -> bet.groupMoneyToBet.getChild(3)));
            assertEquals(100000.0, bet.currentBetOnTai, 0);
            assertEquals(100000.0, wallet(), 0);
            assertEquals(100000.0, ProcessWidgetTaiXiu.getInstance(widget).processWidgetTaiXiuData.currentBetOnTai, 0);
            click(bet.imgCancel);
            assertEquals(0, bet.currentBetOnTai, 0);
            assertEquals(200000.0, wallet(), 0);

            run(() -> bet.showMoneyToBet(GroupMoneyBet.XIU));
            click(bet.imgAllIn);
            assertEquals(100000.0, bet.currentBetOnXiu, 0);
            assertEquals(100000.0, wallet(), 0);

            for (int i = 0; i < 100 && gdx(() -> widget.resultArray.size()) < 2; i++) Thread.sleep(100);
            int result = gdx(() -> widget.getLastResult());
            assertEquals(result, (int) gdx(() -> widget.groupRandom3Dices.getLastResult()));
            assertEquals(result < ConfigTaiXiu.ValueTaiXiu ? 300000.0 : 100000.0, wallet(), 0);
            assertEquals(0, bet.currentBetOnXiu, 0);
        } finally {
            ConfigTaiXiu.TimerCountDownTotal = 150;
        }
    }

    @Test
    public void aRoundLeftRunningIsSettledWhileAGameIsPlayed() throws Exception {
        MenuScreen menu = menu();
        run(() -> {
            ProcessWidgetTaiXiu process = ProcessWidgetTaiXiu.getInstance(menu.groupWidgetTaiXiu);
            process.update(100000, 0);
            process.processWidgetTaiXiuData.countDownStartTimeTick -= 200_000;
            GameData.getInstance().userData.wallet = 100000.0;
            game.setScreen(new PlayingScreen(game));
        });
        ProcessWidgetTaiXiuData data = ProcessWidgetTaiXiu.instance.processWidgetTaiXiuData;
        for (int i = 0; i < 50 && gdx(() -> data.currentBetOnTai) != 0; i++) Thread.sleep(100);
        assertEquals(0, data.currentBetOnTai, 0);
        assertTrue(wallet() == 100000.0 || wallet() == 300000.0);
        PlayingScreen screen = gdx(() -> (PlayingScreen) game.getScreen());
        assertEquals(wallet() == 300000.0, showsText(screen.overlayLayer, "Chúc mừng bạn đã chiến thắng 200.000 trong trò chơi TÀI XỈU"));
    }
}
