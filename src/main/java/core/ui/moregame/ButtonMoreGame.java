/*
 * Builds an icon-sized group that layers the icon, a caption below it and an optional corner dot.
 * A tap is routed to the enclosing GroupMoreGame.
 */
package core.ui.moregame;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.classes.Tweens;

import core.classes.GUI;

/**
 * A game's icon with its title under it, and a red dot when the game is new. A tap opens the
 * game's store page through the dialog it sits in.
 */
public class ButtonMoreGame extends Group {
    /**
     * Read when tapped rather than captured, so changing it later retargets the button.
     */
    public String storeAppId;

    public ButtonMoreGame(String iconRegionName, String title, String storeAppId, boolean isNew) {
        this.storeAppId = storeAppId;
        setSize(MoreGameConfig.ICON_SIZE.x, MoreGameConfig.ICON_SIZE.y);

        Image icon = GUI.createImage(MoreGameAssets.textureAtlas.findRegion(iconRegionName), MoreGameConfig.ICON_SIZE.x, MoreGameConfig.ICON_SIZE.y);
        // Undoes createImage's centring on the origin, so the icon fills the group from its
        // lower-left corner.
        icon.setPosition(0, 0);
        addActor(icon);

        Label label = GUI.createLabel(Assets.font, title, Color.WHITE, 0.6f);
        // A negative y places the caption below the group's bounds, centred across it.
        label.setPosition(getWidth() / 2, -25, Align.center);
        addActor(label);

        if (isNew) {
            Image redDot = GUI.createImage(MoreGameAssets.textureAtlas.findRegion("redDot"), MoreGameConfig.REDDOT_SIZE.x, MoreGameConfig.REDDOT_SIZE.y);
            // The dot's centre sits 10 units in from the top-right corner, overlapping the icon's
            // edge.
            redDot.setPosition(getWidth() - 10, getHeight() - 10, Align.center);
            addActor(redDot);
        }

        Tweens.touch(this, new RunnableAction() {
            @Override
            public void run() {
                // The button must sit inside a GroupMoreGame when tapped; that ancestor is looked
                // up at tap time.
                firstAscendant(GroupMoreGame.class).downloadApp(ButtonMoreGame.this.storeAppId);
            }
        });
    }
}
