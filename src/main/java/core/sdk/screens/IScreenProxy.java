package core.sdk.screens;

/**
 * What an SDK screen asks of the game that opened it.
 */
public interface IScreenProxy {
    void goMenu();
}
