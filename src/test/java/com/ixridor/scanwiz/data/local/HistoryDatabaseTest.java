/*
 * Robolectric tests of the History database reached through App.database. They cover DAO reads and
 * writes and the live getAll() stream. They check that a hand-written version 1 file keeps its
 * rows through migration, and that the migration is absent at one stored app version. They also
 * check an entry's parcel round trip. The DAO work runs inside Wait.io.
 */
package com.ixridor.scanwiz.data.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;

import com.ixridor.scanwiz.App;
import com.ixridor.scanwiz.Wait;

import io.reactivex.subscribers.TestSubscriber;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryDatabaseTest {

  private final Application app = RuntimeEnvironment.getApplication();

  private static HistoryEntry entry(String data, long time) {
    return new HistoryEntry(0, data, "QR_CODE", false, new Date(time), "Text", data, "");
  }

  private static List<String> data(List<HistoryEntry> entries) {
    List<String> data = new ArrayList<>();
    for (HistoryEntry entry : entries) {
      data.add(entry.getData());
    }
    return data;
  }

  @Test
  public void theDaoStoresReadsStarsRenamesOrdersAndDeletes() {
    HistoryDao dao = App.database.historyDao();
    Wait.io(() -> {
      // Subscribed before the inserts, so its later values show the table after each change.
      TestSubscriber<List<String>> all = dao.getAll().map(HistoryDatabaseTest::data).test();
      long a = dao.insert(entry("a", 1000));
      long b = dao.insert(entry("b", 2000));
      long c = dao.insert(entry("c", 3000));
      assertEquals("a", dao.getById(a).getData());
      assertEquals(b, dao.getByData("b").getId());
      assertNull(dao.getByData("none"));
      assertNull(dao.getNameByData("none"));

      dao.updateStared(a, true);
      dao.updateName(b, "Bee");
      assertEquals("Bee", dao.getNameByData("b"));
      // The expected order fits starred rows first, then newest first: a is starred, and c at 3000
      // comes before b at 2000.
      assertEquals(List.of("a", "c", "b"), data(dao.getAll().blockingFirst()));
      // the Flowable follows the table
      all.awaitCount(2);
      // awaitCount(2) waits for at least two values, so the last one is read rather than a fixed
      // index.
      assertEquals(List.of("a", "c", "b"), all.values().get(all.values().size() - 1));

      // scanned again: its row is replaced
      long again = dao.insert(entry("b", 4000));
      assertNotEquals(b, again);
      assertNull(dao.getById(b));
      dao.delete(dao.getById(c));
      // After the replacement, b carries time 4000 but still sorts after the starred a.
      assertEquals(List.of("a", "b"), data(dao.getAll().blockingFirst()));
      all.dispose();
      return null;
    });
  }

  private void writeVersion1Database() {
    // Version 1 has no name column, and the migration is expected to fill it with an empty string,
    // as the first assertion after the read shows.
    SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("appDb"), null);
    old.execSQL("CREATE TABLE `History` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, "
        + "`format` TEXT NOT NULL, `stared` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, "
        + "`friendlyType` TEXT NOT NULL, `friendlyText` TEXT NOT NULL)");
    old.execSQL("CREATE UNIQUE INDEX `index_History_data` ON `History` (`data`)");
    old.execSQL("INSERT INTO History (data, format, stared, timestamp, friendlyType, friendlyText) "
        + "VALUES (?, ?, ?, ?, ?, ?)", new Object[] {"old scan", "EAN_13", 1, 5000L, "Product", "old scan"});
    // SQLite's user_version, set here, is what Room compares to decide which migration to run.
    old.setVersion(1);
    old.close();
  }

  @Test
  public void aVersion1DatabaseIsMigratedWithItsRows() {
    writeVersion1Database();
    // This read comes after the file is written, so the database is opened from that version 1
    // file.
    HistoryEntry old = Wait.io(() -> App.database.historyDao().getByData("old scan"));
    assertEquals("", old.getName());
    assertEquals("EAN_13", old.getFormat());
    assertTrue(old.isStared());
  }

  @Test
  public void atStoredVersion103200TheMigrationIsNotRegistered() {
    // With 103200 stored, onCreate runs again so App builds its database under that stored
    // version.
    App.appPref.setLatestVersion(103200);
    try {
      app.onCreate();
      writeVersion1Database();
      // Wait.io turns any failure of the call into AssertionError, so this shows only that the
      // read failed, not how.
      assertThrows(AssertionError.class, () -> Wait.io(() -> App.database.historyDao().getByData("old scan")));
    } finally {
      // the preferences object outlives this test's application
      App.appPref.setLatestVersion(0);
    }
  }

  @Test
  public void anEntryRoundTripsThroughAParcel() {
    HistoryEntry entry = new HistoryEntry(7, "data", "QR_CODE", true, new Date(1234), "Text", "text", "name");
    Parcel parcel = Parcel.obtain();
    entry.writeToParcel(parcel, 0);
    // Writing left the position at the end, so it is rewound before reading.
    parcel.setDataPosition(0);
    assertEquals(entry, HistoryEntry.CREATOR.createFromParcel(parcel));
  }
}
