/*
 * Stands for a Spreaker audio episode found in an article. The episode is identified either by a
 * numeric episode id or by an alphanumeric episode key, which the two build methods pull out of an
 * embed string. Only the id and key follow the ParrafoElement state in the parcel, so spreakerData
 * is not written and is null on an element rebuilt from a parcel. A static flag shared by all
 * instances holds one audio-article value for the whole process.
 */
package it.rcs.corriere.data.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ParrafoElement;

import it.rcs.corriere.utils.spreaker.model.SpreakerCallResponse;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpreakerNativeElement extends ParrafoElement
{
    private String episodeId;
    private String episodeKey;
    public SpreakerCallResponse spreakerData;

    private static boolean isAudioArticle = false;

    public static boolean isAudioArticle()
    {
        return isAudioArticle;
    }

    /**
     * Returns the value just stored, so the call can be used inline as a condition.
     */
    public static boolean setAudioArticle(boolean isAudioArticle)
    {
        SpreakerNativeElement.isAudioArticle = isAudioArticle;
        return isAudioArticle;
    }

    public static SpreakerNativeElement buildFromIFrameStringWithEpisodeId(String iFrame)
    {
        // The first match wins. For example, an embed containing episode_id=48213&autoplay=false
        // yields the id 48213. A null input throws when the matcher is built.
        Matcher matcher = Pattern.compile("episode_id=[0-9]+").matcher(iFrame);

        if (matcher.find())
            return new SpreakerNativeElement(matcher.group().replace("episode_id=", ""), null);

        return null;
    }

    public static SpreakerNativeElement buildFromIFrameStringWithEpisodeKey(String iFrame)
    {
        // The key stops at the first character that is not a letter or digit.
        Matcher matcher = Pattern.compile("episode_key=[a-zA-Z0-9]+").matcher(iFrame);

        if (matcher.find())
            return new SpreakerNativeElement(null, matcher.group().replace("episode_key=", ""));

        return null;
    }

    public String getEpisodeId()
    {
        return episodeId;
    }

    public String getEpisodeKey()
    {
        return episodeKey;
    }

    public SpreakerNativeElement(String episodeId, String episodeKey)
    {
        this.episodeId = episodeId;
        this.episodeKey = episodeKey;
    }

    protected SpreakerNativeElement(Parcel in)
    {
        super(in);
        episodeId = in.readString();
        episodeKey = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        dest.writeString(episodeId);
        dest.writeString(episodeKey);
    }

    public static final Parcelable.Creator<SpreakerNativeElement> CREATOR = new Parcelable.Creator<SpreakerNativeElement>()
    {
        @Override
        public SpreakerNativeElement createFromParcel(Parcel in)
        {
            return new SpreakerNativeElement(in);
        }

        @Override
        public SpreakerNativeElement[] newArray(int size)
        {
            return new SpreakerNativeElement[size];
        }
    };
}
