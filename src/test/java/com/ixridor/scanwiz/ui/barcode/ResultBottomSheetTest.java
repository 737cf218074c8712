/*
 * Robolectric tests of ResultBottomSheet, each shown in a fresh HistoryActivity. They check what
 * the sheet shows for a new scan or a history entry and how it saves and reloads that entry. They
 * also check the intents its action rows and buttons start, and starring and renaming. Other apps
 * are simulated by adding intent filters to the shadow package manager, and each started intent is
 * then read from the host's shadow. Database work and polling go through Wait, so the asserts see
 * stored rows.
 */
package com.ixridor.scanwiz.ui.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.SearchManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ixridor.scanwiz.App;
import com.ixridor.scanwiz.R;
import com.ixridor.scanwiz.Wait;
import com.ixridor.scanwiz.data.local.HistoryDao;
import com.ixridor.scanwiz.data.local.HistoryEntry;
import com.ixridor.scanwiz.ui.history.HistoryActivity;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResultBottomSheetTest {

  /**
   * A fixed scan time lets the displayed date and the stored timestamp be checked exactly; the
   * rescan adds one millisecond.
   */
  private static final long SCANNED_AT = 1_700_000_000_000L;
  private final Application app = RuntimeEnvironment.getApplication();
  private HistoryActivity host;

  private ResultBottomSheet show(ResultBottomSheet sheet) {
    // A new host for each call, kept in host so that started() reads the intents of the sheet's
    // current activity.
    host = Robolectric.buildActivity(HistoryActivity.class).setup().get();
    sheet.show(host.getSupportFragmentManager(), "Result");
    // Showing the sheet commits a fragment transaction, so its dialog exists only after the looper
    // has run.
    Wait.until(() -> sheet.getDialog() != null && sheet.getDialog().isShowing());
    return sheet;
  }

  private static HistoryDao dao() {
    return App.database.historyDao();
  }

  /** Another app on the phone that handles the filter's intents. */
  private void installAppFor(IntentFilter filter) {
    // Naming the component after the filter's first action gives each installed filter an activity
    // of its own.
    ComponentName other = new ComponentName("com.example.other", "Handler" + filter.getAction(0));
    shadowOf(app.getPackageManager()).addActivityIfNotPresent(other);
    shadowOf(app.getPackageManager()).addIntentFilterForActivity(other, filter);
  }

  private static IntentFilter filter(String action, String scheme) {
    IntentFilter filter = new IntentFilter(action);
    // startActivity resolves an implicit intent only to activities whose filters list
    // CATEGORY_DEFAULT.
    filter.addCategory(Intent.CATEGORY_DEFAULT);
    // A null scheme leaves the filter without data, for actions such as SEND and WEB_SEARCH that
    // carry extras instead.
    if (scheme != null) {
      filter.addDataScheme(scheme);
    }
    return filter;
  }

  /** Taps one of the sheet's buttons; they ignore a second tap until the main looper has run. */
  private static void tap(View button) {
    button.performClick();
    Wait.until(() -> true);
  }

  private Intent started() {
    // Removes and returns the oldest intent not yet read, so each check takes the intent of the
    // click just before it.
    return shadowOf(host).getNextStartedActivity();
  }

  private static View row(ResultBottomSheet sheet, int position) {
    RecyclerView rows = sheet.recyclerViewActions;
    // A fixed 480 px width with unbounded height lays out every row, so
    // findViewHolderForAdapterPosition finds a holder at each position.
    rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
    rows.layout(0, 0, 480, rows.getMeasuredHeight());
    return rows.findViewHolderForAdapterPosition(position).itemView;
  }

  @Test
  public void aFreshScanIsShownAndSaved_aRescanKeepsTheStoredNameAndStar() {
    ResultBottomSheet sheet = show(ResultBottomSheet.Companion.newInstance("hello", "QR_CODE", SCANNED_AT));
    assertEquals("hello", sheet.output.getText().toString());
    assertEquals("Text", sheet.typeText.getText().toString());
    // The sheet's date is expected in the same pattern and US locale that Date.format uses.
    assertEquals(new java.text.SimpleDateFormat("dd MMM yyyy HH:mm", java.util.Locale.US).format(new Date(SCANNED_AT)),
        sheet.timestampText.getText().toString());
    // The star appears asynchronously, so the test waits for it before reading the saved row.
    Wait.until(() -> sheet.starImage.getVisibility() == View.VISIBLE);
    HistoryEntry saved = Wait.io(() -> dao().getByData("hello"));
    assertEquals("QR_CODE", saved.getFormat());
    assertEquals("Text", saved.getFriendlyType());
    assertEquals(SCANNED_AT, saved.getTimestamp().getTime());

    Wait.io(() -> {
      // The name and star are changed directly in the table, off the main thread, to see whether a
      // rescan keeps them.
      dao().updateName(saved.getId(), "Greeting");
      dao().updateStared(saved.getId(), true);
      return null;
    });
    ResultBottomSheet rescan = show(ResultBottomSheet.Companion.newInstance("hello", "QR_CODE", SCANNED_AT + 1));
    // Once the stored row is read back, its name replaces the scanned text in the output.
    Wait.until(() -> rescan.output.getText().toString().equals("Greeting"));
    Wait.until(() -> rescan.starImage.getVisibility() == View.VISIBLE);
    HistoryEntry again = Wait.io(() -> dao().getByData("hello"));
    assertEquals("Greeting", again.getName());
    assertTrue(again.isStared());
    // The rescan moved the stored time to SCANNED_AT + 1 while keeping the name and the star.
    assertEquals(SCANNED_AT + 1, again.getTimestamp().getTime());
  }

  @Test
  public void blankDataShowsAToast() {
    show(ResultBottomSheet.Companion.newInstance(" ", "QR_CODE", SCANNED_AT));
    // A data string of a single space counts as blank.
    assertEquals("No data found to show result!", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void aVCardsRowsAndButtonsStartTheirIntents() throws Exception {
    ResultBottomSheet sheet = show(ResultBottomSheet.Companion.newInstance(
        "BEGIN:VCARD\nN:Doe;John\nTEL;TYPE=CELL:+15550100\nEMAIL:john@example.com\n"
            + "URL:https://example.com\nEND:VCARD", "QR_CODE", SCANNED_AT));
    assertEquals("John Doe", sheet.output.getText().toString());
    assertEquals(View.VISIBLE, sheet.addContactImage.getVisibility());
    assertEquals(View.GONE, sheet.gotToLocation.getVisibility());
    // One row each for the phone, the e-mail and the URL, at positions 0, 1 and 2.
    assertEquals(3, sheet.recyclerViewActions.getAdapter().getItemCount());

    // nothing on the phone dials yet
    row(sheet, 0).performClick();
    // With no activity for the dial intent, the click only shows a toast.
    assertEquals("Can't handle", ShadowToast.getTextOfLatestToast());
    installAppFor(filter(Intent.ACTION_DIAL, "tel"));
    row(sheet, 0).performClick();
    assertEquals("tel:+15550100", started().getDataString());
    // the call row's SMS icon
    installAppFor(filter(Intent.ACTION_VIEW, "sms"));
    row(sheet, 0).findViewById(R.id.image2).performClick();
    // The SMS icon inside the call row starts its own intent, an sms: URI with the same number.
    assertEquals("sms:+15550100", started().getDataString());
    installAppFor(filter(Intent.ACTION_SENDTO, "mailto"));
    row(sheet, 1).performClick();
    assertEquals("mailto:john@example.com", started().getDataString());
    installAppFor(filter(Intent.ACTION_VIEW, "https"));
    row(sheet, 2).performClick();
    assertEquals("https://example.com", started().getDataString());

    row(sheet, 1).performLongClick();
    ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
    // A long press copies the row's bare value to the clipboard and confirms it with a toast.
    assertEquals("john@example.com", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    assertEquals("Copied to clipboard.", ShadowToast.getTextOfLatestToast());

    IntentFilter contacts = new IntentFilter(ContactsContract.Intents.Insert.ACTION);
    // The insert intent carries the contacts content type, so the filter must list that type to
    // match.
    contacts.addDataType(ContactsContract.Contacts.CONTENT_TYPE);
    installAppFor(contacts);
    tap(sheet.addContactImage);
    Intent insert = started();
    assertEquals(ContactsContract.Intents.Insert.ACTION, insert.getAction());
    assertEquals("John Doe", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));

    IntentFilter share = filter(Intent.ACTION_SEND, null);
    share.addDataType("text/plain");
    installAppFor(share);
    tap(sheet.getDialog().findViewById(R.id.share_image));
    // The shared text joins the fields with a newline and a space; the Email label has no colon,
    // unlike the others.
    assertEquals("Name: John Doe\n Phone: +15550100\n Email john@example.com\n WebSite: https://example.com",
        started().getStringExtra(Intent.EXTRA_TEXT));
    installAppFor(filter(Intent.ACTION_WEB_SEARCH, null));
    tap(sheet.searchImage);
    // The search query is the URL, not the contact's name.
    assertEquals("https://example.com", started().getStringExtra(SearchManager.QUERY));
  }

  @Test
  public void aGeoPointShowsItsMapRowAndGoesToTheLocation() {
    ResultBottomSheet sheet = show(ResultBottomSheet.Companion.newInstance("geo:48.85,2.35", "QR_CODE", SCANNED_AT));
    assertEquals("48.85, 2.35", sheet.output.getText().toString());
    assertEquals(View.VISIBLE, sheet.gotToLocation.getVisibility());
    assertFalse(sheet.addContactImage.getVisibility() == View.VISIBLE);

    installAppFor(filter(Intent.ACTION_VIEW, "http"));
    row(sheet, 0).performClick();
    // The map row opens an http maps link built from the coordinates, which is why an http handler
    // is installed first.
    assertEquals("http://maps.google.com/maps?q=loc:48.85,2.35", started().getDataString());
    installAppFor(filter(Intent.ACTION_VIEW, "geo"));
    tap(sheet.gotToLocation);
    // The location button instead starts the geo: URI as scanned.
    assertEquals("geo:48.85,2.35", started().getDataString());
  }

  @Test
  public void starAndRenameAreStored() {
    HistoryEntry stored = Wait.io(() -> dao().getById(dao().insert(new HistoryEntry(0, "some text",
        "QR_CODE", false, new Date(SCANNED_AT), "Text", "some text", ""))));
    ResultBottomSheet sheet = show(ResultBottomSheet.Companion.newInstanceFromHistory(stored));
    assertEquals(View.VISIBLE, sheet.starImage.getVisibility());

    // PorterDuffColorFilter compares by colour and mode, so these two filters stand for the
    // starred and unstarred tints.
    ColorFilter stared = new PorterDuffColorFilter(sheet.staredColor, PorterDuff.Mode.SRC_ATOP);
    ColorFilter unStared = new PorterDuffColorFilter(sheet.unStaredColor, PorterDuff.Mode.SRC_ATOP);
    assertEquals(unStared, sheet.starImage.getColorFilter());
    tap(sheet.starImage);
    // The tint changes asynchronously, so each toggle is waited for before the stored flag is
    // read.
    Wait.until(() -> stared.equals(sheet.starImage.getColorFilter()));
    assertTrue(Wait.io(() -> dao().getById(stored.getId())).isStared());
    tap(sheet.starImage);
    Wait.until(() -> unStared.equals(sheet.starImage.getColorFilter()));
    assertFalse(Wait.io(() -> dao().getById(stored.getId())).isStared());

    tap(sheet.editBarcodeName);
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    EditText name = dialog.findViewById(R.id.editName);
    // The rename dialog opens with the text currently shown in the output.
    assertEquals("some text", name.getText().toString());
    name.setText("Shopping list");
    dialog.findViewById(R.id.saveName).performClick();
    // Each pass polls the table on a background thread of its own until the new name is stored.
    Wait.until(() -> "Shopping list".equals(Wait.io(() -> dao().getById(stored.getId())).getName()));
    Wait.until(() -> sheet.output.getText().toString().equals("Shopping list"));
    // Saving also closes the dialog.
    assertFalse(dialog.isShowing());
  }
}
