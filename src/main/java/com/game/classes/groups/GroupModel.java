/*
 * Shows one decorative 503 x 808 image, set 20 units below the centre of a group placed at the
 * fixed point (1000, 425). It keeps a reference to the menu screen but has no behaviour of its
 * own.
 */
package com.game.classes.groups;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.screens.MenuScreen;

import core.classes.GUI;

public class GroupModel extends Group {

    public Vector2 posCenter;
    public Image girl;
    public MenuScreen screen;

    public GroupModel(MenuScreen screen) {
        this.screen=screen;
        init();
    }

    public void init() {
        posCenter = new Vector2(1000, 425);
        girl = GUI.createImage(Assets.model.findRegion("girl"), 503*1f, 808*1f);

        setPosition(posCenter.x, posCenter.y, Align.center);
        girl.setPosition(0,-20,Align.center);

        addActor(girl);
    }
}
