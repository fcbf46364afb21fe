package com.ue.projects.framework.uecoreeditorial;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Base of the app's activities: shows the layout given by {@link #getMainLayout()} and keeps the
 * toolbar the activity sets up in {@link #mToolbar}. {@link #refreshData()} reloads what the
 * activity shows.
 */
public abstract class UEBaseActivity extends AppCompatActivity {

    protected Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 means the activity sets its content itself (for example through a binding).
        int layout = getMainLayout();
        if (layout != 0) {
            setContentView(layout);
        }
    }

    /**
     * The layout resource of the activity, or 0.
     */
    protected abstract int getMainLayout();

    /**
     * Reloads what the activity shows.
     */
    public abstract void refreshData();
}
