/*
 * Creates and upgrades the app's SQLite database: onCreate builds four tables and fills them
 * through ControlSeeder, and onUpgrade drops the function, name and statistics tables and then
 * calls onCreate again to rebuild them. The two methods share the seedDefaults flag, which
 * onUpgrade must set before it calls onCreate so that the DefaultsSeeder step runs in that same
 * pass. Every create statement uses IF NOT EXISTS, so the control and device tables keep their
 * rows through an upgrade.
 */
package com.mivoza.josemauricio.remotecontrol;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ControleDbHelper extends SQLiteOpenHelper {
    /**
     * Kept for the ControlSeeder calls in onCreate, which SQLiteOpenHelper runs when the database
     * is first opened rather than at construction.
     */
    Context context;

    /**
     * Set only by onUpgrade, for databases older than version 42, and read by the onCreate call it
     * makes. A fresh install never runs the legacy migration.
     */
    private boolean seedDefaults = false;

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on an existing database the next
     * time it is opened.
     */
    private static final int DATABASE_VERSION = 44;
    private static final String DATABASE_NAME = "ControleXfinity.db";

    /**
     * Constructor for initializing the database helper.
     *
     * @param context The context within which the database will be opened or created
     */
    public ControleDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets onUpgrade call onCreate while this table still exists, so its rows
        // survive the rebuild; cod_controle must be unique across rows.
        String createTable = String.format("create table IF NOT EXISTS %s (%s integer primary key autoincrement, %s integer not null unique, %s String, %s integer, %s String, %s String, %s String);",
                "table_controle",
                "id",
                "cod_controle",
                "mac",
                "grupo",
                "nome",
                "prefs",
                "json");
        db.execSQL(createTable);

        String createTableDevices = String.format("create table IF NOT EXISTS %s (%s String primary key, %s String, %s integer);",
                "table_devices",
                "mac",
                "ip",
                "place");
        db.execSQL(createTableDevices);

        String createTableFuncao = String.format("create table IF NOT EXISTS %s (%s integer primary key, %s String UNIQUE);",
                "table_funcao",
                "cod_funcao",
                "funcao_nome");

        db.execSQL(createTableFuncao);

        String createTableNomes = String.format("create table IF NOT EXISTS %s (%s integer primary key, %s integer, %s String, %s String, %s String);",
                "table_nomes",
                "cod_controle",
                "cod_grupo",
                "nome",
                "cod_funcao",
                "hex_codes");

        db.execSQL(createTableNomes);

        // Runs on every onCreate, including the one called from onUpgrade, and only after all four
        // tables exist, with controls seeded before functions.
        ControlSeeder.seedControls(context, db);
        ControlSeeder.seedFunctions(context, db);

        if (seedDefaults) {
            DefaultsSeeder dbSyncHelper = new DefaultsSeeder();
            dbSyncHelper.saveLegacyControls(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            // For example, a database at version 41 gets the legacy step, while one at 42 or 43
            // only has its tables rebuilt.
            if (oldVersion < 42)
                seedDefaults = true;

            // Only these three tables are dropped; onCreate does not recreate table_statistics,
            // and table_controle and table_devices keep their rows.
            db.execSQL("DROP TABLE IF EXISTS table_funcao");
            db.execSQL("DROP TABLE IF EXISTS table_nomes");
            db.execSQL("DROP TABLE IF EXISTS table_statistics");
            onCreate(db);
        }

    }

}
