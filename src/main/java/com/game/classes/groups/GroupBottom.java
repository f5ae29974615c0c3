/*
 * Places the menu's shop box image so that its bottom-right corner lies on the point
 * (Config.WIDTH, 0) of this group.
 */
package com.game.classes.groups;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.screens.MenuScreen;

import core.classes.GUI;

public class GroupBottom extends Group {
    public MenuScreen screen;

    public GroupBottom(MenuScreen screen) {
        this.screen = screen;
        init();
    }

    public void init() {
        Group holder = new Group();
        holder.setPosition(Config.WIDTH, 0, Align.center);
        addActor(holder);

        Image background = GUI.createImage(Assets.prime.findRegion("shopBox"));
        // The holder has zero size, so its center alignment puts its origin at exactly
        // (Config.WIDTH, 0). Bottom-right alignment then hangs the image left and up from that
        // point.
        background.setPosition(0, 0, Align.bottomRight);
        holder.addActor(background);
    }
}
