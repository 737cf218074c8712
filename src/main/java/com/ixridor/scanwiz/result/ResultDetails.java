/*
 * Turns a ZXing ParsedResult into the flags, lists and texts needed to offer actions on a scan.
 * The constructor switches on the result type, sets a readable type name and, for contacts,
 * emails, URIs, geo points, phone numbers and SMS, calls one parser that fills the matching has
 * flags, LabeledValue lists and display text. The phone, SMS and contact parsers also go through
 * fillIntent, which builds an insert-contact Intent and reports whether it carries any data rows.
 * All state is written during construction and the getters only read it; each list stays null
 * while its flag is false.
 */
package com.ixridor.scanwiz.result;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.GeoParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.TelParsedResult;
import com.google.zxing.client.result.URIParsedResult;

import java.util.ArrayList;
import java.util.List;

public class ResultDetails {

    private final ParsedResult parsedResult;
    /**
     * True only when fillIntent put at least one phone, email or birthday row into contactIntent.
     * Name, postal address, company and job title alone do not make it true.
     */
    private boolean contactAddable;
    private boolean displayable;
    private boolean hasPhones;
    private boolean hasUrl;
    private boolean hasEmails;
    private boolean hasGeo;
    private boolean hasSms;
    private String displayText;
    private String typeName;
    private Intent contactIntent;
    private List<LabeledValue> phones;
    /**
     * Built from the same numbers as phones but as a separate list. In parseContact it also
     * carries the phone type labels.
     */
    private List<LabeledValue> sms;
    private List<LabeledValue> emails;
    private EmailMessage emailMessage;
    private SMSParsedResult smsResult;
    private GeoParsedResult geo;
    private List<LabeledValue> urls;
    /**
     * Stored as passed in and not read by anything else in this class.
     */
    private final long createdAt;

    /**
     * displayText starts as parsedResult.getDisplayResult(), and the branch parsers may replace it. displayable
     * is always true.
     */
    public ResultDetails(ParsedResult parsedResult, long createdAt) {
        this.parsedResult = parsedResult;
        this.createdAt = createdAt;
        displayText = parsedResult.getDisplayResult();
        displayable = true;

        // Only ADDRESSBOOK, EMAIL_ADDRESS, URI, GEO, TEL and SMS get a parser. The other listed
        // types set typeName only, so their flags stay false and displayText keeps the library's
        // display result. Each cast relies on getType() matching the concrete result class.
        switch (parsedResult.getType()) {
            case ADDRESSBOOK:
                typeName = "Contact";
                parseContact((AddressBookParsedResult) parsedResult);
                break;

            case EMAIL_ADDRESS:
                typeName = "Email";
                parseEmail((EmailAddressParsedResult) parsedResult);
                break;

            case PRODUCT:
                typeName = "Product";
                break;

            case URI:
                typeName = "Url";
                parseUri((URIParsedResult) parsedResult);
                break;

            case TEXT:
                typeName = "Text";
                break;

            case GEO:
                typeName = "Geo";
                parseGeo((GeoParsedResult) parsedResult);
                break;

            case TEL:
                typeName = "Number";
                parsePhone((TelParsedResult) parsedResult);
                break;

            case SMS:
                typeName = "SMS";
                parseSms((SMSParsedResult) parsedResult);
                break;

            case CALENDAR:
                typeName = "Calender";
                break;

            case WIFI:
                typeName = "Wifi";
                break;

            case ISBN:
                typeName = "ISBN";
                break;

            case VIN:
                typeName = "VIN";
                break;

            default:
                typeName = "Unknown";
                break;
        }
    }

    private void parseUri(URIParsedResult parsedResult) {
        // A URL counts only when getURI() is non-empty. The display text is getTitle() when it is non-empty,
        // and getURI() otherwise.
        hasUrl = !TextUtils.isEmpty(parsedResult.getURI());
        if (hasUrl) {
            urls = LabeledValue.singletonList(parsedResult.getURI());
            displayText = !TextUtils.isEmpty(parsedResult.getTitle()) ? parsedResult.getTitle() : parsedResult.getURI();
        }
    }

    private void parseEmail(EmailAddressParsedResult parsedResult) {
        // Email lists are filled only when getTos() has at least one address. The display text then
        // becomes the addresses joined with ", ".
        hasEmails = hasItems(parsedResult.getTos());
        if (hasEmails) {
            emails = LabeledValue.fromValues(parsedResult.getTos());
            // Copies cc, bcc, subject and body from the scan. parseContact, by contrast, builds an
            // EmailMessage with recipients only.
            emailMessage = new EmailMessage(parsedResult.getTos(), parsedResult.getCCs(), parsedResult.getBCCs(), parsedResult.getSubject(), parsedResult.getBody());
            displayText = TextUtils.join(", ", parsedResult.getTos());
        }
    }

    private void parseGeo(GeoParsedResult parsedResult) {
        hasGeo = true;
        // The display text is the latitude and the longitude joined with ", ".
        displayText = String.format("%s, %s", parsedResult.getLatitude(), parsedResult.getLongitude());
        // The parsed result is kept whole, so callers can read the coordinates and other fields
        // through getGeo or getGeoPoint.
        geo = parsedResult;
    }

    private void parseSms(SMSParsedResult parsedResult) {
        // hasSms is true when there are numbers or when the body is non-empty.
        hasSms = hasItems(parsedResult.getNumbers()) || !TextUtils.isEmpty(parsedResult.getBody());
        if (hasSms) {
            sms = LabeledValue.fromValues(parsedResult.getNumbers());
            smsResult = parsedResult;
            // This runs even when hasSms comes only from a non-empty body, in which case the
            // display text is built from the number array alone.
            displayText = TextUtils.join(", ", parsedResult.getNumbers());
        }
        // Judged apart from hasSms. With numbers, the phones list and the contact intent are
        // filled as well; with only a body, hasSms is true but hasPhones stays false and
        // contactAddable is left false.
        hasPhones = hasItems(parsedResult.getNumbers());
        if (hasPhones) {
            phones = LabeledValue.fromValues(parsedResult.getNumbers());
            // Each number becomes one TYPE_MOBILE phone row, so for a non-empty numbers array this
            // always returns true.
            contactAddable = fillPhoneIntent(parsedResult.getNumbers());
        }
    }

    private void parsePhone(TelParsedResult parsedResult) {
        // A single number comes from getNumber(). The display text is getTitle() when it is non-empty, otherwise
        // the number.
        hasPhones = !TextUtils.isEmpty(parsedResult.getNumber());
        if (hasPhones) {
            phones = LabeledValue.fromValues(new String[] {parsedResult.getNumber()});
            // The array always holds one non-empty number here, so fillIntent adds one row and
            // contactAddable becomes true whenever hasPhones is true.
            contactAddable = fillPhoneIntent(new String[] {parsedResult.getNumber()});
            displayText = !TextUtils.isEmpty(parsedResult.getTitle()) ? parsedResult.getTitle() : parsedResult.getNumber();
        }
    }

    /**
     * This wrapper and fillPhoneIntent select one of fillIntent's two sources by passing null for
     * the other.
     */
    private boolean fillContactIntent(AddressBookParsedResult parsedResult) {
        return fillIntent(null, parsedResult);
    }

    private boolean fillPhoneIntent(String[] numbers) {
        return fillIntent(numbers, null);
    }

    /**
     * Builds contactIntent as an insert-contact Intent whose DATA extra holds ContentValues rows.
     * A non-null numbers array is used on its own. Otherwise rows come from the address-book
     * result, while name, postal address, company and job title go in as plain extras that are not
     * rows. Returns true only when at least one row was added.
     */
    private boolean fillIntent(String[] numbers, AddressBookParsedResult parsedResult) {
        // With neither a non-empty numbers array nor a contact, contactIntent is left unchanged
        // and false is returned.
        if ((numbers != null && numbers.length != 0) || parsedResult != null) {
            contactIntent = new Intent(ContactsContract.Intents.Insert.ACTION);
            contactIntent.setType(ContactsContract.Contacts.CONTENT_TYPE);
            ArrayList<ContentValues> contactOperations = new ArrayList<ContentValues>();

            if (numbers != null) {
                for (String number : numbers) {
                    ContentValues values = new ContentValues();
                    values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                    values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
                    values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                    contactOperations.add(values);
                }
            } else {
                // The name is the parts of getNames() joined with single spaces.
                contactIntent.putExtra(ContactsContract.Intents.Insert.NAME,
                        TextUtils.join(" ", parsedResult.getNames()) );

                if (parsedResult.getPhoneNumbers() != null) {
                    // Phone types come from getPhoneTypes() at the same index. A missing, null or unrecognized
                    // label gives TYPE_OTHER.
                    for (int x = 0; x < parsedResult.getPhoneNumbers().length; x++) {
                        ContentValues values = new ContentValues();
                        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, parsedResult.getPhoneNumbers()[x]);
                        int type;
                        // Map the vCard phone type label to a ContactsContract phone type
                        if (parsedResult.getPhoneTypes() != null && x < parsedResult.getPhoneTypes().length && parsedResult.getPhoneTypes()[x] != null) {
                            // The label is upper-cased first, so "cell" and "Cell" both match. It
                            // is turned into a code from 0 to 3, and the second switch maps that
                            // code to a ContactsContract constant, for example "fax" gives 3,
                            // which gives TYPE_FAX_HOME.
                            switch (parsedResult.getPhoneTypes()[x].toUpperCase()) {
                                case "HOME":
                                    type = 0;
                                    break;

                                case "WORK":
                                    type = 1;
                                    break;

                                case "CELL":
                                    type = 2;
                                    break;

                                case "FAX":
                                    type = 3;
                                    break;

                                default:
                                    type = -1;
                                    break;
                            }

                            switch (type) {
                                case 0:
                                    type = ContactsContract.CommonDataKinds.Phone.TYPE_HOME;
                                    break;

                                case 1:
                                    type = ContactsContract.CommonDataKinds.Phone.TYPE_WORK;
                                    break;

                                case 2:
                                    type = ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
                                    break;

                                case 3:
                                    type = ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME;
                                    break;

                                default:
                                    type = ContactsContract.CommonDataKinds.Phone.TYPE_OTHER;
                                    break;
                            }

                        } else {
                            type = ContactsContract.CommonDataKinds.Phone.TYPE_OTHER;
                        }

                        values.put(ContactsContract.CommonDataKinds.Phone.TYPE, type);
                        contactOperations.add(values);
                    }
                }

                // Email types come from getEmailTypes() at the same index. "HOME", "WORK" and "CELL" are
                // matched without regard to case; anything else gives TYPE_OTHER.
                if (parsedResult.getEmails() != null) {
                    for (int x = 0; x < parsedResult.getEmails().length; x++) {
                        ContentValues values = new ContentValues();
                        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
                        values.put(ContactsContract.CommonDataKinds.Email.ADDRESS, parsedResult.getEmails()[x]);
                        int type;
                        // Map the vCard email type label to a ContactsContract email type
                        if (parsedResult.getEmailTypes() == null || x >= parsedResult.getEmailTypes().length || parsedResult.getEmailTypes()[x] == null) {
                            type = ContactsContract.CommonDataKinds.Email.TYPE_OTHER;
                        } else {
                            switch (parsedResult.getEmailTypes()[x].toUpperCase()) {
                                case "HOME":
                                    type = 0;
                                    break;

                                case "CELL":
                                    type = 2;
                                    break;

                                case "WORK":
                                    type = 1;
                                    break;

                                default:
                                    type = -1;
                                    break;
                            }

                            switch (type) {
                                case 0:
                                    type = ContactsContract.CommonDataKinds.Email.TYPE_HOME;
                                    break;

                                case 1:
                                    type = ContactsContract.CommonDataKinds.Email.TYPE_WORK;
                                    break;

                                case 2:
                                    type = ContactsContract.CommonDataKinds.Email.TYPE_MOBILE;
                                    break;

                                default:
                                    type = ContactsContract.CommonDataKinds.Email.TYPE_OTHER;
                                    break;
                            }
                        }

                        values.put(ContactsContract.CommonDataKinds.Email.TYPE, type);
                        contactOperations.add(values);
                    }
                }

                if (parsedResult.getAddresses() != null) {
                    // Only the first address is passed, and it goes in as the POSTAL extra rather
                    // than as a data row.
                    contactIntent.putExtra(ContactsContract.Intents.Insert.POSTAL, parsedResult.getAddresses()[0]);
                }

                // The birthday is stored as the string from getBirthday(), unchanged.
                if (!TextUtils.isEmpty(parsedResult.getBirthday())) {
                    ContentValues values = new ContentValues();
                    values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE);
                    values.put(ContactsContract.CommonDataKinds.Event.START_DATE, parsedResult.getBirthday());
                    values.put(ContactsContract.CommonDataKinds.Event.TYPE, ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY);
                    contactOperations.add(values);
                }

                // Company and job title are added only when non-empty. Like name and postal
                // address they are extras and do not change the return value.
                if (!TextUtils.isEmpty(parsedResult.getOrg())) {
                    contactIntent.putExtra(ContactsContract.Intents.Insert.COMPANY, parsedResult.getOrg());
                }

                if (!TextUtils.isEmpty(parsedResult.getTitle())) {
                    contactIntent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, parsedResult.getTitle());
                }
            }

            // A contact with only a name, address, company or title adds no rows, so this returns
            // false even though contactIntent was created. contactAddable is then false while
            // getContactIntent is not null.
            if (contactOperations.size() == 0) {
                return false;
            }
            // The rows are attached as a parcelable list under Insert.DATA, so the insert action
            // receives them together with the other extras.
            contactIntent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, contactOperations);
            return true;
        }
        return false;
    }

    private void parseContact(AddressBookParsedResult parsedResult) {
        // The name parts are joined with single spaces. For example, {"Ann", "Lee"} gives "Ann
        // Lee".
        displayText = TextUtils.join(" ", parsedResult.getNames());
        hasUrl = hasItems(parsedResult.getURLs());
        if (hasUrl) {
            urls = LabeledValue.fromValues(parsedResult.getURLs());
        }

        hasPhones = hasItems(parsedResult.getPhoneNumbers());
        if (hasPhones) {
            // Phone labels come from getPhoneTypes() by index. For example, types {"cell"} with
            // numbers {"1","2"} gives "1 (CELL)" and "2".
            phones = LabeledValue.fromTypesAndValues(parsedResult.getPhoneTypes(), parsedResult.getPhoneNumbers());
        }

        // Tied to hasPhones, so for a contact every phone number is also offered as an SMS
        // recipient.
        hasSms = hasPhones;
        if (hasSms) {
            sms = LabeledValue.fromTypesAndValues(parsedResult.getPhoneTypes(), parsedResult.getPhoneNumbers());
            // The SMS result carries only the numbers; every other constructor argument is null.
            smsResult = new SMSParsedResult(parsedResult.getPhoneNumbers(), null, null, null);
        }

        hasEmails = hasItems(parsedResult.getEmails());
        if (hasEmails) {
            // Email labels come from getEmailTypes(), matched to getEmails() by index.
            emails = LabeledValue.fromTypesAndValues(parsedResult.getEmailTypes(), parsedResult.getEmails());
            // Recipients only: cc, bcc, subject and body are null, so the message's display text
            // is just the addresses.
            emailMessage = new EmailMessage(parsedResult.getEmails(), null, null, null, null);
        }

        // Runs after the lists are built, but it reads the parsed result directly rather than
        // these fields.
        contactAddable = fillContactIntent(parsedResult);
    }

    private boolean hasItems(String[] itemsArray) {
        // Null and zero-length arrays both count as empty. An array holding one empty string
        // counts as having items.
        return itemsArray != null && itemsArray.length > 0;
    }

    public boolean isContactAddable() {
        return contactAddable;
    }

    public boolean hasPhones() {
        return hasPhones;
    }

    public boolean isDisplayable() {
        // Always true, because the constructor sets it and nothing changes it afterwards.
        return displayable;
    }

    public boolean hasUrl() {
        return hasUrl;
    }

    public boolean hasEmails() {
        return hasEmails;
    }

    public boolean hasGeo() {
        return hasGeo;
    }

    public List<LabeledValue> getPhones() {
        return phones;
    }

    public Intent getContactIntent() {
        return contactIntent;
    }

    public List<LabeledValue> getEmails() {
        return emails;
    }

    public EmailMessage getEmailMessage() {
        return emailMessage;
    }

    public String getDisplayText() {
        return displayText;
    }

    public String getTypeName() {
        return typeName;
    }

    public GeoParsedResult getGeo() {
        return geo;
    }

    public GeoParsedResult getGeoPoint() {
        // Returns the same object as getGeo, which is null unless the result was a GEO scan.
        return geo;
    }

    public List<LabeledValue> getUrls() {
        return urls;
    }

    public ParsedResult getParsedResult() {
        return parsedResult;
    }

    public SMSParsedResult getSmsResult() {
        return smsResult;
    }

    public List<LabeledValue> getSms() {
        return sms;
    }

    public Long getCreatedAt() {
        // Boxes the stored primitive, so the result is never null.
        return createdAt;
    }

    public List<LabeledValue> getUrlEntries() {
        // Returns the same list as getUrls, which is null unless hasUrl is true.
        return urls;
    }
}
