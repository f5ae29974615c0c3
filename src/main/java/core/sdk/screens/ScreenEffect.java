package core.sdk.screens;

/**
 * Static helpers that act on a BaseGdxScreen.
 */
public class ScreenEffect {
    // TODO: các hiệu ứng ở màn hình game

    public static void FlowerFallingEffect(BaseGdxScreen gdxScreen){
        // TODO: hoa rơi
    }
}
