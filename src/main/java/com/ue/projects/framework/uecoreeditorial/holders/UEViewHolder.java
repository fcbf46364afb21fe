/*
 * Base for list row holders: it wraps a RecyclerView holder with two per-row flags, a text-size
 * offset that every holder shares through a static field, and a context lookup through the row
 * view, and leaves recycling and preload behaviour to subclasses.
 */
package com.ue.projects.framework.uecoreeditorial.holders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class UEViewHolder  extends RecyclerView.ViewHolder {

    private boolean activated = false;
    private boolean adColumn = false;
    /**
     * Static, so one setTextSizeMod call changes the offset that every holder reads on its next
     * bind.
     */
    protected static int textSizeMod;


    public static int getTextSizeMod() {
        return textSizeMod;
    }

    public static void setTextSizeMod(int modify) {
        textSizeMod = modify;
    }

    public UEViewHolder(View pView) {
        super(pView);
    }

    protected boolean hasToResizeTextSize() {
        return true;
    }

    protected boolean isActivated() {
        return activated;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    public boolean isAdColumn() {
        return adColumn;
    }

    public void setAdColumn(boolean adColumn) {
        this.adColumn = adColumn;
    }

    public Context getContext() {
        if (itemView != null)
            return itemView.getContext();
        else return null;
    }

    public abstract void recycleHolder();

    public abstract boolean hasToPreload();
}
