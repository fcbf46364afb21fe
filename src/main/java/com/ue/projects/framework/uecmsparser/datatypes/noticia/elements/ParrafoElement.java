/*
 * Turns one HTML fragment of an article body into a typed paragraph element, picking the subclass
 * from the fragment's leading tag and, for some tags, from its class attribute. newInstance tests
 * tag prefixes in a fixed order, falls back to ElementTexto when nothing more specific matches,
 * and then stamps the paragraph number on the result. That number is the only state this class
 * writes to a Parcel and the only value equals compares.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParrafoElement extends CMSCell implements Parcelable
{
    private static final String RANKING_KEY = "ranking";
    private static final String CLAVES_KEY = "claves";
    private static final String GLOSARIO_KEY = "glosario";
	private static final String INTERVIEW_KEY = "interview";
	private static final String ENTREVISTA_KEY = "entrevista";
	private static final String ENTREVISTAS_KEY = "entrevistas";
	private static final String FICHA_KEY = "ficha";
    private static final String MULTIMEDIA_ITEM_KEY = "multimedia-item";
    private static final String CITAS_KEY = "citas";
    private static final String TWITTER_TWEET_KEY = "twitter-tweet";
    
    private int numParrafo;
    
    /**
     * Reads back only the paragraph number, in the same order writeToParcel writes it.
     */
    protected ParrafoElement(Parcel in) {
		super();
		this.numParrafo = in.readInt();
	}
    
    public ParrafoElement() {
    }
    
	public static ParrafoElement newInstance(final String html, final int numParrafo) {
	    ParrafoElement element = null;

	    if (html.startsWith("<h3") || html.startsWith("<h2")) {
	        element = new ElementLadillo(html);
	    }
	    else if (html.startsWith("<iframe") && html.contains("dailymotion")) {
	        element = new ElementDailymotion(html);
	    }
	    else if (html.startsWith("<iframe")) {
	        // Any iframe whose text lacks "dailymotion" lands here, so the dailymotion test above
	        // must stay first.
	        element = new ElementYoutube(html);
	    }
	    else if (html.startsWith("<ul")) {
	        element = new ElementUList(html);
	    }
	    else if (html.startsWith("<ol")) {
	        element = new ElementOList(html);
	    }
	    else if (html.startsWith("<snippet") ||
		         html.startsWith("<aside") ||
		         html.startsWith("<section")) {
	        // Keeps only the first class value when it is a single word right after the tag name,
	        // so a fragment starting with <aside class="claves" id="x"> yields "claves". If the
	        // pattern does not match, replaceAll returns the whole fragment, no key equals it, and
	        // the element falls back to ElementTexto. The (?s) flag lets the trailing .* cover
	        // multi-line fragments.
	        final String elementKey = html.replaceAll("(?s)<(\\w+) class=\"(\\w+)\".*?>.*", "$2");
	        if (TextUtils.equals(elementKey, CLAVES_KEY)) {
	            element = new ElementClaves(html);
	        }
	        else if (TextUtils.equals(elementKey, GLOSARIO_KEY)) {
	            element = new ElementGlosario(html);
	        }
	        else if (TextUtils.equals(elementKey, RANKING_KEY)) {
	            element = new ElementRanking(html);
	        }
	        else if (TextUtils.equals(elementKey, FICHA_KEY)) {
	        	// Unlike the other branches, this type is built empty and then given its HTML
	        	// through setText.
	        	element = new ElementFicha();
	        	((ElementFicha)element).setText(html);
	        }
	        else if (TextUtils.equals(elementKey, INTERVIEW_KEY) || 
	        		 TextUtils.equals(elementKey, ENTREVISTA_KEY) ||
	        		 TextUtils.equals(elementKey, ENTREVISTAS_KEY)) 
	        {
	        	element = new ElementEntrevista(html);
	        }
	        else if (TextUtils.equals(elementKey, CITAS_KEY)) {
	            element = new ElementCitas(html);
	        }
	        else {
	            element = new ElementTexto(html);
	        }
	    }
	    else if (html.startsWith("<blockquote")) {
	        String blockQuoteType = html.replaceAll("(?s)<blockquote class=\"(.*?)\".*?>.*", "$1");
	        if (TextUtils.equals(blockQuoteType, TWITTER_TWEET_KEY)) {
                // Group 2 is everything between /status/ and the next double quote, used as the
                // tweet id. A tweet blockquote without such a link becomes plain text.
                final Pattern p = Pattern.compile("<a href=\"https://twitter\\.com/(.*?)/status/(.*?)\"");
                final Matcher m = p.matcher(html);
                if (m.find()) {
                    String tweetId = m.group(2);
                    element = new ElementTwitterTweet(tweetId);
                }
                else {
                    element = new ElementTexto(html);
                }
	        }
	        else {
	            element = new ElementTexto(html);
	        }
	    }
        else if (html.startsWith("<figure")) {
            // This pattern has no (?s) flag. When it fails to match, the whole fragment comes
            // back, and the contains check below then searches all of it. Using contains also
            // accepts class lists such as "multimedia-item wide".
            String figureType = html.replaceAll("<figure class=\"(.*?)\".*?>.*", "$1");
            if (figureType.contains(MULTIMEDIA_ITEM_KEY)) {
                element = new MultimediaImagen(parseImgTag(html));
            }
            else {
                element = new ElementTexto(html);
            }
		}
		else if (html.startsWith("<img")) {
            String src = parseImgTag(html);
            element = new MultimediaImagen(src);
        }
		else {
	        element = new ElementTexto(html);
	    }
	    
	    // Every branch above assigns element, so it is not null here.
	    element.setNumParrafo(numParrafo);
	    return element;
	}
    
	private static String parseImgTag(final String html) {
	    // Quotes around the src value are optional. The capture stops at the next double quote, so
	    // src="a.jpg" gives a.jpg. The method returns null when no img tag matches.
	    final String regex = "<img.*?src=[\"]*([^\"]*)";
	    final Pattern imgSrc = Pattern.compile(regex);
	    final Matcher m = imgSrc.matcher(html);
	    String result = null;
	    if (m.find()) {
	        result = m.group(1);
	    }
	    return result;
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.numParrafo);
	}
	
	@Override
	public boolean equals(Object o)
    {
	    boolean result = false;

	    if (o instanceof ParrafoElement) {
            ParrafoElement p = (ParrafoElement)o;
            // Only the paragraph number is compared, so two elements of different subclasses with
            // the same number are equal.
            result = this.numParrafo == p.numParrafo;
	    }
        
        return result;
    }
    
    public int getNumParrafo() {
		return numParrafo;
	}
	public void setNumParrafo(int numParrafo) {
		this.numParrafo = numParrafo;
	}
}
