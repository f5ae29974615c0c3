/*
 * Holds fixed sizes: 144 by 144 for icons, 15 by 15 for red dots.
 */
package core.ui.moregame;

import com.badlogic.gdx.math.Vector2;

class MoreGameConfig {
    public static final Vector2 ICON_SIZE = new Vector2(144, 144);
    public static final Vector2 REDDOT_SIZE = new Vector2(15, 15);

}
