/*
 * Plain persisted round record; bets and winnings are amounts, and the tick fields hold epoch
 * milliseconds from Calendar.
 */
package core.sdk.taixiu;

public class ProcessWidgetTaiXiuData {
    public double currentBetOnTai = 0;
    public double currentBetOnXiu = 0;
    public long countDownLastTimeTick = 0;
    public int lastResult = 0;
    public boolean isNotCompleteRound = true;
    public double moneyWin = 0;

    public long countDownTotal = 0;
    public long countDownCounter = 0;
    public long countDownStartTimeTick = 0;

}
