package com.dailymotion.player.android.sdk;

public abstract class LogUtils {

  /**
   * Appends both strings to the builder and logs the resulting string.
   */
  public static void appendAndLog(StringBuilder message, String tag, String log) {
    // The caller's builder is changed: tag and log stay appended after the call.
    DebugLog.log(message.append(tag).append(log).toString());
  }
}
