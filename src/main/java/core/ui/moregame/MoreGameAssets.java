/*
 * Loads the more-game texture atlas once, when this class is first initialized.
 */
package core.ui.moregame;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

class MoreGameAssets {
    public static TextureAtlas textureAtlas = new TextureAtlas("images/moregame.txt");
}
