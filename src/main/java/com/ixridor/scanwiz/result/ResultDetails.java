package com.ixridor.scanwiz.result;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.ContactsContract;
import android.text.TextUtils;

import c.a.b.s.a.c0;
import c.a.b.s.a.d_2;
import c.a.b.s.a.h;
import c.a.b.s.a.m;
import c.a.b.s.a.q;
import c.a.b.s.a.w;
import c.a.b.s.a.z;

import java.util.ArrayList;
import java.util.List;

/**
 * Works out every display flag, list and the contact-insert intent once, in the constructor.
 * Fields the matching branch does not set stay false or null.
 */
public class ResultDetails {

    private final q parsedResult;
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
    private List<LabeledValue> items;
    private List<LabeledValue> sms;
    private List<LabeledValue> emails;
    private w smsResult;
    private m geo;
    private List<LabeledValue> urls;
    private final long createdAt;

    /**
     * displayText starts as parsedResult.a(), and the branch parsers may replace it. displayable
     * is always true.
     */
    public ResultDetails(q parsedResult, long createdAt) {
        this.parsedResult = parsedResult;
        this.createdAt = createdAt;
        displayText = parsedResult.a();
        displayable = true;

        // Result types that have no parser keep only typeName and the default display text.
        switch (parsedResult.b()) {
            case ADDRESSBOOK:
                typeName = "Contact";
                parseContact((d_2) parsedResult);
                break;

            case EMAIL_ADDRESS:
                typeName = "Email";
                parseEmail((h) parsedResult);
                break;

            case PRODUCT:
                typeName = "Product";
                break;

            case URI:
                typeName = "Url";
                parseUri((c0) parsedResult);
                break;

            case TEXT:
                typeName = "Text";
                break;

            case GEO:
                typeName = "Geo";
                parseGeo((m) parsedResult);
                break;

            case TEL:
                typeName = "Number";
                parsePhone((z) parsedResult);
                break;

            case SMS:
                typeName = "SMS";
                parseSms((w) parsedResult);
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

    private void parseUri(c0 parsedResult) {
        // A URL counts only when d() is non-empty. The display text is c() when it is non-empty,
        // and d() otherwise.
        hasUrl = !TextUtils.isEmpty(parsedResult.d());
        if (hasUrl) {
            urls = LabeledValue.singletonList(parsedResult.d());
            displayText = !TextUtils.isEmpty(parsedResult.c()) ? parsedResult.c() : parsedResult.d();
        }
    }

    private void parseEmail(h parsedResult) {
        // Email lists are filled only when g() has at least one address. The display text then
        // becomes the addresses joined with ", ".
        hasEmails = hasItems(parsedResult.g());
        if (hasEmails) {
            emails = LabeledValue.fromValues(parsedResult.g());
            new EmailMessage(parsedResult.g(), parsedResult.e(), parsedResult.c(), parsedResult.f(), parsedResult.d());
            displayText = TextUtils.join(", ", parsedResult.g());
        }
    }

    private void parseGeo(m parsedResult) {
        hasGeo = true;
        // The display text is d() and e() joined with ", ".
        displayText = String.format("%s, %s", parsedResult.d(), parsedResult.e());
        geo = parsedResult;
    }

    private void parseSms(w parsedResult) {
        // hasSms is true when there are numbers or when c() is non-empty.
        hasSms = hasItems(parsedResult.d()) || !TextUtils.isEmpty(parsedResult.c());
        if (hasSms) {
            sms = LabeledValue.fromValues(parsedResult.d());
            smsResult = parsedResult;
            displayText = TextUtils.join(", ", parsedResult.d());
        }
        // The phone list and the contact intent depend only on the numbers, not on hasSms.
        hasPhones = hasItems(parsedResult.d());
        if (hasPhones) {
            items = LabeledValue.fromValues(parsedResult.d());
            contactAddable = fillPhoneIntent(parsedResult.d());
        }
    }

    private void parsePhone(z parsedResult) {
        // A single number comes from c(). The display text is d() when it is non-empty, otherwise
        // the number.
        hasPhones = !TextUtils.isEmpty(parsedResult.c());
        if (hasPhones) {
            items = LabeledValue.fromValues(new String[] {parsedResult.c()});
            contactAddable = fillPhoneIntent(new String[] {parsedResult.c()});
            displayText = !TextUtils.isEmpty(parsedResult.d()) ? parsedResult.d() : parsedResult.c();
        }
    }

    private boolean fillContactIntent(d_2 parsedResult) {
        return fillIntent(null, parsedResult);
    }

    private boolean fillPhoneIntent(String[] numbers) {
        return fillIntent(numbers, null);
    }

    /**
     * Returns true only when at least one data row was built. contactIntent is assigned before
     * that check, so it can be non-null while this returns false.
     */
    private boolean fillIntent(String[] numbers, d_2 parsedResult) {
        if ((numbers != null && numbers.length != 0) || parsedResult != null) {
            contactIntent = new Intent(ContactsContract.Intents.Insert.ACTION);
            contactIntent.setType(ContactsContract.Contacts.CONTENT_TYPE);
            ArrayList<ContentValues> contactOperations = new ArrayList<ContentValues>();

            // When a numbers array is given, the contact path is skipped. Each number becomes a
            // row of type TYPE_MOBILE.
            if (numbers != null) {
                for (String number : numbers) {
                    ContentValues values = new ContentValues();
                    values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                    values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
                    values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                    contactOperations.add(values);
                }
            } else {
                // The name is the parts of g() joined with single spaces.
                contactIntent.putExtra(ContactsContract.Intents.Insert.NAME,
                        TextUtils.join(" ", parsedResult.g()) );

                if (parsedResult.i() != null) {
                    // Phone types come from j() at the same index. A missing, null or unrecognized
                    // label gives TYPE_OTHER.
                    for (int x = 0; x < parsedResult.i().length; x++) {
                        ContentValues values = new ContentValues();
                        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, parsedResult.i()[x]);
                        int type;
                        // Map the vCard phone type label to a ContactsContract phone type
                        if (parsedResult.j() != null && x < parsedResult.j().length && parsedResult.j()[x] != null) {
                            switch (parsedResult.j()[x].toUpperCase()) {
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

                            // The codes 0 to 3 are only local to this method; -1 stands for an
                            // unrecognized label. For example, "cell" maps to 2 and then to
                            // TYPE_MOBILE, and "FAX" maps to TYPE_FAX_HOME.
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

                // Email types come from e() at the same index. "HOME", "WORK" and "CELL" are
                // matched without regard to case; anything else gives TYPE_OTHER.
                if (parsedResult.f() != null) {
                    for (int foundIndex = 0; foundIndex < parsedResult.f().length; foundIndex++) {
                        ContentValues values = new ContentValues();
                        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
                        values.put(ContactsContract.CommonDataKinds.Email.ADDRESS, parsedResult.f()[foundIndex]);
                        int type;
                        // Map the vCard email type label to a ContactsContract email type
                        if (parsedResult.e() == null || foundIndex >= parsedResult.e().length || parsedResult.e()[foundIndex] == null) {
                            type = ContactsContract.CommonDataKinds.Email.TYPE_OTHER;
                        } else {
                            switch (parsedResult.e()[foundIndex].toUpperCase()) {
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

                // Only the first postal address is passed on.
                if (parsedResult.c() != null) {
                    contactIntent.putExtra(ContactsContract.Intents.Insert.POSTAL, parsedResult.c()[0]);
                }

                // The birthday is stored as the string from d(), unchanged.
                if (!TextUtils.isEmpty(parsedResult.d())) {
                    ContentValues values = new ContentValues();
                    values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE);
                    values.put(ContactsContract.CommonDataKinds.Event.START_DATE, parsedResult.d());
                    values.put(ContactsContract.CommonDataKinds.Event.TYPE, ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY);
                    contactOperations.add(values);
                }

                if (!TextUtils.isEmpty(parsedResult.h())) {
                    contactIntent.putExtra(ContactsContract.Intents.Insert.COMPANY, parsedResult.h());
                }

                if (!TextUtils.isEmpty(parsedResult.k())) {
                    contactIntent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, parsedResult.k());
                }
            }

            // Name, postal address, company and job title are extras, not rows. A contact that has
            // only those therefore returns false here.
            if (contactOperations.size() == 0) {
                return false;
            }
            contactIntent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, contactOperations);
            return true;
        }
        return false;
    }

    private void parseContact(d_2 parsedResult) {
        // The display text is the name parts joined with spaces. It replaces the default text even
        // when the array is empty.
        displayText = TextUtils.join(" ", parsedResult.g());
        hasUrl = hasItems(parsedResult.l());
        if (hasUrl) {
            urls = LabeledValue.fromValues(parsedResult.l());
        }

        hasPhones = hasItems(parsedResult.i());
        if (hasPhones) {
            items = LabeledValue.fromTypesAndValues(parsedResult.j(), parsedResult.i());
        }

        // SMS reuses the phone numbers and their labels. smsResult is built from the numbers only;
        // the other three arguments are null.
        hasSms = hasPhones;
        if (hasSms) {
            sms = LabeledValue.fromTypesAndValues(parsedResult.j(), parsedResult.i());
            smsResult = new w(parsedResult.i(), null, null, null);
        }

        hasEmails = hasItems(parsedResult.f());
        if (hasEmails) {
            // Email labels come from e(), matched to f() by index.
            emails = LabeledValue.fromTypesAndValues(parsedResult.e(), parsedResult.f());
            new EmailMessage(parsedResult.f(), null, null, null, null);
        }

        contactAddable = fillContactIntent(parsedResult);
    }

    /**
     * Both null and empty arrays count as having no items.
     */
    private boolean hasItems(String[] itemsArray) {
        return itemsArray != null && itemsArray.length > 0;
    }

    public boolean isContactAddable() {
        return contactAddable;
    }

    public boolean hasPhones() {
        return hasPhones;
    }

    public boolean isDisplayable() {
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
        return items;
    }

    public Intent getContactIntent() {
        return contactIntent;
    }

    public List<LabeledValue> getEmails() {
        return emails;
    }

    public String getDisplayText() {
        return displayText;
    }

    public String getTypeName() {
        return typeName;
    }

    public m getGeo() {
        return geo;
    }

    public m getGeoPoint() {
        return geo;
    }

    public List<LabeledValue> getUrls() {
        return urls;
    }

    public q getParsedResult() {
        return parsedResult;
    }

    public w getSmsResult() {
        return smsResult;
    }

    public List<LabeledValue> getSms() {
        return sms;
    }

    /**
     * The primitive value is boxed, so the result is never null.
     */
    public Long getCreatedAt() {
        return createdAt;
    }

    public List<LabeledValue> getUrlEntries() {
        return urls;
    }
}
