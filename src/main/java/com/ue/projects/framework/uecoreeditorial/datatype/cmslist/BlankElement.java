package com.ue.projects.framework.uecoreeditorial.datatype.cmslist;

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;

/**
 * An empty item added at the end of a list to leave room below its last article; it is not an
 * article, so counts of articles leave it out.
 */
public class BlankElement extends CMSItem {

    public BlankElement() {
        super();
    }
}
