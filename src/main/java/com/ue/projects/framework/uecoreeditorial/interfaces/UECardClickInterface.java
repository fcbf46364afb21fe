package com.ue.projects.framework.uecoreeditorial.interfaces;

/**
 * Receives the taps on the links of the player and competitor cards of an article.
 */
public interface UECardClickInterface {

    void onPlayerMainLinkClicked(String link);

    void onPlayerStatsLinkClicked(String link);

    void onCompetitorMainLinkClicked(String link);

    void onCompetitorStatsLinkLinkClicked(String link);
}
