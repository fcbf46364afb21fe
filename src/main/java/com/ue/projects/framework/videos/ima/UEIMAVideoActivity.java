/*
 * Opens the video screen with the IMA pre-roll fragment, built from the intent's extras.
 */
package com.ue.projects.framework.videos.ima;

import android.content.Intent;

import com.ue.projects.framework.videos.UEVideoActivity;
import com.ue.projects.framework.videos.UEVideoFragment;

/**
 * The video screen with an IMA pre-roll: as UEVideoActivity, hosting a UEIMAVideoFragment.
 */
public class UEIMAVideoActivity extends UEVideoActivity {

    @Override
    public UEVideoFragment getUeVideoFragment(Intent intent) {
        // Autoplay is fixed to true whatever the intent carries, and the title comes from the
        // inherited title field rather than from an extra.
        return UEIMAVideoFragment.newInstance(intent.getStringExtra(ARG_URL_VIDEO), intent.getStringExtra(ARG_URL_ADS),
                title, true, intent.getBooleanExtra(ARG_FORCE_MEDIAPLAYER, false),
                intent.getBooleanExtra(ARG_HIDE_TOP_CONTROLLER, false),
                intent.getStringExtra(ARG_BACKGROUND_COLOR));
    }
}
