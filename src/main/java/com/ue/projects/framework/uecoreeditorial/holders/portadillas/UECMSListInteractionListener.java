package com.ue.projects.framework.uecoreeditorial.holders.portadillas;

import android.view.View;

import com.ue.projects.framework.uecoreeditorial.datatype.BlogItem;
import com.ue.projects.framework.uemenu.datatypes.SectionLink;
import com.ue.projects.framework.uemenu.datatypes.StoriesWidget;

/**
 * Receives the taps on the cells of a section list (articles, albums, opinions and the extra
 * widgets between them) and builds the stories bar when the list shows one.
 */
public interface UECMSListInteractionListener {

    void onNoticiaClick(int position, View view);

    void onAlbumClick(int position, View view);

    void onOpinionClick(int position, View view);

    View onCreateViewStoriesWidget(StoriesWidget storiesWidget);

    void onPremiumWidgetItemClick(View view);

    void onFlexWidgetItemClick(String link);

    void onSectionLinkClick(SectionLink sectionLink);

    void onBlogWidgetItemClick(BlogItem blogItem);
}
