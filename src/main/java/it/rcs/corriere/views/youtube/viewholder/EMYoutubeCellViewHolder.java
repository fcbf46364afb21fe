/*
 * Binds a YouTube cell by hosting a player fragment inside a new frame placed in the cell's
 * container. Each bind first removes the fragment added on the previous bind and clears the
 * container. It then adds a fresh frame whose id comes from the element's paragraph number, and
 * adds an EMYoutubeFragment for the video through the host fragment's child fragment manager. The
 * holder remembers that fragment so the next bind can remove it.
 */
package it.rcs.corriere.views.youtube.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementYoutube;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.YoutubeCellViewHolder;

import it.rcs.corriere.R;
import it.rcs.corriere.views.youtube.fragment.EMYoutubeFragment;

/**
 * ViewHolder for a YouTube video cell
 */

public class EMYoutubeCellViewHolder extends YoutubeCellViewHolder {

    /**
     * Looked up once in the constructor; if the layout lacks this id it is null and binding does
     * nothing.
     */
    protected FrameLayout mYouTubeContainer;

    /**
     * Fragment added on the most recent bind; null before the first bind.
     */
    private Fragment mYouTubeFragment;


    public EMYoutubeCellViewHolder(View itemView) {
        super(itemView);

        mYouTubeContainer = itemView.findViewById(R.id.youtube_cell_view);

    }

    public static RecyclerView.ViewHolder onCreateViewHolderYoutubeCell(ViewGroup parent) {

        // attachToRoot is false because the RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.em_cell_youtube, parent, false);

        return new EMYoutubeCellViewHolder(view);

    }


    public void onBindViewHolderYoutubeNativeCell(Fragment fragment, ElementYoutube element){
        if (mYouTubeContainer!=null) {
            FrameLayout frame = new FrameLayout(getContext());
            frame.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The fragment transaction below targets this id, so for paragraph 3 the frame gets id
            // 13 and the player lands there.
            frame.setId(element.getNumParrafo() + 10);

            if (mYouTubeFragment != null && mYouTubeFragment.isAdded()) {
                mYouTubeFragment.getFragmentManager().beginTransaction().remove(mYouTubeFragment).commit();
            }
            mYouTubeFragment = null;
            mYouTubeContainer.removeAllViews();

            mYouTubeContainer.addView(frame);

            EMYoutubeFragment youTubeFragment =
                    EMYoutubeFragment.newInstance(element.getVideoId());


            // The frame is already in the container before the asynchronous commit runs, so the
            // manager can find the target id.
            fragment.getChildFragmentManager().beginTransaction().add(
                    frame.getId(),youTubeFragment).commit();
            mYouTubeFragment = youTubeFragment;

        }
    }

    /**
     * Does nothing; the player fragment stays in place until the next bind removes it.
     */
    @Override
    public void recycleHolder() {}



}
