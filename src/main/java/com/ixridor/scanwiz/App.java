/*
 * Creates two process-wide objects when the application starts: the CategoryPreferences instance
 * and the Room database named "appDb". The stored latest version is read from the preferences
 * first, because it decides whether the builder gets the migration from Migrations.getMigration().
 * Both objects are kept in public static fields shared by every caller, and the Companion getters
 * read those fields, so they work only after onCreate has run.
 */
package com.ixridor.scanwiz;

import android.app.Application;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.ixridor.scanwiz.data.local.Database;
import com.ixridor.scanwiz.data.local.Migrations;
import com.ixridor.scanwiz.prefs.CategoryPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class App extends Application {

    public static Database database;
    public static CategoryPreferences appPref;

    @Override public void onCreate() {
        super.onCreate();
        appPref = CategoryPreferences.getInstance(this);
        // The result may be null, and the null check below comes before the comparison so that
        // unboxing never sees null.
        Integer latestVersion = appPref.getLatestVersion();
        // Only a database already at version 103200 is opened without the 1 -> 2 migration
        if (latestVersion == null || latestVersion != 103200) {
            RoomDatabase.Builder<Database> builder = Room.databaseBuilder(this, Database.class, "appDb");
            // The migration must be added before builder.build() builds the database, or it is not
            // used.
            builder.addMigrations(Migrations.getMigration());
            database = builder.build();
        } else {
            database = Room.databaseBuilder(this, Database.class, "appDb")
                    .build();
        }
    }

    /**
     * Each getter returns its static field or throws UninitializedPropertyAccessException naming
     * the field, so callers never get null.
     */
    public final static class Companion {
        private Companion() {
        }

        public final CategoryPreferences getAppPref() {
            CategoryPreferences appPref = App.appPref;
            if (appPref == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appPref");
                throw null;
            }
            return appPref;
        }

        public final Database getDatabase() {
            Database database  = App.database;
            if (database == null) {
                Intrinsics.throwUninitializedPropertyAccessException("database");
                throw null;
            }
            return database;
        }
    }

    public final static Companion companion = new Companion();

}
