/*
 * Notifies the widget once the three rolled dice are revealed.
 */
package core.sdk.taixiu;

public interface IEventGroupRandom3Dices {
    void fireGroupRandom3DicesShowResult();
}
