package com.ue.projects.framework.uecoreeditorial.datatype.noticias;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An Instagram post as the embed (oEmbed) request returns it: image, caption (title) and author,
 * with the request URL and the post's own URL. An error cell carries only a title, the error text.
 */
public class InstagramCell {

    private String urlImage;
    private String title;
    private String author;
    private String url;
    private String originalUrl;

    /**
     * A body that isn't JSON leaves image, title and author empty.
     */
    public InstagramCell(String data, String url, String originalUrl) {
        this.url = url;
        this.originalUrl = originalUrl;
        try {
            JSONObject json = new JSONObject(data);
            urlImage = json.optString("thumbnail_url", null);
            title = json.optString("title", null);
            author = json.optString("author_name", null);
        } catch (JSONException | NullPointerException e) {
            // No post data: the cell stays empty.
        }
    }

    public InstagramCell(String title) {
        this.title = title;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getUrl() {
        return url;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }
}
