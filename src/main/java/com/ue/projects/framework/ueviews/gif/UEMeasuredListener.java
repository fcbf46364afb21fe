package com.ue.projects.framework.ueviews.gif;

/**
 * Told the height/width ratio a measured view settled on, so a view beside it can take the same
 * proportions.
 */
public interface UEMeasuredListener {

    void setSize(double ratio);
}
