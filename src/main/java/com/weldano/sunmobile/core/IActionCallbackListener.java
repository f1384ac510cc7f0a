/*
 * Reports an action's typed result, or an error event with a message.
 */
package com.weldano.sunmobile.core;

/**
 * Action回调 接口
 *
 */
public interface IActionCallbackListener<T> {
  void onSuccess(T type, Object... params);

  void onFailure(String errorEvent, String message);
}
