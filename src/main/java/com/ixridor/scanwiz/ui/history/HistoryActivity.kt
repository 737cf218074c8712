package com.ixridor.scanwiz.ui.history

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixridor.scanwiz.App
import com.ixridor.scanwiz.R
import com.ixridor.scanwiz.data.local.HistoryEntry
import com.ixridor.scanwiz.extensions.IndexedConsumer
import com.ixridor.scanwiz.extensions.dbSubscribeBy
import com.ixridor.scanwiz.extensions.format
import com.ixridor.scanwiz.ui.barcode.ResultAdapter
import com.ixridor.scanwiz.ui.barcode.ResultBottomSheet
import com.ixridor.scanwiz.ui.base.BaseActivity
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable

/**
 * Lists the stored scans as HistoryDao.getAll() orders them and follows the database: a tap opens
 * the entry's result sheet, a long press deletes the entry.
 */
class HistoryActivity : BaseActivity() {

  private val adapter = ResultAdapter()
  private val disposables = CompositeDisposable()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.history_activity)
    setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

    // Each row carries its HistoryEntry as extras.
    adapter.setClickListener(IndexedConsumer<ResultAdapter.ResultItem> { _, item ->
      ResultBottomSheet.newInstanceFromHistory(item.extras as HistoryEntry)
          .show(supportFragmentManager, "Result")
    })
    adapter.setLongClickListener(IndexedConsumer<ResultAdapter.ResultItem> { _, item ->
      disposables.add(Completable.fromAction { App.database.historyDao().delete(item.extras as HistoryEntry) }
          .dbSubscribeBy())
    })
    val list = findViewById<RecyclerView>(R.id.history_list)
    list.layoutManager = LinearLayoutManager(this)
    list.adapter = adapter

    // getAll() emits again after every change to History, so the rows follow the database.
    disposables.add(App.database.historyDao().all.dbSubscribeBy(onNext = { entries ->
      adapter.clear()
      entries.forEach {
        adapter.addItem(ResultAdapter.ResultItem(1, if (it.name != "") it.name else it.friendlyText,
            "${it.friendlyType}, ${it.timestamp.format("dd MMM yyyy HH:mm")}", it))
      }
      adapter.notifyDataSetChanged()
    }))
  }

  override fun onDestroy() {
    disposables.dispose()
    super.onDestroy()
  }
}
