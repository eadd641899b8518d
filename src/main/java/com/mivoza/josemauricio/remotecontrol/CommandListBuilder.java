/*
 * Reads and writes the remote-control database: function names and codes in table_funcao, model
 * data in table_nomes, saved remotes in table_controle and devices in table_devices. Every method
 * follows the same cycle. It initializes the DatabaseManager singleton with a new
 * ControleDbHelper, acquires the database, runs its query or write, and calls close in a finally
 * block. The class has no fields, and the non-static methods use no instance state. Most failures
 * are caught and turned into a fallback result such as "err", null, -1, 0, false or the list
 * gathered so far.
 */
package com.mivoza.josemauricio.remotecontrol;

import app.remote.ButtonEntry;
import app.remote.DatabaseManager;
import app.remote.RemoteDevice2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.json.JSONObject;

public class CommandListBuilder {
    /**
     * Looks up the name for one function code. When several rows match, the loop leaves the last
     * row's name; "None" is returned when no row matches and "err" when the query throws.
     */
    static String getFunctionName(Context ctx, int code) {
        String name = null;

        // Open/Create database
        DatabaseManager.initializeInstance(new ControleDbHelper(ctx));

        DatabaseManager databaseManager = DatabaseManager.getInstance();
        SQLiteDatabase db = databaseManager.acquireDatabase();

        // Create the selection criteria WHERE clause
        String selection = "cod_funcao=?";
        // Selection arguments must be strings, so code 12 is passed as "12".
        String[] selectionArgs = {code + ""};

        Cursor cursor = null;

        try {
            cursor = db.query("table_funcao", new String[]{"funcao_nome"}, selection, selectionArgs, null, null, null);

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext())
                    name = cursor.getString(cursor.getColumnIndex("funcao_nome"));
            } else
                name = "None";
        } catch (Exception e) {
            return "err";
        } finally {
            // Runs on every path, including the early "err" return.
            databaseManager.close();

            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }

        return name;
    }

    /**
     * Returns a ButtonEntry for each function whose name contains "INPUT" and whose code appears
     * in codes. The name comes from the table and the raw data from the matching caller entry.
     */
    public static ArrayList getInputFunctions(Context ctx, Vector codes) {
        // Open/Create database
        DatabaseManager.initializeInstance(new ControleDbHelper(ctx));

        DatabaseManager databaseManager = DatabaseManager.getInstance();
        SQLiteDatabase db = databaseManager.acquireDatabase();
        ArrayList inputs = new ArrayList();

        Cursor cursor = null;

        try {
            cursor = db.query("table_funcao", null, null, null, null, null, null);

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor.getColumnIndex("funcao_nome"));

                    // The match is case-sensitive, so a name containing only "input" in lower case
                    // is not picked up.
                    if (name.contains("INPUT")) {
                        int code = cursor.getInt(cursor.getColumnIndex("cod_funcao"));

                        for (int i = 0; i < codes.size(); i++) {
                            // Caller codes are compared by absolute value, so an entry with code
                            // -7 matches function 7; the new entry keeps the positive table code.
                            if (Math.abs(((ButtonEntry) codes.get(i)).getCode()) == code) {
                                ButtonEntry btnEntry = new ButtonEntry();

                                btnEntry.setCode(code);
                                btnEntry.setName(name);
                                btnEntry.setRaw(((ButtonEntry) codes.get(i)).getRaw());

                                inputs.add(btnEntry);

                                // Only the first matching caller entry is used for each function
                                // row.
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A failure part-way keeps the entries already added, and they are returned.
            ;
        } finally {
            databaseManager.close();

            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }

        return inputs;
    }

    /**
     * Returns the first table_nomes row for a control code as a map of strings, or null when no
     * row matches or the query fails.
     */
    static Map getControlInfo(Context ctx, String code) {
        // Open/Create database
        DatabaseManager.initializeInstance(new ControleDbHelper(ctx));

        DatabaseManager databaseManager = DatabaseManager.getInstance();
        SQLiteDatabase db = databaseManager.acquireDatabase();

        // Create the selection criteria WHERE clause
        String selection = "cod_controle=?";
        String[] selectionArgs = {code};

        Cursor cursor = null;

        try {
            cursor = db.query("table_nomes", new String[]{"cod_grupo", "nome", "cod_funcao", "hex_codes"}, selection,
                    selectionArgs, null, null, null);

            // moveToNext lands on the first row; any further matching rows are ignored.
            if (cursor.getCount() > 0 && cursor.moveToNext()) {
                Map retVal = new HashMap();

                // Integer columns are stored as text, e.g. cod_grupo 3 is put as "3", so every map
                // value is a String.
                retVal.put("cod_grupo", cursor.getInt(cursor.getColumnIndex("cod_grupo")) + "");
                retVal.put("nome", cursor.getString(cursor.getColumnIndex("nome")));
                retVal.put("cod_funcao", cursor.getInt(cursor.getColumnIndex("cod_funcao")) + "");
                retVal.put("hex_codes", cursor.getString(cursor.getColumnIndex("hex_codes")));

                return retVal;
            }
        } catch (Exception e) {
            ;
        } finally {
            databaseManager.close();

            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }

        return null;
    }

    /**
     * Saves a remote's JSON and mac under cod. An existing table_controle row gets only its json
     * and mac replaced; otherwise a new row is inserted. Returns the number of updated rows, the
     * new row id, or -1 on failure.
     */
    static int saveControl(Context ctx, String mac, String json, String cod) {
        int nRows = -1;

        // Open/Create database
        DatabaseManager.initializeInstance(new ControleDbHelper(ctx));

        DatabaseManager databaseManager = DatabaseManager.getInstance();
        SQLiteDatabase db = databaseManager.acquireDatabase();

        JSONObject jPrefs;
        ContentValues cValues = new ContentValues();
        cValues.put("json", json);
        cValues.put("mac", mac);

        Cursor cursor = null;

        try {
            // The existence check picks the branch; the update branch leaves grupo, nome and prefs
            // as they are.
            cursor = db.rawQuery("SELECT * FROM table_controle WHERE cod_controle=?", new String[]{cod});

            if (cursor != null)
                if (cursor.getCount() > 0)
                    nRows = db.update("table_controle", cValues, "cod_controle=?", new String[]{cod});
                else {
                    cValues.put("cod_controle", cod);

                    // Only the insert path parses json. It must hold an int codGrupo and a string
                    // nome, otherwise the JSON exception makes the method return -1.
                    JSONObject jGlobal = new JSONObject(json);

                    cValues.put("grupo", jGlobal.getInt("codGrupo"));
                    cValues.put("nome", jGlobal.getString("nome"));

                    // A new remote starts with empty preference objects:
                    // {"json_fav":{},"json_btn":{}}.
                    jPrefs = new JSONObject();
                    jPrefs.put("json_fav", new JSONObject());
                    jPrefs.put("json_btn", new JSONObject());

                    cValues.put("prefs", jPrefs.toString());

                    // insertOrThrow returns the row id as a long, cast here to int.
                    nRows = (int) db.insertOrThrow("table_controle", "", cValues);
                }
        } catch (Exception e) {
            nRows = -1;
        } finally {
            if (cursor != null)
                cursor.close();

            databaseManager.close();
        }

        return nRows;
    }

    /**
     * Looks in RemoteManager's device list for an address equal to deviceAddress, ignoring case,
     * and writes that device to table_devices. Nothing is written when no device matches or when
     * any step throws.
     */
    public static void saveDevice(Context ctx, String deviceAddress) {

        // Open/Create database
        DatabaseManager.initializeInstance(new ControleDbHelper(ctx));

        DatabaseManager databaseManager = DatabaseManager.getInstance();
        SQLiteDatabase db = databaseManager.acquireDatabase();

        Device device;

        try {
            // The scan starts at index 1, so the device at index 0 is never compared.
            for (int i = 1; i < RemoteManager.getInstance().getDevices(ctx).size(); i++) {
                if (((Device) RemoteManager.getInstance().getDevices(ctx).get(i)).getAddress().equalsIgnoreCase(deviceAddress)) {
                    device = (Device) RemoteManager.getInstance().getDevices(ctx).get(i);

                    // Insert or replace the newest entry
                    String query = String.format("INSERT OR REPLACE INTO %s (%s, %s, %s) VALUES (?, ?, ?);",
                            "table_devices", "mac", "ip", "place");
                    // Columns are filled as mac = address, ip = name, place = type. INSERT OR
                    // REPLACE deletes any row that conflicts on a unique constraint before
                    // inserting.
                    db.execSQL(query, new Object[]{device.getAddress(), device.getName(), device.getType()});

                    break;
                }
            }
        } catch (Exception e) { }
        finally {
            databaseManager.close();
        }
    }

    /**
     * Updates rows of any table with the given values and clause. Returns the count changed, or 0
     * when the update throws, which is the same result as when nothing matched.
     */
    public int updateRows(Context ctx, String table, ContentValues values, String whereClause, String[] whereArgs) {
        int nRows = 0;

        // Open/Create database
        DatabaseManager.initializeInstance(new ControleDbHelper(ctx));

        DatabaseManager databaseManager = DatabaseManager.getInstance();
        SQLiteDatabase db = databaseManager.acquireDatabase();

        try {
            nRows = db.update(table, values, whereClause, whereArgs);
        } catch (Exception e) {
            ;
        } finally {
            databaseManager.close();
        }

        return nRows;
    }

    /**
     * Returns true unless the delete throws, so true also comes back when no row matched.
     */
    public boolean deleteRows(Context ctx, String table, String clause, String[] whereArgs) {
        // Open/Create database
        DatabaseManager.initializeInstance(new ControleDbHelper(ctx));

        DatabaseManager databaseManager = DatabaseManager.getInstance();
        SQLiteDatabase db = databaseManager.acquireDatabase();

        try {
            db.delete(table, clause, whereArgs);
        } catch (Exception e) {
            return false;
        } finally {
            databaseManager.close();
        }

        return true;
    }

    /**
     * Returns table_funcao rows as ButtonEntry objects, restricted to and ordered by the keys of
     * primKeys when it is given. Raw data is copied from vecBtnEntries.
     */
    public ArrayList getFunctions(Context ctx, ArrayList primKeys, Vector vecBtnEntries) {

        String sOrderBy = null;
        ArrayList loadedKeys = new ArrayList();
        String sKeys = null;

        // primKeys holds Map.Entry items whose String keys are function codes. For keys "10" and
        // "25" this builds "CASE cod_funcao  WHEN 10 THEN 1 WHEN 25 THEN 2 END" as the order and
        // "cod_funcao IN (10, 25)" as the filter, so rows come back in primKeys order.
        if (primKeys != null) {
            // Order the results by the position of each key in primKeys
            sOrderBy = "CASE cod_funcao ";

            // i is advanced by the ++i inside the concat below, after loadedKeys.get(i) has read
            // the current key, so each THEN value is the 1-based position.
            for (int i = 0; i < primKeys.size(); ) {
                loadedKeys.add ((String) ((Map.Entry) primKeys.get(i)).getKey());

                String fKey = (String) loadedKeys.get(i);

                sOrderBy = sOrderBy.concat(" WHEN " + fKey + " THEN " + ++i);
            }

            sOrderBy = sOrderBy.concat(" END");

            sKeys = String.format("cod_funcao IN (%s)", TextUtils.join(", ", loadedKeys));

            // loadedKeys only feeds the join above.
            loadedKeys.clear();
        }

        DatabaseManager.initializeInstance(new ControleDbHelper(ctx));

        DatabaseManager databaseManager = DatabaseManager.getInstance();
        SQLiteDatabase db = databaseManager.acquireDatabase();

        ArrayList arrList = new ArrayList();

        Cursor cursor = null;

        try {
            // With primKeys null, both sKeys and sOrderBy stay null, so every function row comes
            // back with no ORDER BY.
            cursor = db.query("table_funcao", null, sKeys, null, null, null, sOrderBy);

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ButtonEntry btnEntry = new ButtonEntry();
                    btnEntry.setName(cursor.getString(cursor.getColumnIndex("funcao_nome")));
                    btnEntry.setCode(cursor.getInt(cursor.getColumnIndex("cod_funcao")));

                    if (vecBtnEntries != null) {
                        for (int i = 0; i < vecBtnEntries.size(); i++) {
                            // Uses the same absolute-value matching as getInputFunctions. With no
                            // match, or with vecBtnEntries null, setRaw is not called.
                            if (Math.abs(((ButtonEntry) vecBtnEntries.get(i)).getCode()) == btnEntry.getCode()) {
                                btnEntry.setRaw(((ButtonEntry) vecBtnEntries.get(i)).getRaw());

                                break;
                            }
                        }
                    }

                    arrList.add(btnEntry);
                }
            }
        } catch (Exception e) {
            ;
        } finally {
            databaseManager.close();

            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }

        return arrList;
    }

    /**
     * Runs the caller's selection on table_controle; a null selection returns every saved remote.
     * On failure the rows read so far are returned.
     */
    public ArrayList getControls(Context ctx, String selection, String[] selectionArgs) {
        // Open/Create database
        DatabaseManager.initializeInstance(new ControleDbHelper(ctx));

        DatabaseManager databaseManager = DatabaseManager.getInstance();
        SQLiteDatabase db = databaseManager.acquireDatabase();

        ArrayList arrList = new ArrayList();
        Cursor cursor = null;

        try {
            cursor = db.query("table_controle", new String[]{"id", "cod_controle", "grupo", "mac", "nome", "prefs",
                            "json"}, selection, selectionArgs,
                    null, null, null);

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    RemoteDevice2 remote = new RemoteDevice2();

                    // Columns go to setters of other names: id→typeCode, cod_controle→remoteId,
                    // grupo→groupCode, mac→model, nome→brand, prefs→code, json→label.
                    remote.setTypeCode(cursor.getInt(cursor.getColumnIndex("id")));
                    remote.setRemoteId(cursor.getLong(cursor.getColumnIndex("cod_controle")));
                    remote.setGroupCode(cursor.getInt(cursor.getColumnIndex("grupo")));
                    remote.setModel(cursor.getString(cursor.getColumnIndex("mac")));
                    remote.setBrand(cursor.getString(cursor.getColumnIndex("nome")));
                    remote.setCode(cursor.getString(cursor.getColumnIndex("prefs")));
                    remote.setLabel(cursor.getString(cursor.getColumnIndex("json")));
                    arrList.add(remote);
                }
            }
        } catch (Exception e) {
            ;
        } finally {
            databaseManager.close();

            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }

        return arrList;
    }

    /**
     * Inserts one row into any table and returns the new row id cast to int, or -1 when the insert
     * throws.
     */
    public int insertRow(Context ctx, String table, ContentValues values) {
        long newRowId = -1;

        // Open/Create database
        DatabaseManager.initializeInstance(new ControleDbHelper(ctx));

        DatabaseManager databaseManager = DatabaseManager.getInstance();
        SQLiteDatabase db = databaseManager.acquireDatabase();

        try {
            newRowId = db.insertOrThrow(table, "", values);
        } catch (Exception e) {
            return -1;
        } finally {
            databaseManager.close();
        }

        return (int) newRowId;
    }

}
