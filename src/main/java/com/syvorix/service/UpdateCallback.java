/*
 * Callback interface taking a success flag, code and message; connect passes one to the handler.
 */
package com.syvorix.service;

public  interface UpdateCallback
{
  public  void onUpdateResult(boolean result, int code, String message);
}
