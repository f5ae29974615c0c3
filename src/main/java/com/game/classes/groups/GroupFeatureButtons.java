/*
 * Builds the menu screen's button layer: shop (icon and label grouped so one handler covers both),
 * settings, rating, more games, mini poker, daily reward and leaderboard. Each button gets a
 * Tweens.touch handler that forwards to the MenuScreen, and most also log a named analytics event.
 * Everything is created, placed in absolute screen coordinates and wired in init, which the
 * constructor calls once. The order of the addActor calls sets the draw order.
 */
package com.game.classes.groups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.classes.Tweens;
import com.game.screens.MenuScreen;

import core.classes.GUI;
import core.ParticleEffectActor;
import core.sdk.platform.PlatformProxy;

public class GroupFeatureButtons extends Group {
	public final Vector2 BTN_SIZE = new Vector2(80, 80);
	public Vector2 posCenter;
	
	public Image btnRating;
	public Image btnSetting;
	public Image btnShop;
	public Image btnRanking;
	public Image btnMiniGame;
	public Image btnMiniPoker;
	public Image btnDailyReward;
	public Image cuaHang;
	public Image btnTaixiu;
	public Group groupShop;
	public ParticleEffectActor iconTaixiu;
	
	public MenuScreen screen;
	
	public GroupFeatureButtons(MenuScreen screen) {
		this.screen = screen;
		init();
	}
	
	public void init() {
        // posCenter starts near the top-left at (100, HEIGHT - 65), since BTN_SIZE is 80. The
        // buttons below are positioned independently of it.
        posCenter = new Vector2(BTN_SIZE.x / 2 + 60, Config.HEIGHT - BTN_SIZE.y / 2 - 25);
		groupShop = new Group();
		
		btnShop = GUI.createImage(Assets.buttons.findRegion("btnShop"), 95, 90);
		btnRating = GUI.createImage(Assets.buttons.findRegion("btnRating"), 120, 90);
		btnSetting = GUI.createImage(Assets.buttons.findRegion("btnSetting"), 79, 79);
		btnMiniGame = GUI.createImage(Assets.buttons.findRegion("btnMiniGame"), 90, 90);
		btnDailyReward = GUI.createImage(Assets.buttons.findRegion("btnDailyReward"), 150, 150);
		btnTaixiu = GUI.createImage(Assets.iconTaixiu, 180, 180);
		iconTaixiu = new ParticleEffectActor(Assets.taixiuIcon, false);
		cuaHang = GUI.createImage(Assets.texts.findRegion("cuahang"), 241, 68);
		btnRanking = GUI.createImage(Assets.buttons.findRegion("btnRanking"), 150, 150);
		
		// The shop group has zero size, so centring it puts its origin 700 units left of the right
		// edge and 70 up. The icon sits at that origin, with the label 180 units to its right.
		groupShop.setPosition(Config.WIDTH - 700 , 70, Align.center);
		btnShop.setPosition(0, 0, Align.center);
		cuaHang.setPosition(180, 0, Align.center);
		btnMiniGame.setPosition(Config.CENTER.x + 200, Config.HEIGHT - BTN_SIZE.y / 2 - 15, Align.center);
		// Daily reward and ranking share x = CENTER.x / 8, forming a left column. Daily reward
		// sits at the vertical centre and ranking lower down, at 0.65 of it.
		btnDailyReward.setPosition(Config.CENTER.x / 4  * 0.5f, Config.CENTER.y, Align.center);
		// The particle icon and btnTaixiu use the same point, but Align.center centres the button
		// on it while the particle actor takes it as its plain position. Because the particle is
		// added after the button, it draws over it.
		iconTaixiu.setPosition(Config.WIDTH - 180, 120);
		btnTaixiu.setPosition(Config.WIDTH - 180, 120, Align.center);
		btnRating.setPosition(Config.CENTER.x + 50, Config.HEIGHT - BTN_SIZE.y / 2 - 15, Align.center);
		btnSetting.setPosition(Config.WIDTH - Config.PADDING.x - BTN_SIZE.x / 2 , Config.HEIGHT - BTN_SIZE.y / 2 - 20, Align.center);
		btnRanking.setPosition(Config.CENTER.x / 4  * 0.5f, Config.CENTER.y * 0.65f, Align.center);

		Tweens.touch(groupShop, new RunnableAction() {
			@Override
			public void run() {
				screen.fireOpenShopDialog();
				PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_shop_menu");
			}
		});
		
		Tweens.touch(btnSetting, new RunnableAction() {
			@Override
			public void run() {
				screen.fireOpenSettingDialog();
			}
		});
		
		Tweens.touch(btnRating, new RunnableAction() {
			@Override
			public void run() {
				rateMyFuckingGame();
				PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_rating_menu");
			}
		});
		
		Tweens.touch(btnMiniGame, new RunnableAction() {
			@Override
			public void run() {
				PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_mini_game");
				screen.fireOpenMoreGameDialog();
			}
		});

		Tweens.touch(btnTaixiu, new RunnableAction() {
			@Override
			public void run() {
				screen.fireBtnMiniPockerClicked();
				PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_mini_poker");
			}
		});
		
		Tweens.touch(btnDailyReward, new RunnableAction() {
			@Override
			public void run() {
				screen.fireOpenDailyReward();
				PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_daily_rewark_week");
			}
		});

		// Ranking goes straight to the game object's leaderboard instead of a screen event, and it
		// logs no analytics.
		Tweens.touch(btnRanking, new RunnableAction() {
			@Override
			public void run() {
				screen.game.goLeaderboard();
			}
		});
		
		groupShop.addActor(btnShop);
		groupShop.addActor(cuaHang);
		
		addActor(btnRating);
		addActor(btnSetting);
		addActor(btnMiniGame);
		addActor(btnRating);
		addActor(btnDailyReward);
		addActor(groupShop);
		addActor(btnTaixiu);
		addActor(iconTaixiu);
		addActor(btnRanking);
	}

	@Override
	public void setPosition(float x, float y) {
		posCenter = new Vector2(x, y);
	}
	
	/**
	 * Opens Config.STORE_URL through Gdx.net.openURI. Any exception is caught and printed, so a
	 * failed launch does not escape the tap handler.
	 */
	public void rateMyFuckingGame() {
        try {
            Gdx.net.openURI(Config.STORE_URL);
        } catch (Exception e) {
            System.out.println("Can not open store");
        }
    }
}
