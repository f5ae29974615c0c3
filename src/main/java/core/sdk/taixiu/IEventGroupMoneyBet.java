/*
 * Notifies the widget, which then saves the current bets.
 */
package core.sdk.taixiu;

public interface IEventGroupMoneyBet {
    public void fireGroupMoneyBetSelectMoneyToBet();
}
