package core.classes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;

import core.DataStorage;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.UUID;

public class Util {
    private static final DecimalFormatSymbols SYMBOLS = new DecimalFormatSymbols(Locale.US);

    static {
        SYMBOLS.setGroupingSeparator('.');
    }

    /**
     * Whole amounts with dots between thousands, e.g. 1250000 gives "1.250.000".
     */
    public static String convertMoneyToString(double money) {
        return new DecimalFormat("#,##0", SYMBOLS).format(Math.round(money));
    }

    /**
     * Amounts with a K, M or B suffix and at most two decimals, e.g. 200K, 1.5M, 2B.
     */
    public static String convertMoneyToShortString(double money) {
        double abs = Math.abs(money);
        String[] suffixes = {"B", "M", "K"};
        double[] units = {1e9, 1e6, 1e3};
        DecimalFormat format = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        for (int i = 0; i < units.length; i++) {
            if (abs >= units[i]) return format.format(money / units[i]) + suffixes[i];
        }
        return format.format(money);
    }

    /**
     * mm:ss, with anything below zero shown as 00:00.
     */
    public static String convertMillisToMinuteAndSecond(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Both ends are included.
     */
    public static int getRandomNumberInRange(int min, int max) {
        return MathUtils.random(min, max);
    }

    public static ParticleEffect getParticleFromInternal(String path, String imagesDir) {
        ParticleEffect effect = new ParticleEffect();
        effect.load(Gdx.files.internal(path), Gdx.files.internal(imagesDir));
        return effect;
    }

    public static ParticleEffect getParticleFromInternal(String path, TextureAtlas atlas) {
        ParticleEffect effect = new ParticleEffect();
        effect.load(Gdx.files.internal(path), atlas);
        return effect;
    }

    public static Texture getTextureFromInternal(String path) {
        return new Texture(Gdx.files.internal(path));
    }

    /**
     * Plain JSON without class tags, so stored data reads back into the declared field types;
     * fields a class no longer has are skipped.
     */
    public static Json getJsonConfig() {
        Json json = new Json(JsonWriter.OutputType.json);
        json.setTypeName(null);
        json.setUsePrototypes(false);
        json.setIgnoreUnknownFields(true);
        return json;
    }

    public static String convertClassNameToFieldName(String className) {
        return Character.toLowerCase(className.charAt(0)) + className.substring(1);
    }

    /**
     * Made once per install and kept in the game's preferences.
     */
    public static String getDeviceID() {
        Preferences preferences = DataStorage.getPreferences();
        String id = preferences.getString("deviceID", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            preferences.putString("deviceID", id);
            preferences.flush();
        }
        return id;
    }

    /**
     * Counts the label's "$" amount from one value to the other over the given seconds.
     */
    public static void increaseNumberAnimation(final Label label, final double from, final double to, float seconds) {
        label.addAction(new TemporalAction(seconds) {
            @Override
            protected void update(float percent) {
                label.setText(String.format("$%s", convertMoneyToShortString(from + (to - from) * percent)));
            }
        });
    }
}
