/*
 * Builds a modal panel that promotes other games. It has a dimming backdrop and a board holding a
 * frame, a title, a close button, five game buttons and two posters. The constructor leaves the
 * group hidden and transparent, with the board 300 units above center. show slides the board to
 * center while everything fades in over 0.3 s, then swaps posters every 2 seconds. hide reverses
 * the slide and fade and hides the group once the fade ends.
 */
package core.ui.moregame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.classes.Tweens;
import com.game.screens.MenuScreen;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.Util;

public class GroupMoreGame extends Group {
    public Group groupMoreGame;
    public ButtonMoreGame btnPikachu;
    public ButtonMoreGame btnCao;
    public ButtonMoreGame btnLieng;
    public ButtonMoreGame btnMaubinh;
    public ButtonMoreGame btnBlockpuzzle;
    public MenuScreen screen;
    public ActorBackgroundOpacity backgroundOpacity;
    /**
     * Carries every panel element, so moving or fading it animates them all together.
     */
    public Group boardModal;

    public Image imgPikachu;
    public Image imgMaubinh;

    public GroupMoreGame(MenuScreen screen) {
        this.screen = screen;
        init();
    }

    public void init() {
        backgroundOpacity = new ActorBackgroundOpacity(0, 0, Config.WIDTH, Config.HEIGHT, new Color(0, 0, 0, 0.8f));
        boardModal = new Group();

        // Thêm ảnh nền
        Image background = GUI.createImage(Assets.dialog, 1450, 920);

        // Thêm title
        Image title = GUI.createImage(Assets.texts.findRegion("moreGame"));

        groupMoreGame = new Group();
        Image btnClose = GUI.createImage(MoreGameAssets.textureAtlas.findRegion("btnClose"));

        // boardModal has no size, so centering it puts its origin at the given point, and children
        // placed around (0, 0) sit centered on it.
        btnClose.setPosition(680, 380, Align.center);
        // Starts at the same point hide returns to, so show always slides the board downward into
        // place.
        boardModal.setPosition(Config.CENTER.x, Config.CENTER.y + 300, Align.center);
        backgroundOpacity.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);
        background.setPosition(0, 0, Align.center);
        title.setPosition(0, background.getHeight() / 2 - 70, Align.center);
        groupMoreGame.setPosition(0, 175, Align.center);

        addActor(backgroundOpacity);

        addActor(boardModal);
        boardModal.addActor(background);
        boardModal.addActor(title);
        boardModal.addActor(groupMoreGame);
        boardModal.addActor(btnClose);

        // Zero-duration fades applied on the first act, so the first show fades in from fully
        // transparent.
        backgroundOpacity.addAction(Actions.alpha(0f));
        boardModal.addAction(Actions.alpha(0f));

        setVisible(false);

        Tweens.touch(btnClose, new RunnableAction() {
            @Override
            public void run() {
                hide();
            }
        });
        // Buttons and posters are added after btnClose, so they draw over it; the posters, added
        // last, are topmost.
        initGroupGame();
        initGroupPoster();
    }

    /**
     * Places the five buttons in one row at y = 0.3 × CENTER.y, with x running from −0.7 to 0.5 ×
     * CENTER.x in steps of 0.3 × CENTER.x.
     */
    public void initGroupGame() {
        btnPikachu = new ButtonMoreGame("ghnpikachu", "Pikachu", "game.petconnect", true);
        btnCao = new ButtonMoreGame("ghnbaicao", "Bài cào", "game.baicao", false);
        btnLieng = new ButtonMoreGame("ghnbailieng", "Bài liêng", "com.bai.lieng",false);
        btnMaubinh = new ButtonMoreGame("ghnmaubinh", "Mậu binh", "com.binhxapxam.maubinh", false);
        btnBlockpuzzle = new ButtonMoreGame("ghnblockpuzzle", "Block Puzzle", "com.blockpuzzle.xepgach",false);

        btnPikachu.setPosition(-Config.CENTER.x*.7f,Config.CENTER.y*.3f,Align.center);
        btnMaubinh.setPosition(-Config.CENTER.x*.4f,Config.CENTER.y*.3f,Align.center);
        btnBlockpuzzle.setPosition(-Config.CENTER.x*.1f,Config.CENTER.y*.3f,Align.center);
        btnCao.setPosition(Config.CENTER.x*.2f,Config.CENTER.y*.3f,Align.center);
        btnLieng.setPosition(Config.CENTER.x*.5f,Config.CENTER.y*.3f,Align.center);
        boardModal.addActor(btnPikachu);
        boardModal.addActor(btnLieng);
        boardModal.addActor(btnCao);
        boardModal.addActor(btnMaubinh);
        boardModal.addActor(btnBlockpuzzle);
    }

    /**
     * Both posters share the spot (0, −150), so visibility alone decides which one shows; until
     * the first pick both are visible, and imgMaubinh covers imgPikachu.
     */
    public void initGroupPoster() {
        imgPikachu = GUI.createImage(Assets.posterPikachu);
        imgPikachu.setPosition(0,-150,Align.center);
        Tweens.touch(imgPikachu, new RunnableAction() {
            @Override
            public void run() {
                downloadApp("game.petconnect");
            }
        });
        boardModal.addActor(imgPikachu);

        imgMaubinh = GUI.createImage(Assets.posterMaubinh);
        imgMaubinh.setPosition(0,-150,Align.center);
        Tweens.touch(imgMaubinh, new RunnableAction() {
            @Override
            public void run() {
                downloadApp("com.binhxapxam.maubinh");
            }
        });
        boardModal.addActor(imgMaubinh);
    }

    /**
     * The move and the fades are separate actions, so they run at the same time over 0.3 s.
     */
    public void show() {
        setVisible(true);
        backgroundOpacity.addAction(Actions.alpha(1, .3f, Interpolation.sine));
        boardModal.addAction(Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y, Align.center, .3f, Interpolation.sine));
        boardModal.addAction(Actions.alpha(1, .3f, Interpolation.sine));

        loopSelectRandomPoster();

    }

    public void hide() {
        backgroundOpacity.addAction(Actions.alpha(0, .3f, Interpolation.sine));
        boardModal.addAction(Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y + 300, Align.center, .3f, Interpolation.sine));
        // The group is hidden only after the fade-out ends, so it stays drawn while it fades and
        // slides up.
        boardModal.addAction(Actions.sequence(Actions.alpha(0, .3f, Interpolation.sine), new RunnableAction() {
            @Override
            public void run() {
                GroupMoreGame.this.setVisible(false);
            }
        }));
    }

    /**
     * The repeat is attached to imgPikachu and never ends: after each 2 seconds of that actor's
     * updates it picks a poster again.
     */
    public void loopSelectRandomPoster() {
        imgPikachu.addAction(Actions.repeat(RepeatAction.FOREVER, Actions.sequence(Actions.delay(2), new RunnableAction() {
            @Override
            public void run() {
                selectRandomPoster();
            }
        })));
    }

    public void selectRandomPoster() {
        // A 1 shows imgMaubinh and any other value shows imgPikachu, so exactly one poster is
        // visible after each pick.
        if (Util.getRandomNumberInRange(1, 2) == 1) {
            imgMaubinh.setVisible(true);
            imgPikachu.setVisible(false);
        } else {
            imgPikachu.setVisible(true);
            imgMaubinh.setVisible(false);
        }
    }
    /**
     * Opens the Google Play details page for the given package ID; any exception is printed to
     * standard output and otherwise dropped.
     */
    public void downloadApp(String idApp) {
        try {
            Gdx.net.openURI("https://play.google.com/store/apps/details?id="+idApp);
        } catch (Exception e) {
            System.out.println("Can not open store");
        }
    }
}
