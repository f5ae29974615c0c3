package core.sdk.casinomodels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;

/**
 * The menu's model: the model atlas's "girl" region, 503x808, centred at (1000, 405).
 */
public class ActorGirlModel extends Image {
    public ActorGirlModel() {
        super(Assets.model.findRegion("girl"));
        setSize(503, 808);
        setPosition(1000, 405, Align.center);
    }
}
