/*
 * Holds the three strings a comments button needs, its title, comment count and comments link,
 * each null until its setter runs.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas;

public class CommentariesButtonView {
    private String buttonTitle;

    /**
     * The count is kept as text, so callers get it back exactly as set and nothing here parses it
     * as a number.
     */
    private String commentariesNumber;

    private String urlCommentaries;

    public String getButtonTitle() {
        return buttonTitle;
    }

    public String getCommentariesNumber() {
        return commentariesNumber;
    }

    public String getUrlCommentaries() {
        return urlCommentaries;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public void setCommentariesNumber(String commentariesNumber) {
        this.commentariesNumber = commentariesNumber;
    }

    public void setUrlCommentaries(String urlCommentaries) {
        this.urlCommentaries = urlCommentaries;
    }
}
