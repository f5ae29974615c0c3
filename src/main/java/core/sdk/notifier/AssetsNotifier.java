/*
 * Exposes the game's shared font as a static field for notifier labels.
 */
package core.sdk.notifier;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.game.Assets;

public class AssetsNotifier {
    public static BitmapFont font = Assets.font;

}
