/*
 * Base type that every reply model extends; callers check getCode before reading any payload field
 * a subclass adds.
 */
package com.weldano.sunmobile.model.api;

import java.io.Serializable;

/**
 * Common head of every reply: code 0 is success, any other code comes with a codeDesc text.
 * Serializable, because some replies are handed between screens in Intents.
 */
public class ApiResponse implements Serializable {

  private int code; //响应代码，0为成功
  private String codeDesc; //响应描述

  public int getCode() {
    return code;
  }

  public String getCodeDesc() {
    return codeDesc;
  }
}
