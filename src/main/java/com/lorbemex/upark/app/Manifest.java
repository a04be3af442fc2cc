/*
 * Holds two permission name constants, C2D_MESSAGE and MIPUSH_RECEIVE, as plain strings for code
 * to reference.
 */
package com.lorbemex.upark.app;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.hyphenate.chatuidemo.permission.C2D_MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.hyphenate.chatuidemo.permission.MIPUSH_RECEIVE";
  }
}
