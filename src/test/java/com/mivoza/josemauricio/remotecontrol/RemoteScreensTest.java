package com.mivoza.josemauricio.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.remote.ButtonEntry;
import app.remote.DatabaseManager;
import app.remote.ItemInfo;
import hardware.ConsumerIrStandIn;
import hardware.IrHost;

/**
 * The five remote screens as Main2Activity shows them: the saved control's JSON parsed into the
 * session (RemoteConfigParser → RemoteController), the screen for its group hosted, and each press
 * followed to the IR stand-in. Every raw code is "0001 F 0 0 20 40" with F = 30000 + its function
 * code, so the carrier frequency received tells which function was sent.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteScreensTest {
    private static final String BROADCAST = "FF:FF:FF:FF:FF:FF";

    private ConsumerIrStandIn ir;
    private FragmentActivity activity;
    private View root;

    @Before
    public void setUp() {
        ir = IrHost.register();
        ReflectionHelpers.setStaticField(AppUtils.class, "prefs", null);
        ReflectionHelpers.setStaticField(DatabaseManager.class, "instance", null);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The app probes the emitter once (a 38 kHz test signal) when it first looks for it.
        RemoteManager.getRemoteDevice(activity);
        ir.clear();
    }

    static String raw(int code) {
        return "0001 " + (30000 + Math.abs(code)) + " 0 0 20 40";
    }

    /** The control's two JSON strings as saved, parsed into the session as selectControl does. */
    static ItemInfo control(int group, int[] codes, JSONObject btnCounts, JSONObject activities) throws Exception {
        JSONArray teclas = new JSONArray();
        for (int code : codes) teclas.put(new JSONObject().put("codFuncao", code).put("raw", raw(code)));
        JSONObject info = new JSONObject().put("nome", "Control").put("codGrupo", group).put("grupo", "Group")
                .put("codMarca", 5).put("marca", "Brand").put("tamTeclas", codes.length).put("teclas", teclas);
        if (activities != null) info.put("json_activityes", activities);
        JSONObject more = new JSONObject().put("json_fav", new JSONObject())
                .put("json_btn", btnCounts == null ? new JSONObject() : btnCounts);
        return new RemoteConfigParser().parseDevice(7, BROADCAST, info.toString(), more.toString());
    }

    private void show(Fragment fragment, ItemInfo item) {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        root = fragment.getView();
        RemoteController.getInstance().setItemInfo(item);
    }

    /** Presses the view (a click, or a short touch for touch-bound keys) and returns the frequency sent. */
    private int press(int id) {
        View view = root.findViewById(id);
        int before = ir.getTransmissions().size();
        if (view.isClickable() && view.hasOnClickListeners()) {
            view.performClick();
        } else {
            long now = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        }
        return awaitSent(before + 1).get(before).frequency - 30000;
    }

    private List<ConsumerIrStandIn.Transmission> awaitSent(int count) {
        long end = System.currentTimeMillis() + 20000;
        while (ir.getTransmissions().size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        List<ConsumerIrStandIn.Transmission> sent = ir.getTransmissions();
        assertTrue("expected " + count + " transmissions, got " + sent.size(), sent.size() >= count);
        return sent;
    }

    private List<Integer> sentCodes() {
        List<Integer> codes = new ArrayList<>();
        for (ConsumerIrStandIn.Transmission t : ir.getTransmissions()) codes.add(t.frequency - 30000);
        return codes;
    }

    /** Waits until the sending sequence has ended (loadState 2), so the next press is not ignored. */
    private void awaitSequenceEnd() {
        long end = System.currentTimeMillis() + 20000;
        while ((short) ReflectionHelpers.getStaticField(RemoteController.class, "loadState") != 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertEquals(2, (short) ReflectionHelpers.getStaticField(RemoteController.class, "loadState"));
    }

    /** Lets the open digit sequence close (repeatRunnable's 5 s), so it does not carry into other tests. */
    private void closeDigitSequence() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    private static final int[][] TV_KEYS = {
            {R.id.remotePowerButton, 2}, {R.id.remoteSleepButton, 3}, {R.id.remoteMuteButton, 38},
            {R.id.remoteSourceButton, 39}, {R.id.remoteHomeButton, 113}, {R.id.remoteMenuButton, 66},
            {R.id.remoteBackButton, 101}, {R.id.remoteTimerButton, 30}, {R.id.remotePlusButton, 91},
            {R.id.remoteUpButton, 73}, {R.id.remoteMinusButton, 118}, {R.id.remoteLeftButton, 167},
            {R.id.remoteOkButton, 58}, {R.id.remoteRightButton, 28}, {R.id.remoteTurboButton, 36},
            {R.id.remoteDownButton, 74}, {R.id.remoteChannelUpButton, 42}, {R.id.remoteSpeedButton, 37},
            {R.id.remoteSwingButton, 143}, {R.id.remoteModeButton, 134}, {R.id.remoteChannelDownButton, 43},
            {R.id.remoteRedButton, 67}, {R.id.remoteGreenButton, 68}, {R.id.remoteYellowButton, 69},
            {R.id.remoteBlueButton, 70}, {R.id.remoteRewindButton, 7}, {R.id.remotePlayButton, 4},
            {R.id.remotePauseButton, 5}, {R.id.remoteForwardButton, 8}, {R.id.remoteStopButton, 6},
            {R.id.remoteRecordButton, 136}, {R.id.remoteDigitZeroButton, 9}, {R.id.remoteDigitOneButton, 10},
            {R.id.remoteDigitTwoButton, 11}, {R.id.remoteDigitThreeButton, 12}, {R.id.remoteDigitFourButton, 13},
            {R.id.remoteDigitFiveButton, 14}, {R.id.remoteDigitSixButton, 15}, {R.id.remoteDigitSevenButton, 16},
            {R.id.remoteDigitEightButton, 17}, {R.id.remoteDigitNineButton, 18}};

    @Test
    public void tvLayout_everyButtonSendsItsOwnFunctionsCode() throws Exception {
        int[] codes = new int[TV_KEYS.length];
        for (int i = 0; i < codes.length; i++) codes[i] = TV_KEYS[i][1];
        show(new RemoteLayoutFragment(), control(1, codes, null, null));

        for (int[] key : TV_KEYS) {
            assertEquals(activity.getResources().getResourceEntryName(key[0]), key[1], press(key[0]));
        }
        closeDigitSequence();
    }

    @Test
    public void keypad_group20SendsTheKeysItsSortStores() throws Exception {
        show(new KeypadFragment(), control(20, new int[]{134, 143, 28, 58, 4, 5, 7, 6, 8, 136, 9, 13}, null, null));

        int[] ids = {R.id.keypadModeButton, R.id.keypadSwingButton, R.id.keypadRightButton, R.id.keypadOkButton,
                R.id.keypadPlayButton, R.id.keypadPauseButton, R.id.keypadRewindButton, R.id.keypadStopButton,
                R.id.keypadForwardButton, R.id.keypadRecordButton, R.id.keypadDigitZeroButton, R.id.keypadDigitFourButton};
        int[] expected = {134, 143, 28, 58, 4, 5, 7, 6, 8, 136, 9, 13};
        for (int i = 0; i < ids.length; i++) assertEquals(expected[i], press(ids[i]));
        closeDigitSequence();
    }

    @Test
    public void timerMode_group18SendsPowerAndChannelKeys() throws Exception {
        show(new TimerModeFragment(), control(18, new int[]{937, 938, 51, 52}, null, null));

        assertEquals(937, press(R.id.acPowerButton));
        assertEquals(938, press(R.id.acSleepText));
        assertEquals(51, press(R.id.acTemperatureUpButton));
        assertEquals(52, press(R.id.acTemperatureDownButton));
    }

    @Test
    public void lightEffects_group21SendsPowerAndChannelKeys() throws Exception {
        show(new LightEffectsFragment(), control(21, new int[]{924, 923, 51, 52}, null, null));

        assertEquals(924, press(R.id.powerButton));
        assertEquals(923, press(R.id.offButton));
        assertEquals(51, press(R.id.speedUpButton));
        assertEquals(52, press(R.id.speedDownButton));
    }

    private List<String> gridLabels(RecyclerView grid) {
        shadowOf(Looper.getMainLooper()).idle();
        grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 900, grid.getMeasuredHeight());
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            labels.add(((Button) grid.getChildAt(i).findViewById(R.id.sequenceItemButton)).getText().toString());
        }
        return labels;
    }

    @Test
    public void hdmi_gridListsExtraFunctionsByUsage_tapSendsAndCounts_longPressResets_clearEmpties() throws Exception {
        // Group 14 places mute and OK; play, power on and info go to the grid. Play was used before.
        show(new HdmiFragment(), control(14, new int[]{38, 570, 4, 30, 2}, new JSONObject().put("4", 0.5), null));
        RecyclerView grid = root.findViewById(R.id.sequenceList);

        root.findViewById(R.id.sendButton).performClick();
        assertEquals(List.of("PLAY", "POWER ON", "INFO"), gridLabels(grid));

        int before = ir.getTransmissions().size();
        grid.getChildAt(2).findViewById(R.id.sequenceItemButton).performClick();
        assertEquals(30, awaitSent(before + 1).get(before).frequency - 30000);
        root.findViewById(R.id.sendButton).performClick();
        assertEquals(List.of("PLAY", "INFO", "POWER ON"), gridLabels(grid));

        grid.getChildAt(0).findViewById(R.id.sequenceItemButton).performLongClick();
        root.findViewById(R.id.sendButton).performClick();
        assertEquals(List.of("INFO", "POWER ON", "PLAY"), gridLabels(grid));

        root.findViewById(R.id.clearButton).performClick();
        assertEquals(List.of(), gridLabels(grid));
    }

    @Test
    public void typedDigits_areRecordedFiveSecondsAfterTheFirst_andCountedAgainOnRepeat() throws Exception {
        ItemInfo item = control(1, new int[]{13, 11}, null, null);
        show(new RemoteLayoutFragment(), item);

        press(R.id.remoteDigitFourButton);
        press(R.id.remoteDigitTwoButton);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertFalse(item.getExtraData().has("42"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1.0, item.getExtraData().getDouble("42"), 1e-9);

        press(R.id.remoteDigitFourButton);
        press(R.id.remoteDigitTwoButton);
        closeDigitSequence();
        assertEquals(1.1, item.getExtraData().getDouble("42"), 1e-9);
    }

    @Test
    public void menuLongPress_listsHistoryMostUsedFirst_andTappingReplaysTheDigits() throws Exception {
        ItemInfo item = control(1, new int[]{10, 11, 12, 16}, null, null);
        item.getExtraData().put("7", 1.1).put("3", 1.0).put("12", 1.0);
        show(new RemoteLayoutFragment(), item);

        root.findViewById(R.id.remoteMenuButton).performLongClick();
        android.app.Dialog history = ShadowDialog.getLatestDialog();
        ListView list = history.findViewById(R.id.dialogList);
        // Highest count first; equal counts keep the key's text order ("12" before "3").
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.add((String) ((java.util.Map.Entry) list.getAdapter().getItem(i)).getKey());
        }
        assertEquals(List.of("7", "12", "3"), shown);

        shadowOf(list).performItemClick(1);
        awaitSent(2);
        assertEquals(List.of(10, 11), sentCodes());
        assertFalse(history.isShowing());
        awaitSequenceEnd();
    }

    /** A combined control (group 0): power plays its activity list, off its power-off part only. */
    @Test
    public void combinedControl_powerPlaysUpList_offPlaysDownList_homeListsActivities() throws Exception {
        JSONObject activities = new JSONObject()
                .put("json_pwrs", new JSONArray()
                        .put(new JSONObject().put("codFuncao", 2).put("funcao", "TV PWR ON").put("raw", raw(2)))
                        .put(new JSONObject().put("codFuncao", 3).put("funcao", "TV PWR OFF").put("raw", raw(3))))
                .put("json_inputs", new JSONArray()
                        .put(new JSONObject().put("codFuncao", 39).put("funcao", "TV INPUT").put("raw", raw(39))))
                .put("json_ch_fav", new JSONObject().put("ch", "12"));
        ItemInfo item = control(0, new int[]{10, 11}, null, activities);
        // The pause between the power and input parts is the 10000 entry's code in ms; shortened here.
        ((ButtonEntry) item.getTags().get(2)).setCode(50);
        show(new RemoteLayoutFragment(), item);

        root.findViewById(R.id.remotePowerButton).performClick();
        awaitSent(4);
        assertEquals(List.of(2, 39, 10, 11), sentCodes());
        awaitSequenceEnd();

        ir.clear();
        root.findViewById(R.id.remoteSleepButton).performClick();
        awaitSent(1);
        awaitSequenceEnd();
        assertEquals(List.of(3), sentCodes());

        root.findViewById(R.id.remoteHomeButton).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialogList);
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("CH: 12", ((ButtonEntry) list.getAdapter().getItem(4)).getLabel());
    }

    @Test
    public void pageKeysWithoutChannelCodesStepThroughDigitsOneToNine() throws Exception {
        show(new LightEffectsFragment(), control(21, new int[]{9, 10, 11, 12, 13, 14, 15, 16, 17, 18}, null, null));
        ReflectionHelpers.setStaticField(RemoteController.class, "pageNumber", (short) 8);

        // Page 8 sends digit 8 (code 17) and moves to 9; from 9 up stays 9; down sends 9 and moves to 8.
        assertEquals(17, press(R.id.speedUpButton));
        assertEquals(18, press(R.id.speedUpButton));
        assertEquals(18, press(R.id.speedUpButton));
        assertEquals(18, press(R.id.speedDownButton));
        assertEquals(17, press(R.id.speedDownButton));

        ReflectionHelpers.setStaticField(RemoteController.class, "pageNumber", (short) 1);
        assertEquals(10, press(R.id.speedDownButton));
        assertEquals(10, press(R.id.speedDownButton));
    }
}
