/*
 * Holds custom permission name strings under the app's package, one each for push message, C2DM,
 * JPush and MiPush delivery.
 */
package com.valvivel.ltty;

public final class Manifest {
  public static final class permission {
    public static final String MESSAGE = "com.valvivel.ltty.push.permission.MESSAGE";
    /**
     * C2DM permission.
     */
    public static final String C2D_MESSAGE = "com.valvivel.ltty.permission.C2D_MESSAGE";
    /** Permission for JPush.
    */
   public static final String JPUSH_MESSAGE = "com.valvivel.ltty.permission.JPUSH_MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.valvivel.ltty.permission.MIPUSH_RECEIVE";
  }
}
