/*
 * Parses a list of key points from HTML into two parallel lists, one of subtitles and one of
 * texts, plus a title that only the setter fills. It understands two markups: a section of dt/dd
 * pairs, and a snippet of li items that open with a strong heading. The lists are parcelled after
 * ParrafoElement's data, and equality compares the parent and both lists but not the title.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ElementClaves extends ParrafoElement implements Parcelable{

    private String mTitle;
    private List<String> mSubtitles;
    private List<String> mTexts;

    public ElementClaves(){
        mSubtitles = new ArrayList<>();
        mTexts = new ArrayList<>();
    }

    /**
     * Order mirrors writeToParcel: parent data, subtitles, texts, then title.
     */
    protected ElementClaves(Parcel in) {
        super(in);
        mSubtitles = in.createStringArrayList();
        mTexts = in.createStringArrayList();
        mTitle = in.readString();
    }

    public ElementClaves(String html){
        mSubtitles = new ArrayList<>();
        mTexts = new ArrayList<>();

        parseTexto(html);
    }

    /**
     * Runs separate matchers over dt and dd and pairs them by position. The loop stops as soon as
     * either matcher runs out, so three dt with two dd yields two pairs and both lists keep the
     * same length. The closing tags must have a backslash before the slash, as in '<dt>A<\/dt>'.
     */
    private void parseSection(String html){
        Pattern pattern = Pattern.compile("<dt>(.*?)<\\\\/dt>");
        Matcher matcherSubtitles = pattern.matcher(html);

        pattern = Pattern.compile("<dd>(.*?)<\\\\/dd>");
        Matcher matcherTexts = pattern.matcher(html);

        while (matcherSubtitles.find() && matcherTexts.find()) {

            mSubtitles.add(matcherSubtitles.group(1));
            mTexts.add(matcherTexts.group(1));
        }
    }

    private void parseSnippet(String html){

        // Each li must open directly with a strong element. For example, '<li><strong>Key</strong>
        // detail</li>' adds "Key" to subtitles and " detail", leading space kept, to texts.
        Pattern pattern = Pattern.compile("<li><strong>(.*?)</strong>(.*?)</li>");
        Matcher matcher = pattern.matcher(html);

        while (matcher.find()) {

            mSubtitles.add(matcher.group(1));
            mTexts.add(matcher.group(2));
        }
    }

    private void parseTexto(String html){
        // Only a fragment that starts exactly with '<section' takes the dt/dd path; leading
        // whitespace sends it to the snippet parser instead. html must not be null.
        if(html.startsWith("<section"))
            parseSection(html);
        else
            parseSnippet(html);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** @noinspection SimplifiableIfStatement*/
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ElementClaves)) {
            return false;
        }

        ElementClaves item = (ElementClaves) o;

        return super.equals(o)
                && mSubtitles.equals(item.mSubtitles)
                && mTexts.equals(item.mTexts);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringList(mSubtitles);
        dest.writeStringList(mTexts);
        dest.writeString(mTitle);
    }


    /**
     * Returns the live internal list, so changes made through it affect this element.
     */
    public List<String> getSubtitles() {
        return mSubtitles;
    }

    public List<String> getTexts() {
        return mTexts;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Appends rather than replaces; pair each call with setText so the two lists stay aligned by
     * index.
     */
    public void setSubtitle(String subtitle){
        this.mSubtitles.add(subtitle);
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up here.
     */
    public void setSubtitles(List<String> subtitles) {
        this.mSubtitles = subtitles;
    }

    public void setText(String text){
        this.mTexts.add(text);
    }

    public void setTexts(List<String> texts) {
        this.mTexts = texts;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public static final Creator<ElementClaves> CREATOR = new Creator<ElementClaves>() {
        @Override
        public ElementClaves createFromParcel(Parcel in) {
            return new ElementClaves(in);
        }

        @Override
        public ElementClaves[] newArray(int size) {
            return new ElementClaves[size];
        }
    };
}
