/*
 * Holds the running JVM's line separator, read once when the class loads.
 */
package com.ixridor.scanwiz.extensions;

public class Platform {

  public static String LINE_SEPARATOR = System.getProperty("line.separator");
}
