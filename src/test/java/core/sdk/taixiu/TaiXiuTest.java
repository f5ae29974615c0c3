/*
 * Tests the TaiXiu widget on the menu and its ProcessWidgetTaiXiu singleton, whose bets move money
 * in and out of GameData's wallet. The first test sets ConfigTaiXiu.TimerCountDownTotal to 4 to
 * shorten the countdown, and sets it back to 150 in finally. It checks that a stake leaves the
 * wallet, that cancel refunds it and that a winning Xiu stake pays twice its size. The second test
 * ages a staked round so it settles while PlayingScreen is shown. It then forces twenty seeded
 * rounds to check the dice totals.
 */
package core.sdk.taixiu;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.GameTest;
import com.game.data.GameData;
import com.game.screens.MenuScreen;
import com.game.screens.PlayingScreen;

import org.junit.Test;

import java.lang.reflect.Proxy;

import static org.junit.Assert.*;

public class TaiXiuTest extends GameTest {

    private static double wallet() {
        return GameData.getInstance().userData.wallet;
    }

    /**
     * The left and right ends of the glyphs the label draws, in its parent's coordinates.
     */
    private static float[] drawnSpan(Label label) {
        float[] span = {Float.MAX_VALUE, -Float.MAX_VALUE};
        // A dynamic proxy stands in for Batch and keeps only the draw(texture, vertices, offset,
        // count) calls that carry the font's glyph quads; every other call does nothing.
        Batch batch = (Batch) Proxy.newProxyInstance(Batch.class.getClassLoader(), new Class[]{Batch.class}, (proxy, method, args) -> {
            if (method.getName().equals("draw") && args.length == 4 && args[1] instanceof float[]) {
                float[] vertices = (float[]) args[1];
                for (int i = (int) args[2]; i < (int) args[2] + (int) args[3]; i += Batch.X2) { // each vertex is x, y, colour, u, v
                    span[0] = Math.min(span[0], vertices[i]);
                    span[1] = Math.max(span[1], vertices[i]);
                }
            }
            return null;
        });
        label.draw(batch, 1);
        return span;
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
            // The glyphs actually drawn must lie between the all-in image's right edge and the
            // cancel image's left edge, scale included, which the label's own bounds would not
            // show.
            float[] label = gdx(() -> drawnSpan(bet.lblSelectToBet));
            assertTrue(label[0] > gdx(() -> bet.imgAllIn.getX(Align.center) + bet.imgAllIn.getWidth() * bet.imgAllIn.getScaleX() / 2));
            assertTrue(label[1] < gdx(() -> bet.imgCancel.getX(Align.center) - bet.imgCancel.getWidth() * bet.imgCancel.getScaleX() / 2));
            click(gdx(() -> bet.groupMoneyToBet.getChild(3)));
            assertEquals(100000.0, bet.currentBetOnTai, 0);
            assertEquals(100000.0, wallet(), 0);
            assertEquals(100000.0, ProcessWidgetTaiXiu.getInstance(widget).processWidgetTaiXiuData.currentBetOnTai, 0);
            click(bet.imgCancel);
            assertEquals(0, bet.currentBetOnTai, 0);
            assertEquals(200000.0, wallet(), 0);

            run(() -> bet.showMoneyToBet(GroupMoneyBet.XIU));
            // With 200000 in the wallet, all-in stakes 100000 here and leaves 100000.
            click(bet.imgAllIn);
            assertEquals(100000.0, bet.currentBetOnXiu, 0);
            assertEquals(100000.0, wallet(), 0);

            for (int i = 0; i < 100 && gdx(() -> widget.resultArray.size()) < 2; i++) Thread.sleep(100);
            int result = gdx(() -> widget.getLastResult());
            assertEquals(result, (int) gdx(() -> widget.groupRandom3Dices.getLastResult()));
            // A total below ValueTaiXiu wins for Xiu: the wallet of 100000 gets 200000, twice the
            // stake, to make 300000. Otherwise the stake is lost and the wallet stays at 100000.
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
            // Set after the 100000 Tai stake, so the settled wallet is exactly 100000 on a loss or
            // 300000 on a win.
            GameData.getInstance().userData.wallet = 100000.0;
            game.setScreen(new PlayingScreen(game));
        });
        ProcessWidgetTaiXiuData data = ProcessWidgetTaiXiu.instance.processWidgetTaiXiuData;
        for (int i = 0; i < 50 && gdx(() -> data.currentBetOnTai) != 0; i++) Thread.sleep(100);
        assertEquals(0, data.currentBetOnTai, 0);
        assertTrue(wallet() == 100000.0 || wallet() == 300000.0);
        PlayingScreen screen = gdx(() -> (PlayingScreen) game.getScreen());
        assertEquals(wallet() == 300000.0, showsText(screen.overlayLayer, "Chúc mừng bạn đã chiến thắng 200.000 trong trò chơi TÀI XỈU"));

        // Seeding MathUtils.random repeats the same twenty rolls on every run. Each pass calls
        // update(1000, 0), ages the round and settles it at once with checkTimerTick. Meanwhile
        // the events hook keeps the lowest total, starting from 18.
        int lowest = gdx(() -> {
            ProcessWidgetTaiXiu process = ProcessWidgetTaiXiu.instance;
            int[] dice = {18};
            process.events = (total, money) -> dice[0] = Math.min(dice[0], total);
            MathUtils.random.setSeed(1);
            for (int i = 0; i < 20; i++) {
                process.update(1000, 0);
                process.processWidgetTaiXiuData.countDownStartTimeTick -= 200_000;
                process.checkTimerTick();
            }
            return dice[0];
        });
        assertTrue("three dice total at least 3, not " + lowest, lowest >= 3);
    }
}
