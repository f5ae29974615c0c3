/*
 * Builds and runs the leaderboard screen on a scene2d stage. The constructor calls init, which
 * creates layered groups, the static images, the loading overlay and the table, then asks the
 * service for this device's user. It then calls show, which fades and scales the front group in.
 * Service callbacks either hide the overlay and rebuild the table or show a load failure, and tag
 * changes from the table or the tag group reload data for the chosen tag. The back button calls
 * hide, which fades the front out and then asks the proxy to go to the menu.
 */
package core.sdk.leaderboard.ui;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.game.Config;

import core.classes.GUI;
import core.sdk.leaderboard.LeaderboardConfig;
import core.sdk.leaderboard.LeaderboardService;
import core.sdk.leaderboard.LeaderboardStatus;
import core.sdk.leaderboard.ui.events.IEventGroupLeaderboardTags;
import core.sdk.leaderboard.ui.groups.GroupEditUserInfo;
import core.sdk.leaderboard.ui.groups.GroupLeaderboardLoading;
import core.sdk.leaderboard.ui.groups.GroupLeaderboardTable;
import core.sdk.leaderboard.ui.groups.GroupLeaderboardTags;
import core.sdk.screens.BaseGdxScreen;
import core.sdk.screens.IScreenProxy;

public class LeaderboardScreen extends BaseGdxScreen implements IEventGroupLeaderboardTags {
    /**
     * Layers: back holds the background; front holds the table, the title, the back button and
     * middle; middle holds the tag group; over holds the loading overlay and the user editor.
     */
    public Group groupBack;
    public Group groupFront;
    public Group groupMiddle;
    public Group groupOver;
    public GroupEditUserInfo groupEditUserInfo;
    public GroupLeaderboardLoading groupLeaderboardLoading;
    public GroupLeaderboardTable groupLeaderboardTable;
    public GroupLeaderboardTags groupLeaderboardTags;

    public Image imgBackButton,imgBackground;
    /**
     * Used to center the background and the loading overlay; the other parts are placed with
     * Config and LeaderboardConfig values.
     */
    public Float width, height;

    public IScreenProxy sceneProxy;

    /**
     * init must run before show, because show animates groupFront, which init creates.
     */
    public LeaderboardScreen(Float width, Float height, IScreenProxy sceneProxy) {
        this.width = width;
        this.height = height;
        this.sceneProxy = sceneProxy;

        init();
        show();
    }

    @Override
    public void show() {
        super.show();

        groupFront.setOrigin(Align.center);
        groupFront.setVisible(true);
        // Alpha is set to 0 first so the fade always starts from transparent; scale and alpha then
        // reach 1 together over 0.2 seconds.
        groupFront.addAction(Actions.sequence(
                Actions.alpha(0),
                Actions.parallel(Actions.scaleTo(1f,1f, 0.2f, Interpolation.swingOut), Actions.alpha(1f, 0.2f)))
        );
    }

    @Override
    public void hide() {
        super.hide();

        groupFront.setOrigin(Align.center);
        // Scale and alpha are reset first so the fade starts from a known state. goMenu runs only
        // after the 0.2-second fade and the visibility change, so the menu switch waits for the
        // animation.
        groupFront.addAction(Actions.sequence(
            Actions.scaleTo(1f, 1f),
            Actions.alpha(1f),
            Actions.parallel(
                    Actions.alpha(0f, 0.2f)),
            Actions.visible(false),
            Actions.run(new Runnable() {
                @Override
                public void run() {
                    sceneProxy.goMenu();
                }
            })));
        // The overlay sits in groupOver, which is not part of the fading group, so it stays on
        // screen while the front fades out.
        groupLeaderboardLoading.showLoading();
    }

    /**
     * Order matters: the groups must exist before anything is added to them, and the loading
     * overlay built in initElements must exist before initUserInfoThenLeaderboard shows it. On a
     * re-run after stage.clear, the table field still points at the old table, so the new table
     * keeps the tag that was selected.
     */
    public void init() {
        initBackAndFrontGroups();
        initElements();
        initUserInfoThenLeaderboard();
        initLeaderboardTable();
        initGroupLeaderboardTags();
    }

    public void initGroupLeaderboardTags() {
        groupLeaderboardTags = new GroupLeaderboardTags(this);
        groupMiddle.addActor(groupLeaderboardTags);
    }

    /**
     * On success, the user editor is built. The leaderboard is fetched right away only when the
     * name is already marked edited. Closing the editor clears the stage and re-runs init and
     * show, which builds a fresh set of groups in place of the old ones.
     */
    public void initUserInfoThenLeaderboard() {
        groupLeaderboardLoading.showLoading();

        // The first runnable is the success callback and the second is the failure callback.
        LeaderboardService.getUserOfDevice(new RunnableAction() {
            @Override
            public void run() {
                initGroupEditUserInfo();
                groupEditUserInfo.setOnCloseEvent(new RunnableAction() {
                    @Override
                    public void run() {
                        LeaderboardStatus.getInstance().setIsEditedUserName();
                        // Removes every actor from the stage; init then assigns new groups to all
                        // the group fields.
                        stage.clear();
                        init();
                        show();
                    }
                });

                if (LeaderboardStatus.getInstance().isEditedUserName)
                    loadLeaderboardTable();
            }
        }, new RunnableAction() {
            @Override
            public void run() {
                groupLeaderboardLoading.showLoadingFail();
            }
        });
    }

    public void initGroupEditUserInfo() {
        groupEditUserInfo = new GroupEditUserInfo();
        groupOver.addActor(groupEditUserInfo);
        LeaderboardStatus.getInstance().setIsEditedUserName();
        if (LeaderboardStatus.getInstance().isEditedUserName)
            groupEditUserInfo.setVisible(false);
    }

    public void initBackAndFrontGroups() {
        groupBack = new Group();
        groupMiddle = new Group();
        groupFront = new Group();
        groupOver = new Group();

        // Stage children draw in the order they are added, so over is drawn on top. Middle is
        // nested in front, so it fades together with it.
        stage.addActor(groupBack);
        stage.addActor(groupFront);
        groupFront.addActor(groupMiddle);
        stage.addActor(groupOver);

        // Kept hidden until show starts the fade-in.
        groupFront.setVisible(false);
    }

    /**
     * Requests rows for the current tag. On success the overlay is hidden and the table is rebuilt
     * with the new data.
     */
    public void loadLeaderboardTable() {
        LeaderboardService.getLeaderboardUser(new RunnableAction() {
            @Override
            public void run() {
                groupLeaderboardLoading.hideLoading();
                initLeaderboardTable();
            }
        }, new RunnableAction() {
            @Override
            public void run() {
                groupLeaderboardLoading.showLoadingFail();
            }
        }, getCurrentRequestTagName());
    }

    public String getCurrentRequestTagName() {
        // While no table exists there is no selected tag yet, so the score board is the default.
        return groupLeaderboardTable == null ? LeaderboardConfig.GAME_LEADERBOARD_SCORE : groupLeaderboardTable.currentRequestTagName;
    }

    public void initLeaderboardTable() {
        // The tag is read before the old table is removed, so the replacement table keeps the same
        // tag.
        String currentRequestTagName = getCurrentRequestTagName();

        if (groupLeaderboardTable != null) groupLeaderboardTable.remove();

        groupLeaderboardTable = new GroupLeaderboardTable(currentRequestTagName);
        groupLeaderboardTable.setOrigin(Align.center);
        groupLeaderboardTable.setPosition(LeaderboardConfig.TABLE_POSITION.x, LeaderboardConfig.TABLE_POSITION.y, Align.center);
        groupLeaderboardTable.setZIndex(1);

        // Reloads the data when the table itself switches tag.
        groupLeaderboardTable.setOnTagChange(new RunnableAction() {
            @Override
            public void run() {
                loadLeaderboardTable();
            }
        });

        groupLeaderboardTable.setOnUserRowClick(new RunnableAction() {
            @Override
            public void run() {
                groupEditUserInfo.show();
            }
        });
        groupFront.addActor(groupLeaderboardTable);
    }

    public void initElements() {
        imgBackground = LeaderboardResource.getInstance().createImage(LeaderboardResourceName.background);
        // Scaled by 1.2 around its center; if the image matches the screen size, it extends 10%
        // past each edge.
        imgBackground.setScale(1.2f);
        imgBackground.setOrigin(Align.center);
        imgBackground.setPosition(width/2, height/2, Align.center);
        groupBack.addActor(imgBackground);

        Image imgTableBackground = LeaderboardResource.getInstance().createImage(LeaderboardResourceName.tableBackground);
        imgTableBackground.setOrigin(Align.center);
        imgTableBackground.setSize(LeaderboardConfig.TABLE_SIZE.x, LeaderboardConfig.TABLE_SIZE.y);
        imgTableBackground.setPosition(LeaderboardConfig.TABLE_POSITION.x, LeaderboardConfig.TABLE_POSITION.y, Align.center);
        groupFront.addActor(imgTableBackground);

        Image imgTitle = GUI.createImage(LeaderboardResource.getInstance().textureAtlas.findRegion("txtTopDiem"));
        // Centered 50 px below the table's top edge: with a 480-high table, that is 240 - 50 = 190
        // above the screen center.
        imgTitle.setPosition(Config.CENTER.x, Config.CENTER.y + LeaderboardConfig.TABLE_SIZE.y/2f - 50f, Align.center);
        groupFront.addActor(imgTitle);

        imgBackButton = GUI.createImage(LeaderboardResource.getInstance().commonAtlas.findRegion("btnBack"));
        // Centered 50 px in from the left edge and 50 px down from the top.
        imgBackButton.setPosition(50f, Config.HEIGHT - 50f ,Align.center);
        groupFront.addActor(imgBackButton);
        imgBackButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hide();
            }
        });

        groupLeaderboardLoading = new GroupLeaderboardLoading();
        groupLeaderboardLoading.setPosition(width/2, height/2, Align.center);
        groupOver.addActor(groupLeaderboardLoading);
    }

    /**
     * Called by the tag group. The tag is written into the table first because
     * loadLeaderboardTable reads the tag from there.
     */
    @Override
    public void fireGroupLeaderboardTagsTagChange(String tagName) {
        groupLeaderboardTable.currentRequestTagName = tagName;
        loadLeaderboardTable();
    }
}
