/*
 * Keeps one process-wide round record of bets, tick times, result and winnings, and writes it
 * through DataStorage after each change. getInstance builds the single instance on first use and
 * replaces its data with what storage holds. On every call it rebinds events to the caller, so
 * callbacks go to whoever asked last. The widget saves a tick every second, and checkTimerTick can
 * settle a stored round by itself once enough time has passed.
 */
package core.sdk.taixiu;

import com.game.data.GameData;

import core.DataStorage;
import core.classes.Util;

import java.util.Calendar;

public class ProcessWidgetTaiXiu {
    public static ProcessWidgetTaiXiu instance;

    public IEventProcessWidgetTaiXiu events;
    public ProcessWidgetTaiXiuData processWidgetTaiXiuData = new ProcessWidgetTaiXiuData();
    public ProcessWidgetTaiXiu(){
    }

    /**
     * The zeroed fields set here are replaced straight away by loadDataFromStorage in getInstance.
     */
    public ProcessWidgetTaiXiu(IEventProcessWidgetTaiXiu events){
        this.events = events;
        this.processWidgetTaiXiuData.currentBetOnTai = 0;
        this.processWidgetTaiXiuData.currentBetOnXiu = 0;
        this.processWidgetTaiXiuData.countDownTotal = ConfigTaiXiu.TimerCountDownTotal;
        this.processWidgetTaiXiuData.countDownCounter = 0;
    }

    public static ProcessWidgetTaiXiu getInstance(IEventProcessWidgetTaiXiu events){
        if (instance == null){
            instance = new ProcessWidgetTaiXiu(events);
            instance.loadDataFromStorage();
        }
        instance.events = events;
        return instance;
    }

    /**
     * Start and last tick are both set to now, so elapsed time begins at zero. With both bets
     * zero, the widget's next start takes the fresh-round branch.
     */
    public void reset(){
        processWidgetTaiXiuData.currentBetOnTai = 0;
        processWidgetTaiXiuData.moneyWin = 0;
        processWidgetTaiXiuData.lastResult = 0;
        processWidgetTaiXiuData.currentBetOnXiu = 0;
        processWidgetTaiXiuData.countDownStartTimeTick = Calendar.getInstance().getTimeInMillis();
        processWidgetTaiXiuData.countDownLastTimeTick = processWidgetTaiXiuData.countDownStartTimeTick;
        saveDataToStorage();
    }

    public void updateCountDownLastTimeTick(){
        processWidgetTaiXiuData.countDownLastTimeTick = Calendar.getInstance().getTimeInMillis();
        saveDataToStorage();
    }

    /**
     * Stores both bets and stamps the last tick; the record is written to storage before this
     * returns.
     */
    public void update(double _betTai, double _betXiu){
        processWidgetTaiXiuData.currentBetOnXiu = _betXiu;
        processWidgetTaiXiuData.currentBetOnTai = _betTai;
        updateCountDownLastTimeTick();
        saveDataToStorage();
    }

    /**
     * Settles a stored round without the widget, but only when a side holds a bet and at least
     * TimerCountDownTotal seconds have passed. The winning side's bet is paid doubled, e.g. 100 on
     * Xiu with a result below ValueTaiXiu adds 200.
     */
    public void checkTimerTick(){
        if (processWidgetTaiXiuData.currentBetOnXiu == 0 && processWidgetTaiXiuData.currentBetOnTai == 0)
            return;
        long currentTimeTick = Calendar.getInstance().getTimeInMillis();
        // Elapsed time in milliseconds since the round started; the integer division below
        // truncates, so 44,999 ms counts as 44 seconds.
        long distance = currentTimeTick-processWidgetTaiXiuData.countDownStartTimeTick;
        updateCountDownLastTimeTick();
        if (distance / 1000 >= ConfigTaiXiu.TimerCountDownTotal){
            // Three dice, as the widget throws them, so the total runs from 3 to 18.
            processWidgetTaiXiuData.lastResult = Util.getRandomNumberInRange(1,6) + Util.getRandomNumberInRange(1,6) + Util.getRandomNumberInRange(1,6);
            // Only the bet on the side the total lands on counts; a bet on the other side is lost.
            processWidgetTaiXiuData.moneyWin = processWidgetTaiXiuData.lastResult < ConfigTaiXiu.ValueTaiXiu?processWidgetTaiXiuData.currentBetOnXiu:processWidgetTaiXiuData.currentBetOnTai;
            processWidgetTaiXiuData.moneyWin *= 2;
            GameData.getInstance().userData.changeWallet(processWidgetTaiXiuData.moneyWin);
            events.fireProcessWidgetTaiXiuShowResult(processWidgetTaiXiuData.lastResult,processWidgetTaiXiuData.moneyWin);
            // Clearing the bets makes later calls return early until a new bet is placed.
            reset();
        }
    }

    public boolean isNotCompleteLastResult(){
        // Reloads once if the record is missing and reports no open round if it is still absent.
        if (processWidgetTaiXiuData == null)
            loadDataFromStorage();
        if (processWidgetTaiXiuData == null)
            return false;
        return processWidgetTaiXiuData.currentBetOnTai != 0 || processWidgetTaiXiuData.currentBetOnXiu != 0;
    }

    public void loadDataFromStorage(){
        processWidgetTaiXiuData = DataStorage.loadData(ProcessWidgetTaiXiuData.class);
    }

    public void saveDataToStorage(){
        DataStorage.saveData(processWidgetTaiXiuData,ProcessWidgetTaiXiuData.class);
    }
}
