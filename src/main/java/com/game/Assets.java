/*
 * Loads every image, atlas, font, UI skin, particle effect and sound once into public static
 * fields, and then serves them to the rest of the game. load() has to run after libGDX is
 * initialised and before any code reads the fields; until then every field is null. The particle
 * pools are built from prototype effects that are loaded just before them. playEffectSound plays a
 * sound after a delay when the player's effect-sound setting is on. It finds the sound with
 * getSound, which resolves a field of this class by its name through reflection, and getTexture
 * resolves textures the same way.
 */
package com.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Timer;
import com.game.data.GameData;

import java.lang.reflect.Field;

import core.classes.Util;

public class Assets {
    /**
     * Guards load() against running twice; it is only set to true after the last asset has been
     * created.
     */
    public static boolean loaded = false;

    public static Texture background;
    public static Texture logo;
    public static Texture logoLight;
    public static Texture T01;
    public static Texture T02;
    public static Texture T03;
    public static Texture T04;
    public static Texture T05;
    public static Texture T06;
    public static Texture bgCardRemain;
    public static Texture posterMaubinh;
    public static Texture posterPikachu;

    public static TextureAtlas avatar;
    public static TextureAtlas prime;
    public static TextureAtlas card;
    public static TextureAtlas medal;
    public static TextureAtlas playerbox;
    public static TextureAtlas ranking;
    public static TextureAtlas model;
    public static TextureAtlas texts;
    public static TextureAtlas boardSelection;
    public static TextureAtlas buttons;
    public static TextureAtlas shop;
    public static TextureAtlas leaderboard;
    public static TextureAtlas chip;
    public static TextureAtlas dailyReward;
    public static Texture leaderboardBackground;
    public static Texture iconTaixiu;

    public static ParticleEffect flicker;
    public static ParticleEffect effectStarFlyUp;
    public static ParticleEffectPool effectStarFlyUpPool;
    public static ParticleEffect effectFlickersMenu;
    public static ParticleEffectPool effectFlickersMenuPool;
    public static ParticleEffect effectMoneyFlyUp;
    public static ParticleEffect effectBoardSelect;
    public static ParticleEffectPool effectBoardSelectPool;
    public static ParticleEffect effectClaimReward;
    public static ParticleEffect taixiuIcon;

    public static BitmapFont fontBorder;
    public static BitmapFont font;
    public static Music backgroundSound;
    public static Music chat1Sound;
    public static Music chat2Sound;
    public static Music chat3Sound;
    public static Music chat4Sound;
    public static Music surprise1Sound;
    public static Music surprise2Sound;
    public static Music surprise3Sound;
    public static Music surprise4Sound;
    public static Music surprise5Sound;
    public static Music heo1Sound;
    public static Music heo2Sound;
    public static Music hit1Sound;
    public static Music hit2Sound;
    public static Music hit3Sound;
    public static Music loseSound;
    public static Music clickSound;
    public static Music bossWinSound;
    public static Music skipSound;
    public static Music distributeSound;
    public static Music anTrangSound;
    public static Music winSound;
    public static Music spinSound;
    public static Music spinStopSound;
    public static Music startGameSound;
    public static Music dailyGiftSound;

    public static Texture dialog;
    public static Skin skin;

    public static void load() {
        // A repeat call returns here without creating new GPU textures or audio handles, so the
        // existing objects stay valid.
        if (loaded) return;
        background = new Texture(Gdx.files.internal("images/background.jpg"));
        leaderboardBackground = new Texture(Gdx.files.internal("images/leaderboardBackground.jpg"));
        logo = new Texture(Gdx.files.internal("images/logo.png"));
        logoLight = new Texture(Gdx.files.internal("images/logoLight.png"));
        T01 = new Texture(Gdx.files.internal("images/tables/T01.jpg"));
        T02 = new Texture(Gdx.files.internal("images/tables/T02.jpg"));
        T03 = new Texture(Gdx.files.internal("images/tables/T03.jpg"));
        T04 = new Texture(Gdx.files.internal("images/tables/T04.jpg"));
        T05 = new Texture(Gdx.files.internal("images/tables/T05.jpg"));
        T06 = new Texture(Gdx.files.internal("images/tables/T06.jpg"));
        dialog = new Texture(Gdx.files.internal("images/dialog.png"));
        bgCardRemain = new Texture(Gdx.files.internal("images/bgCardRemain.png"));
        iconTaixiu = new Texture(Gdx.files.internal("particles/ptaixiu/Layer 2.png"));

        posterMaubinh = new Texture(Gdx.files.internal("images/posters/posterMaubinh.jpg"));
        posterPikachu = new Texture(Gdx.files.internal("images/posters/posterPikachu.jpg"));


        // The String constructor reads the atlas description from the internal assets folder, and
        // the page images are loaded along with it.
        avatar = new TextureAtlas("images/avatar.txt");
        card = new TextureAtlas("images/card.txt");
        ranking = new TextureAtlas("images/ranking.txt");
        boardSelection = new TextureAtlas("images/boardSelection.txt");
        model = new TextureAtlas("images/model.txt");
        buttons = new TextureAtlas("images/buttons.txt");
        texts = new TextureAtlas("images/texts.atlas");
        chip = new TextureAtlas("images/chip.txt");
        prime = new TextureAtlas("images/prime.atlas");
        medal = new TextureAtlas("images/medal.txt");
        playerbox = new TextureAtlas("images/playerbox.txt");
        shop = new TextureAtlas("images/shop.txt");
        leaderboard = new TextureAtlas("images/leaderboard.txt");
        dailyReward = new TextureAtlas("images/dailyreward.atlas");

        // The skin is read from a JSON definition, and any textures or fonts it names are resolved
        // relative to that file.
        skin = new Skin(Gdx.files.internal("fonts/uiskin.json"));
        font = new BitmapFont(Gdx.files.internal("fonts/font.fnt"));
        // Linear min and mag filtering smooths the glyph texture when the font is drawn scaled
        // instead of at its native pixel size.
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        fontBorder = new BitmapFont(Gdx.files.internal("fonts/fontBorder.fnt"));
        fontBorder.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // The second argument is a folder to load images from for this effect and for the last
        // two. For the next four it is the prime atlas instead, so prime must already be loaded
        // above this line.
        flicker = Util.getParticleFromInternal("images/particles/flicker.p", "images/particles");
        effectStarFlyUp = Util.getParticleFromInternal("images/particles/effectStarFlyUp.p", prime);
        effectFlickersMenu = Util.getParticleFromInternal("images/particles/effectFlickersMenu.p", prime);
        effectMoneyFlyUp = Util.getParticleFromInternal("images/particles/effectMoneyFlyUp.p", prime);
        effectBoardSelect = Util.getParticleFromInternal("images/particles/effectBoardSelect.p", prime);
        effectClaimReward = Util.getParticleFromInternal("particles/effectClaimReward.p", "particles");
        taixiuIcon = Util.getParticleFromInternal("particles/ptaixiu/taixiu.p", "particles/ptaixiu");

        // Each pool copies its prototype effect whenever obtain() finds no free instance, and it
        // keeps at most the given maximum of freed effects: 10, 10 and 2 here.
        effectStarFlyUpPool = new ParticleEffectPool(effectStarFlyUp, 1, 10);
        effectFlickersMenuPool = new ParticleEffectPool(effectFlickersMenu, 1, 10);
        effectBoardSelectPool = new ParticleEffectPool(effectBoardSelect, 1, 2);

        // Every sound is opened as a streamed Music object rather than a Sound, so each field is
        // one shared player instance.
        backgroundSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/background.mp3"));
        chat1Sound = Gdx.audio.newMusic(Gdx.files.internal("sounds/chat1.mp3"));
        chat2Sound = Gdx.audio.newMusic(Gdx.files.internal("sounds/chat2.mp3"));
        chat3Sound = Gdx.audio.newMusic(Gdx.files.internal("sounds/chat3.mp3"));
        chat4Sound = Gdx.audio.newMusic(Gdx.files.internal("sounds/chat4.mp3"));
        surprise1Sound = Gdx.audio.newMusic(Gdx.files.internal("sounds/surprise1.mp3"));
        surprise2Sound = Gdx.audio.newMusic(Gdx.files.internal("sounds/surprise2.mp3"));
        surprise3Sound = Gdx.audio.newMusic(Gdx.files.internal("sounds/surprise3.mp3"));
        surprise4Sound = Gdx.audio.newMusic(Gdx.files.internal("sounds/surprise4.mp3"));
        surprise5Sound = Gdx.audio.newMusic(Gdx.files.internal("sounds/surprise5.mp3"));
        heo1Sound = Gdx.audio.newMusic(Gdx.files.internal("sounds/heo1.mp3"));
        heo2Sound = Gdx.audio.newMusic(Gdx.files.internal("sounds/heo2.mp3"));
        hit1Sound = Gdx.audio.newMusic(Gdx.files.internal("sounds/hit1.mp3"));
        hit2Sound = Gdx.audio.newMusic(Gdx.files.internal("sounds/hit2.mp3"));
        hit3Sound = Gdx.audio.newMusic(Gdx.files.internal("sounds/hit3.mp3"));
        loseSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/lose.mp3"));
        winSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/win.mp3"));
        bossWinSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/bossWin.mp3"));
        skipSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/skip.mp3"));
        distributeSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/distribute.mp3"));
        anTrangSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/anTrang.mp3"));
        clickSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/click.mp3"));
        spinSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/spin.mp3"));
        spinStopSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/spinStop.mp3"));
        startGameSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/startGame.mp3"));
        dailyGiftSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/dailyGift.mp3"));

        // Only the background track loops, at 40% volume; the effect sounds get their volume per
        // call in playEffectSound.
        backgroundSound.setLooping(true);
        backgroundSound.setVolume(0.4f);

        // Set last so that a call that throws partway leaves the flag false, and the next call
        // starts again from the first asset.
        loaded = true;
    }


    /**
     * soundName must equal one of the Music field names above, for example "clickSound". delay is
     * in seconds, as libGDX Timer expects, and volume ranges from 0 to 1. If the effect-sound
     * setting is off, nothing is scheduled at all.
     */
    public static void playEffectSound(final String soundName, float delay, final float volume) {
        if (GameData.getInstance().settingsData.isEffectSoundOn) {
            // A new Timer is created for each call, so sounds requested close together are
            // scheduled independently.
            final Timer timer = new Timer();
            timer.scheduleTask(new Timer.Task() {
                @Override
                public void run() {
                    // The lookup happens when the task fires, not when it is scheduled, so the
                    // field's value at play time is the one used.
                    Music sound = getSound(soundName);
                    sound.setVolume(volume);
                    sound.play();
                    // After the single play, the task stops and empties its own Timer so that it
                    // keeps no task.
                    timer.stop();
                    timer.clear();
                }
            }, delay);
        }
    }

    // looks up a static field of this class by its name
    public static Music getSound(String name) {
        // Stays null when the lookup throws, so the caller gets null for an unknown name.
        Music sound = null;
        try {
            Field field = Assets.class.getDeclaredField(name);
            // The fields are static, so the object argument plays no part in reading them. The
            // value is cast to Music, so a name that matches a non-Music field, such as "logo",
            // throws an uncaught ClassCastException.
            sound = (Music) field.get(name);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return sound;
    }

    // looks up a static field of this class by its name, falls back to T01 on failure
    public static Texture getTexture(String name) {
        // For example, "T03" returns the T03 texture; the names in Config.ARR_BOARDS all match
        // texture fields here.
        try {
            Field field = Assets.class.getDeclaredField(name);
            // A name that matches a field of another type, such as "avatar", fails this cast with
            // a ClassCastException, which neither catch block handles.
            return (Texture) field.get(name);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        // Reached only after a reflection exception has been printed; before load() has run, T01
        // is itself null.
        return T01;
    }
}
