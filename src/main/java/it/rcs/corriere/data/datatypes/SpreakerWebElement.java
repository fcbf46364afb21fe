/*
 * Shows a Spreaker embed in a web view by handing a rewritten HTML page to ElementWebView.
 */
package it.rcs.corriere.data.datatypes;

import android.os.Parcel;

import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementWebView;

public class SpreakerWebElement extends ElementWebView
{
    // Wraps the embed in a page with a fixed viewport and forces its height to 200px
    public SpreakerWebElement(String contentUrl, String contentHtml)
    {
        // Only the first height attribute is changed, for example height="100%" or height="350px".
        // A value such as height="auto" does not match and stays, and null HTML is passed on as
        // null.
        super(contentUrl,
              contentHtml == null ? null : String.format("<html><head>\n\t<meta name=\"viewport\" content=\"width=device-width; initial-scale=1.0; maximum-scale=1.0; user-scalable=no;\"/>\n</head><body>%s</body></html>", contentHtml.replaceFirst("height=\"(\\d+)(%|px|)\"",
                                                                                                                                  "height=\"200px\"")));
    }

    protected SpreakerWebElement(Parcel in)
    {
        super(in);
    }

}
