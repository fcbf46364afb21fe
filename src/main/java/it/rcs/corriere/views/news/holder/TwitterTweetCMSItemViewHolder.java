/*
 * Provides a tweet cell holder whose bind does nothing. It only inflates the Twitter cell layout
 * and exposes the layout's tweet container through a getter, so any tweet content must be placed
 * in that container from outside this class.
 */
package it.rcs.corriere.views.news.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.TwitterTweetViewHolder;

import it.rcs.corriere.R;

public class TwitterTweetCMSItemViewHolder extends TwitterTweetViewHolder {

    private final LinearLayout mTweetContainer;

    private TwitterTweetCMSItemViewHolder(View itemView) {
        super(itemView);
        // Looked up once at construction; it is null if the layout lacks this id.
        mTweetContainer = itemView.findViewById(R.id.noticia_detail_twitter_container);
    }

    public static TwitterTweetViewHolder onCreateViewHolderTwitterTweetCell(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ue_cell_twitter, parent, false);
        return new TwitterTweetCMSItemViewHolder(view);
    }

    public LinearLayout getTweetContainer(){
        return mTweetContainer;
    }

    @Override
    public void onBindViewHolderTwitterTweetCell(int position, CMSCell cmsFlatItem) {
    }
}
