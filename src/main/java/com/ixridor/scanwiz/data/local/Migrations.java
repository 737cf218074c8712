package com.ixridor.scanwiz.data.local;

import e.o.d.f_2;

/**
 * Database migrations.
 */
public final class Migrations {

    /**
     * Add new history column "name".
     */
    private static final b.m.l.a_2 MIGRATION_1_2 = new b.m.l.a_2(1, 2) {

        @Override
        public void a(b.n.a.b_2 database) {
            f_2.b(database, "database");
            // The '' default gives existing rows a value, because name is NOT NULL in the History
            // table.
            database.a("ALTER TABLE History "
                    + " ADD COLUMN name TEXT not null default ''");
        }
    };

    /**
     * Only the step from version 1 to 2 is exposed.
     */
    public static final b.m.l.a_2 getMigration() {
        return MIGRATION_1_2;
    }
}
