/*
 * One selectable tab: a background image at 0.8 scale and a left-aligned label, both in
 * groupSelected. Clicking that group runs onChange, which is a no-op until setOnChange replaces
 * it. setSelected(true) slides the group 30 units left over 0.2 seconds with smooth easing, and
 * setSelected(false) slides it back. initUnselected builds a second, unscaled variant with a
 * centred label and the same click behaviour.
 */
package core.sdk.leaderboard.ui.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.game.Config;

import core.classes.GUI;
import core.sdk.leaderboard.LeaderboardConfig;
import core.sdk.leaderboard.ui.LeaderboardResource;
import core.sdk.leaderboard.ui.LeaderboardResourceName;

public class GroupLeaderboardTag extends Group {
    public String text;

    public GroupLeaderboardTag(String text) {
        this.text = text;
        // A no-op default, so a click before setOnChange does nothing.
        onChange = new GroupLeaderboardTagOnChangeEvent(this) {
            @Override
            public void run() {
            }
        };
        init();
    }

    public void init() {
        initSelected();
    }

    public void setOnChange(GroupLeaderboardTagOnChangeEvent onChange) {
        this.onChange = onChange;
    }

    public Group groupUnSelected;
    public Group groupSelected;
    public RunnableAction onChange;
    /**
     * Boxed, so passing null to setSelected throws when the if unboxes it.
     */
    public Boolean isSelected = false;

    public void setSelected(Boolean isSelected) {
        this.isSelected = isSelected;
        if (isSelected) {
            setSelected();
        } else {
            setUnSelected();
        }
    }

    public void setSelected() {
        // The target x is taken from the tag's own x at call time and y is reset to 0. The
        // selected target is 30 units left of the unselected one.
        groupSelected.addAction(Actions.sequence(Actions.moveTo(getX() - 30, 0, 0.2f, Interpolation.smooth)));
    }

    public void setUnSelected() {
        groupSelected.addAction(Actions.sequence(Actions.moveTo(getX(), 0, 0.2f, Interpolation.smooth)));
    }

    public void initSelected() {
        groupSelected = new Group();

        Image imgBackground = LeaderboardResource.getInstance().createImage(LeaderboardResourceName.tagBackground);
        imgBackground.setScale(0.8f);
        imgBackground.setOrigin(Align.center);
        imgBackground.setPosition(0, 0, Align.center);
        Label label = GUI.createLabel(LeaderboardConfig.FONT_TEXT, text, Color.WHITE, 0.35f);
        // The label's left edge sits 65 units left of the background's centre and is vertically
        // centred on it.
        label.setPosition(-65, 0, Align.left);
        label.setAlignment(Align.left);

        groupSelected.addActor(imgBackground);
        groupSelected.addActor(label);
        groupSelected.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // onChange is read at click time, so a handler set after construction is the one
                // that runs.
                onChange.run();
            }
        });
        addActor(groupSelected);
    }

    public void initUnselected() {
        groupUnSelected = new Group();

        Image imgBackground = LeaderboardResource.getInstance().createImage(LeaderboardResourceName.tagBackground);
        imgBackground.setPosition(0, 0, Align.center);
        // Unlike the selected variant, the background here is unscaled and the label uses
        // Config.FONT_SCALE centred on the origin.
        Label label = GUI.createLabel(LeaderboardConfig.FONT_TEXT, text, Color.WHITE, Config.FONT_SCALE);
        label.setPosition(0, 0, Align.center);

        groupUnSelected.addActor(imgBackground);
        groupUnSelected.addActor(label);

        groupUnSelected.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                onChange.run();
            }
        });
    }
}
