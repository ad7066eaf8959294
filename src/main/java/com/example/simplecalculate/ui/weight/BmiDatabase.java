/*
 * Room database type that exposes the BMI DAO and holds a shared volatile instance field.
 */
package com.example.simplecalculate.ui.weight;

import app.bmi.BmiDao;

import androidx.room.RoomDatabase;

public abstract class BmiDatabase extends RoomDatabase {
    // DAO accessor
    public abstract BmiDao weightDao();

    // singleton instance
    public static volatile BmiDatabase instance;
}
