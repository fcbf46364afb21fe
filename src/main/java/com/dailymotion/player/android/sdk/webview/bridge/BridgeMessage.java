/*
 * Abstract base for bridge messages, holding a name, a source and four optional fields. A bitmask
 * given to the constructor forces chosen optional fields to null. getEventType returns an empty
 * string unless a subclass overrides it.
 */
package com.dailymotion.player.android.sdk.webview.bridge;

public abstract class BridgeMessage {
  public final String name;
  public final MessageSource source;

  public final String label;
  public final Long timestamp;
  public final Double duration;
  public final Boolean success;

  /**
   * Bits 0x4, 0x8, 0x10 and 0x20 of {@code defaultsMask} make label, timestamp,
   * duration and success null regardless of the passed value.
   */
  public BridgeMessage(String name,
                MessageSource source,
                String label,
                Long timestamp,
                Double duration,
                Boolean success,
                int defaultsMask) {
    // Example: defaultsMask 0x14 (4 | 0x10) nulls label and duration but keeps timestamp and
    // success; name and source are always assigned as passed.
    String labelValue = (defaultsMask & 4) != 0 ? null : label;
    Long timestampValue = (defaultsMask & 8) != 0 ? null : timestamp;
    Double durationValue = (defaultsMask & 0x10) != 0 ? null : duration;
    Boolean successValue = (defaultsMask & 0x20) != 0 ? null : success;
    this.name = name;
    this.source = source;
    this.label = labelValue;
    this.timestamp = timestampValue;
    this.duration = durationValue;
    this.success = successValue;
  }

  public String getEventType() {
    return "";
  }
}
