/*
 * Room database base class that exposes one coordinate DAO accessor and a shared static instance
 * slot.
 */
package com.example.simplecalculate.ui.location.data;

import app.location.data.DatabaseHolder;

import androidx.room.RoomDatabase;

public abstract class CoordinateDatabase extends RoomDatabase {

    public static volatile CoordinateDatabase instance;

    public abstract DatabaseHolder coordinateDao();


}
