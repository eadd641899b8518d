/*
 * Seeds the model and function tables from two asset files and keeps rows that are already
 * present. Both methods work on the database passed in and neither opens nor closes it. Every
 * exception is swallowed, so a bad asset stops seeding silently and the rows written so far
 * remain.
 */
package com.mivoza.josemauricio.remotecontrol;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** Populates table_funcao and table_nomes from bundled asset files. */
abstract class ControlSeeder {

    /**
     * Each object's keys map as c→cod_controle (a string parsed to int), g→cod_grupo, n→nome,
     * f→cod_funcao and h→hex_codes. CONFLICT_IGNORE skips a row that breaks a table constraint.
     */
    static void seedControls(Context ctx, SQLiteDatabase database) {
        try {
            JSONArray jControls = new JSONArray(AppUtils.readAssetText(ctx, "table_models.json"));

            for (int i = 0; i < jControls.length(); i++) {
                JSONObject jsonObj = jControls.getJSONObject(i);

                ContentValues cValues = new ContentValues();
                cValues.put("cod_controle", Integer.parseInt(jsonObj.getString("c")));
                cValues.put("cod_grupo", jsonObj.getInt("g"));
                cValues.put("nome", jsonObj.getString("n"));
                cValues.put("cod_funcao", jsonObj.getString("f"));
                cValues.put("hex_codes", jsonObj.getString("h"));

                database.insertWithOnConflict("table_nomes", "", cValues, SQLiteDatabase.CONFLICT_IGNORE);
            }
        } catch (Exception e) { }
    }

    static void seedFunctions(Context ctx, SQLiteDatabase database) {
        try {
            String assetText = AppUtils.readAssetText(ctx, "funcao.txt");
            // The asset holds alternating code/name entries separated by '/'
            List<String> vecFuncoes = new ArrayList<>(Arrays.asList(assetText.split("[/]")));
            Cursor cursor = null;

            try {
                // With an odd entry count the last get(i + 1) throws, as does a non-numeric code;
                // the catch ends the loop after the earlier pairs are stored.
                for (int i = 0; i < vecFuncoes.size(); i+=2) {
                    int cod_funcao = Integer.parseInt(vecFuncoes.get(i));

                    cursor = database.rawQuery("SELECT * FROM table_funcao WHERE cod_funcao=?", new
                            String[]{cod_funcao + ""});

                    // Only codes not yet present are inserted, so existing names are kept.
                    if (cursor.getCount() == 0) {
                        ContentValues cValues = new ContentValues();
                        cValues.put("cod_funcao", cod_funcao);
                        cValues.put("funcao_nome", vecFuncoes.get(i + 1));

                        database.insertWithOnConflict("table_funcao", "", cValues, SQLiteDatabase.CONFLICT_IGNORE);
                    }

                    if (!cursor.isClosed())
                        cursor.close();
                }
            } catch (Exception e) { }
            finally {
                vecFuncoes.clear();

                if (cursor != null && !cursor.isClosed())
                    cursor.close();
            }
        } catch (Exception e) {
        }
    }
}
