package com.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.game.classes.PlayingData;
import com.game.data.GameData;
import com.game.screens.MenuScreen;
import com.game.screens.PlayingScreen;

import core.DataStorage;
import core.sdk.platform.stub.OfflinePlatformController;
import core.sdk.screens.BaseGdxScreen;
import core.sdk.taixiu.ProcessWidgetTaiXiu;

import org.junit.Before;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs the game as the desktop launcher starts it, on libGDX's headless backend with a GL that
 * draws nothing but compiles every shader, in a 1280x720 window. Each test starts from empty storage; test code runs on
 * the game's thread through gdx(...), and act(...) moves the screen's clock on.
 */
public abstract class GameTest {
    protected static TienLenMienNam game;
    private static Thread gameThread;

    @Before
    public void startGame() {
        if (game == null) {
            Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[]{GL20.class}, (proxy, method, args) -> {
                String name = method.getName();
                if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
                        && ((int) args[1] == GL20.GL_COMPILE_STATUS || (int) args[1] == GL20.GL_LINK_STATUS)) ((IntBuffer) args[2]).put(0, 1);
                Class<?> type = method.getReturnType();
                if (type == int.class) return name.startsWith("glGen") || name.startsWith("glCreate") ? 1 : 0;
                if (type == boolean.class) return false;
                if (type == float.class) return 0f;
                return type == String.class ? "" : null;
            });
            OfflinePlatformController.install();
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            config.updatesPerSecond = 30;
            config.preferencesDirectory = ".tlmn20-test-prefs/";
            game = new TienLenMienNam();
            new HeadlessApplication(game, config);
            Graphics graphics = Gdx.graphics;
            Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class[]{Graphics.class}, (proxy, method, args) ->
                    method.getName().equals("getWidth") ? 1280 : method.getName().equals("getHeight") ? 720 : method.invoke(graphics, args));
            gameThread = gdx(Thread::currentThread);
        }
        gdx(() -> {
            DataStorage.getPreferences().clear();
            DataStorage.getPreferences().flush();
            GameData.instance = null;
            ProcessWidgetTaiXiu.instance = null;
            PlayingData.betMoney = Config.BET_MONEY[0];
            PlayingData.botsID.clear();
            game.create();
            return null;
        });
    }

    /**
     * Runs on the game's thread, at once when already there, and hands back the result or the
     * failure.
     */
    protected static <T> T gdx(Callable<T> task) {
        if (Thread.currentThread() == gameThread) {
            try {
                return task.call();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        CompletableFuture<T> future = new CompletableFuture<>();
        Gdx.app.postRunnable(() -> {
            try {
                future.complete(task.call());
            } catch (Throwable t) {
                future.completeExceptionally(t);
            }
        });
        try {
            return future.get(30, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e.getCause() != null ? e.getCause() : e);
        }
    }

    protected static void run(Runnable task) {
        gdx(() -> {
            task.run();
            return null;
        });
    }

    /**
     * Moves the current screen's actions, and the game's turns, on by the given seconds.
     */
    protected static void act(float seconds) {
        actUntil(() -> false, seconds);
    }

    /**
     * Moves the clock on until the condition holds, for at most the given seconds; false when it
     * never did.
     */
    protected static boolean actUntil(Callable<Boolean> condition, float seconds) {
        return gdx(() -> {
            for (float t = 0; t < seconds; t += 0.05f) {
                if (condition.call()) return true;
                Screen screen = game.getScreen();
                if (screen instanceof MenuScreen) {
                    ((MenuScreen) screen).backStage.act(0.05f);
                    ((MenuScreen) screen).stage.act(0.05f);
                } else if (screen instanceof PlayingScreen) {
                    ((PlayingScreen) screen).update();
                    ((PlayingScreen) screen).stage.act(0.05f);
                } else if (screen instanceof BaseGdxScreen) {
                    ((BaseGdxScreen) screen).stage.act(0.05f);
                }
            }
            return condition.call();
        });
    }

    /**
     * Waits for work that arrives from outside the game's thread, such as HTTP answers, moving
     * the clock on meanwhile.
     */
    protected static boolean waitFor(Callable<Boolean> condition, float seconds) throws InterruptedException {
        for (float t = 0; t < seconds; t += 0.05f) {
            if (gdx(condition)) return true;
            Thread.sleep(40);
            act(0.05f);
        }
        return gdx(condition);
    }

    /**
     * A tap on the actor, then time for its press animation and handler.
     */
    protected static void click(Actor actor) {
        click(actor, 1);
    }

    /**
     * Taps that land together, as a quick double tap does before the press animation ends.
     */
    protected static void click(Actor actor, int taps) {
        run(() -> {
            for (int i = 0; i < taps; i++)
                for (EventListener listener : actor.getListeners())
                    if (listener instanceof ClickListener) ((ClickListener) listener).clicked(new InputEvent(), 0, 0);
        });
        act(0.3f);
    }

    /**
     * The last actor of the type under root, or null.
     */
    protected static <T extends Actor> T find(Group root, Class<T> type) {
        return gdx(() -> {
            T found = null;
            for (Actor actor : descendants(root)) if (type.isInstance(actor)) found = type.cast(actor);
            return found;
        });
    }

    protected static boolean showsText(Group root, String text) {
        return gdx(() -> {
            for (Actor actor : descendants(root))
                if (actor instanceof Label && ((Label) actor).getText().toString().equals(text)) return true;
            return false;
        });
    }

    private static List<Actor> descendants(Group root) {
        List<Actor> all = new ArrayList<>();
        for (Actor child : root.getChildren()) {
            all.add(child);
            if (child instanceof Group) all.addAll(descendants((Group) child));
        }
        return all;
    }

    protected static MenuScreen menu() {
        return gdx(() -> (MenuScreen) game.getScreen());
    }
}
