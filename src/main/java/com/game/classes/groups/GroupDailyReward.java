/*
 * Builds a modal daily-reward dialog of seven day boxes over a dimmed backdrop. Claimed days are
 * greyed, the day matching the stored login streak pulses and can be claimed, and other days only
 * react with a hint. The constructor calls init, which builds the hidden backdrop and container,
 * then initContent, which fills the container from GameData's daily-reward record. show slides the
 * container down from 300 units above centre and fades it in, and hide reverses this. Claiming
 * credits the wallet, greys the box and shows a reward splash whose button closes the dialog and
 * asks the screen to refresh the wallet display.
 */
package com.game.classes.groups;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.SnapshotArray;
import com.game.Assets;
import com.game.Config;
import com.game.Events;
import com.game.data.GameData;
import com.game.screens.MenuScreen;

import core.classes.ActorBackgroundOpacity;
import core.ParticleEffectActor;
import core.classes.GUI;
import core.classes.Util;

import java.util.ArrayList;
import java.util.Arrays;

public class GroupDailyReward extends Group{
	public ActorBackgroundOpacity backgroundOpacity;
	public Group container;
	
	public Vector2 posCenter;
	
	public Image imgTitle;
	public Image btnClose;
	public Group labelLoginStreak;
	public Label labelHint;
	
	/**
	 * boxRegion, moneyGiven and groupDays are parallel lists indexed by day (index i is day i+1).
	 * The layout loop runs over boxRegion.size() and reads moneyGiven at the same index, so the
	 * two lists must stay the same length.
	 */
	public ArrayList<String> boxRegion = new ArrayList<>(Arrays.asList("boxBlue", "boxBlue", "boxGreen", "boxGreen", "boxPurple", "boxPurple", "boxPink"));
	public ArrayList<Integer> moneyGiven = new ArrayList<>(Arrays.asList(200000, 500000, 1000000, 2000000, 4000000, 6000000, 10000000));
	public ArrayList<Group> groupDays = new ArrayList<>();
	/**
	 * Field initializers run before the constructor body, so the streak is read once at
	 * construction and later GameData changes are not seen. A streak of n makes box n-1 the
	 * current day.
	 */
	public int loginStreak = GameData.getInstance().dailyRewardData.loginStreak;
	public Group groupEffectCurrentDay;
	
	public Image dialog;
	
	public MenuScreen screen;
	
	public GroupDailyReward(MenuScreen screen) {
		this.screen = screen;
		
		init();
	}
		
	public void init() {
		backgroundOpacity = new ActorBackgroundOpacity(0, 0, Config.WIDTH, Config.HEIGHT, new Color(0, 0, 0, 0.8f));
		container = new Group();
		container.setPosition(Config.CENTER_X, Config.CENTER_Y + 300, Align.center);
		backgroundOpacity.setPosition(Config.CENTER_X, Config.CENTER_Y, Align.center);
			
		addActor(backgroundOpacity);
		addActor(container);
		
		// These instant alpha actions start both actors fully transparent, so the first show fades
		// in from zero. Hiding the group also keeps it from drawing or taking touches until show.
		backgroundOpacity.addAction(alpha(0));
		container.addAction(alpha(0));
		
		setVisible(false);
		
		initContent();
	}

	public void initContent() {
		dialog = GUI.createImage(Assets.dialog);
		dialog.setPosition(0, 0, Align.center);
		dialog.setScale(1, 1.1f);
		
		container.addActor(dialog);
		
		imgTitle = GUI.createImage(Assets.texts.findRegion("loginStreak"));
		imgTitle.setPosition(0, dialog.getHeight()/2 - 10, Align.center);
		container.addActor(imgTitle);
		
		labelLoginStreak = GUI.createGroupLabel(Assets.font, String.format("Đăng nhập liên tục: %s", loginStreak),
			Config.COLOR_YELLOW, 0.7f);
		labelLoginStreak.setPosition(0, dialog.getHeight()/2 - 130, Align.center);
		container.addActor(labelLoginStreak);

		btnClose = GUI.createImage(Assets.prime.findRegion("btnClose"));
		// The tap handler is attached even when the button is left out. Adding it to the container
		// after a claim is then enough to make it work.
		btnClose.setPosition(dialog.getWidth() / 2 - 40, dialog.getHeight() / 2 - 35, Align.center);
		
		// the close button is only available once today's reward is claimed
		if (GameData.getInstance().dailyRewardData.isClaimRewardToday) {
			container.addActor(btnClose);
		}
		
		Events.touch(btnClose, new RunnableAction() {				
			@Override
			public void run() {
				hide();
			}
		});

		for (int i = 0; i < boxRegion.size(); i++) {
			Group groupBox = new Group();
			Image box = GUI.createImage(Assets.dailyReward.findRegion(boxRegion.get(i)));
			box.setPosition(0, 0, Align.center);
			groupBox.addActor(box);
			
			Label labelDay= GUI.createLabel(Assets.font, String.format("Ngày %s", i + 1),
					Config.COLOR_WHITE, 0.4f);
			labelDay.setPosition(0, - 40, Align.center);
			groupBox.addActor(labelDay);
			
			Label labelReward = GUI.createLabel(Assets.font, String.format("$%s", Util.convertMoneyToString(moneyGiven.get(i))),
				Config.COLOR_YELLOW, 0.5f);
			labelReward.setPosition(0, - 90, Align.center);
			groupBox.addActor(labelReward);
			
			// four boxes per row
			groupBox.setPosition(- (box.getWidth() * 1.5f + 120) + i % 4 * (box.getWidth() + 80),
				(0.5f - i / 4) * (box.getHeight() + 30) - 80);
			
			// With box width w, the columns land at x = -(1.5w+120), -(0.5w+40), 0.5w+40 and
			// 1.5w+120, which is symmetric about the centre. Because i / 4 is integer division,
			// boxes 0-3 sit at y = 0.5(h+30)-80 and boxes 4-6 at -0.5(h+30)-80; for example i = 5
			// falls in column 1 of the lower row.
			container.addActor(groupBox);
			groupDays.add(groupBox);
			
			// Each box gets one role. A claimed day is greyed with no handler, the unclaimed day
			// equal to streak-1 gets the effect and the claim handler, and every other day only
			// bounces the label. A streak of 0 or above 7 leaves no claimable box.
			if (GameData.getInstance().dailyRewardData.claimedReward[i]) {
				setDisableGroup(i);
			} else if (loginStreak - 1 == i) {
					initEffectAndListenerForCurrentDay(i);
				} else {
				initListenerForNormalDay(i);
			}
		}
		
		labelHint = GUI.createLabel(Assets.font, "Duy trì đăng nhập hàng ngày để nhận nhiều phần thưởng hơn!", Config.COLOR_WHITE, 0.5f);
		labelHint.setPosition(0, - dialog.getHeight()/2 - 15, Align.center);
		container.addActor(labelHint);
	}

	/**
	 * Sets every current child of the box group at index to opaque mid-grey (RGBA8888 0x777777ff)
	 * and leaves listeners untouched. Callers are responsible for what taps do afterwards.
	 */
	public void setDisableGroup(int index) {
		SnapshotArray<Actor> actors = groupDays.get(index).getChildren();
			for (int j = 0; j < actors.size; j++) {
				actors.get(j).setColor(new Color(0x777777ff));
			}
	}
	
	/**
	 * The current day gets the pulsing effect and the claim handler. The claim is recorded and the
	 * wallet credited before any visuals change, and the handler is taken off so the box pays once.
	 * The effect is removed before greying so only the box and labels get tinted.
	 */
	public void initEffectAndListenerForCurrentDay(int index) {
		initEffectCurrentDay(index);
		Events.touchWithoutAnimation(groupDays.get(index), new RunnableAction() {
			@Override
			public void run() {
				GameData.getInstance().dailyRewardData.claimReward();
				GameData.getInstance().userData.changeWallet(moneyGiven.get(index));
				groupDays.get(index).clearListeners();
				removeEffectCurrentDay(index);
				setDisableGroup(index);
				
				// The splash reads its amount from moneyGiven at loginStreak - 1. That equals
				// index here, because this handler is only attached to that day.
				showGroupClaimReward();
			}
		});
	}

	/**
	 * Taps on days that are neither claimed nor current pay nothing. They only pulse the streak
	 * label to 1.2x and back over 0.2 s.
	 */
	public void initListenerForNormalDay(int index) {
		Events.touch(groupDays.get(index), new RunnableAction() {
			@Override
			public void run() {
				labelLoginStreak.addAction(sequence(
					scaleTo(1.2f, 1.2f, 0.1f), scaleTo(1.0f, 1.0f, 0.1f)));
			}
		});
	}

	/**
	 * Puts two copies of the day's box behind it, each looping a 1 s fade-and-grow cycle: one
	 * between alpha 0.1 and 0.5 up to scale 1.15, the other between 0.2 and 0.6 up to 1.07. toBack
	 * makes the effect group child 0, so the real box and labels draw over it.
	 */
	public void initEffectCurrentDay(int index) {
		groupEffectCurrentDay = new Group();
		groupEffectCurrentDay.setPosition(0, 0, Align.center);
		groupDays.get(index).addActor(groupEffectCurrentDay);
		groupEffectCurrentDay.toBack();
		
		Image boxBehind1 = GUI.createImage(Assets.dailyReward.findRegion(boxRegion.get(index)));
		groupEffectCurrentDay.addActor(boxBehind1);
			
		boxBehind1.addAction(parallel(forever(
			sequence(alpha(0.1f, 0.5f), alpha(0.5f, 0.5f))),
			forever(sequence(scaleTo(1.15f, 1.15f, 0.5f), scaleTo(1, 1, 0.5f)))
		));
		
		Image boxBehind2 = GUI.createImage(Assets.dailyReward.findRegion(boxRegion.get(index)));
		groupEffectCurrentDay.addActor(boxBehind2);
			
		boxBehind2.addAction(parallel(forever(
			sequence(alpha(0.2f, 0.5f), alpha(0.6f, 0.5f))),
			forever(sequence(scaleTo(1.07f, 1.07f, 0.5f), scaleTo(1, 1, 0.5f)))
		));
	}

	public void removeEffectCurrentDay(int index) {
		// Valid only for the box that received initEffectCurrentDay, because there toBack placed
		// the effect group at child 0.
		groupDays.get(index).getChild(0).remove();
	}

	public void showGroupClaimReward() {
		Group groupClaimReward = new Group();
		container.addActor(groupClaimReward);
		
		// This local backdrop shadows the field of the same name. It is centred on the container
		// origin, which show moved to the screen centre, so it covers the whole screen above the
		// boxes.
		ActorBackgroundOpacity backgroundOpacity = new ActorBackgroundOpacity(Config.WIDTH, Config.HEIGHT, new Color(0, 0, 0, 0.8f));
		backgroundOpacity.setPosition(0, 0, Align.center);
		groupClaimReward.addActor(backgroundOpacity);
		
		Image effSunshine = GUI.createImage(Assets.prime.findRegion("sunshine2"), 800, 800);
		effSunshine.setColor(255, 255, 255, 1);
		groupClaimReward.addActor(effSunshine);
		effSunshine.setVisible(false);
		effSunshine.addAction(sequence(
			delay(0.36f), visible(true),
			forever(Actions.rotateBy(5.0f, 0.1f))));

		ParticleEffectActor confetti = new ParticleEffectActor(Assets.effectClaimReward, false);
		confetti.setPosition(0, 0);
		groupClaimReward.addActor(confetti);

		Group labelMoney = GUI.createGroupLabel(Assets.font, String.format("$%s", Util.convertMoneyToString(moneyGiven.get(loginStreak - 1))),
			Config.COLOR_YELLOW, 1.0f);
		labelMoney.setVisible(false);
		labelMoney.addAction(parallel(
			sequence(scaleTo(0, 0), scaleTo(1, 1, 0.3f)),
			sequence(alpha(0), visible(true), alpha(1, 0.3f))));
		
		groupClaimReward.addActor(labelMoney);
		
		Group btnClaimReward = GUI.createButton(Assets.buttons.findRegion("btnGreen"), "Nhận",
				Config.BTN_SIZE.x, Config.BTN_SIZE.y, Assets.font, 0.6f);
		btnClaimReward.setPosition(0, - Config.HEIGHT / 3, Align.center);

		groupClaimReward.addActor(btnClaimReward);
		btnClaimReward.setVisible(false);
		btnClaimReward.addAction(sequence(delay(0.3f), visible(true)));
		
		Events.touch(btnClaimReward, new RunnableAction() {
			@Override
			public void run() {
				// Removing the splash and adding btnClose before hide leaves the dialog in its
				// claimed state for the next show. The wallet event fires after the credit made in
				// the claim handler.
				groupClaimReward.remove();
				container.addActor(btnClose);
				hide();

				screen.fireUpdateUserWalletEvent();
			}
		});
	}


	public void show() {
		
		setVisible(true);
		backgroundOpacity.addAction(alpha(1, 0.3f, Interpolation.sine));
		container.addAction(moveToAligned(Config.CENTER_X, Config.CENTER_Y, Align.center, 0.3f, Interpolation.sine));
		container.addAction(alpha(1, 0.3f, Interpolation.sine));
	}

	/**
	 * Visibility turns off only in the RunnableAction after the 0.3 s fade. The slide-out
	 * therefore stays drawn until it ends, and only then does the group stop taking touches.
	 */
	public void hide() {
		backgroundOpacity.addAction(alpha(0, 0.3f, Interpolation.sine));
		container.addAction(moveToAligned(Config.CENTER_X, Config.CENTER_Y + 300, Align.center, 0.3f, Interpolation.sine));
		container.addAction(sequence(alpha(0, 0.3f, Interpolation.sine),
				new RunnableAction() {
					
					@Override
					public void run() {
						setVisible(false);
					}
				}));
	}
}
