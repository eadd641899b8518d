/*
 * Runs the catalogue screen AquisicaoControleRemoto against the sample catalogue tree and the
 * in-test database, through each op it is opened with: 1 walks group, brand and candidate codes
 * and saves the one confirmed to work, 2 lists and searches one group's brands, 3 ranks a
 * country's most chosen controls, and 4 imports a shared link. Helpers open a screen and idle the
 * looper, read its rows and texts, click rows, edit the sample tree before a screen reads it, and
 * read database values; further tests cover missing data, a failing catalogue folder and the
 * country count transaction.
 */
package com.mivoza.josemauricio.remotecontrol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.remote.DatabaseManager;
import app.remote.DrawableIds;
import app.remote.RemoteDevice2;
import app.remote.ViewIds;
import catalogue.CatalogueFolder;
import hardware.ConsumerIrStandIn;
import hardware.IrHost;

/** Finding, testing and saving a control from the catalogue, against the sample data. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    /**
     * Records every IR transmission, giving each test the frequency and pattern of what was sent.
     */
    private ConsumerIrStandIn ir;

    @Before
    public void setUp() {
        // Each test starts from the default catalogue folder with the tree, database manager,
        // preferences and subscription caches emptied, so tree edits and saved controls do not
        // carry over between tests.
        System.clearProperty(CatalogueFolder.SETTING);
        ReflectionHelpers.setStaticField(CatalogueFolder.class, "tree", null);
        ReflectionHelpers.setStaticField(DatabaseManager.class, "instance", null);
        ReflectionHelpers.setStaticField(AppUtils.class, "prefs", null);
        ReflectionHelpers.setStaticField(SubscriptionManager.class, "_instance", null);
        ir = IrHost.register();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (IR sends and filters run on other threads). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 2000 times with 10 ms sleeps, about 20 seconds, idling the looper after each
        // so posted results land; the final assert fails the test if the condition never held.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Candidate codes (NEC, 38 kHz), not the 42 kHz test pulse a panel sends when it opens. */
    private long sentAt38kHz() {
        return ir.getTransmissions().stream().filter(t -> t.frequency == 38028).count();
    }

    private static AquisicaoControleRemoto open(Intent intent) {
        // The caller's extras and data are kept and only the target class is set; the looper is
        // idled after setup so the first list is already loaded.
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), AquisicaoControleRemoto.class);
        AquisicaoControleRemoto a = Robolectric.buildActivity(AquisicaoControleRemoto.class, intent).setup().get();
        idle();
        return a;
    }

    private static List<String> rows(Activity a) {
        ListView list = a.findViewById(DrawableIds.listView);
        List<String> names = new ArrayList<>();
        // Rows are read back as RemoteDevice2 items by their brand field, which holds group names,
        // brands and ranked labels alike depending on the list shown.
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(((RemoteDevice2) list.getAdapter().getItem(i)).getBrand());
        return names;
    }

    private static void pick(Activity a, String name, boolean next) {
        ListView list = a.findViewById(DrawableIds.listView);
        int i = rows(a).indexOf(name);
        // Clicks the row at the index of its shown name, building the row view from the adapter as
        // a real tap would; with next set, the action button is then pressed to go on.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        if (next) a.findViewById(DrawableIds.actionButton).performClick();
        idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The sample tree's node at a path of keys, to change before a screen reads it. */
    private static Map<String, Object> node(String... keys) {
        // Walks the shared sample tree by key; the returned map is live, so removing an entry
        // changes what any screen reads afterwards.
        Map<String, Object> node = CatalogueFolder.tree();
        for (String key : keys) node = (Map<String, Object>) node.get(key);
        return node;
    }

    static Object read(String path) {
        // The array carries the result out of the callback; if nothing is delivered by the time
        // the looper is idled, the string unread is returned, while a missing node comes back as
        // null.
        Object[] value = {"unread"};
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return value[0];
    }

    @Test
    public void op1_groupBrandAndTestedCodeSaveAControlThatTheMainScreenShowsAsATab() throws Exception {
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        idle();
        TabLayout tabs = main.findViewById(ViewIds.tabs);
        int before = tabs.getTabCount();
        assertEquals(main.getString(ui.DeviceRegistry.deviceConnected), text(main, DrawableIds.statusText));
        assertEquals("Country: United States", text(main, DrawableIds.countryText));
        main.findViewById(DrawableIds.acquireButton).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        // The acquire button opens the catalogue screen with op 1, the group-to-brand-to-code
        // walk.
        assertEquals(1, started.getIntExtra("op", 0));

        AquisicaoControleRemoto a = open(started);
        assertEquals(List.of("TV", "Switcher", "Climate Control", "DVR", "LED"), rows(a));
        pick(a, "TV", true);
        assertEquals(List.of("LG", "Samsung", "Sony"), rows(a));
        pick(a, "Samsung", true);
        // The title shows the candidate's name with its place among the brand's candidate codes,
        // here first of two.
        assertEquals("Samsung TV 101\n(1/2)", text(a, DrawableIds.deviceTitle));

        // Test, "No": the next candidate; test it, "Yes": saved.
        a.findViewById(DrawableIds.testButton).performClick();
        // The test button sends the candidate on another thread, so the count of 38 kHz sends is
        // awaited rather than read at once.
        waitFor(() -> sentAt38kHz() == 1);
        a.findViewById(DrawableIds.failsButton).performClick();
        assertEquals("Samsung TV 102\n(2/2)", text(a, DrawableIds.deviceTitle));
        a.findViewById(DrawableIds.testButton).performClick();
        waitFor(() -> sentAt38kHz() == 2);
        a.findViewById(DrawableIds.worksButton).performClick();
        idle();

        // Confirming the working code ends the screen with result code 1977 and stores the control
        // under its code, 102.
        assertEquals(1977, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        Object saved = CommandListBuilder.getControlInfo(a, "102");
        assertNotNull(saved);
        // Handing that result back to the main screen adds one tab, placed at index before - 1,
        // ahead of the tab that was last.
        shadowOf(main).receiveResult(started, 1977, new Intent());
        idle();
        assertEquals(before + 1, tabs.getTabCount());
        assertEquals("TV", tabs.getTabAt(before - 1).getText().toString());
        // The new tab's page is the new control's screen, and its Power sends the tested code.
        Fragment page = ((FragmentPagerAdapter) ((ViewPager) main.findViewById(ViewIds.viewPager)).getAdapter()).getItem(before - 1);
        assertTrue(page instanceof RemoteLayoutFragment && page.isAdded());
        // The last tested pattern is kept so the new page's Power button can be shown to send the
        // very same code.
        int[] tested = ir.last().pattern;
        page.getView().findViewById(DrawableIds.remotePowerButton).performClick();
        waitFor(() -> sentAt38kHz() == 3);
        assertArrayEquals(tested, ir.last().pattern);
        // The add tab now shows the asset's tips, one further each time it is built.
        assertTrue(text(main, DrawableIds.tipText).startsWith("Press Test on each candidate code"));
        assertEquals(1, AppUtils.getPrefs(main).getInt("index_dicas", 0));
    }

    @Test
    public void op2_searchNarrowsTheBrandsOfOneGroupAndAnEmptyQueryRestoresThem() throws Exception {
        AquisicaoControleRemoto a = open(new Intent().putExtra("op", 2).putExtra("grupo", 1));
        assertEquals(List.of("LG", "Samsung", "Sony"), rows(a));

        SearchView search = a.findViewById(DrawableIds.searchView);
        // The query is typed in capitals and still matches Samsung, so the filter ignores case;
        // results arrive from another thread, hence the waits.
        search.setQuery("SAM", false);
        waitFor(() -> rows(a).equals(List.of("Samsung")));
        search.setQuery("", false);
        waitFor(() -> rows(a).size() == 3);
    }

    @Test
    public void brandWhoseControlsAreGone_panelClosesItsLoadingDialogAndSaysSo() {
        AquisicaoControleRemoto a = open(new Intent().putExtra("op", 2).putExtra("grupo", 1));
        // LG's controls are removed after the brand list is shown, so the screen only finds them
        // gone when the brand is picked.
        node("users", "PRC", "TV").remove("LG");
        pick(a, "LG", true);
        // The loading dialog is closed rather than left showing, and the toast says no controls
        // were found.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(a.getString(app.remote.ResourceIds.noControlsFound), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCodeWithoutFunctionIsRankedAndTestedAsNone() {
        // Removing cmf from control 103 leaves a code without a function entry; both the ranked
        // list and the brand walk must still show it, with the test button labelled None.
        node("users", "PRC", "TV", "LG", "103").remove("cmf");
        AquisicaoControleRemoto ranked = open(new Intent().putExtra("op", 3).putExtra("idControl", 2));
        pick(ranked, "LG (cod: 103)", false);
        assertEquals("None", text(ranked, DrawableIds.testButton));

        AquisicaoControleRemoto a = open(new Intent().putExtra("op", 2).putExtra("grupo", 1));
        pick(a, "LG", true);
        assertEquals("LG TV 103\n(1/1)", text(a, DrawableIds.deviceTitle));
        assertEquals("None", text(a, DrawableIds.testButton));
    }

    @Test
    @Config(qualifiers = "en-rKN")
    public void aCountryNameWithAPeriodIsCountedAndRanked() {
        // The en-rKN locale gives a country name containing a period, which Firebase Realtime
        // Database keys cannot hold; at first there are no counts, so a toast says so and the
        // progress bar is hidden.
        AquisicaoControleRemoto a = open(new Intent().putExtra("op", 3).putExtra("idControl", 2));
        assertEquals(a.getString(app.remote.ResourceIds.noStatistics), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(DrawableIds.progressBar).getVisibility());

        // One count for control 103 is added, then the ranking is loaded again, and the control
        // appears under the country's full name.
        new CountryStatistics().updateCountryCount(a, 103, true);
        idle();
        a.loadFirstStatistics(3);
        idle();
        assertEquals(List.of("LG (cod: 103)"), rows(a));
        assertEquals("Most chosen in St. Kitts & Nevis", text(a, DrawableIds.listTitle));
    }

    @Test
    public void op3_ranksTheCountrysControlsAndSavingOneRaisesItsCount() throws Exception {
        // The count is read before the screen opens, so the increment from saving can be checked
        // exactly.
        long count = (Long) read("statistic/first/United States/103");
        AquisicaoControleRemoto a = open(new Intent().putExtra("op", 3).putExtra("idControl", 2));

        // Counts 30, 12, 7 (a control absent from the catalogue: no rank), 5; a zero count is left out.
        assertEquals(List.of("LG (cod: 103)", "Samsung (cod: 101)", "Sony (cod: 104)"), rows(a));
        ListView list = a.findViewById(DrawableIds.listView);
        assertEquals("Rank 2°", ((RemoteDevice2) list.getAdapter().getItem(1)).getLabel());

        pick(a, "LG (cod: 103)", false);
        // Choosing a ranked control and confirming it saves it as op 1 does, and also adds one to
        // its country count.
        a.findViewById(DrawableIds.worksButton).performClick();
        idle();

        assertEquals(1977, shadowOf(a).getResultCode());
        assertNotNull(CommandListBuilder.getControlInfo(a, "103"));
        assertEquals(count + 1, read("statistic/first/United States/103"));
    }

    @Test
    public void op4_importsALinkThatShareMade_aLinkToAMissingControlSavesNothing() throws Exception {
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        RemoteDevice2 device = new RemoteDevice2();
        device.setLabel("{\"grupo\":\"Climate Control\",\"marca\":\"Gree\"}");
        device.setRemoteId(105L);
        // Choice 2 of the share listener starts a chooser whose wrapped intent carries the link as
        // its text.
        new ShareControlListener(main, device).onChoice(2, "");
        Intent chooser = shadowOf(main).getNextStartedActivity();
        String link = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The link's query holds the group with its space turned into an underscore, the brand and
        // the control id, followed by the final segment as shown.
        assertTrue(link, link.endsWith("?query=Climate_Control/Gree/105/luke"));

        // Opening the link with op 4 imports the control at once: the screen returns 1977 and the
        // control is saved under 105 with its composed name.
        AquisicaoControleRemoto a = open(new Intent().setData(Uri.parse(link)).putExtra("op", 4));
        assertEquals(1977, shadowOf(a).getResultCode());
        assertEquals("Gree Climate Control 105", CommandListBuilder.getControlInfo(a, "105").get("nome"));

        // The same link pointing at id 999, which the catalogue lacks, leaves the screen open and
        // saves nothing.
        AquisicaoControleRemoto missing = open(new Intent().setData(Uri.parse(link.replace("105", "999"))).putExtra("op", 4));
        assertFalse(missing.isFinishing());
        assertNull(CommandListBuilder.getControlInfo(missing, "999"));
    }

    @Test
    public void unreadableCatalogueOffersRetryOrExit_retryListsTheGroups() {
        // Pointing the catalogue setting at a folder that does not exist makes loading fail, and
        // an error dialog with a retry choice appears.
        System.setProperty(CatalogueFolder.SETTING, "/nonexistent/catalogue");
        AquisicaoControleRemoto a = open(new Intent().putExtra("op", 1));
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(app.remote.ResourceIds.connectionError),
                ((TextView) error.findViewById(DrawableIds.titleId)).getText().toString());
        assertEquals(a.getString(app.remote.ResourceIds.retry),
                ((TextView) error.findViewById(DrawableIds.nameLabel)).getText().toString());

        // The setting is cleared before retrying, so the second load reads the default catalogue
        // and lists its five groups.
        System.clearProperty(CatalogueFolder.SETTING);
        error.findViewById(DrawableIds.confirmButton).performClick();
        idle();
        assertEquals(5, rows(a).size());
    }

    @Test
    public void countTransaction_missingNodeIsCreatedOnIncrementOnly_existingOneGoesDown() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // A decrement on a count that does not exist leaves the node absent; an increment creates
        // it at 1, and a later decrement brings it to 0 rather than deleting it.
        new CountryStatistics().updateCountryCount(a, 4242, false);
        idle();
        assertNull(read("statistic/first/United States/4242"));
        new CountryStatistics().updateCountryCount(a, 4242, true);
        idle();
        assertEquals(1L, read("statistic/first/United States/4242"));
        new CountryStatistics().updateCountryCount(a, 4242, false);
        idle();
        assertEquals(0L, read("statistic/first/United States/4242"));
    }
}
