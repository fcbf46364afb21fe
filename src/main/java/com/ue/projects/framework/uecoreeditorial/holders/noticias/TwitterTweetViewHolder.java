package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.view.View;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;

/**
 * An embedded tweet of an article. The framework knows no tweet renderer: apps draw the tweet
 * (ElementTwitterTweet's id) in onBindViewHolderTwitterTweetCell.
 */
public abstract class TwitterTweetViewHolder extends UEViewHolder {

    public TwitterTweetViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBindViewHolderTwitterTweetCell(int position, CMSCell cmsFlatItem);

    @Override
    public void recycleHolder() {
    }

    @Override
    public boolean hasToPreload() {
        return false;
    }
}
