/*
 * Robolectric test of the history screen from start to finish. It stores two scans through the
 * DAO, opens the activity and waits until the adapter holds both rows. It then checks their order
 * and shown text, that a tap opens the result sheet with the scan's text, and that a long press
 * removes the row from both the list and the database. Waits on the adapter count or the fragment
 * tag come before each read, rather than reading the views at once.
 */
package com.ixridor.scanwiz.ui.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixridor.scanwiz.App;
import com.ixridor.scanwiz.R;
import com.ixridor.scanwiz.Wait;
import com.ixridor.scanwiz.data.local.HistoryDao;
import com.ixridor.scanwiz.data.local.HistoryEntry;
import com.ixridor.scanwiz.ui.barcode.ResultBottomSheet;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

  /**
   * Measures at an exact 480-pixel width with unbounded height and lays the list out, so that view
   * holders exist for its positions; without layout, findViewHolderForAdapterPosition would find
   * no holder in a headless test.
   */
  private static String shownText(RecyclerView list, int position) {
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
    list.layout(0, 0, 480, list.getMeasuredHeight());
    return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.text))
        .getText().toString();
  }

  @Test
  public void listsTheStoredScans_aTapOpensTheSheet_aLongPressDeletes() {
    HistoryDao dao = App.database.historyDao();
    // The id returned by insert is kept to check deletion at the end; the older entry has the
    // earlier date (1000 versus 2000), true in the fourth argument and an empty name.
    long older = Wait.io(() -> dao.insert(
        new HistoryEntry(0, "older", "QR_CODE", true, new Date(1000), "Text", "older", "")));
    Wait.io(() -> dao.insert(new HistoryEntry(0, "newer", "QR_CODE", false, new Date(2000), "Text", "newer", "My name")));

    HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
    RecyclerView list = activity.findViewById(R.id.history_list);
    Wait.until(() -> list.getAdapter().getItemCount() == 2);
    // starred first, and a stored name in place of the text
    assertEquals("older", shownText(list, 0));
    // The newer entry's non-empty name "My name" is shown instead of its text "newer".
    assertEquals("My name", shownText(list, 1));

    // Row 0 is the older entry, so the sheet opened under the tag "Result" must show "older".
    list.findViewHolderForAdapterPosition(0).itemView.performClick();
    Wait.until(() -> activity.getSupportFragmentManager().findFragmentByTag("Result") != null);
    ResultBottomSheet sheet = (ResultBottomSheet) activity.getSupportFragmentManager().findFragmentByTag("Result");
    assertEquals("older", sheet.output.getText().toString());
    sheet.dismiss();

    // A long press on row 0 deletes the older entry; the named entry then moves up to row 0, and
    // looking up the saved id returns null.
    list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
    Wait.until(() -> list.getAdapter().getItemCount() == 1);
    assertEquals("My name", shownText(list, 0));
    assertNull(Wait.io(() -> dao.getById(older)));
  }
}
