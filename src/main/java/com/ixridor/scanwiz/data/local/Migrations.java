/*
 * Supplies the single schema migration, from version 1 to 2, which adds the name column to
 * History.
 */
package com.ixridor.scanwiz.data.local;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

/**
 * Database migrations.
 */
public final class Migrations {

    /**
     * Add new history column "name".
     */
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Intrinsics.checkParameterIsNotNull(database, "database");
            // NOT NULL with default '' fills name with an empty string in every existing row,
            // which matches the NOT NULL name column that the post-migration schema check expects.
            database.execSQL("ALTER TABLE History "
                    + " ADD COLUMN name TEXT not null default ''");
        }
    };

    public static final Migration getMigration() {
        return MIGRATION_1_2;
    }
}
