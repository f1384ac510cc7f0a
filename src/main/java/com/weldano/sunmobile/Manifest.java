/*
 * Holds a single permission name string as a constant.
 */
package com.weldano.sunmobile;

public final class Manifest {
  public static final class permission {
    public static final String dachangjiang = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.sunon.dachangjiang";
  }
}
