/*
 * Robolectric tests reach PlugRemoteControl_Custom through option 2 of a ConfiguraPRC whose plug,
 * a PlugStandIn, was set up for one MAC. The flow picks the plug, asks it for its saved controls
 * (an AlertDialog), chooses a kind (Custom or TV), adds functions as buttons in a grid, teaches a
 * button the code the plug reads from a remote pointed at it, saves, opens the list again and
 * presses the button, after which the plug receives an IR message. setUp also adds a second device
 * with no plug behind it, so the device list has an offline entry. Replies from the plug do not
 * arrive on the main thread, so the tests poll with idleUntil.
 */
package com.mivoza.josemauricio.remotecontrol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.remote.DatabaseManager;
import app.remote.DrawableIds;
import hardware.IrHost;
import hardware.PlugStandIn;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * PlugRemoteControl_Custom, opened from ConfiguraPRC, builds, saves, lists again and uses
 * custom controls of a plug that was set up from ConfiguraPRC.
 */
@RunWith(RobolectricTestRunner.class)
public class PlugRemoteControlCustomTest {
    private static final String MAC = "AA:BB:CC:DD:EE:02";
    /**
     * The code the plug reports when taught; it must come back unchanged in the IR message.
     */
    private static final String LEARNED = "0000 006D 0001 0000 0155 0042";
    private PlugStandIn plug;
    private ConfiguraPRC prc;

    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(DatabaseManager.class, "instance", null);
        IrHost.register();
        plug = PlugStandIn.start();
        prc = ConfiguraPRCTest.setUpPlug(MAC);
        // This device's address has no plug behind it, so picking it in the list reports it
        // offline.
        Device offline = new Device();
        offline.setAddress("AA:BB:CC:DD:EE:03");
        RemoteManager.getInstance().getDevices(prc).add(offline);
    }

    @After
    public void tearDown() throws Exception {
        plug.close();
        // Clears the catalogue directory that the last test points elsewhere, so later tests read
        // the normal catalogue.
        System.clearProperty("catalogue.dir");
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Polls up to 800 rounds of 25 ms (about 20 s), idling each round, and then fails if the
        // condition is still false.
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Opens the screen from option 2, picks the plug set up and asks for its controls; returns their list. */
    private AlertDialog openConfigs(PlugRemoteControl_Custom[] screen) throws InterruptedException {
        // The previous alert dialog is kept so the wait can tell when the plug's reply has opened
        // a new one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        prc.findViewById(R.id.op2).performClick();
        Intent option2 = shadowOf(prc).getNextStartedActivity();
        assertEquals(PlugRemoteControl_Custom.class.getName(), option2.getComponent().getClassName());
        // Robolectric records started activities instead of launching them, so the screen is built
        // from the recorded option-2 intent.
        screen[0] = Robolectric.buildActivity(PlugRemoteControl_Custom.class, option2).setup().get();
        ListView plugs = screen[0].findViewById(R.id.config_list);
        // Position 0 is the plug that was set up; the right button then asks it for its controls.
        plugs.performItemClick(null, 0, 0);
        screen[0].findViewById(R.id.button_rigth).performClick();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Adds the function named name from the functions list; returns its button. */
    private static Button addFunction(PlugRemoteControl_Custom screen, String name) {
        screen.findViewById(R.id.button_lefth).performClick();
        Dialog functions = ShadowDialog.getLatestDialog();
        ListView list = functions.findViewById(R.id.update_list);
        // getPosition finds the row of the function by its name.
        int position = ((UpdateListAdapter) list.getAdapter()).getPosition(name);
        list.performItemClick(null, position, position);
        functions.findViewById(R.id.update_list_button).performClick();
        GridLayout grid = screen.findViewById(R.id.custom_layoutcuston);
        // Each added function is appended, so its button is the last child of the grid.
        return (Button) grid.getChildAt(grid.getChildCount() - 1);
    }

    @Test
    public void builtAndSavedControlIsListedAgainAndItsButtonSendsItsCommand() throws Exception {
        PlugRemoteControl_Custom[] screen = new PlugRemoteControl_Custom[1];
        AlertDialog configs = openConfigs(screen);
        // Before anything is saved the plug's list holds one entry; after the save it holds two,
        // the saved control at index 1.
        assertEquals(1, shadowOf(configs).getItems().length);
        shadowOf(configs).clickOnItem(0);
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != configs);
        AlertDialog kinds = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Custom", kinds.getListView().getAdapter().getItem(0));
        assertEquals("TV", kinds.getListView().getAdapter().getItem(1));
        shadowOf(kinds).clickOnItem(1);
        TextView info = screen[0].findViewById(R.id.textView15);
        assertEquals("Device: " + MAC + "\nControl: TV", info.getText().toString());

        // Functions the TV set knows are shown plainly, the others faded.
        screen[0].findViewById(R.id.button_lefth).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.update_list);
        UpdateListAdapter functions = (UpdateListAdapter) list.getAdapter();
        // Functions the chosen TV knows have alpha 1, the others 0.5.
        assertEquals(1f, functions.getView(functions.getPosition("MUTE"), null, list).getAlpha(), 0f);
        assertEquals(0.5f, functions.getView(functions.getPosition("SLEEP"), null, list).getAlpha(), 0f);
        ShadowDialog.getLatestDialog().dismiss();

        Button mute = addFunction(screen[0], "MUTE");
        assertEquals("MUTE", mute.getText().toString());
        // A long press opens the teach dialog; pointRemote gives the plug a code to read, and
        // "qualificar" asks for it.
        mute.performLongClick();
        Dialog learn = ShadowDialog.getLatestDialog();
        plug.pointRemote(LEARNED);
        learn.findViewById(R.id.qualificar).performClick();
        // When the plug answers, the right button shows and "qualificar" hides.
        idleUntil(() -> learn.findViewById(R.id.button_rigth).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, learn.findViewById(R.id.qualificar).getVisibility());
        learn.findViewById(R.id.config_close).performClick();

        screen[0].findViewById(R.id.button_rigth).performClick();
        Dialog save = ShadowDialog.getLatestDialog();
        // The save dialog text starts with the kind's name.
        assertTrue(((TextView) save.findViewById(R.id.text2)).getText().toString().startsWith("Name: TV"));
        save.findViewById(R.id.button_rigth).performClick();
        assertFalse(save.isShowing());

        AlertDialog again = openConfigs(screen);
        assertEquals(2, shadowOf(again).getItems().length);
        assertTrue(shadowOf(again).getItems()[1].toString().startsWith("TV ("));
        shadowOf(again).clickOnItem(1);
        GridLayout grid = screen[0].findViewById(R.id.custom_layoutcuston);
        // Opening the saved control brings back only its taught MUTE button.
        assertEquals(1, grid.getChildCount());
        Button listed = (Button) grid.getChildAt(0);
        assertEquals("MUTE", listed.getText().toString());
        // The count is taken before the press, so the new message is found at that index.
        int before = plug.received().size();
        listed.performClick();
        idleUntil(() -> plug.received().size() > before);
        // The IR message holds the MAC and the taught code, unchanged.
        assertArrayEquals(new String[]{"IR", MAC, LEARNED}, plug.received().get(before));
    }

    @Test
    public void plugMustBeChosenAndOnlineAndLeavingIsAsked() {
        PlugRemoteControl_Custom screen = Robolectric.buildActivity(PlugRemoteControl_Custom.class).setup().get();
        screen.findViewById(R.id.button_rigth).performClick();
        // Pressing the right button before picking a plug only shows a toast.
        assertEquals("Choose a device in the list first.", ShadowToast.getTextOfLatestToast());
        ListView plugs = screen.findViewById(R.id.config_list);
        // Two entries: the plug that was set up and the offline device.
        assertEquals(2, plugs.getCount());
        plugs.performItemClick(null, 1, 1);
        assertEquals("This plug is offline.", ShadowToast.getTextOfLatestToast());
        // deviceInfo stays null after the offline device is picked.
        assertNull(screen.deviceInfo);

        screen.onBackPressed();
        // The close button of the leave dialog keeps the screen open; its confirm button finishes
        // it.
        ShadowDialog.getLatestDialog().findViewById(DrawableIds.closeButton).performClick();
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(DrawableIds.confirmButton).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void unreadableCatalogueBuildsCustomControlAndUntaughtButtonSendsNothing() throws Exception {
        // With the catalogue directory unreadable, choosing the first entry still ends with a
        // Custom control.
        System.setProperty("catalogue.dir", "/nonexistent-catalogue");
        PlugRemoteControl_Custom[] screen = new PlugRemoteControl_Custom[1];
        shadowOf(openConfigs(screen)).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        TextView info = screen[0].findViewById(R.id.textView15);
        assertEquals("Device: " + MAC + "\nControl: Custom", info.getText().toString());

        addFunction(screen[0], "MUTE").performClick();
        // A button with no taught code shows this toast instead of sending.
        assertEquals("This button has no code yet. Long-press it to teach it.", ShadowToast.getTextOfLatestToast());
    }
}
