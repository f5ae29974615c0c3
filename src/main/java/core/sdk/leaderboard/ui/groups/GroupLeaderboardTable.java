/*
 * Builds a leaderboard view centred on screen: a vertically scrolling table with one row per entry
 * of LeaderboardData.dataLeaderboard.leaderboard, plus a separate row for the current user pinned
 * near the bottom. Each row stacks a background, a medal or rank number, the name and the score
 * formatted by Util. Ranks in the list come from list position starting at 1, while the pinned row
 * shows the stored rank plus one. Clicking the pinned row runs onUserRowClick; onTagChange is only
 * stored here.
 */
package core.sdk.leaderboard.ui.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.game.Config;
import com.game.data.GameData;

import core.classes.GUI;
import core.classes.Util;
import core.sdk.leaderboard.LeaderboardConfig;
import core.sdk.leaderboard.LeaderboardData;
import core.sdk.leaderboard.data.User;
import core.sdk.leaderboard.ui.LeaderboardResource;
import core.sdk.leaderboard.ui.LeaderboardResourceName;

public class GroupLeaderboardTable extends Group {
    /**
     * Compared in getSymbol to choose an empty image for the score leaderboard or a star for any
     * other tag.
     */
    public String currentRequestTagName = LeaderboardConfig.GAME_LEADERBOARD_SCORE;
    public RunnableAction onTagChange;
    public RunnableAction onUserRowClick;

    public GroupLeaderboardTable() {
        init();
    }

    public GroupLeaderboardTable(String currentRequestTagName) {
        this.currentRequestTagName = currentRequestTagName;
        // In this constructor both callbacks start as the same no-op action until a setter
        // replaces one.
        onUserRowClick = onTagChange = new RunnableAction() {
            @Override
            public void run() {
            }
        };
        init();
    }

    public void setOnTagChange(RunnableAction onTagChange) {
        this.onTagChange = onTagChange;
    }

    public void setOnUserRowClick(RunnableAction onUserRowClick) {
        this.onUserRowClick = onUserRowClick;
    }

    public void init() {
        // Centres the group on screen; the child positions below are relative to this point.
        setPosition(Config.WIDTH / 2f, Config.HEIGHT / 2f, Align.center);
        initImages();
        initTable();
        initCurrentUserRow();
    }

    public void initCurrentUserRow() {
        // Changes the shared data object itself. Its name is overwritten with the locally stored
        // name, and the current-user flag picks the highlighted background and the rank shift in
        // getImgMedal.
        User user = LeaderboardData.dataLeaderboard.user;
        user.name = GameData.getInstance().userData.name;
        user.isCurrentUser = true;
        Group currentUserRow = createRow(user);
        // Puts the row 80 units above the bottom of the table area; for example, a table height of
        // 600 gives y = -220.
        currentUserRow.setPosition(0, -LeaderboardConfig.TABLE_SIZE.y / 2 + 80, Align.center);
        addActor(currentUserRow);
        currentUserRow.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The field is read at click time, so a later setOnUserRowClick call still takes
                // effect.
                onUserRowClick.run();
            }
        });
    }


    public Image getImgTableRow(User user) {
        if (user.isCurrentUser) {
            return LeaderboardResource.getInstance().createImage(LeaderboardResourceName.tableUserRow);
        }
        return LeaderboardResource.getInstance().createImage(LeaderboardResourceName.tableRow);
    }

    public Image getSymbol() {
        if (currentRequestTagName == LeaderboardConfig.GAME_LEADERBOARD_SCORE) {
            return new Image();
        } else {
            return LeaderboardResource.getInstance().createImage(LeaderboardResourceName.star);
        }
    }

    /**
     * Because the stored field is incremented, each call on the current user adds another 1. For
     * example, a stored rank of 2 is shown as 3 with the third medal.
     */
    public Actor getImgMedal(User user) {
        // The current user's rank is shifted by one before display
        if (user.isCurrentUser) {
            user.rank += 1;
        }

        // Only ranks 1 to 3 get a medal image. Any other value, including 0, is drawn as an orange
        // number.
        if (user.rank == 1) {
            return LeaderboardResource.getInstance().createImage(LeaderboardResourceName.medalTop1);
        } else if (user.rank == 2) {
            return LeaderboardResource.getInstance().createImage(LeaderboardResourceName.medalTop2);
        } else if (user.rank == 3) {
            return LeaderboardResource.getInstance().createImage(LeaderboardResourceName.medalTop3);
        } else {
            return GUI.createGroupLabel(LeaderboardConfig.FONT_TEXT, String.valueOf(user.rank), Color.ORANGE, 1f);
        }
    }

    public Group createRow(User user) {
        Group row = new Group();

        Image imgRow = getImgTableRow(user);
        imgRow.setSize(LeaderboardConfig.TABLE_ROW_SIZE.x, LeaderboardConfig.TABLE_ROW_SIZE.y);
        imgRow.setPosition(0, 0);
        row.addActor(imgRow);

        Actor imgMedal = getImgMedal(user);
        // The origin is centred before scaling, so the 0.7 scale shrinks the medal about its
        // centre at (90, 50).
        imgMedal.setOrigin(Align.center);
        imgMedal.setScale(0.7f);
        imgMedal.setPosition(90, 50, Align.center);
        row.addActor(imgMedal);

        Label txtName = GUI.createLabel(LeaderboardConfig.FONT_TEXT, user.name, Color.WHITE, Config.FONT_SCALE);
        txtName.setOrigin(Align.center);
        txtName.setWidth(LeaderboardConfig.TABLE_ROW_SIZE.x);
        // With width W = TABLE_ROW_SIZE.x, centring at W/2+200 puts the left edge at 200. The
        // left-aligned name therefore starts 200 units into the row.
        txtName.setPosition(LeaderboardConfig.TABLE_ROW_SIZE.x / 2 + 200, 50, Align.center);
        txtName.setAlignment(Align.left);
        txtName.setWrap(true);
        row.addActor(txtName);

        Label txtScore = GUI.createLabel(LeaderboardConfig.FONT_TEXT, Util.convertMoneyToShortString(user.score.doubleValue()), Color.ORANGE, Config.FONT_SCALE);
        txtScore.setOrigin(Align.center);
        txtScore.setWidth(LeaderboardConfig.TABLE_ROW_SIZE.x);
        // Centring at W/2-50 spans -50 to W-50, so the right-aligned score ends 50 units before
        // the row's right edge.
        txtScore.setPosition(LeaderboardConfig.TABLE_ROW_SIZE.x / 2 - 50, 50, Align.center);
        txtScore.setAlignment(Align.right);
        txtScore.setWrap(true);
        row.addActor(txtScore);


        row.setPosition(0, 0, Align.center);
        // The group had zero size when positioned, so it sits at (0, 0). The extra 10% of height
        // leaves a gap between rows, because the Table lays out plain groups by their own size.
        row.setSize(LeaderboardConfig.TABLE_ROW_SIZE.x, LeaderboardConfig.TABLE_ROW_SIZE.y * 1.1f);
        return row;
    }

    public void initTable() {
        Table table = new Table();
        int count = 1;
        // Overwrites each entry's rank with its list position plus one, so the first entry is 1.
        // An empty list gives an empty table.
        for (int i = 0; i < LeaderboardData.dataLeaderboard.leaderboard.size(); i++) {
            User row = LeaderboardData.dataLeaderboard.leaderboard.get(i).user;
            row.rank = count;
            table.add(createRow(row));
            table.row();
            count += 1;
        }

        ScrollPane scroller = new ScrollPane(table);
        // Always allows vertical scrolling, with flick and overscroll on the vertical axis only.
        scroller.setForceScroll(false, true);
        scroller.setFlickScroll(true);
        scroller.setOverscroll(false, true);

        Table rootTable = new Table();
        rootTable.add(scroller).row();
        // A height of 4.4 row heights, with each row 1.1 row heights tall, shows four rows at a
        // time.
        rootTable.setSize(LeaderboardConfig.TABLE_SIZE.x, LeaderboardConfig.TABLE_ROW_SIZE.y * 4.4f);
        rootTable.setPosition(0, 30, Align.center);

        addActor(rootTable);
    }

    public void initImages() {
    }
}
