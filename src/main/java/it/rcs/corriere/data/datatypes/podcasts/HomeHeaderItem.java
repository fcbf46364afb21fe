/*
 * Adds a header image URL to a CMSItem, stored in this class's own field through the overridden
 * getter and setter.
 */
package it.rcs.corriere.data.datatypes.podcasts;

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;

public class HomeHeaderItem extends CMSItem {

    private String headerImageUrl;

    public HomeHeaderItem(String headerImageUrl) {
        this.headerImageUrl = headerImageUrl;
    }

    public HomeHeaderItem() {
    }

    @Override
    public String getHeaderImageUrl() {
        return headerImageUrl;
    }

    @Override
    public void setHeaderImageUrl(String headerImageUrl) {
        this.headerImageUrl = headerImageUrl;
    }

}
