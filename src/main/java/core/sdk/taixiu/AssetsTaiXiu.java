/*
 * Loads the TaiXiu atlases, background texture and particle effects into static fields the first
 * time the class is used, and reuses the game's shared font. Static fields initialise in the order
 * written, so each particle effect must stay below the atlas it reads regions from.
 */
package core.sdk.taixiu;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.game.Assets;

import core.classes.Util;

public class AssetsTaiXiu {
    public static TextureAtlas atlas = new TextureAtlas("images/taixiu/atlasTaiXiu.txt");
    public static TextureAtlas atlasDiceAnimation = new TextureAtlas("images/taixiu/atlasDiceAnimation.txt");
    public static TextureAtlas atlasSelectTaiXiu = new TextureAtlas("images/taixiu/atlasSelectTaiXiu.txt");
    public static Texture bgTaiXiu = Util.getTextureFromInternal("images/taixiu/bgTaiXiu.png");
    public static BitmapFont font = Assets.font;
    public static ParticleEffect effectDiceRolling = Util.getParticleFromInternal("images/taixiu/effectDiceRolling.p",atlasDiceAnimation);
    public static ParticleEffect effectSelectTaiXiu = Util.getParticleFromInternal("images/taixiu/effectSelectTaiXiu.p",atlasSelectTaiXiu);
}
