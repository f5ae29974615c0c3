/*
 * Carries a dice total and winnings from settling a stored round.
 */
package core.sdk.taixiu;

public interface IEventProcessWidgetTaiXiu {
    void fireProcessWidgetTaiXiuShowResult(int _dice, double _money);
}
