/*
 * Holds mutable TaiXiu settings; dice totals below ValueTaiXiu count as Xiu elsewhere.
 */
package core.sdk.taixiu;

public class ConfigTaiXiu {
    public static int ValueTaiXiu = 11;
    public static int TimerCountDownTotal = 150;
}
