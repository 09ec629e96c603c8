/*
 * Opens the event database and creates its single eventoutside table the first time the file is
 * made. The table has an autoincrement id plus two untyped columns named from EventConstant.
 * onUpgrade does nothing, so raising the version leaves the existing schema and rows unchanged.
 */
package com.zenratra.sdk.datdaacqu.sqlite;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.zenratra.sdk.datdaacqu.constant.EventConstant;

public class EventDataBaseHelper extends SQLiteOpenHelper {

    /**
     * DBManager's SQL refers to event_key and event_values by literal name, so these two constants
     * have to resolve to exactly those names.
     */
    public static final String CREATE_EVENTOUTSIDE = "create table eventoutside ("
            + "id integer primary key autoincrement, "
            + EventConstant.EVENT_KEY.getName() + ", "
            + EventConstant.EVENT_VALUES.getName() +
            ")";

    public EventDataBaseHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public EventDataBaseHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version, @Nullable DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    /**
     * Usable only on API 28 and later, where SQLiteOpenHelper accepts OpenParams.
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    public EventDataBaseHelper(@Nullable Context context, @Nullable String name, int version, @NonNull SQLiteDatabase.OpenParams openParams) {
        super(context, name, version, openParams);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet.
        db.execSQL(CREATE_EVENTOUTSIDE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
