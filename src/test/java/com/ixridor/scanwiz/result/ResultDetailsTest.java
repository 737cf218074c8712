/*
 * Tests of ResultDetails built from ZXing's parsed QR text. They check the type name and display
 * text chosen for vCards, tel, SMS, geo, URL, e-mail and plain text. They also check the labelled
 * phone, SMS and e-mail lists, the contact insert intent and its data rows, and LabeledValue's
 * pairing of types with values.
 */
package com.ixridor.scanwiz.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Intents.Insert;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultDetailsTest {

  private static ResultDetails details(String text) {
    // The Result has no raw bytes or points, so ResultParser picks the parsed type from the text
    // alone; 42 is the creation time passed through.
    return new ResultDetails(ResultParser.parseResult(new Result(text, null, null, BarcodeFormat.QR_CODE)), 42L);
  }

  @Test
  public void aVCardGivesTypedPhonesEmailsItsUrlAndAnInsertIntent() {
    ResultDetails card = details("BEGIN:VCARD\nN:Doe;John\nORG:Acme\nTEL;TYPE=CELL:111\nTEL;TYPE=FAX:222\n"
        + "TEL:333\nEMAIL;TYPE=WORK:j@acme.com\nURL:https://acme.com\nEND:VCARD");
    assertEquals("Contact", card.getTypeName());
    assertEquals("John Doe", card.getDisplayText());
    // Each TEL keeps its TYPE as an upper-case label in brackets; 333 has no TYPE and appears
    // bare.
    assertEquals("[111 (CELL), 222 (FAX), 333]", card.getPhones().toString());
    // The SMS list repeats every phone, the fax included.
    assertEquals("[111 (CELL), 222 (FAX), 333]", card.getSms().toString());
    assertEquals("[j@acme.com (WORK)]", card.getEmails().toString());
    assertEquals("https://acme.com", card.getUrls().get(0).getValue());
    assertTrue(card.isContactAddable());
    assertEquals("John Doe", card.getContactIntent().getStringExtra(Insert.NAME));
    assertEquals("Acme", card.getContactIntent().getStringExtra(Insert.COMPANY));
    ArrayList<ContentValues> rows = card.getContactIntent().getParcelableArrayListExtra(Insert.DATA);
    // Three phone rows followed by one e-mail row, in the vCard's order.
    assertEquals(4, rows.size());
    assertEquals(Phone.TYPE_MOBILE, (int) rows.get(0).getAsInteger(Phone.TYPE));
    assertEquals(Phone.TYPE_FAX_HOME, (int) rows.get(1).getAsInteger(Phone.TYPE));
    // CELL maps to TYPE_MOBILE and FAX to TYPE_FAX_HOME, while the untyped number falls back to
    // TYPE_OTHER.
    assertEquals(Phone.TYPE_OTHER, (int) rows.get(2).getAsInteger(Phone.TYPE));
    assertEquals("j@acme.com", rows.get(3).getAsString(Email.ADDRESS));
    assertEquals(Email.TYPE_WORK, (int) rows.get(3).getAsInteger(Email.TYPE));
  }

  @Test
  public void aVCardWithANameAloneCannotBeAdded() {
    ResultDetails card = details("BEGIN:VCARD\nN:Doe;Jane\nEND:VCARD");
    assertFalse(card.hasPhones());
    // A name alone, with no phone, is not enough to offer adding a contact.
    assertFalse(card.isContactAddable());
  }

  @Test
  public void aTelNumberIsOneMobileRow() {
    ResultDetails tel = details("tel:+15550100");
    assertEquals("Number", tel.getTypeName());
    assertEquals("+15550100", tel.getDisplayText());
    assertEquals("[+15550100]", tel.getPhones().toString());
    ArrayList<ContentValues> rows = tel.getContactIntent().getParcelableArrayListExtra(Insert.DATA);
    // A tel: URI has no type, yet its single row is expected as TYPE_MOBILE, unlike the untyped
    // vCard number.
    assertEquals(Phone.TYPE_MOBILE, (int) rows.get(0).getAsInteger(Phone.TYPE));
    assertTrue(tel.isContactAddable());
  }

  @Test
  public void anSmsKeepsItsRecipientsAndBody() {
    ResultDetails sms = details("smsto:5550100:Hello there");
    assertEquals("SMS", sms.getTypeName());
    assertEquals("5550100", sms.getDisplayText());
    assertEquals("[5550100]", sms.getSms().toString());
    // In smsto: the text after the number's colon becomes the body.
    assertEquals("Hello there", sms.getSmsResult().getBody());
    assertTrue(sms.hasPhones());
  }

  @Test
  public void aGeoUriIsShownAsLatitudeAndLongitude() {
    ResultDetails geo = details("geo:48.85,2.35");
    assertEquals("Geo", geo.getTypeName());
    assertTrue(geo.hasGeo());
    // The display text joins latitude and longitude with a comma and a space.
    assertEquals("48.85, 2.35", geo.getDisplayText());
    assertEquals(2.35, geo.getGeoPoint().getLongitude(), 0);
  }

  @Test
  public void aUrlAndAnEmailAndPlainText() {
    ResultDetails url = details("https://example.com/page");
    assertEquals("Url", url.getTypeName());
    assertTrue(url.hasUrl());
    assertEquals("https://example.com/page", url.getDisplayText());

    ResultDetails mail = details("MATMSG:TO:a@b.com;SUB:Hi;BODY:Text;;");
    assertEquals("Email", mail.getTypeName());
    assertEquals("a@b.com", mail.getDisplayText());
    // The MATMSG fields TO, SUB and BODY land in the e-mail message, and the address becomes the
    // display text.
    assertEquals("Hi", mail.getEmailMessage().getSubject());
    assertEquals("Text", mail.getEmailMessage().getBody());

    ResultDetails text = details("just words");
    assertEquals("Text", text.getTypeName());
    assertEquals("just words", text.getDisplayText());
    assertFalse(text.hasPhones() || text.hasUrl() || text.hasEmails() || text.hasGeo());
    // Plain text yields no contact intent at all, null rather than an empty one.
    assertNull(text.getContactIntent());
    assertEquals(42L, (long) text.getCreatedAt());
  }

  @Test
  public void labelsUpperCaseTheTypeAndMatchTypesByIndex() {
    assertEquals("[a (WORK), b]",
        LabeledValue.fromTypesAndValues(new String[] {"work"}, new String[] {"a", "b"}).toString());
    // Types pair with values by index. b has no type and c an empty one, so neither gets a label,
    // while work is upper-cased.
    assertEquals("[c]", LabeledValue.fromTypesAndValues(new String[] {""}, new String[] {"c"}).toString());
  }
}
