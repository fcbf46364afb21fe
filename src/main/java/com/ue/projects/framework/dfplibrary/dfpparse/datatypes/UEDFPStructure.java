/*
 * Gathers the results of a parsed DFP ad configuration: sections and models keyed by name, ad-unit
 * id strings, free-form key/value settings, a global timing object, the marcadoresPatrocinados and
 * noticiasPatrocinadas lists, and a video string. It is a plain mutable holder with no validation.
 * Every field starts null, and each getter returns the stored map or list itself, not a copy. The
 * integer constants give status codes for no error, network failure, empty JSON and parser
 * failure.
 */
package com.ue.projects.framework.dfplibrary.dfpparse.datatypes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UEDFPStructure {

    /**
     * Four distinct status codes, with 0 reserved for success and 1 to 3 naming the kind of
     * failure.
     */
    public final static int UE_DFP_NO_ERROR = 0;
    public final static int UE_DFP_NETWORK_ERROR = 1;
    public final static int UE_DFP_EMPTY_JSON = 2;
    public final static int UE_DFP_PARSER_ERROR = 3;


    private Map<String, UEAdSection> sections;
    private Map<String, String> mAdUnits;
    /**
     * Each key maps to a list of UEAdUnit, so one name can carry several ad units.
     */
    private Map<String, List<UEAdUnit>> models;
    private Map<String, String> mConf;
    private UEAdTime globalTime;
    private List<UEAdMarcador> marcadoresPatrocinados;
    private List<UEAdNoticia> noticiasPatrocinadas;
    private String video;

    public UEAdTime getGolbalTime() {
        return globalTime;
    }

    /**
     * Falls back to 0 when no global time has been set, so callers get a number rather than a null
     * dereference.
     */
    public int getGlobalTimeGap() {
        if (globalTime != null) {
            return globalTime.getGlobalAppTimeGap();
        }
        return 0;
    }

    public void setGlobalTime(UEAdTime globalTime) {
        this.globalTime = globalTime;
    }

    public Map<String, UEAdSection> getSections() {
        return sections;
    }

    public void setSections(Map<String, UEAdSection> sections) {
        this.sections = sections;
    }

    public Map<String, String> getAdUnits() {
        return mAdUnits;
    }

    public void setAdUnits(Map<String, String> adUnits) {
        this.mAdUnits = adUnits;
    }

    public Map<String, List<UEAdUnit>> getModels() {
        return models;
    }

    public void setModels(Map<String, List<UEAdUnit>> models) {
        this.models = models;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    /**
     * Creates the HashMap on first use, so add works even if setConf was never called; a repeated
     * key replaces the earlier value.
     */
    public void add(String key, String value) {
        if (mConf == null) {
            mConf = new HashMap<>();
        }
        mConf.put(key, value);
    }

    public List<UEAdMarcador> getMarcadoresPatrocinados() {
        return marcadoresPatrocinados;
    }

    public void setMarcadoresPatrocinados(List<UEAdMarcador> marcadoresPatrocinados) {
        this.marcadoresPatrocinados = marcadoresPatrocinados;
    }

    public List<UEAdNoticia> getNoticiasPatrocinadas() {
        return noticiasPatrocinadas;
    }

    public void setNoticiasPatrocinadas(List<UEAdNoticia> noticiasPatrocinadas) {
        this.noticiasPatrocinadas = noticiasPatrocinadas;
    }

    public Map<String, String> getConf() {
        return mConf;
    }

    /**
     * Replaces the whole map, discarding anything added earlier through add; passing null makes
     * the next add start a fresh map.
     */
    public void setConf(Map<String, String> conf) {
        this.mConf = conf;
    }
}
