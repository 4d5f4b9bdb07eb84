/*
 * Callback interface taking a success flag, numeric code and message for one result.
 */
package com.syvorix.service;

public interface SeekCallback
{
  void onSeekResult(boolean result, int code, String message);
}
