/*
 * Lets the widget's owner hear about round results and wallet changes.
 */
package core.sdk.taixiu;

public interface IGroupWidgetTaiXiuEvent {
    void fireGroupWidgetTaiXiuShowResult(int _dice, double _money);
    void fireGroupWidgetTaiXiuWalletChange();
}
