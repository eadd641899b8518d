/*
 * Converts remotes stored in the old schema into JSON rows of table_controle. loadControls reads
 * the current control codes from sistema_atual and fetches their controle rows. For each row it
 * resolves the brand and group names and loads keys from tecla, each with its function name and
 * hex codes. saveControl then writes each control as one JSON document, and dropTables removes the
 * old tables. Every step uses the database handed in by the caller, and the class keeps no fields.
 */
package com.mivoza.josemauricio.remotecontrol;

import app.remote.ButtonEntry;
import app.remote.ItemCategory;
import app.remote.ItemInfo;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/** Migrates remotes from the legacy tables into table_controle and then drops the legacy tables. */
class DefaultsSeeder {

    /**
     * Runs on the caller's thread and database, so the migration is done before the caller can
     * close it. The legacy tables are dropped only after at least one control was loaded, so a
     * failed or empty load leaves them in place for a later run.
     */
    void saveLegacyControls(final SQLiteDatabase database) {
        ArrayList controls = loadControls(database);

        if (controls.size() > 0) {
            // saveControl reports no result, so every control is attempted and the tables are
            // dropped afterwards regardless of how each save went.
            for (int i = 0; i < controls.size(); i++)
                saveControl(database, (ItemInfo) controls.get(i));

            dropTables(database);
        }
    }

    /**
     * Loads every legacy control listed in sistema_atual, with its brand name, group name and
     * keys. A failure part-way returns no controls, so the legacy tables stay.
     */
    private ArrayList loadControls(SQLiteDatabase database) {
        ArrayList controls = new ArrayList();
        String[] tableColumns = new String[] {"codnew"};

        Cursor cursor = null, cursor2 = null;

        try {
            cursor = database.query("sistema_atual", tableColumns, null, null,
                    null, null, null);

            if (cursor.getCount() > 0) {
                // The array is sized to the row count, so nCodes ends equal to that count.
                int[] codes = new int[cursor.getCount()];
                int nCodes = 0;

                while (cursor.moveToNext())
                    codes[nCodes++] = cursor.getInt(cursor.getColumnIndex
                            ("codnew"));

                ArrayList codeTexts = new ArrayList();

                for (int i = 0; i < nCodes; i++)
                    codeTexts.add(codes[i] + "");

                // Codes are joined into an IN list, e.g. codes 3 and 7 give "SELECT  * FROM
                // controle WHERE cod_controle IN (3, 7);". With sistema_atual empty this block is
                // skipped and an empty list is returned.
                String query = String.format("SELECT  * FROM controle WHERE cod_controle IN (%s);",
                        TextUtils.join(", ", codeTexts));

                codeTexts.clear();

                cursor2 = database.rawQuery(query, null);

                if (cursor2.getCount() > 0) {
                    while (cursor2.moveToNext()) {
                        ItemInfo itemInfo = new ItemInfo();
                        // The legacy funcao_nome column becomes the control's name and the date
                        // column its summary.
                        itemInfo.setId(cursor2.getInt(cursor2.getColumnIndex
                                ("id")));
                        itemInfo.setControlCode(cursor2.getInt(cursor2.getColumnIndex
                                ("cod_controle")));
                        itemInfo.setBrandCode(cursor2.getInt(cursor2.getColumnIndex
                                ("cod_marca")));
                        itemInfo.setGroupCode((short) cursor2.getInt(cursor2.getColumnIndex
                                ("cod_grupo")));
                        itemInfo.setName(cursor2.getString(cursor2.getColumnIndex
                                ("funcao_nome")));
                        itemInfo.setSummary(cursor2.getString(cursor2.getColumnIndex
                                ("date")));

                        // Each control row runs separate lookups in marca and grupo; a brand or
                        // group with no row leaves its name null.
                        itemInfo.setBrandName(getBrandName(database, itemInfo.getBrandCode()));
                        itemInfo.setGroupName(getGroupName(database, itemInfo.getGroupCode()));

                        ItemCategory itemCat = new ItemCategory();
                        // An exception from loadKeys reaches the catch below and empties the whole
                        // result.
                        itemCat.setKeys(loadKeys(database, "cod_controle=?", new String[] {itemInfo.getControlCode() + ""}));

                        itemInfo.setCategory(itemCat);
                        // keyCount holds the key count (cast to short); saveControl stores it
                        // negated as tamTeclas.
                        itemInfo.setKeyCount((short) itemInfo.getCategory().getKeys().size());

                        controls.add(itemInfo);
                    }
                }
            }
        } catch (Exception e) {
            // Clearing on any failure makes saveLegacyControls see an empty list, so nothing is
            // saved and no table is dropped.
            controls.clear();
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();

            if (cursor2 != null && !cursor2.isClosed())
                cursor2.close();
        }

        return controls;
    }

    /**
     * Builds one ButtonEntry per matching tecla row, with its function code, the name from the
     * legacy funcao table and the raw string from the hex table.
     */
    private Vector loadKeys(SQLiteDatabase database, String selection, String[] selectionArgs) {
        Vector vec = new Vector();
        Cursor cursor = null;

        try {
            cursor = database.query("tecla", new String[] {"cod_funcao", "cod_hex"}, selection, selectionArgs,
                    null, null, null);

            if (cursor != null)
                while (cursor.moveToNext()) {
                    ButtonEntry btnEntry = new ButtonEntry();

                    btnEntry.setCode(cursor.getInt(cursor.getColumnIndex("cod_funcao")));
                    // getFunctionName gives null for an unknown code and "" on a query error, so
                    // the name can be either.
                    btnEntry.setName(getFunctionName(database, btnEntry.getCode()));
                    // cod_hex keys into the hex table; raw is that row's hex_codes string, or
                    // null.
                    btnEntry.setRaw(getHexCodes(database, cursor.getInt(cursor.getColumnIndex("cod_hex"))));

                    vec.add(btnEntry);
                }
        } catch (Exception e) { // A failed key read fails the whole legacy load
            throw e;
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }

        return vec;
    }

    /**
     * Writes one legacy control as a table_controle row. The row holds a JSON document with names,
     * codes, the key count and a teclas array of {codFuncao, raw} objects. It also holds the
     * group, the name, a fixed mac and empty preferences. The keys codGrupo and nome are the ones
     * CommandListBuilder.saveControl reads when inserting.
     */
    private void saveControl(SQLiteDatabase database, ItemInfo info) {
        // Save ItemInfo into the new schema
        JSONObject jGlobal = new JSONObject();

        // Create a JSON Array of buttons
        JSONArray jButtons = new JSONArray();

        try {
            jGlobal.put("nome", info.getName());
            jGlobal.put("grupo", info.getGroupName());
            jGlobal.put("codGrupo", info.getGroupCode());
            jGlobal.put("codMarca", info.getBrandCode());
            jGlobal.put("marca", info.getBrandName());
            // Stored negated, so 12 keys become tamTeclas -12.
            jGlobal.put("tamTeclas", info.getKeyCount() * (-1));
            jGlobal.put("data", info.getSummary());

            for (int j = 0; j < info.getCategory().getKeys().size(); j++) {
                JSONObject jButton = new JSONObject();

                jButton.put("codFuncao", ((ButtonEntry) info.getCategory().getKeys().get(j)).getCode());
                jButton.put("raw", ((ButtonEntry) info.getCategory().getKeys().get(j)).getRaw());

                jButtons.put(jButton);
            }

            jGlobal.put("teclas", jButtons);

            ContentValues cValues = new ContentValues();

            cValues.put("cod_controle", info.getControlCode());
            cValues.put("json", jGlobal.toString());
            cValues.put("grupo", info.getGroupCode());
            cValues.put("nome", info.getName());
            // Every migrated remote receives this same mac value.
            cValues.put("mac", "FF:FF:FF:FF:FF:FF");

            JSONObject jPrefs = new JSONObject();
            jPrefs.put("json_fav", new JSONObject());
            jPrefs.put("json_btn", new JSONObject());

            cValues.put("prefs", jPrefs.toString());
            // CONFLICT_IGNORE keeps any row already present that the insert would conflict with.
            database.insertWithOnConflict("table_controle", "", cValues, SQLiteDatabase.CONFLICT_IGNORE);
        } catch (Exception e) {
            // A JSON or insert failure skips only this control.
            ;
        }
    }

    /**
     * Looks up a name in the legacy funcao table, and the last matching row wins. Returns null for
     * no match and "" when the query fails.
     */
    private String getFunctionName(SQLiteDatabase database, int code) {
        String name = null;

        // Create the selection criteria WHERE clause
        String selection = "cod_funcao=?";
        String[] selectionArgs = {code + ""};

        Cursor cursor = null;

        try {
            cursor = database.query("funcao", new String[] {"funcao_nome"}, selection,
                    selectionArgs, null, null, null);

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext())
                    name = cursor.getString(cursor.getColumnIndex("funcao_nome"));
            }
        } catch (Exception e) {
            return "";
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }

        return name;
    }

    /**
     * Returns the last matching hex_codes, or null both when no row matches and when the query
     * fails.
     */
    private String getHexCodes(SQLiteDatabase database, int hex) {
        String code = null;

        // Create the selection criteria WHERE clause
        String selection = "cod_hex=?";
        String[] selectionArgs = {hex + ""};

        Cursor cursor = null;

        try {
            cursor = database.query("hex", new String[] {"hex_codes"}, selection,
                    selectionArgs, null, null, null);

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext())
                    code = cursor.getString(cursor.getColumnIndex("hex_codes"));
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }

        return code;
    }

    // Drop the legacy tables once their remotes have been migrated
    private void dropTables(SQLiteDatabase database) {
        // All drops share one try, so an error on one table leaves the following tables in place.
        // IF EXISTS lets a repeated run pass over tables already gone.
        try {
            /* Drop tables */
            database.execSQL("DROP TABLE IF EXISTS hex");
            database.execSQL("DROP TABLE IF EXISTS tecla");
            database.execSQL("DROP TABLE IF EXISTS controle");
            database.execSQL("DROP TABLE IF EXISTS funcao");
            database.execSQL("DROP TABLE IF EXISTS sistema");
            database.execSQL("DROP TABLE IF EXISTS marca");
            database.execSQL("DROP TABLE IF EXISTS grupo");
            database.execSQL("DROP TABLE IF EXISTS sistema_atual");
        } catch (Exception e) {
            ; // Do nothing
        }
    }

    /**
     * Returns grupo_nome for a group code, and the last matching row wins. Returns null when no
     * row matches or when the query throws.
     */
    public String getGroupName(SQLiteDatabase database, int code) {
        String name = null;

        // Create the selection criteria WHERE clause
        String selection = "cod_grupo=?";
        String[] selectionArgs = {code + ""};

        Cursor cursor = null;

        try {
            cursor = database.query("grupo", new String[] {"grupo_nome"}, selection,
                    selectionArgs, null, null, null);

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext())
                    name = cursor.getString(cursor.getColumnIndex("grupo_nome"));
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }

        return name;
    }

    /**
     * Returns marca_nome for a brand code, and the last matching row wins. Returns null when no
     * row matches and "" when the query throws.
     */
    private String getBrandName(SQLiteDatabase database, int code) {
        String name = null;

        // Create the selection criteria WHERE clause
        String selection = "cod_marca=?";
        String[] selectionArgs = {code + ""};

        Cursor cursor = null;

        try {
            cursor = database.query("marca", new String[] {"marca_nome"}, selection,
                    selectionArgs, null, null, null);

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext())
                    name = cursor.getString(cursor.getColumnIndex("marca_nome"));
            }
        } catch (Exception e) {
            return "";
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }

        return name;
    }
}
