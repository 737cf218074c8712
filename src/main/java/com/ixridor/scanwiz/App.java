package com.ixridor.scanwiz;

import android.app.Application;

import b.m.e_2;

import com.ixridor.scanwiz.data.local.Database;
import com.ixridor.scanwiz.data.local.Migrations;
import com.ixridor.scanwiz.result.prefs.AppPref;

import e.o.d.f_2;

/**
 * Builds the shared preferences and the Room-style database once per process; other code reaches
 * them through the static fields or Companion.
 */
public final class App extends Application {

    public static Database database;
    public static AppPref appPref;

    @Override public void onCreate() {
        super.onCreate();
        appPref = AppPref.get(this);
        // A null version is treated like any other version that is not 103200, so the migration is
        // registered.
        Integer integer = appPref.getLatestVersion();
        // Only a database already at version 103200 is opened without the 1 -> 2 migration
        if (integer == null || integer != 103200) {
            b.m.f_2.a_2 builder = e_2.a(this, Database.class, "appDb");
            // The migration must be added before builder.a() builds the database, or it is not
            // used.
            builder.a(Migrations.getMIGRATION_1_2());
            database = (Database) builder.a();
        } else {
            database = (Database) e_2.a(this, Database.class, "appDb")
                    .a();
        }
    }

    public final static class Companion {
        private Companion() {
        }

        public final AppPref getAppPref() {
            AppPref appPref = App.appPref;
            // Before onCreate has run, the field is still null and this method never returns
            // normally.
            if (appPref == null) {
                f_2.c("appPref");
                throw null;
            }
            return appPref;
        }

        public final Database getDatabase() {
            Database database  = App.database;
            if (database == null) {
                f_2.c("database");
                throw null;
            }
            return database;
        }
    }

    public final static Companion companion = new Companion();

}
