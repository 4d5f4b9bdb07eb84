/*
 * Callback interface taking a success flag, numeric code and message; setMediaUri passes one to
 * the handler.
 */
package com.syvorix.service;

public interface BrowseCallback
{
  public  void onBrowseResult(boolean result, int code, String message);
}
