/*
 * Callback interface reporting one result as a success flag, numeric code and message.
 */
package com.syvorix.service;

public interface PlayCallback
{
 public void onPlayResult(boolean result, int code, String message);
}
