/*
 * Robolectric tests of GerenciarAtividades, which combines a saved TV, a set-top box and, in
 * three-device mode, a home theater into one saved activity control. The helpers write control
 * JSON from a name, group code, brand code and key list, save a TV (group 1) and a box (group 2),
 * and open the screen for the box by name; spinner picks call the spinner's listener directly.
 * Each raw code puts 30000 plus its function code in its second field, so both a stored raw string
 * and a transmission show which key they came from. Saved activities have a negative group, so a
 * "grupo<?" 0 query finds just them, and the first test also plays the stored power sequence back
 * through a RemoteLayoutFragment.
 */
package com.mivoza.josemauricio.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.remote.ButtonEntry;
import app.remote.DatabaseManager;
import app.remote.DrawableIds;
import app.remote.ItemInfo;
import app.remote.RemoteDevice2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import androidx.fragment.app.FragmentActivity;

import hardware.ConsumerIrStandIn;
import hardware.IrHost;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** GerenciarAtividades combines a saved TV and set-top box into a new control. */
@RunWith(RobolectricTestRunner.class)
public class ManageActivitiesTest {
    /** Raw codes "0001 F 0 0 20 40" with F = 30000 + function code, so the IR stand-in tells them apart. */
    static String raw(int code) {
        // For example raw(42) gives "0001 30042 0 0 20 40"; the sends carry 30042, and subtracting
        // 30000 gives 42 back.
        return "0001 " + (30000 + code) + " 0 0 20 40";
    }

    /**
     * The TV's power key; a test can pass another value to openWithTvAndBox instead.
     */
    static final String TV_POWER = raw(42);
    private Context ctx;

    @Before
    public void fresh() {
        // Reset so each test opens a new database and reads new preferences.
        ReflectionHelpers.setStaticField(DatabaseManager.class, "instance", null);
        ReflectionHelpers.setStaticField(AppUtils.class, "prefs", null);
        ctx = RuntimeEnvironment.getApplication();
    }

    static String control(String name, int group, int brand, String keys) {
        // substring(1) drops the leading comma of the first key() piece, so keys must hold at
        // least one piece; on an empty string substring(1) throws. tamTeclas is always written as
        // 1.
        return "{\"nome\":\"" + name + "\",\"codGrupo\":" + group + ",\"grupo\":\"g\",\"codMarca\":" + brand
                + ",\"marca\":\"m\",\"tamTeclas\":1,\"teclas\":[" + keys.substring(1) + "]}";
    }

    static String key(int code, String raw) {
        // Each piece starts with a comma, so pieces can simply be joined one after another.
        return ",{\"codFuncao\":" + code + ",\"raw\":\"" + raw + "\"}";
    }

    /** Saves a TV (brand code tvBrand) and a set-top box "Box", opens the screen for the box. */
    static Activity openWithTvAndBox(Context ctx, int tvBrand, String tvPower) {
        // The TV has power keys 42, 43 and 30, keys 36 and 37, which the stored sequence uses as
        // TV on and off, and input key 200.
        CommandListBuilder.saveControl(ctx, "FF", control("Living TV", 1, tvBrand,
                key(42, tvPower) + key(43, raw(43)) + key(30, raw(30))
                        + key(36, raw(36)) + key(37, raw(37)) + key(200, raw(200))), "11");
        // The box has power key 38 and keys 10 and 11.
        CommandListBuilder.saveControl(ctx, "FF", control("Box", 2, 9, key(38, raw(38)) + key(10, raw(10)) + key(11, raw(11))), "22");
        // "nome" picks the box by name, and the "mac" value ends up as the saved row's model.
        Intent intent = new Intent(ctx, GerenciarAtividades.class).putExtra("nome", "Box").putExtra("mac", "FF:FF:FF:FF:FF:FF");
        return Robolectric.buildActivity(GerenciarAtividades.class, intent).setup().visible().get();
    }

    static void select(Activity a, int spinnerId, int position) {
        Spinner spinner = a.findViewById(spinnerId);
        // The position is also passed as the id; the idle then runs what the pick posted, such as
        // a warning dialog.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static JSONObject savedActivity(Context ctx) throws Exception {
        // Expects exactly one activity row, then parses the JSON that the row keeps as its label.
        ArrayList rows = new CommandListBuilder().getControls(ctx, "grupo<?", new String[]{"0"});
        assertEquals(1, rows.size());
        return new JSONObject(((RemoteDevice2) rows.get(0)).getLabel());
    }

    @Test
    public void tvAndBoxAreSavedAsOneActivityWithPowerKeysInputsAndChannel() throws Exception {
        Activity a = openWithTvAndBox(ctx, 5, TV_POWER);
        assertEquals("STB: Box", ((TextView) a.findViewById(DrawableIds.stbTitle)).getText().toString());
        // Position 1 picks the only saved TV, and on the input spinner position 1 picks its input
        // key 200.
        select(a, DrawableIds.tvSpinner, 1);
        select(a, DrawableIds.tvInputSpinner, 1);
        ((EditText) a.findViewById(DrawableIds.channelInput)).setText("12");
        a.findViewById(DrawableIds.confirmButton).performClick();

        assertTrue(a.isFinishing());
        assertEquals(1977, shadowOf(a).getResultCode());
        RemoteDevice2 row = (RemoteDevice2) new CommandListBuilder().getControls(ctx, "grupo<?", new String[]{"0"}).get(0);
        // The row's id comes from the "codAct" counter, which goes one past it, to 19127601, once
        // the row is saved.
        assertEquals(19127600L, row.getRemoteId().longValue());
        // Group -1 marks the row as an activity, which is why the "grupo<?" 0 queries find it.
        assertEquals(-1, row.getGroupCode());
        // The brand holds the two-device activity name and the model holds the "mac" extra.
        assertEquals(a.getString(app.remote.ResourceIds.twoDeviceActivityName), row.getBrand());
        assertEquals("FF:FF:FF:FF:FF:FF", row.getModel());
        assertEquals(19127601, AppUtils.getPrefs(ctx).getInt("codAct", 0));

        JSONObject json = new JSONObject(row.getLabel());
        assertEquals(1, json.getInt("tamTeclas"));
        assertEquals(0, json.getInt("codGrupo"));
        // codMarca comes from the box (9), not from the TV (5).
        assertEquals(9, json.getInt("codMarca"));
        // The box's own keys, then the TV's power keys 42/43/30.
        JSONArray keys = json.getJSONArray("teclas");
        // Three box keys (38, 10, 11) plus three TV power keys give 6, with the TV's 42 at index 3
        // keeping its raw code.
        assertEquals(6, keys.length());
        assertEquals(38, keys.getJSONObject(0).getInt("codFuncao"));
        assertEquals(42, keys.getJSONObject(3).getInt("codFuncao"));
        assertEquals(TV_POWER, keys.getJSONObject(3).getString("raw"));
        assertEquals(30, keys.getJSONObject(5).getInt("codFuncao"));

        JSONObject act = json.getJSONObject("json_activityes");
        // The typed channel "12" is kept under json_ch_fav as the string "12".
        assertEquals("12", act.getJSONObject("json_ch_fav").getString("ch"));
        JSONArray inputs = act.getJSONArray("json_inputs");
        // Only the input chosen on the input spinner, key 200, is stored.
        assertEquals(1, inputs.length());
        assertEquals(200, inputs.getJSONObject(0).getInt("codFuncao"));
        assertEquals(raw(200), inputs.getJSONObject(0).getString("raw"));
        // Power sequence: slots 3,8,11 / 4,9,12 / 5,10,13 = TV off (37), box power (38), TV on (36).
        JSONArray pwrs = act.getJSONArray("json_pwrs");
        assertEquals(3, pwrs.length());
        assertEquals(raw(37), pwrs.getJSONObject(0).getString("raw"));
        assertEquals(raw(38), pwrs.getJSONObject(1).getString("raw"));
        assertEquals(raw(36), pwrs.getJSONObject(2).getString("raw"));
        // The last step of the sequence is the one whose funcao names PWR ON.
        assertTrue(pwrs.getJSONObject(2).getString("funcao").contains("PWR ON"));

        // The new control's tab: its power button plays box and TV power on, the input and the channel.
        ConsumerIrStandIn ir = IrHost.register();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RemoteManager.getRemoteDevice(host);
        ir.clear();
        // Parses the saved row back into an ItemInfo the same way a tab of the main screen gets
        // its control.
        ItemInfo item = new RemoteConfigParser().parseDevice(row.getRemoteId().intValue(), row.getModel(), row.getLabel(), row.getCode());
        for (Object activity : item.getActivities())
            if (((ButtonEntry) activity).getCode() == 10000) ((ButtonEntry) activity).setCode(50); // the 10 s pause, shortened
        RemoteLayoutFragment tab = new RemoteLayoutFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // The fragment sends from the RemoteController's current item, so it is set before the
        // power button is pressed.
        RemoteController.getInstance().setItemInfo(item);
        tab.getView().findViewById(R.id.remotePowerButton).performClick();
        // Sending includes a pause, so this polls for up to 10 s until five transmissions arrive.
        long end = System.currentTimeMillis() + 10000;
        while (ir.getTransmissions().size() < 5 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        ArrayList<Integer> sent = new ArrayList<>();
        for (ConsumerIrStandIn.Transmission t : ir.getTransmissions()) sent.add(t.frequency - 30000);
        // The box's power 38, TV on 36 and input 200 are sent, then the channel "12" as the box's
        // keys 10 and 11; TV off (37) from the stored sequence is not among them.
        assertEquals(java.util.Arrays.asList(38, 36, 200, 10, 11), sent);
    }

    @Test
    public void brand1177NegatesCodesSignsTamTeclasAndTheCounterGivesTheCode() throws Exception {
        // Setting the counter to 500 makes the saved row take code 500 and leaves the counter at
        // 501.
        AppUtils.getPrefs(ctx).edit().putInt("codAct", 500).commit();
        Activity a = openWithTvAndBox(ctx, 1177, TV_POWER);
        select(a, DrawableIds.tvSpinner, 1);
        select(a, DrawableIds.tvInputSpinner, 1);
        a.findViewById(DrawableIds.confirmButton).performClick();

        assertEquals(501, AppUtils.getPrefs(ctx).getInt("codAct", 0));
        assertEquals(1, new CommandListBuilder().getControls(ctx, "cod_controle=?", new String[]{"500"}).size());
        JSONObject json = savedActivity(ctx);
        // With TV brand 1177, tamTeclas is stored as 1177, and codFuncao of the TV's copied keys,
        // the input and the power steps is stored negated, for example 42 as -42.
        assertEquals(1177, json.getInt("tamTeclas"));
        assertEquals(-42, json.getJSONArray("teclas").getJSONObject(3).getInt("codFuncao"));
        JSONObject act = json.getJSONObject("json_activityes");
        assertEquals(-200, act.getJSONArray("json_inputs").getJSONObject(0).getInt("codFuncao"));
        assertEquals(-37, act.getJSONArray("json_pwrs").getJSONObject(0).getInt("codFuncao"));
    }

    @Test
    public void switchingTvOrHomeTheaterDropsTheFirstOnesInputKeys() throws Exception {
        CommandListBuilder.saveControl(ctx, "FF", control("Hall TV", 1, 5, key(42, TV_POWER) + key(38, raw(38))), "33");
        CommandListBuilder.saveControl(ctx, "FF", control("Cinema", 5, 6, key(37, raw(37)) + key(36, raw(36))), "44");
        CommandListBuilder.saveControl(ctx, "FF", control("Soundbar", 5, 7, key(38, raw(38))), "55");
        Activity a = openWithTvAndBox(ctx, 5, TV_POWER);
        ((RadioButton) a.findViewById(DrawableIds.threeDeviceRadio)).setChecked(true);
        // Each spinner is picked twice, so the keys of the first pick must not stay behind after
        // the second.
        select(a, DrawableIds.tvSpinner, 2); // Living TV: inputs 37 and 36
        select(a, DrawableIds.tvSpinner, 1); // Hall TV: input 38 only
        select(a, DrawableIds.homeTheaterSpinner, 1); // Cinema: 37 and 36
        select(a, DrawableIds.homeTheaterSpinner, 2); // Soundbar: 38 only
        a.findViewById(DrawableIds.confirmButton).performClick();

        // Only the 38 input keys of Hall TV, the box and Soundbar.
        JSONArray pwrs = savedActivity(ctx).getJSONObject("json_activityes").getJSONArray("json_pwrs");
        // One 38 each from Hall TV, the box and Soundbar.
        assertEquals(3, pwrs.length());
        for (int i = 0; i < 3; i++) assertEquals(38, pwrs.getJSONObject(i).getInt("codFuncao"));
    }

    @Test
    public void backToTwoDevicesDropsTheHomeTheater() throws Exception {
        // The soundbar's key 42 has raw(142), so the check below can tell whether its power key
        // replaced the TV's.
        CommandListBuilder.saveControl(ctx, "FF", control("Soundbar", 5, 7, key(42, raw(142)) + key(38, raw(38))), "55");
        Activity a = openWithTvAndBox(ctx, 5, TV_POWER);
        ((RadioButton) a.findViewById(DrawableIds.threeDeviceRadio)).setChecked(true);
        select(a, DrawableIds.tvSpinner, 1);
        select(a, DrawableIds.homeTheaterSpinner, 1);
        ((RadioButton) a.findViewById(DrawableIds.homeTheaterRadio)).setChecked(true);
        ((RadioButton) a.findViewById(DrawableIds.twoDeviceRadio)).setChecked(true);
        a.findViewById(DrawableIds.confirmButton).performClick();

        JSONObject json = savedActivity(ctx);
        // The data text names the TV as the volume device, and teclas index 3 still holds the TV's
        // power code, not the soundbar's.
        assertTrue(json.getString("data").contains("Vol: " + a.getString(app.remote.ResourceIds.tvLabel)));
        assertEquals(TV_POWER, json.getJSONArray("teclas").getJSONObject(3).getString("raw"));
        // TV 37, box 38, TV 36: no home theater input.
        assertEquals(3, json.getJSONObject("json_activityes").getJSONArray("json_pwrs").length());
    }

    /**
     * Fails if no dialog was shown, otherwise returns the text of the newest dialog's content
     * view.
     */
    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        return ((TextView) d.findViewById(DrawableIds.contentView)).getText().toString();
    }

    @Test
    public void missingDevicesAndPowerKeysAreWarnedAndNothingIsSaved() {
        // A TV whose power key is shorter than 10 characters has no usable power key.
        Activity a = openWithTvAndBox(ctx, 5, "short");
        select(a, DrawableIds.tvSpinner, 1);
        // Picking that TV shows a warning that starts with the no-power-key prefix.
        assertTrue(dialogText().startsWith(a.getString(app.remote.ResourceIds.noPowerKeyPrefix)));

        // Three-device mode without a saved home theater warns about it.
        ((android.widget.RadioButton) a.findViewById(DrawableIds.threeDeviceRadio)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogText().contains(a.getString(app.remote.ResourceIds.homeTheaterLabel)));
        // Neither warning saved an activity row.
        assertEquals(0, new CommandListBuilder().getControls(ctx, "grupo<?", new String[]{"0"}).size());

        // Without any saved TV the screen says so on start.
        new CommandListBuilder().deleteRows(ctx, "table_controle", "grupo=?", new String[]{"1"});
        ActivityController<GerenciarAtividades> c = Robolectric.buildActivity(GerenciarAtividades.class,
                new Intent(ctx, GerenciarAtividades.class).putExtra("nome", "Box")).setup();
        assertTrue(dialogText().startsWith(c.get().getString(app.remote.ResourceIds.missingDevicePrefix)
                + c.get().getString(app.remote.ResourceIds.tvLabel)));
    }
}
