/*
 * Builds a leaderboard panel: a background, a title and a scrolling table of up to 50 rows, all
 * made once in init(). The row data comes from getTop50BotsHighestWallet(). It merges a copy of
 * the user into the bot list, sorts everything by wallet from highest to lowest, writes a rank
 * onto each entry and saves the user's rank in user data. Each row shows a medal image for ranks 1
 * to 3 or the rank number otherwise, then the name and the wallet in short form. The rows are not
 * rebuilt by this class after construction.
 */
package com.game.classes.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.data.BotData;
import com.game.data.GameData;
import com.game.screens.MenuScreen;

import core.classes.GUI;
import core.classes.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GroupLeaderBoard extends Table {

    public Image backgroundRanking;
    public Image labelTitle;


    public Table leaderBoard;
    public ScrollPane scrollPaneLeaderBoard;

    public Vector2 posCenter;

    public final float ROW_HEIGHT = 95f;

    public MenuScreen screen;


    public List<BotData> top50Bot;

    public GroupLeaderBoard(MenuScreen screen) {
        this.screen = screen;
        init();
    }

    public void init() {
        // A fixed screen point; the background, title and list area are all placed relative to it.
        posCenter = new Vector2(350, 440);

        backgroundRanking = GUI.createImage(Assets.ranking.findRegion("background"), 506, 692);
        labelTitle = GUI.createImage(Assets.ranking.findRegion("title"), 85, 45);

        leaderBoard = new Table();

        backgroundRanking.setPosition(posCenter.x, posCenter.y, Align.center);
        labelTitle.setPosition(posCenter.x, posCenter.y + 290, Align.center);

        top50Bot = getTop50BotsHighestWallet();

        for (int i = 0; i < top50Bot.size(); i++) {
            Group container = new Group();
            BotData data = top50Bot.get(i);

            Label labelName = GUI.createLabel(Assets.font, data.name, Color.WHITE);
            labelName.setFontScale(0.7f);
            Label labelWallet = GUI.createLabel(Assets.font, Util.convertMoneyToShortString(data.wallet), Config.COLOR_YELLOW);
            labelWallet.setFontScale(0.7f);

            // The y value is (1 - i) * 95, e.g. 95 for the first row, 0 for the second and -95 for
            // the third.
            container.setPosition(0, (1-i)*ROW_HEIGHT, Align.center);
            labelName.setPosition(100, 0, Align.left);
            labelName.setAlignment(Align.left);
            // Wrapping at a fixed width of 240 together with the ellipsis cuts long names to fit
            // before the wallet column at x = 340.
            labelName.setWrap(true);
            labelName.setWidth(240);
            labelName.setEllipsis("...");
            labelWallet.setPosition(340, 0, Align.left);
            labelWallet.setAlignment(Align.left);

            container.addActor(labelName);
            container.addActor(labelWallet);

            // Ranks 1 to 3 use the "top1" to "top3" images; every other rank is drawn as text.
            if (data.rank < 4) {
                Image image = GUI.createImage(Assets.ranking.findRegion("top"+data.rank),80f, 80f);
                image.setPosition(40,0, Align.center);
                container.addActor(image);
            }
            else {
                Label ranking = GUI.createLabel(Assets.font, String.valueOf(data.rank), Color.WHITE);
                ranking.setFontScale(0.7f);
                ranking.setPosition(40, 0,  Align.center);
                container.addActor(ranking);
            }
            // A plain Group has no layout size of its own, so the table cell takes this 480 x 95
            // size.
            container.setSize(480, ROW_HEIGHT);

            leaderBoard.add(container);
            leaderBoard.row();
        }

        addActor(backgroundRanking);
        addActor(labelTitle);

        // Flick scrolling, with no forced scroll bars and overscroll only vertically.
        scrollPaneLeaderBoard = new ScrollPane(leaderBoard);
        scrollPaneLeaderBoard.setForceScroll(false, false);
        scrollPaneLeaderBoard.setFlickScroll(true);
        scrollPaneLeaderBoard.setOverscroll(false, true);
        scrollPaneLeaderBoard.setFillParent(true);

        Table tableContainer = new Table();
        tableContainer.add(scrollPaneLeaderBoard).row();
        tableContainer.setSize(480, 503.50003f);
        // The visible list area is 480 wide, shifted 10 right and 15 down from the panel centre.
        tableContainer.setPosition(posCenter.x+10, posCenter.y-15, Align.center);
        addActor(tableContainer);
    }

    public List<BotData> getTop50BotsHighestWallet() {
        // The ArrayList copy holds the same BotData objects as GameData, so the ranks written
        // below also change those shared bots.
        List<BotData> list = new ArrayList<BotData>(GameData.getInstance().arrBotData.arrBotData);
        // The user is copied into a BotData through an initializer block and marked with isUser so
        // it can be ranked with the bots.
        BotData user = new BotData() {
            {
                name = GameData.getInstance().userData.name;
                ID = GameData.getInstance().userData.ID;
                wallet = GameData.getInstance().userData.wallet;
                avatarID = GameData.getInstance().userData.avatarID;
                rank = GameData.getInstance().userData.rank;
                isUser = true;
            }
        };
        list.add(0, user);
        // Sorts by wallet from highest to lowest. Collections.sort is stable, so entries with
        // equal wallets keep their order, and the user, inserted at index 0, stays ahead of any
        // bot it ties with.
        Collections.sort(list, new Comparator<BotData>() {
            @Override
            public int compare(BotData left, BotData right) {
                if (right.wallet < left.wallet) {
                    return -1;
                }
                if (right.wallet > left.wallet) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        // Starts as the number of rows, the bots and the user. It is capped at 50 below.
        int maxRank = list.size();
        // The user's 1-based position, or -1 until the loop finds the user's ID.
        int indexOf = -1;

        for (int i = 0; i < list.size(); i++) {
            // Ranks are 1-based list positions. The rank of the matching entry is also pushed into
            // user data through updateRank.
            list.get(i).rank = i + 1;
            if (list.get(i).ID.equals(user.ID)) {
                GameData.getInstance().userData.updateRank(i + 1);
                indexOf = i + 1;
            }

            // Since maxRank still equals the list size here, either condition can only hold on the
            // last index, so every entry gets a rank.
            if (indexOf >= maxRank || (indexOf != -1 && i >= maxRank-1) ) {
                break;
            }
        }

        if (maxRank >= 50) maxRank = 50;

        List<BotData> listRank;
        // The user object is itself in the list, so its rank was set by the loop. Beyond 50, the
        // top 49 are kept and the user is added as the 50th row with its real rank, e.g. rows 1 to
        // 49 followed by a row showing 120.
        if (user.rank > 50) {
            listRank = list.subList(0, maxRank-1);
            listRank.add(user);
        }
        else {
            // Within the top 50 the user is already among the first maxRank entries; with fewer
            // than 50 entries, all of them are kept.
            listRank = list.subList(0, maxRank);
        }

        return listRank;
    }


}
