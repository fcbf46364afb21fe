// Stand-in for Adobe Experience Platform Mobile SDK: not served on Maven Central;
// callback of Edge.sendEvent.
package com.adobe.marketing.mobile;

import java.util.List;

public interface EdgeCallback {
    void onComplete(List<Object> handles);
}
