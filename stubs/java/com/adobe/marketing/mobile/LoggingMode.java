// Stand-in for Adobe Experience Platform Mobile SDK: not served on Maven Central;
// log levels.
package com.adobe.marketing.mobile;

public enum LoggingMode {
    ERROR,
    WARNING,
    DEBUG,
    VERBOSE
}
