/*
 * Models an interview as paired question and answer lists, which are either pulled from markup by
 * matching dt and dd tags or passed in directly. From those lists it derives a list of
 * ElementEntrevistaPreguntaRespuesta pairs. Every constructor that has the lists ends by calling
 * init, which builds the pair list by index; later setters change the lists without rebuilding it.
 * Only the two lists and the title go through a Parcel, after the ParrafoElement fields, and the
 * pair list is rebuilt on the reading side.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ElementEntrevista extends ParrafoElement implements Parcelable {

    /**
     * Question texts, kept index-aligned with mAnswers; init pairs entry i of each list.
     */
    private ArrayList<String> mQuestions;
    private ArrayList<String> mAnswers;
    /**
     * Derived from the two lists by init. It stays null if either list was null when init ran, and
     * it is neither parceled nor compared in equals.
     */
    private ArrayList<ElementEntrevistaPreguntaRespuesta> mEntrevistas;
    private String mTitle;

    public static final Creator<ElementEntrevista> CREATOR = new Creator<ElementEntrevista>() {
        @Override
        public ElementEntrevista createFromParcel(Parcel in) {
            return new ElementEntrevista(in);
        }

        @Override
        public ElementEntrevista[] newArray(int size) {
            return new ElementEntrevista[size];
        }
    };

    public ElementEntrevista() {
        this.mQuestions = new ArrayList<>();
        this.mAnswers = new ArrayList<>();
    }

    public ElementEntrevista(String texto) {
        this.mQuestions = new ArrayList<>();
        this.mAnswers = new ArrayList<>();
        // Parsing must fill both lists before init reads them to build the pairs.
        parseTexto(texto);
        init(mQuestions, mAnswers);
    }

    public ElementEntrevista(ArrayList<String> questions, ArrayList<String> answers) {
        // Stores the caller's lists themselves, so later changes to them show through the getters
        // but not in mEntrevistas, which init builds only once here.
        this.mQuestions = questions;
        this.mAnswers = answers;
        init(questions, answers);
    }

    protected ElementEntrevista(Parcel in) {
        // The superclass reads its fields first, and the reads below must follow the order in
        // which writeToParcel writes.
        super(in);
        mQuestions = in.createStringArrayList();
        mAnswers = in.createStringArrayList();
        mTitle = in.readString();
        init(mQuestions, mAnswers);
    }

    private void init(ArrayList<String> questions, ArrayList<String> answers) {
        if(questions != null && answers != null) {
            // Takes the larger of the two sizes; for example, 3 questions and 2 answers give 3
            // pairs.
            int number = questions.size() == answers.size() ? questions.size() : questions.size() > answers.size() ? questions.size() : answers.size();
            mEntrevistas = new ArrayList<>(number);

            for (int i = 0;i < number;++i) {
                // Pads the shorter side with an empty string, so in that example the third pair
                // holds question 3 and an answer of "".
                ElementEntrevistaPreguntaRespuesta pra = new ElementEntrevistaPreguntaRespuesta(i < questions.size() ? questions.get(i) : "", i < answers.size() ? answers.get(i) : "");
                mEntrevistas.add(pra);
            }
        }
    }

    /**
     * Parse the entire "<section>" tag and all of its contents
     * @param data Data to be parsed
     */
    private void parseSection(String data) {
        Matcher m = Pattern.compile("<dt>(.*?)</dt>").matcher(data);
        Matcher n = Pattern.compile("<dd>(.*?)</dd>").matcher(data);
        // Both matchers walk the same string on their own, and the loop stops as soon as either
        // finds no further match. With 3 dt and 2 dd tags, only the first 2 of each are paired and
        // the third dt is dropped. The patterns have no DOTALL flag, so a tag whose content spans
        // a line break is not matched.
        while(m.find() && n.find()) {
            mQuestions.add(m.group(1));
            mAnswers.add(n.group(1));
        }
    }

    /**
     * Applies the same dt/dd pairing rule as parseSection to input that does not start with a
     * section tag.
     */
    private void parseSnippet(String data) {
        Matcher m = Pattern.compile("<dt>(.*?)</dt>").matcher(data);
        Matcher n = Pattern.compile("<dd>(.*?)</dd>").matcher(data);
        while(m.find() && n.find()) {
            mQuestions.add(m.group(1));
            mAnswers.add(n.group(1));
        }
    }

    private void parseTexto(String text) {
        // Only the leading characters decide the branch, and both branches extract dt/dd pairs the
        // same way.
        if (text.startsWith("<section")) {
            parseSection(text);
        } else {
            // Just a dt/dd
            parseSnippet(text);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        boolean res = false;
        if (o instanceof ElementEntrevista) {
            ElementEntrevista otro = (ElementEntrevista) o;
            // Compares the superclass state and both lists in order; the title and the pair list
            // take no part.
            res = super.equals(o) &&
                    this.mQuestions.equals(otro.mQuestions) &&
                    this.mAnswers.equals(otro.mAnswers);
        }
        return  res;
    }

    public ArrayList<String> getAnswers() {
        return mAnswers;
    }

    public ArrayList<ElementEntrevistaPreguntaRespuesta> getEntrevistas() {
        return mEntrevistas;
    }

    public ArrayList<String> getQuestions() {
        return mQuestions;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setAnswer(String answer) {
        // Appends to the answer list only and leaves mEntrevistas as it is. The order of calls
        // relative to setQuestion decides which question each answer lines up with.
        mAnswers.add(answer);
    }

    public void setAnswers(ArrayList<String> answers) {
        this.mAnswers = answers;
    }

    public void setEntrevistas(ArrayList<ElementEntrevistaPreguntaRespuesta> entrevistas) {
        this.mEntrevistas = entrevistas;
    }

    public void setQuestion(String q) {
        mQuestions.add(q);
    }

    public void setQuestions(ArrayList<String> questions) {
        this.mQuestions = questions;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Lists are written before the title, and the Parcel constructor reads them back in this
        // same order.
        dest.writeStringList(mQuestions);
        dest.writeStringList(mAnswers);
        dest.writeString(mTitle);
    }
}
