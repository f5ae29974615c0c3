/*
 * Shows the current bet amount in the top-right corner: a 250x70 box image with a white label,
 * both centred on posCenter, 185 units from the right edge and 75 from the top. The text is built
 * once in init from PlayingData.betMoney, so later bet changes are not shown.
 */
package com.game.classes.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.classes.PlayingData;
import com.game.screens.PlayingScreen;

import core.classes.GUI;
import core.classes.Util;

public class GroupGameInformation extends Group {
	public final Vector2 posCenter = new Vector2(Config.WIDTH - 185, Config.HEIGHT - 75);
	
	public PlayingScreen screen;
	
	public GroupGameInformation(PlayingScreen screen) {
		this.screen = screen;
		init();
	}
	
	public void init() {
		Image boxMoney = GUI.createImage(Assets.playerbox.findRegion("box1"), 250, 70);
		Label money = GUI.createLabel(Assets.font, String.format("$%s",
				Util.convertMoneyToString(PlayingData.betMoney)), Color.WHITE);

		boxMoney.setPosition(posCenter.x, posCenter.y, Align.center);
		money.setPosition(posCenter.x, posCenter.y, Align.center);
		money.setFontScale(0.6f);
		
		addActor(boxMoney);
		addActor(money);
	}
	
}
