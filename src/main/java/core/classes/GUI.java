package core.classes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

/**
 * Factory for the images, labels and buttons every screen builds. Each actor is sized to its
 * content, so setPosition(x, y, Align.center) centres it; an image or a group label starts centred
 * on its parent's origin, and scales and turns about its own centre. A label keeps its text centred
 * where it is placed when the text later grows.
 */
public class GUI {

    public static Image createImage(TextureRegion region) {
        return centred(new Image(region));
    }

    public static Image createImage(Texture texture) {
        return centred(new Image(texture));
    }

    public static Image createImage(TextureRegion region, float width, float height) {
        Image image = new Image(region);
        image.setSize(width, height);
        return centred(image);
    }

    public static Image createImage(Texture texture, float width, float height) {
        Image image = new Image(texture);
        image.setSize(width, height);
        return centred(image);
    }

    private static Image centred(Image image) {
        image.setPosition(0, 0, Align.center);
        image.setOrigin(Align.center);
        return image;
    }

    public static Label createLabel(BitmapFont font, String text, Color color) {
        return createLabel(font, text, color, 1f);
    }

    public static Label createLabel(BitmapFont font, String text, float scale) {
        return createLabel(font, text, Color.WHITE, scale);
    }

    public static Label createLabel(BitmapFont font, String text, Color color, float scale) {
        Label label = new Label(text, new Label.LabelStyle(font, color));
        label.setFontScale(scale);
        label.setAlignment(Align.center);
        label.pack();
        return label;
    }

    /**
     * The label sits in a group of its own size with a centred origin, so the group can be scaled
     * around its middle.
     */
    public static Group createGroupLabel(BitmapFont font, String text, Color color, float scale) {
        Label label = createLabel(font, text, color, scale);
        Group group = new Group();
        group.setSize(label.getWidth(), label.getHeight());
        group.setOrigin(Align.center);
        group.setPosition(0, 0, Align.center);
        group.addActor(label);
        return group;
    }

    public static Group createButton(TextureRegion region, String text, float width, float height, BitmapFont font, float scale) {
        return createButton(region, text, width, height, font, scale, 0, 0);
    }

    /**
     * Child 0 is the background image and child 1 the label, centred and moved by the offsets.
     */
    public static Group createButton(TextureRegion region, String text, float width, float height, BitmapFont font, float scale,
                                     float textOffsetX, float textOffsetY) {
        Group button = new Group();
        button.setSize(width, height);
        button.setOrigin(Align.center);
        Image image = createImage(region, width, height);
        image.setPosition(0, 0);
        button.addActor(image);
        Label label = createLabel(font, text, Color.WHITE, scale);
        label.setPosition(width / 2 + textOffsetX, height / 2 + textOffsetY, Align.center);
        button.addActor(label);
        return button;
    }
}
