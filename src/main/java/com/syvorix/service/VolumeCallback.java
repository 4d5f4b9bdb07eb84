/*
 * Callback interface taking a success flag, code and message; setVolume passes one to the handler.
 */
package com.syvorix.service;

public interface VolumeCallback
{
  public void onVolumeResult(boolean result, int code, String message);
}
