package com.ue.projects.framework.uecoreeditorial.holders.portadillas;

/**
 * Told when the placeholder at the end of a section list comes into view, so the next page of the
 * continuous navigation loads.
 */
public interface UECMSListContinuousNavigatioRefreshListener {

    void onContinuousNavigationRefresh();
}
