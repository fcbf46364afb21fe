// Stand-in for Adobe Experience Platform Mobile SDK: not served on Maven Central;
// base type of the SDK extensions registered with MobileCore.
package com.adobe.marketing.mobile;

public abstract class Extension {
}
