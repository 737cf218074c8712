/*
 * Abstract database type whose one accessor supplies the history data-access object.
 */
package com.ixridor.scanwiz.data.local;

import androidx.room.RoomDatabase;

public abstract class Database extends RoomDatabase {

  public abstract HistoryDao historyDao();
}
