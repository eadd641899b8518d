/*
 * Robolectric tests of the app's SQLite layer, reached through CommandListBuilder. They cover the
 * function table seeded from the funcao.txt and table_models.json assets, and lookups that join
 * button codes to function names. They also cover saving, listing, renaming and deleting rows of
 * table_controle, and the upgrade of a version 41 database whose legacy tables become
 * table_controle rows. Each test starts with the DatabaseManager singleton cleared. The legacy
 * tests first build the old file with LegacyHelper, then let the app open it.
 */
package com.mivoza.josemauricio.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.remote.ButtonEntry;
import app.remote.DatabaseManager;
import app.remote.RemoteDevice2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.robolectric.RuntimeEnvironment;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The local database, its seed data, stored controls and the legacy migration. */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {
    private Context ctx;

    @Before
    public void freshManager() {
        // The shared manager is process-wide; each test has its own application and database file.
        ReflectionHelpers.setStaticField(DatabaseManager.class, "instance", null);
        ctx = RuntimeEnvironment.getApplication();
    }

    /**
     * Builds a key holding only a function code and its raw IR string, the two fields the lookups
     * read.
     */
    private static ButtonEntry entry(int code, String raw) {
        ButtonEntry e = new ButtonEntry();
        e.setCode(code);
        e.setRaw(raw);
        return e;
    }

    @Test
    public void freshDatabaseIsSeededFromBothAssetsInPairs() throws Exception {
        // Known codes map to their seeded names; an unknown code gives the literal None rather
        // than null.
        assertEquals("POWER ON", CommandListBuilder.getFunctionName(ctx, 2));
        assertEquals("MUTE", CommandListBuilder.getFunctionName(ctx, 38));
        assertEquals("None", CommandListBuilder.getFunctionName(ctx, 99999));

        // Every code/name pair of funcao.txt is one row, with the name that follows its code.
        String[] parts = AppUtils.readAssetText(ctx, "funcao.txt").split("/");
        // funcao.txt alternates code and name separated by slashes, so half its part count is the
        // row count. Null keys and entries list every function.
        ArrayList all = new CommandListBuilder().getFunctions(ctx, null, null);
        assertEquals(parts.length / 2, all.size());
        for (int i = 0; i < parts.length; i += 2)
            assertEquals(parts[i + 1], CommandListBuilder.getFunctionName(ctx, Integer.parseInt(parts[i])));

        // c is the code looked up. The model's n, g, f and h come back under nome, cod_grupo,
        // cod_funcao and hex_codes, with the group as a string.
        JSONObject model = new JSONArray(AppUtils.readAssetText(ctx, "table_models.json")).getJSONObject(0);
        Map info = CommandListBuilder.getControlInfo(ctx, model.getString("c"));
        assertEquals(model.getString("n"), info.get("nome"));
        assertEquals(model.getInt("g") + "", info.get("cod_grupo"));
        assertEquals(model.getString("f"), info.get("cod_funcao"));
        assertEquals(model.getString("h"), info.get("hex_codes"));
        // A code with no model row gives null.
        assertNull(CommandListBuilder.getControlInfo(ctx, "-5"));
    }

    @Test
    public void getFunctionsOrdersByTheGivenKeysAndTakesRawByAbsoluteCode() {
        // The result follows the order of the keys (38, 2, 9), not the order of the entries.
        ArrayList keys = new ArrayList(Arrays.asList(new AbstractMap.SimpleEntry("38", 0),
                new AbstractMap.SimpleEntry("2", 0), new AbstractMap.SimpleEntry("9", 0)));
        // Entries -2 and 2 share the absolute code 2, and the result takes R2 from -2. Code 9 has
        // no entry, so its raw is null, yet its name is still found.
        Vector entries = new Vector(Arrays.asList(entry(-2, "R2"), entry(2, "other"), entry(38, "R38")));

        ArrayList result = new CommandListBuilder().getFunctions(ctx, keys, entries);

        assertEquals(3, result.size());
        String[] names = {"MUTE", "POWER ON", "DIGIT 0"};
        String[] raws = {"R38", "R2", null};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], ((ButtonEntry) result.get(i)).getLabel());
            assertEquals(raws[i], ((ButtonEntry) result.get(i)).getRaw());
        }
    }

    @Test
    public void getInputFunctionsKeepsOnlyInputNamedCodesTheControlHas() {
        // Of the codes 2, 200, 39 and 202, the three whose names contain INPUT are kept. -200
        // comes back with a positive code and keeps its raw h1.
        Vector keys = new Vector(Arrays.asList(entry(2, "p"), entry(-200, "h1"), entry(39, "in"), entry(202, "av")));

        ArrayList inputs = CommandListBuilder.getInputFunctions(ctx, keys);

        assertEquals(3, inputs.size());
        for (Object o : inputs) {
            ButtonEntry e = (ButtonEntry) o;
            assertTrue(e.getLabel().contains("INPUT"));
            assertTrue(e.getCode() > 0);
        }
        assertEquals("h1", ((ButtonEntry) inputs.get(1)).getRaw());
    }

    @Test
    public void saveControlInsertsThenUpdatesAndControlsAreListedRenamedAndDeleted() throws Exception {
        String json = "{\"nome\":\"Living room\",\"codGrupo\":1,\"teclas\":[]}";
        // A new code whose json has codGrupo is inserted, and the new row id is returned.
        int rowId = CommandListBuilder.saveControl(ctx, "AA:BB", json, "1001");
        assertTrue(rowId > 0);
        // A second save of the same code updates json and mac only.
        assertEquals(1, CommandListBuilder.saveControl(ctx, "CC:DD", "{\"nome\":\"x\"}", "1001"));
        // A new code whose json lacks codGrupo is not inserted.
        assertEquals(-1, CommandListBuilder.saveControl(ctx, "CC:DD", "{\"nome\":\"y\"}", "1002"));

        CommandListBuilder dao = new CommandListBuilder();
        ArrayList controls = dao.getControls(ctx, null, null);
        assertEquals(1, controls.size());
        RemoteDevice2 saved = (RemoteDevice2) controls.get(0);
        // getControls fills RemoteDevice2 fields whose names differ from the columns: id to type
        // code, cod_controle to remote id, grupo to group code, mac to model, nome to brand, json
        // to label and prefs to code.
        assertEquals(rowId, saved.getTypeCode());
        assertEquals(1001L, saved.getRemoteId().longValue());
        assertEquals(1, saved.getGroupCode());
        assertEquals("CC:DD", saved.getModel());
        // nome is still Living room, because the second save replaced json and mac but not the
        // name.
        assertEquals("Living room", saved.getBrand());
        assertEquals("{\"nome\":\"x\"}", saved.getLabel());
        // prefs is filled with empty favourite and button objects when none is given.
        assertEquals("{\"json_fav\":{},\"json_btn\":{}}", saved.getCode());

        android.content.ContentValues values = new android.content.ContentValues();
        values.put("nome", "Bedroom");
        // updateRows returns the number of rows changed. The grupo>0 filter then still finds the
        // row under its new name.
        assertEquals(1, dao.updateRows(ctx, "table_controle", values, "id=?", new String[]{rowId + ""}));
        assertEquals("Bedroom", ((RemoteDevice2) dao.getControls(ctx, "grupo>?", new String[]{"0"}).get(0)).getBrand());
        assertTrue(dao.deleteRows(ctx, "table_controle", "id=?", new String[]{rowId + ""}));
        assertEquals(0, dao.getControls(ctx, null, null).size());
    }

    /** A database made by an old version (41) with legacy rows. */
    private static class LegacyHelper extends SQLiteOpenHelper {
        LegacyHelper(Context c) {
            // Same file name as the app's database, at version 41, so the app's own helper sees an
            // older version and upgrades it.
            super(c, "ControleXfinity.db", null, 41);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            String[] sql = {
                    "create table sistema_atual (codnew integer)",
                    "create table controle (id integer, cod_controle integer, cod_marca integer, cod_grupo integer, funcao_nome text, date text)",
                    "create table tecla (cod_controle integer, cod_funcao integer, cod_hex integer)",
                    "create table funcao (cod_funcao integer, funcao_nome text)",
                    "create table hex (cod_hex integer, hex_codes text)",
                    "create table marca (cod_marca integer, marca_nome text)",
                    "create table grupo (cod_grupo integer, grupo_nome text)",
                    "create table sistema (cod integer)",
                    "insert into sistema_atual values (7)",
                    "insert into sistema_atual values (9)",
                    "insert into controle values (1, 7, 3, 1, 'Old TV', '2015-01-01')",
                    "insert into controle values (2, 8, 3, 1, 'Not current', '2015-01-02')",
                    "insert into controle values (3, 9, 3, 1, 'Old DVD', '2015-01-03')",
                    "insert into tecla values (7, 2, 20)",
                    "insert into tecla values (7, 38, 21)",
                    "insert into funcao values (2, 'POWER')",
                    "insert into hex values (20, '0000 006D 0001 0000 0155 00AA')",
                    "insert into hex values (21, '0000 006D 0001 0000 0155 00BB')",
                    "insert into marca values (3, 'Acme')",
                    "insert into grupo values (1, 'TV')"};
            for (String s : sql) db.execSQL(s);
        }

        /**
         * Left empty because this helper only creates the old schema.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int o, int n) {
        }
    }

    @Test
    public void upgradeFromVersion41MigratesCurrentLegacyControlsAndDropsLegacyTables() throws Exception {
        // Created and closed so that the app's next open runs its upgrade on this file.
        new LegacyHelper(ctx).getWritableDatabase().close();

        // Opened as the main screen opens it, which closes the database once the list is read.
        ArrayList controls = new CommandListBuilder().getControls(ctx, null, null);
        // Only controls whose cod_controle is listed in sistema_atual (7 and 9) are migrated;
        // control 8 is left out.
        assertEquals(2, controls.size());
        assertEquals("Old DVD", ((RemoteDevice2) controls.get(1)).getBrand());

        // A new helper is opened because getControls closed the database.
        SQLiteDatabase db = new ControleDbHelper(ctx).getWritableDatabase();
        // After a successful migration every legacy table is gone, while the new function table is
        // seeded.
        for (String legacy : new String[]{"sistema_atual", "controle", "tecla", "funcao", "hex", "marca", "grupo", "sistema"})
            assertEquals(legacy, 0, count(db, "SELECT * FROM sqlite_master WHERE type='table' AND name='" + legacy + "'"));
        assertTrue(count(db, "SELECT * FROM table_funcao") > 0);

        Cursor c = db.rawQuery("SELECT cod_controle, grupo, nome, mac, prefs, json FROM table_controle ORDER BY cod_controle", null);
        c.moveToFirst();
        assertEquals(7, c.getInt(0));
        assertEquals(1, c.getInt(1));
        assertEquals("Old TV", c.getString(2));
        // Migrated controls get the broadcast MAC and the empty prefs object.
        assertEquals("FF:FF:FF:FF:FF:FF", c.getString(3));
        assertEquals("{\"json_fav\":{},\"json_btn\":{}}", c.getString(4));
        JSONObject json = new JSONObject(c.getString(5));
        c.close();
        // The json gathers the control row, its brand and group names from marca and grupo, its
        // date, and one teclas item per tecla row of control 7.
        assertEquals("Old TV", json.getString("nome"));
        assertEquals("TV", json.getString("grupo"));
        assertEquals(1, json.getInt("codGrupo"));
        assertEquals(3, json.getInt("codMarca"));
        assertEquals("Acme", json.getString("marca"));
        assertEquals(-2, json.getInt("tamTeclas"));
        assertEquals("2015-01-01", json.getString("data"));
        JSONArray keys = json.getJSONArray("teclas");
        assertEquals(2, keys.length());
        assertEquals(2, keys.getJSONObject(0).getInt("codFuncao"));
        // Each key takes its raw code from hex through cod_hex. Code 38 is kept even though funcao
        // has no row for it.
        assertEquals("0000 006D 0001 0000 0155 00AA", keys.getJSONObject(0).getString("raw"));
        assertEquals(38, keys.getJSONObject(1).getInt("codFuncao"));
    }

    @Test
    public void upgradeKeepsLegacyTablesWhenALegacyControlFailsToLoad() {
        SQLiteDatabase old = new LegacyHelper(ctx).getWritableDatabase();
        // Row id 3 holds control 9, which is current, so this makes a current control fail to
        // load.
        old.execSQL("update controle set date = x'00' where id = 3"); // a BLOB cannot be read as text
        old.close();

        // When a current control fails, nothing is migrated: the list is empty and all three
        // legacy controle rows remain.
        assertEquals(0, new CommandListBuilder().getControls(ctx, null, null).size());
        assertEquals(3, count(new ControleDbHelper(ctx).getWritableDatabase(), "SELECT * FROM controle"));
    }

    /**
     * Counts the rows a query returns and closes its cursor.
     */
    private static int count(SQLiteDatabase db, String sql) {
        Cursor c = db.rawQuery(sql, null);
        int n = c.getCount();
        c.close();
        return n;
    }
}
