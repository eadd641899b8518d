package com.mivoza.josemauricio.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;

import app.remote.ButtonEntry;
import app.remote.DatabaseManager;
import app.remote.ItemInfo;
import hardware.ConsumerIrStandIn;
import hardware.IrHost;

/**
 * The five remote screens as the program shows a saved control: the control is saved, Main2Activity
 * opens on its tab (RemoteConfigParser → RemoteController, the screen for its group) and each press
 * is followed to the IR stand-in. Every raw code is "0001 F 0 0 20 40" with F = 30000 + its function
 * code, so the carrier frequency received tells which function was sent.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteScreensTest {
    private static final String BROADCAST = "FF:FF:FF:FF:FF:FF";

    private Application app;
    private ConsumerIrStandIn ir;
    private Main2Activity activity;

    @Before
    public void setUp() {
        ir = IrHost.register();
        ReflectionHelpers.setStaticField(AppUtils.class, "prefs", null);
        ReflectionHelpers.setStaticField(DatabaseManager.class, "instance", null);
        app = RuntimeEnvironment.getApplication();
    }

    static String raw(int code) {
        return "0001 " + (30000 + Math.abs(code)) + " 0 0 20 40";
    }

    private static JSONObject key(int code, String name) throws Exception {
        return new JSONObject().put("codFuncao", code).put("funcao", name).put("raw", raw(code));
    }

    /** The control's JSON as the catalogue serves it and the database keeps it. */
    private static String json(int group, int[] codes, JSONObject activities) throws Exception {
        JSONArray teclas = new JSONArray();
        for (int code : codes) teclas.put(key(code, "F" + code));
        JSONObject info = new JSONObject().put("nome", "Control").put("codGrupo", group).put("grupo", "Group")
                .put("codMarca", 5).put("marca", "Brand").put("tamTeclas", codes.length).put("teclas", teclas);
        return (activities == null ? info : info.put("json_activityes", activities)).toString();
    }

    /** The control's two JSON strings as saved, parsed as selectControl does. */
    static ItemInfo control(int group, int[] codes, JSONObject btnCounts, JSONObject activities) throws Exception {
        JSONObject more = new JSONObject().put("json_fav", new JSONObject())
                .put("json_btn", btnCounts == null ? new JSONObject() : btnCounts);
        return new RemoteConfigParser().parseDevice(7, BROADCAST, json(group, codes, activities), more.toString());
    }

    /** Saves the control, opens the main screen on its tab and returns the session's parsed control. */
    private ItemInfo show(int group, int[] codes, JSONObject activities) throws Exception {
        CommandListBuilder.saveControl(app, BROADCAST, json(group, codes, activities), "7");
        activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
        idle(0);
        // The app probes the emitter once (a 38 kHz test signal) when it first looks for it.
        RemoteManager.getRemoteDevice(activity);
        ir.clear();
        return RemoteController.getInstance().getItemInfo();
    }

    /** Presses the view (a click, or a short touch) and returns the code sent, or 0 for the "no code" message. */
    private int press(int id) throws InterruptedException {
        View view = activity.findViewById(id);
        int sent = ir.getTransmissions().size();
        int toasts = ShadowToast.shownToastCount();
        if (view.hasOnClickListeners()) {
            view.performClick();
        } else {
            long now = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        }
        if (ShadowToast.shownToastCount() == toasts) return sentCodes(sent + 1).get(sent);
        assertEquals(app.getString(R.string.noCommandMessage), ShadowToast.getTextOfLatestToast());
        return 0;
    }

    /**
     * Shows a control holding a code for every function of funcao.txt under the group, and presses
     * each {view, code} row: 0 stands for the "no code" message.
     */
    private void walk(int group, int[][]... tables) throws Exception {
        String text = new String(app.getAssets().open("funcao.txt").readAllBytes(), "UTF-8");
        show(group, Arrays.stream(text.split("\n")).filter(l -> !l.isBlank()).mapToInt(l -> Integer.parseInt(l.split("/")[0].trim())).toArray(), null);
        for (int[] row : Arrays.stream(tables).flatMap(Arrays::stream).toArray(int[][]::new)) {
            assertEquals(app.getResources().getResourceEntryName(row[0]), row[1], press(row[0]));
        }
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (sends run on other threads). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(0);
        }
        assertTrue(condition.getAsBoolean());
    }

    private List<Integer> sentCodes(int count) throws InterruptedException {
        waitFor(() -> ir.getTransmissions().size() >= count);
        List<Integer> codes = new ArrayList<>();
        for (ConsumerIrStandIn.Transmission t : ir.getTransmissions()) codes.add(t.frequency - 30000);
        return codes;
    }

    /** Waits until the sending sequence has ended (loadState 2), so the next press is not ignored. */
    private static void awaitSequenceEnd() throws InterruptedException {
        waitFor(() -> (short) ReflectionHelpers.getStaticField(RemoteController.class, "loadState") == 2);
    }

    /** Rows {view, 9 + n} for the screen's digit views 0 to 9 (remoteDigitZeroButton…). */
    private int[][] digits(String screen) {
        String[] names = {"Zero", "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine"};
        return IntStream.range(0, 10).mapToObj(n -> new int[]{app.getResources().getIdentifier(
                screen + "Digit" + names[n] + "Button", "id", app.getPackageName()), 9 + n}).toArray(int[][]::new);
    }

    /** Where funcao.txt has two codes for one key (info 30/599, left 167…502), the later one is stored. */
    @Test
    public void tv_everyKeyOnOneButton() throws Exception {
        int[][] keys = {
                {R.id.remotePowerButton, 2}, {R.id.remoteSleepButton, 3}, {R.id.remoteHomeButton, 113},
                {R.id.remoteMenuButton, 66}, {R.id.remoteSourceButton, 39}, {R.id.remoteOkButton, 58},
                {R.id.remoteTimerButton, 38}, {R.id.remoteSwingButton, 68}, {R.id.remoteModeButton, 69},
                {R.id.remoteTurboButton, 101}, {R.id.remoteSpeedButton, 67}, {R.id.remoteMuteButton, 36},
                {R.id.remoteBackButton, 143}, {R.id.remoteRedButton, 599}, {R.id.remoteGreenButton, 134},
                {R.id.remoteYellowButton, 37}, {R.id.remoteBlueButton, 70}, {R.id.remotePlayButton, 4},
                {R.id.remotePauseButton, 5}, {R.id.remoteStopButton, 6}, {R.id.remoteRewindButton, 7},
                {R.id.remoteForwardButton, 8}, {R.id.remoteRecordButton, 136}, {R.id.remoteUpButton, 91},
                {R.id.remoteDownButton, 118}, {R.id.remoteRightButton, 28}, {R.id.remoteLeftButton, 502},
                {R.id.remotePlusButton, 73}, {R.id.remoteMinusButton, 74}, {R.id.remoteChannelUpButton, 42},
                {R.id.remoteChannelDownButton, 43}};
        walk(1, keys, digits("remote"));
        idle(6000); // the digit sequence closes after 5 s
    }

    /** Group 20 stores no power, red, guide or left key; back's later code (1043) wins. */
    @Test
    public void keypad_sendsTheKeysItsSortStores() throws Exception {
        walk(20, new int[][]{
                {R.id.keypadPowerButton, 0}, {R.id.keypadOkButton, 58}, {R.id.keypadPlayButton, 4},
                {R.id.keypadPauseButton, 5}, {R.id.keypadStopButton, 6}, {R.id.keypadRewindButton, 7},
                {R.id.keypadForwardButton, 8}, {R.id.keypadRecordButton, 136}, {R.id.keypadTimerButton, 38},
                {R.id.keypadSwingButton, 68}, {R.id.keypadModeButton, 69}, {R.id.keypadTurboButton, 1043},
                {R.id.keypadSpeedButton, 0}, {R.id.keypadUpButton, 0}, {R.id.keypadDownButton, 118},
                {R.id.keypadRightButton, 28}, {R.id.keypadLeftButton, 0}}, digits("keypad"));
        idle(6000); // the digit sequence closes after 5 s
    }

    @Test
    public void ac_everyButtonSends() throws Exception {
        walk(18, new int[][]{
                {R.id.acPowerButton, 937}, {R.id.acSleepText, 938}, {R.id.acTimerText, 38}, {R.id.acSwingText, 68},
                {R.id.acModeText, 69}, {R.id.acTurboText, 1369}, {R.id.acSpeedText, 67},
                {R.id.acTemperatureUpButton, 932}, {R.id.acTemperatureDownButton, 933}, {R.id.acPlusButton, 926},
                {R.id.acMinusButton, 140}});
    }

    @Test
    public void led_sendsAllButSmoothAndWrite() throws Exception {
        walk(21, new int[][]{
                {R.id.powerButton, 924}, {R.id.offButton, 923}, {R.id.flashButton, 38}, {R.id.strobeButton, 36},
                {R.id.fadeButton, 189}, {R.id.smoothButton, 0}, {R.id.writeButton, 0}, {R.id.speedUpButton, 458},
                {R.id.speedDownButton, 268}, {R.id.brightnessUpButton, 1045}, {R.id.brightnessDownButton, 333}});
    }

    @Test
    public void switcher_reachesItsSevenKeys() throws Exception {
        walk(14, new int[][]{
                {R.id.powerButton, 0}, {R.id.offButton, 0}, {R.id.flashButton, 38}, {R.id.strobeButton, 627},
                {R.id.fadeButton, 570}, {R.id.smoothButton, 0}, {R.id.writeButton, 0}, {R.id.speedUpButton, 567},
                {R.id.speedDownButton, 569}, {R.id.brightnessUpButton, 568}, {R.id.brightnessDownButton, 566}});
    }

    private List<String> gridLabels(RecyclerView grid) {
        idle(0);
        grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 900, grid.getMeasuredHeight());
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            labels.add(((Button) grid.getChildAt(i).findViewById(R.id.sequenceItemButton)).getText().toString());
        }
        return labels;
    }

    @Test
    public void switcher_gridListsExtraFunctionsByUsage_tapSendsAndCounts_longPressResets_clearEmpties() throws Exception {
        // Group 14 places mute and OK; play, power on and info go to the grid. Play was used before.
        show(14, new int[]{38, 570, 4, 30, 2}, null).getFavoriteButtons().put("4", 0.5);
        RecyclerView grid = activity.findViewById(R.id.sequenceList);

        activity.findViewById(R.id.sendButton).performClick();
        assertEquals(List.of("PLAY", "POWER ON", "INFO"), gridLabels(grid));

        grid.getChildAt(2).findViewById(R.id.sequenceItemButton).performClick();
        assertEquals(List.of(30), sentCodes(1));
        activity.findViewById(R.id.sendButton).performClick();
        assertEquals(List.of("PLAY", "INFO", "POWER ON"), gridLabels(grid));

        grid.getChildAt(0).findViewById(R.id.sequenceItemButton).performLongClick();
        activity.findViewById(R.id.sendButton).performClick();
        assertEquals(List.of("INFO", "POWER ON", "PLAY"), gridLabels(grid));

        activity.findViewById(R.id.clearButton).performClick();
        assertEquals(List.of(), gridLabels(grid));
    }

    @Test
    public void typedDigits_areRecordedFiveSecondsAfterTheFirst_andCountedAgainOnRepeat() throws Exception {
        ItemInfo item = show(1, new int[]{13, 11}, null);

        press(R.id.remoteDigitFourButton);
        press(R.id.remoteDigitTwoButton);
        idle(4900);
        assertFalse(item.getFavoriteChannels().has("42"));
        idle(200);
        assertEquals(1.0, item.getFavoriteChannels().getDouble("42"), 1e-9);

        press(R.id.remoteDigitFourButton);
        press(R.id.remoteDigitTwoButton);
        idle(6000); // the digit sequence closes after 5 s
        assertEquals(1.1, item.getFavoriteChannels().getDouble("42"), 1e-9);
    }

    @Test
    public void typedDigits_areRecordedAfterLeavingTheScreenWithinTheFiveSeconds() throws Exception {
        show(1, new int[]{13, 11}, null);
        press(R.id.remoteDigitFourButton);
        activity.finish();
        idle(5100);

        ItemInfo item = show(1, new int[]{13, 11}, null);
        press(R.id.remoteDigitFourButton);
        press(R.id.remoteDigitTwoButton);
        idle(5100);
        assertEquals(1.0, item.getFavoriteChannels().getDouble("42"), 1e-9);
    }

    @Test
    public void menuLongPress_listsHistoryMostUsedFirst_andTappingReplaysTheDigits() throws Exception {
        show(1, new int[]{10, 11, 12, 16}, null).getFavoriteChannels().put("7", 1.1).put("3", 1.0).put("12", 1.0);

        activity.findViewById(R.id.remoteMenuButton).performLongClick();
        Dialog history = ShadowDialog.getLatestDialog();
        ListView list = history.findViewById(R.id.dialogList);
        // Highest count first; equal counts keep the key's text order ("12" before "3").
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.add((String) ((Map.Entry) list.getAdapter().getItem(i)).getKey());
        }
        assertEquals(List.of("7", "12", "3"), shown);

        shadowOf(list).performItemClick(1);
        assertEquals(List.of(10, 11), sentCodes(2));
        assertFalse(history.isShowing());
        awaitSequenceEnd();
    }

    /** A combined control (group 0): power plays its activity list, off its power-off part only. */
    @Test
    public void combinedControl_powerPlaysUpList_offPlaysDownList_homeListsActivities() throws Exception {
        JSONObject activities = new JSONObject()
                .put("json_pwrs", new JSONArray().put(key(2, "TV PWR ON")).put(key(3, "TV PWR OFF")))
                .put("json_inputs", new JSONArray().put(key(39, "TV INPUT"))).put("json_ch_fav", new JSONObject().put("ch", "12"));
        ItemInfo item = show(0, new int[]{10, 11}, activities);
        // The pause between the power and input parts is the 10000 entry's code in ms; shortened here.
        ((ButtonEntry) item.getActivities().get(2)).setCode(50);

        activity.findViewById(R.id.remotePowerButton).performClick();
        assertEquals(List.of(2, 39, 10, 11), sentCodes(4));
        awaitSequenceEnd();

        ir.clear();
        activity.findViewById(R.id.remoteSleepButton).performClick();
        awaitSequenceEnd();
        assertEquals(List.of(3), sentCodes(1));

        activity.findViewById(R.id.remoteHomeButton).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialogList);
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("CH: 12", ((ButtonEntry) list.getAdapter().getItem(4)).getLabel());
    }

    @Test
    public void temperatureKeysWithoutChannelCodesStepThroughDigitsOneToNine() throws Exception {
        show(18, new int[]{9, 10, 11, 12, 13, 14, 15, 16, 17, 18}, null);
        ReflectionHelpers.setStaticField(RemoteController.class, "pageNumber", (short) 8);

        // Page 8 sends digit 8 (code 17) and moves to 9; from 9 up stays 9; down sends 9 and moves to 8.
        assertEquals(17, press(R.id.acTemperatureUpButton));
        assertEquals(18, press(R.id.acTemperatureUpButton));
        assertEquals(18, press(R.id.acTemperatureUpButton));
        assertEquals(18, press(R.id.acTemperatureDownButton));
        assertEquals(17, press(R.id.acTemperatureDownButton));

        ReflectionHelpers.setStaticField(RemoteController.class, "pageNumber", (short) 1);
        assertEquals(10, press(R.id.acTemperatureDownButton));
        assertEquals(10, press(R.id.acTemperatureDownButton));
    }
}
