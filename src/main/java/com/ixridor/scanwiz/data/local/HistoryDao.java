/*
 * Operations on stored scan history: a live list of all entries, single-entry lookups by data or
 * id, insert, delete, and updates of the starred flag and the name.
 */
package com.ixridor.scanwiz.data.local;

import androidx.annotation.Nullable;

import io.reactivex.Flowable;

import java.util.List;

public interface HistoryDao {

  Flowable<List<HistoryEntry>> getAll();

  HistoryEntry getByData(String data);

  HistoryEntry getById(long id);

  @Nullable
  String getNameByData(String barcode);

  long insert(HistoryEntry entry);

  void delete(HistoryEntry entry);

  void updateStared(long id, boolean isStared);

  void updateName(long id, String name);
}
