package com.ixridor.scanwiz.data.local;

import b.m.f_2;

/**
 * Subclasses supply the single History DAO, as Database_Impl does.
 */
public abstract class Database extends f_2 {

  public abstract HistoryDao historyDao();
}
