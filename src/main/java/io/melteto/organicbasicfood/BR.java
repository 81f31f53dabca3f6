/*
 * Data-binding variable ids; _all, zero, signals every property changed.
 */
package io.melteto.organicbasicfood;

public class BR {
  public static final int _all = 0;

  public static final int adapter = 1;

  public static final int slide = 2;
}
