/*
 * Holds one history row (id, scanned data and its format, a starred flag, a timestamp, and the
 * friendlyType, friendlyText and name strings) and can be passed between Android components as a
 * Parcelable. The full constructor rejects null for every reference field. The mask constructor
 * fills in defaults, and the no-argument constructor uses it to make an empty entry stamped with
 * the current time. writeToParcel and the Parcel constructor must handle the fields in the same
 * order, and equals and hashCode cover all eight fields.
 */
package com.ixridor.scanwiz.data.local;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class HistoryEntry implements Parcelable {

  /**
   * Rebuilds entries from a Parcel through the Parcel constructor; Android looks up this static
   * field by name when unparcelling.
   */
  public static final Creator<HistoryEntry> CREATOR;
  private String data;
  private String format;
  private String friendlyText;
  private String friendlyType;
  private long id;
  private String name;
  private boolean stared;
  private Date timestamp;

  static {
    new Companion(null);
    CREATOR = new Creator<HistoryEntry>() {
      @Override
      public HistoryEntry createFromParcel(Parcel source) {
        // Throws at once on a null Parcel instead of failing inside the constructor.
        Intrinsics.checkParameterIsNotNull(source, "source");
        return new HistoryEntry(source);
      }

      @Override
      public HistoryEntry[] newArray(int size) {
        return new HistoryEntry[size];
      }
    };
  }

  public HistoryEntry() {
    // Mask 254 is 2+4+8+16+32+64+128, every bit except 1, so all arguments but id take their
    // defaults. id is passed as 0 anyway, giving id 0, empty strings, stared false and the current
    // time.
    this(0L, null, null, false, null, null, null, null, 254, null);
  }

  public HistoryEntry(long id, String data, String format, boolean stared, Date timestamp, String friendlyType, String friendlyText, String name) {
    // Each check throws on null, so an entry built here has no null reference field.
    Intrinsics.checkParameterIsNotNull(data, "data");
    Intrinsics.checkParameterIsNotNull(format, "format");
    Intrinsics.checkParameterIsNotNull(timestamp, "timestamp");
    Intrinsics.checkParameterIsNotNull(friendlyType, "friendlyType");
    Intrinsics.checkParameterIsNotNull(friendlyText, "friendlyText");
    Intrinsics.checkParameterIsNotNull(name, "name");
    this.id = id;
    this.data = data;
    this.format = format;
    this.stared = stared;
    this.timestamp = timestamp;
    this.friendlyType = friendlyType;
    this.friendlyText = friendlyText;
    this.name = name;
  }

  // Each set bit of mask replaces the matching argument with its default value
  public HistoryEntry(long id, String data, String format, boolean stared, Date timestamp, String friendlyType, String friendlyText, String name, int mask, DefaultConstructorMarker marker) {
    // Example: mask 17 sets bits 1 and 16, so id becomes 0 and timestamp becomes new Date(), while
    // every other argument is kept as given.
    this((mask & 1) != 0 ? 0L : id,
        (mask & 2) != 0 ? "" : data,
        (mask & 4) != 0 ? "" : format,
        (mask & 8) != 0 ? false : stared,
        (mask & 16) != 0 ? new Date() : timestamp,
        (mask & 32) != 0 ? "" : friendlyType,
        (mask & 64) != 0 ? "" : friendlyText,
        (mask & 128) != 0 ? "" : name);
  }

  public HistoryEntry(Parcel parcelIn) {
    Intrinsics.checkParameterIsNotNull(parcelIn, "parcelIn");
    // Reads must follow the write order in writeToParcel exactly: id, data, format, stared,
    // timestamp, friendlyType, friendlyText, name.
    long id = parcelIn.readLong();
    String data = parcelIn.readString();
    // A null string read from the Parcel throws here instead of being stored.
    Intrinsics.checkExpressionValueIsNotNull(data, "parcelIn.readString()");
    String format = parcelIn.readString();
    Intrinsics.checkExpressionValueIsNotNull(format, "parcelIn.readString()");
    // Only the int 1 means starred; writeToParcel writes 1 or 0, and any other value reads as
    // false.
    boolean stared = true;
    if (parcelIn.readInt() != 1) {
      stared = false;
    }
    // The timestamp travels as epoch milliseconds and comes back as a new Date.
    Date date = new Date(parcelIn.readLong());
    String friendlyType = parcelIn.readString();
    Intrinsics.checkExpressionValueIsNotNull(friendlyType, "parcelIn.readString()");
    String friendlyText = parcelIn.readString();
    Intrinsics.checkExpressionValueIsNotNull(friendlyText, "parcelIn.readString()");
    String name = parcelIn.readString();
    Intrinsics.checkExpressionValueIsNotNull(name, "parcelIn.readString()");
    this.id = id;
    this.data = data;
    this.format = format;
    this.stared = stared;
    this.timestamp = date;
    this.friendlyType = friendlyType;
    this.friendlyText = friendlyText;
    this.name = name;
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so no special-content flags are reported.
    return 0;
  }

  @Override
  public boolean equals(Object other) {
    // The same reference is equal at once. Otherwise the other object must be a HistoryEntry with
    // equal id and stared, and with data, format, timestamp, friendlyType, friendlyText and name
    // compared null-safely.
    if (this != other) {
      if (other instanceof HistoryEntry) {
        HistoryEntry it = (HistoryEntry) other;
        if ((getId() == it.getId()) && Intrinsics.areEqual(this.data, it.data) && Intrinsics.areEqual(this.format, it.format)
            && (this.stared == it.stared) && Intrinsics.areEqual(this.timestamp, it.timestamp)
            && Intrinsics.areEqual(this.friendlyType, it.friendlyType)
            && Intrinsics.areEqual(this.friendlyText, it.friendlyText)
            && Intrinsics.areEqual(this.name, it.name)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  public final String getData() {
    return this.data;
  }

  public final String getFormat() {
    return this.format;
  }

  public final String getFriendlyText() {
    return this.friendlyText;
  }

  public final String getFriendlyType() {
    return this.friendlyType;
  }

  public final long getId() {
    return this.id;
  }

  public final String getName() {
    return this.name;
  }

  public final Date getTimestamp() {
    return this.timestamp;
  }

  @Override
  public int hashCode() {
    long id = getId();
    // Folds the 64-bit id into 32 bits by xoring its halves, then mixes in each further field by
    // multiplying by 31, so entries that are equal under equals() give equal hashes. Example: id 1
    // folds to 1, and with empty data the first step gives 1*31 + 0 = 31.
    int hashCode = ((int) (id ^ (id >>> 32))) * 31 + (this.data != null ? this.data.hashCode() : 0);
    hashCode = hashCode * 31 + (this.format != null ? this.format.hashCode() : 0);
    hashCode = hashCode * 31 + (this.stared ? 1 : 0);
    Date date = this.timestamp;
    hashCode = hashCode * 31 + (date != null ? date.hashCode() : 0);
    String value = this.friendlyType;
    hashCode = hashCode * 31 + (value != null ? value.hashCode() : 0);
    value = this.friendlyText;
    hashCode = hashCode * 31 + (value != null ? value.hashCode() : 0);
    value = this.name;
    return hashCode * 31 + (value != null ? value.hashCode() : 0);
  }

  public final boolean isStared() {
    return this.stared;
  }

  public final void setName(String name) {
    // The constructors' non-null rule for name still holds after creation.
    Intrinsics.checkParameterIsNotNull(name, "<set-?>");
    this.name = name;
  }

  public final void setStared(boolean stared) {
    this.stared = stared;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // The label reads History rather than HistoryEntry.
    sb.append("History(id=");
    sb.append(getId());
    sb.append(", data=");
    sb.append(this.data);
    sb.append(", format=");
    sb.append(this.format);
    sb.append(", stared=");
    sb.append(this.stared);
    sb.append(", timestamp=");
    sb.append(this.timestamp);
    sb.append(", friendlyType=");
    sb.append(this.friendlyType);
    sb.append(", friendlyText=");
    sb.append(this.friendlyText);
    sb.append(", name=");
    sb.append(this.name);
    sb.append(")");
    return sb.toString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    Intrinsics.checkParameterIsNotNull(dest, "dest");
    dest.writeLong(getId());
    dest.writeString(this.data);
    dest.writeString(this.format);
    dest.writeInt(this.stared ? 1 : 0);
    // Written as epoch milliseconds; every constructor sets a non-null timestamp and no setter
    // changes it.
    dest.writeLong(this.timestamp.getTime());
    dest.writeString(this.friendlyType);
    dest.writeString(this.friendlyText);
    dest.writeString(this.name);
  }

  /**
   * Has no members; the static initializer creates one instance and does not keep it.
   */
  public static final class Companion {

    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
