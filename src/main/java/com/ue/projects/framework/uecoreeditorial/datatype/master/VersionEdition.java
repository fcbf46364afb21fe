/*
 * Groups the list of editions, the list of domain replacements and a UEConfig into one container
 * with plain getters and setters. Unlike its parts, it is not Parcelable, and each field stays
 * null until its setter is called. The lists are stored and returned by reference.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master;

import java.util.List;

public class VersionEdition {

    private List<Edition> mEditions;
    private List<DomainReplacement> mReplacementList;
    private UEConfig ueConfig;


    public List<Edition> getEditions() {
        return mEditions;
    }

    public List<DomainReplacement> getReplacementList() {
        return mReplacementList;
    }

    public UEConfig getUeConfig() {
        return ueConfig;
    }

    public void setEditions(List<Edition> mEditions) {
        this.mEditions = mEditions;
    }

    public void setReplacementList(List<DomainReplacement> replacementList) {
        mReplacementList = replacementList;
    }

    public void setUeConfig(UEConfig ueConfig) {
        this.ueConfig = ueConfig;
    }
}
