/*
 * Bundles the settings of one edition and moves them through an Android Parcel. These settings are
 * country data, service URLs, logos, prefixes, nested Opta widget and recommendation settings, a
 * free-form string map and several feature flags. writeToParcel and the Parcel constructor mirror
 * each other: every field sits at the same position in both. A field added, removed or moved in
 * only one of them shifts every later value into the wrong field. getUrlMediaPro is the only
 * accessor that derives its value, looking it up in the configuration map.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * The default constructor leaves every field null and useAtomos false. Parcel layout is 15
 * strings, two nested parcelables, the configuration map, useAtomos, the dark logo, and then
 * useAtomosAds, useDirectosHibridos and activeSignwall.
 */
public class Edition implements Parcelable {

    private String mCountryCode;
    private String mCountryName;
    private String mUrlMenu;
    private String mUrlAudio;
    private String mUrlDfp;
    private String mLogo;
    private String mIdSite;
    private String mUrlPublisher;
    private String mUrlPublisherThumb;
    private String mUrlPublisherThumbCache;
    private String mUrlParser;
    private String mIdNotifications;
    private String mPrefijoNoticias;
    private String mPrefijoDirectos;
    private String mCommentsBaseUrl;
    private UEWidgetOptaConfig mWidgetOptaConfig;
    private UERecommendation mRecommendation;
    /**
     * May be null; it is parcelled as its size followed by key and value string pairs, with -1
     * standing for a null map.
     */
    private Map<String, String> configuration;
    private boolean useAtomos;
    /**
     * mLogoDark, useAtomosAds, useDirectosHibridos and activeSignwall have getters but no setters,
     * so only the Parcel constructor can give them values; new Edition() leaves them null or
     * false.
     */
    private String mLogoDark;
    private boolean useAtomosAds;
    private boolean useDirectosHibridos;
    private boolean activeSignwall;

    public Edition() {
    }

    protected Edition(Parcel in) {
        mCountryCode = in.readString();
        mCountryName = in.readString();
        mUrlMenu = in.readString();
        mUrlAudio = in.readString();
        mUrlDfp = in.readString();
        mLogo = in.readString();
        mIdSite = in.readString();
        mUrlPublisher = in.readString();
        mUrlPublisherThumb = in.readString();
        mUrlPublisherThumbCache = in.readString();
        mUrlParser = in.readString();
        mIdNotifications = in.readString();
        mPrefijoNoticias = in.readString();
        mPrefijoDirectos = in.readString();
        mCommentsBaseUrl = in.readString();
        // The class loader lets the nested type's CREATOR be found, and a null written by
        // writeParcelable comes back as null.
        mWidgetOptaConfig = in.readParcelable(UEWidgetOptaConfig.class.getClassLoader());
        mRecommendation = in.readParcelable(UERecommendation.class.getClassLoader());
        // The size doubles as a null marker: -1 restores configuration as null and 0 gives an
        // empty HashMap. A size of 2 makes the loop read four strings as two key and value pairs.
        int size = in.readInt();
        configuration = size < 0 ? null : new HashMap<String, String>(size);
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            String value = in.readString();
            // Pairs arrive in whatever order the writer iterated its map, and a HashMap keeps no
            // order, so the rebuilt map may iterate differently.
            configuration.put(key, value);
        }
        // These values follow the map in the same order they are written.
        useAtomos = in.readByte() != 0;
        mLogoDark = in.readString();
        useAtomosAds = in.readByte() != 0;
        useDirectosHibridos = in.readByte() != 0;
        activeSignwall = in.readByte() != 0;
    }

    /**
     * Android finds this field by its name to rebuild an Edition, including when it is nested
     * inside another parcel.
     */
    public static final Creator<Edition> CREATOR = new Creator<Edition>() {
        @Override
        public Edition createFromParcel(Parcel in) {
            return new Edition(in);
        }

        @Override
        public Edition[] newArray(int size) {
            return new Edition[size];
        }
    };

    public String getLogoDark() {
        return mLogoDark;
    }

    public boolean isUseAtomosAds() {
        return useAtomosAds;
    }

    public boolean isUseDirectosHibridos() {
        return useDirectosHibridos;
    }

    public boolean isActiveSignwall() {
        return activeSignwall;
    }

    public String getCommentsBaseUrl() {
        return mCommentsBaseUrl;
    }

    /**
     * Returns the live map, not a copy, so changes made through it alter this edition and what it
     * parcels.
     */
    public Map<String, String> getConfiguration() {
        return configuration;
    }

    /**
     * The MediaPro player URL of this edition, from its configuration ("url_mediapro"); null
     * when the edition has none.
     */
    public String getUrlMediaPro() {
        return configuration == null ? null : configuration.get("url_mediapro");
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public String getCountryName() {
        return mCountryName;
    }

    public String getIdNotifications() {
        return mIdNotifications;
    }

    public String getIdSite() {
        return mIdSite;
    }

    public String getLogo() {
        return mLogo;
    }

    public String getPrefijoDirectos() {
        return mPrefijoDirectos;
    }

    public String getPrefijoNoticias() {
        return mPrefijoNoticias;
    }

    public UERecommendation getRecommendation() {
        return mRecommendation;
    }

    public String getUrlAudio() {
        return mUrlAudio;
    }

    public String getUrlDfp() {
        return mUrlDfp;
    }

    public String getUrlMenu() {
        return mUrlMenu;
    }

    public String getUrlParser() {
        return mUrlParser;
    }

    public String getUrlPublisher() {
        return mUrlPublisher;
    }

    public String getUrlPublisherThumb() {
        return mUrlPublisherThumb;
    }

    public String getUrlPublisherThumbCache() {
        return mUrlPublisherThumbCache;
    }

    public UEWidgetOptaConfig getWidgetOptaConfig() {
        return mWidgetOptaConfig;
    }

    public boolean isUseAtomos() {
        return useAtomos;
    }

    public void setCommentsBaseUrl(String mCommentsBaseUrl) {
        this.mCommentsBaseUrl = mCommentsBaseUrl;
    }

    /**
     * The map is stored by reference, and null is allowed; it parcels as size -1 and reads back as
     * null.
     */
    public void setConfiguration(Map<String, String> configuration) {
        this.configuration = configuration;
    }

    public void setCountryCode(String mCountryCode) {
        this.mCountryCode = mCountryCode;
    }

    public void setCountryName(String mCountryName) {
        this.mCountryName = mCountryName;
    }

    public void setIdNotifications(String mIdNotifications) {
        this.mIdNotifications = mIdNotifications;
    }

    public void setIdSite(String mIdSite) {
        this.mIdSite = mIdSite;
    }

    public void setLogo(String mLogo) {
        this.mLogo = mLogo;
    }

    public void setPrefijoDirectos(String mPrefijoDirectos) {
        this.mPrefijoDirectos = mPrefijoDirectos;
    }

    public void setPrefijoNoticias(String mPrefijoNoticias) {
        this.mPrefijoNoticias = mPrefijoNoticias;
    }

    public void setRecommendation(UERecommendation mRecommendation) {
        this.mRecommendation = mRecommendation;
    }

    public void setUrlAudio(String mUrlAudio) {
        this.mUrlAudio = mUrlAudio;
    }

    public void setUrlDfp(String mUrlDfp) {
        this.mUrlDfp = mUrlDfp;
    }

    public void setUrlMenu(String mUrlMenu) {
        this.mUrlMenu = mUrlMenu;
    }

    public void setUrlParser(String mUrlParser) {
        this.mUrlParser = mUrlParser;
    }

    public void setUrlPublisher(String mUrlPublisher) {
        this.mUrlPublisher = mUrlPublisher;
    }

    public void setUrlPublisherThumb(String mUrlPublisherThumb) {
        this.mUrlPublisherThumb = mUrlPublisherThumb;
    }

    public void setUrlPublisherThumbCache(String mUrlPublisherThumbCache) {
        this.mUrlPublisherThumbCache = mUrlPublisherThumbCache;
    }

    public void setUseAtomos(boolean useAtomos) {
        this.useAtomos = useAtomos;
    }

    public void setWidgetOptaConfig(UEWidgetOptaConfig mWidgetOptaConfig) {
        this.mWidgetOptaConfig = mWidgetOptaConfig;
    }

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCountryCode);
        dest.writeString(mCountryName);
        dest.writeString(mUrlMenu);
        dest.writeString(mUrlAudio);
        dest.writeString(mUrlDfp);
        dest.writeString(mLogo);
        dest.writeString(mIdSite);
        dest.writeString(mUrlPublisher);
        dest.writeString(mUrlPublisherThumb);
        dest.writeString(mUrlPublisherThumbCache);
        dest.writeString(mUrlParser);
        dest.writeString(mIdNotifications);
        dest.writeString(mPrefijoNoticias);
        dest.writeString(mPrefijoDirectos);
        dest.writeString(mCommentsBaseUrl);
        // The write flags are passed on so the nested parcelables are written with the same flags
        // as this one.
        dest.writeParcelable(mWidgetOptaConfig, flags);
        dest.writeParcelable(mRecommendation, flags);
        // Writing -1 for a null map is what lets the reader tell a null map from an empty one; a
        // map that changes size during the loop would break that count.
        dest.writeInt(configuration == null ? -1 : configuration.size());
        if (configuration != null) {
            // Every key and value is written as its own string, and null keys or values are
            // written as null strings.
            for (Map.Entry<String, String> entry : configuration.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
        // Each boolean goes out as a single byte, 1 or 0, and the reader treats any nonzero byte
        // as true.
        dest.writeByte((byte) (useAtomos ? 1 : 0));
        dest.writeString(mLogoDark);
        dest.writeByte((byte) (useAtomosAds ? 1 : 0));
        dest.writeByte((byte) (useDirectosHibridos ? 1 : 0));
        dest.writeByte((byte) (activeSignwall ? 1 : 0));
    }
}
