/*
 * Holds the leaderboard images, created lazily and shared through getInstance. It loads its own
 * atlas from a file and borrows the background, dialog and button art from Assets. createImage
 * maps the two background names to their textures and any other name to the atlas region with the
 * same name.
 */
package core.sdk.leaderboard.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.game.Assets;

public class LeaderboardResource {
    public TextureAtlas textureAtlas;
    public TextureAtlas commonAtlas;

    public Texture textureBackground;
    public Texture textureTableBackground;

    private static LeaderboardResource instance;
    public static LeaderboardResource getInstance() {
        if (instance == null) instance = new LeaderboardResource();
        return instance;
    }

    /**
     * The constructor is public, so every direct call loads the atlas again; getInstance keeps
     * reusing the first object.
     */
    public LeaderboardResource() {
        init();
    }

    public void init() {
        textureAtlas = new TextureAtlas("images/sdk/leaderboard/leaderboard.txt");
        textureBackground = Assets.background;
        textureTableBackground = Assets.dialog;
        commonAtlas = Assets.buttons;
    }

    public Image createImage(Texture texture) {
        return new Image(texture);
    }

    public Image createImage(LeaderboardResourceName resourceName) {
        if (resourceName == LeaderboardResourceName.background)
            return new Image(textureBackground);

        else if (resourceName == LeaderboardResourceName.tableBackground)
            return new Image(textureTableBackground);

        // The enum constant's name must match a region name in the leaderboard atlas.
        return new Image(this.textureAtlas.findRegion(resourceName.name()));
    }
}
