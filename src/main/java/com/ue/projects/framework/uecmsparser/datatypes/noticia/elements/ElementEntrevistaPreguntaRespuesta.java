package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

/**
 * One question and its answer of an interview (ElementEntrevista builds them from its dt/dd
 * pairs); each pair is shown as a cell of its own.
 */
public class ElementEntrevistaPreguntaRespuesta extends ParrafoElement {

    private final String question;
    private final String answer;

    public ElementEntrevistaPreguntaRespuesta(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
