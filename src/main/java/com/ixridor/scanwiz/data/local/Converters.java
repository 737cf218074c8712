/*
 * Converts between a Date and its epoch-millisecond Long for storage, and a null on either side
 * converts to null.
 */
package com.ixridor.scanwiz.data.local;

import java.util.Date;

public final class Converters {

  public final Date timestampToDate(Long value) {
    if (value == null) {
      return null;
    }
    return new Date(value.longValue());
  }

  public final Long dateToTimestamp(Date value) {
    if (value == null) {
      return null;
    }
    return Long.valueOf(value.getTime());
  }
}
