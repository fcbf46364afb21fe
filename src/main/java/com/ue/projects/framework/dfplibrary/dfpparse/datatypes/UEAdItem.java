/*
 * Describes one configured ad slot as a Parcelable value: its ad unit id, targeting parameters,
 * sizes and placement flags. Targeting parameters live in a UEAdParam array. setParams and
 * addParams build that array from a Bundle, and getParams turns it back into one; setParams also
 * appends a sito_device_tipo entry derived from tipo_pagina. setAdUnitIdCheckingSegment reads the
 * segment and suffix fields, so those must be set before it runs. getSizes, getAmazonSizes and
 * getAmazonInterstitialSizes all read the same UEAdSize array, and writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.ue.projects.framework.dfplibrary.dfpparse.datatypes;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.amazon.device.ads.DTBAdSize;
import com.google.android.gms.ads.AdSize;
import com.ue.projects.framework.dfplibrary.dfpparse.utils.UEDFPHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class UEAdItem implements Parcelable {

    /**
     * Separator between ad unit path parts, used both to split and to rebuild the id in
     * setAdUnitIdCheckingSegment.
     */
    public static final String TXT_BARRA = "/";
    public static final String FIXED_BOTTOM = "bottom";
    public static final String FIXED_TOP = "top";
    /**
     * Position value that marks an item as custom; isCustom compares against it.
     */
    public static final int DEFAULT_CUSTOM_POSITION = UEAdUnitTypes.CUSTOM_DEFAULT;

    private String id;
    private String section;
    private String adUnitId;
    /**
     * When set through setFixedPosition this holds only FIXED_BOTTOM, FIXED_TOP or an empty
     * string; the Parcel constructor restores whatever was written.
     */
    private String fixedPosition;
    private String adUnitSegment;
    private String adUnitSufix;
    private String urlAds;
    private String adUnitFacebookId;
    private int position;
    private boolean refresh;
    private int positionInJson;
    private int timeGap;
    private int delay;
    /**
     * Targeting entries as key/value pairs. Slots may be null, for example the last slot that
     * setParams leaves when it derives no entry.
     */
    private UEAdParam[] params;
    /**
     * When null, getSizes falls back to defaults chosen by id, and both Amazon size methods return
     * null.
     */
    private UEAdSize[] sizes;
    private boolean preload;
    private boolean fluid;
    private String contentUrl;
    private boolean mDinamic;
    private boolean mHideLabel;
    private UEPubmConfig pubmConfig;

    public UEAdItem() {
    }

    /**
     * Builds a fresh Bundle on each call and skips null entries. With duplicate keys the later
     * entry wins because putString overwrites, and a null params array gives an empty Bundle.
     */
    public Bundle getParams() {
        Bundle bundle = new Bundle();
        if (params != null) {
            for (UEAdParam param : params) {
                if (param != null) {
                    bundle.putString(param.getKey(), param.getValue());
                }
            }
        }
        return bundle;
    }

    /**
     * Replaces the whole params array with the Bundle's entries plus one derived sito_device_tipo
     * entry, so allParams must not be null.
     */
    public void setParams(Bundle allParams, boolean esSeccionPortadilla) {
        // The extra slot is reserved for the derived sito_device_tipo entry and stays null when no
        // entry is derived.
        UEAdParam[] params = new UEAdParam[allParams.size() + 1];
        // Starts empty rather than null, so a Bundle with no tipo_pagina key still reaches the
        // final branch and yields sito_device_tipo "Giornale_APP_".
        String paramTipoPagina = "";
        int cont = 0;
        Set<String> keys = allParams.keySet();
        for (String key : keys) {
            // getString gives null for a key whose value is null or not a String, and that null is
            // stored as the value.
            String val = allParams.getString(key);
            UEAdParam uePar = new UEAdParam();
            uePar.setKey(key);
            uePar.setValue(val);
            params[cont] = uePar;
            if (Objects.equals(key, "tipo_pagina")) {
                // Captures the incoming value before the portadilla override below, so the derived
                // entry is based on the original page type.
                paramTipoPagina = val;
                if (esSeccionPortadilla) {
                    uePar.setValue("homepage_sezione");
                }
            }
            cont++;
        }

        // A tipo_pagina key whose value is null skips derivation and leaves the extra slot null.
        if (paramTipoPagina != null) {
            // Video pages get the section-homepage value whatever esSeccionPortadilla says.
            if (Objects.equals(paramTipoPagina, "video")) {
                UEAdParam uePar = new UEAdParam();
                uePar.setKey("sito_device_tipo");
                uePar.setValue("Giornale_APP_homepage_sezione");
                params[cont] = uePar;
            } else if (Objects.equals(paramTipoPagina, "homepage")) {
                // Homepage splits on the portadilla flag: true gives the section-homepage value,
                // false gives the plain homepage value.
                if (esSeccionPortadilla) {
                    UEAdParam uePar = new UEAdParam();
                    uePar.setKey("sito_device_tipo");
                    uePar.setValue("Giornale_APP_homepage_sezione");
                    params[cont] = uePar;
                } else {
                    UEAdParam uePar = new UEAdParam();
                    uePar.setKey("sito_device_tipo");
                    uePar.setValue("Giornale_APP_homepage");
                    params[cont] = uePar;
                }
            } else {
                // Any other page type is appended to the prefix; for example tipo_pagina
                // "articolo" yields "Giornale_APP_articolo".
                if (!Objects.equals(paramTipoPagina, "video") && !Objects.equals(paramTipoPagina, "homepage")) {
                    UEAdParam uePar = new UEAdParam();
                    uePar.setKey("sito_device_tipo");
                    uePar.setValue("Giornale_APP_" + paramTipoPagina);
                    params[cont] = uePar;
                }
            }
        }
        this.params = params;
    }

    public String getFixedPosition() {
        return fixedPosition;
    }

    public void setFixedPosition(String fixedPosition) {
        // Any value other than the two constants, including null, is stored as an empty string.
        if (!TextUtils.equals(fixedPosition, FIXED_BOTTOM) && !TextUtils.equals(fixedPosition, FIXED_TOP)) {
            this.fixedPosition = "";
            return;
        }
        this.fixedPosition = fixedPosition;
    }

    public UEAdParam[] getUEAdParams() {
        return params;
    }

    public void setUEAdParams(UEAdParam[] params) {
        this.params = params;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * True only when id is exactly roba_melsadex; a null id gives false because TextUtils.equals
     * accepts null.
     */
    public boolean isTypeMelsadex() {
        return TextUtils.equals(getId(), "roba_melsadex");
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Replaces the second path part of the given id with adUnitSegment, appends adUnitSufix, then
     * stores the result. Example: segment "sport", suffix "x" and "/123/home/top" become
     * "/123/sport/top/x". adUnitId must not be null whenever a segment or suffix is set.
     */
    public void setAdUnitIdCheckingSegment(String adUnitId) {
        if (!TextUtils.isEmpty(getAdUnitSegment())) {
            // The leading separator is removed so that split does not produce an empty first part,
            // which would shift the segment to the wrong index.
            if (adUnitId.startsWith(TXT_BARRA)) {
                adUnitId = adUnitId.replaceFirst(TXT_BARRA, "");
            }
            String[] contenidoArray = adUnitId.split(TXT_BARRA);
            // With one part there is no second part to replace, so the id keeps its stripped form
            // without the leading slash.
            if (contenidoArray.length > 1) {
                contenidoArray[1] = getAdUnitSegment();
                String txtConcatenado = "";
                // Rejoining puts the separator before every part, which restores the leading slash
                // removed above.
                for (String cad : contenidoArray) {
                    txtConcatenado = txtConcatenado + TXT_BARRA + cad;
                }
                adUnitId = txtConcatenado;
            }
        }

        if (!TextUtils.isEmpty(getAdUnitSufix())) {
            // A separator is added only if the id does not already end with one, which avoids "//"
            // before the suffix.
            if (!adUnitId.endsWith(TXT_BARRA)) {
                adUnitId += TXT_BARRA;
            }
            adUnitId += getAdUnitSufix();
        }

        setAdUnitId(adUnitId);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public String getAdUnitFacebookId() {
        return adUnitFacebookId;
    }

    public void setAdUnitFacebookId(String adUnitFacebookId) {
        this.adUnitFacebookId = adUnitFacebookId;
    }

    public String getUrlAds() {
        return urlAds;
    }

    public void setUrlAds(String urlAds) {
        this.urlAds = urlAds;
    }

    public String getAdUnitSegment() {
        return adUnitSegment;
    }

    public void setAdUnitSegment(String adUnitSegment) {
        this.adUnitSegment = adUnitSegment;
    }

    public String getAdUnitSufix() {
        return adUnitSufix;
    }

    public void setAdUnitSufix(String adUnitSufix) {
        this.adUnitSufix = adUnitSufix;
    }

    public int getTimeGap() {
        return timeGap;
    }

    public void setTimeGap(int timeGap) {
        this.timeGap = timeGap;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    /**
     * Appends a Bundle's entries after the existing params without merging keys. A key already
     * present then appears twice, and getParams reports the later value. moreParams must not be
     * null, because its key set is read unconditionally.
     */
    public void addParams(Bundle moreParams) {
        UEAdParam[] allParams = new UEAdParam[(params == null ? 0 : params.length) + (moreParams == null ? 0 : moreParams.size())];
        int i = 0;
        // Existing entries are copied by reference, so the old and new arrays share the same
        // UEAdParam objects.
        int length = params == null ? 0 : params.length;
        while (i < length) {
            allParams[i] = params[i];
            i++;
        }
        i = length;

        Set<String> keys = moreParams.keySet();
        for (String key : keys) {
            String val = moreParams.getString(key);
            UEAdParam uePar = new UEAdParam();
            uePar.setKey(key);
            uePar.setValue(val);
            allParams[i] = uePar;
            i++;
        }
        this.params = allParams;
    }

    public boolean isDinamic() {
        return mDinamic;
    }

    public void setDinamic(boolean dinamic) {
        mDinamic = dinamic;
    }

    public boolean isHideLabel() {
        return mHideLabel;
    }

    public void setHideLabel(boolean hideLabel) {
        mHideLabel = hideLabel;
    }

    public int getPositionInJson() {
        return positionInJson;
    }

    public void setPositionInJson(int positionInJson) {
        this.positionInJson = positionInJson;
    }

    public boolean isPreload() {
        return preload;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public boolean isFluid() {
        return fluid;
    }

    public void setFluid(boolean fluid) {
        this.fluid = fluid;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public UEPubmConfig getPubmConfig() {
        return pubmConfig;
    }

    public void setPubmConfig(UEPubmConfig pubmConfig) {
        this.pubmConfig = pubmConfig;
    }

    @Override
    public UEAdItem clone() {
        UEAdItem item = new UEAdItem();
        item.setAdUnitId(this.getAdUnitId());
        item.setId(this.getId());
        item.setAdUnitSufix(this.getAdUnitSufix());
        item.setFixedPosition(this.getFixedPosition());
        item.setAdUnitSegment(this.getAdUnitSegment());
        item.setUrlAds(this.getUrlAds());
        item.setAdUnitFacebookId(this.getAdUnitFacebookId());
        item.setContentUrl(this.getContentUrl());
        item.setPosition(this.getPosition());
        item.setRefresh(this.isRefresh());
        item.setPositionInJson(this.getPositionInJson());
        item.setTimeGap(this.getTimeGap());
        item.setDelay(this.getDelay());
        item.setPreload(this.isPreload());
        item.setFluid(this.isFluid());
        item.setDinamic(this.isDinamic());
        item.setHideLabel(this.isHideLabel());
        item.setSection(this.getSection());
        // Params are rebuilt through getParams and setParams rather than shared. The clone
        // therefore gets a new array with a freshly derived sito_device_tipo entry, and the
        // portadilla flag is taken from the section.
        item.setParams(this.getParams(), Objects.equals(this.getSection(), "portadilla"));
        item.setPubmConfig(this.getPubmConfig());
        // Deep copy of the configured sizes
        if (sizes != null) {
            UEAdSize[] nuevasSizes = new UEAdSize[sizes.length];
            for (int i = 0; i < sizes.length; i++) {
                int width = sizes[i].getWidth();
                int height = sizes[i].getHeight();
                // The hash is carried over so that the Amazon size methods see the same entries in
                // the clone.
                String sizeHash = sizes[i].getSizeHash();
                nuevasSizes[i] = new UEAdSize(width, height, sizeHash);
            }
            item.setSizes(nuevasSizes);
        }
        return item;
    }


    /**
     * Returns the configured sizes converted to AdSize, dropping sizeHash. When no sizes are
     * configured it returns a default set picked by id, and an unlisted id returns null. In that
     * fallback path id must not be null, because a switch on a null String throws.
     */
    public AdSize[] getSizes() {
        if (sizes == null) {
            switch (id) {
                case "banner_autopromo":
                case "banner":
                case "banner_detail":
                case "banner_autopromo_detail":
                case "banner_list":
                case "banner_autopromo_list":
                    return UEAdUnitTypes.DEFAULT_BANNER_SIZES;

                case "roba_autopromo_detail":
                case "roba_autopromo":
                case "roba_autopromo_list":
                    return UEAdUnitTypes.DEFAULT_ROBA_AUTOPROMO_SIZES;

                case "roba_detail":
                case "roba":
                case "roba_list":
                case "roba_fotogaleria":
                    return UEAdUnitTypes.DEFAULT_ROBA_SIZES;

                case "static_no_dfp":
                case "static_no_dfp_list":
                case "static_no_dfp_detail":
                    return UEAdUnitTypes.DEFAULT_STATIC_NODFP_SIZES;

                default:
                    return null;
            }
        } else {
            // A new array is built on each call, so changes to it do not reach this item's sizes.
            AdSize[] sizesAdMobFormat = new AdSize[sizes.length];
            for (int i = 0; i < sizes.length; i++) {
                sizesAdMobFormat[i] = new AdSize(sizes[i].getWidth(), sizes[i].getHeight());
            }
            return sizesAdMobFormat;
        }
    }

    public void setSizes(UEAdSize[] sizes) {
        this.sizes = sizes;
    }

    /**
     * Uses only the first size that carries a non-empty hash. Returns null when sizes are unset or
     * no size has a hash.
     */
    public DTBAdSize.DTBInterstitialAdSize getAmazonInterstitialSizes() {
        if (sizes != null) {
            for (UEAdSize uetAdSize : sizes) {
                if (!TextUtils.isEmpty(uetAdSize.getSizeHash())) {
                    return new DTBAdSize.DTBInterstitialAdSize(uetAdSize.getSizeHash());
                }
            }
        }
        return null;
    }


    /**
     * Keeps only sizes with a non-empty hash. Unset sizes give null, while sizes that have no hash
     * at all give an empty array.
     */
    public DTBAdSize[] getAmazonSizes() {
        if (sizes != null) {
            List<DTBAdSize> amazonSizesList = new ArrayList<>();
            for (UEAdSize uetAdSize : sizes) {
                if (!TextUtils.isEmpty(uetAdSize.getSizeHash())) {
                    amazonSizesList.add(new DTBAdSize(uetAdSize.getWidth(), uetAdSize.getHeight(), uetAdSize.getSizeHash()));
                }
            }
            return amazonSizesList.toArray(new DTBAdSize[amazonSizesList.size()]);
        }
        return null;
    }

    /**
     * Scans the helper's list of adunit type ids for an exact match on id; id must not be null
     * while that list is non-empty.
     */
    public boolean isListType() {
        for (int i = 0; i < UEDFPHelper.getInstance().getAdunitTypeListArray().length; i++) {
            if (id.equals(UEDFPHelper.getInstance().getAdunitTypeListArray()[i])) {
                return true;
            }
        }
        return false;
    }


    /**
     * Compares only position, so any item whose position equals CUSTOM_DEFAULT counts as custom.
     */
    public boolean isCustom() {
        return this.position == DEFAULT_CUSTOM_POSITION;
    }

    /**
     * Compares placement values and three strings by value, but params and sizes by array
     * identity. Two items with equal but separate arrays therefore differ, and a clone never
     * equals its source because clone always builds a new params array. Fields such as section,
     * adUnitId and contentUrl are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof UEAdItem)) {
            return false;
        }
        UEAdItem other = (UEAdItem) o;

        return this.position == other.position
                && this.refresh == other.refresh
                && this.positionInJson == other.positionInJson
                && this.timeGap == other.timeGap
                && this.delay == other.delay
                && this.preload == other.preload
                && this.fluid == other.fluid
                && TextUtils.equals(id, other.id)
                && TextUtils.equals(urlAds, other.urlAds)
                && TextUtils.equals(adUnitFacebookId, other.adUnitFacebookId)
                && this.params == other.params
                && this.sizes == other.sizes;
    }

    /**
     * Uses identity hashes of the two arrays to stay consistent with the reference comparison in
     * equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(position, refresh, positionInJson, timeGap, delay, preload, fluid,
                id, urlAds, adUnitFacebookId,
                System.identityHashCode(params), System.identityHashCode(sizes));
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here defines the parcel layout, and the Parcel constructor must read in
     * exactly this order. Booleans travel as one byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(section);
        dest.writeString(adUnitId);
        dest.writeString(fixedPosition);
        dest.writeString(adUnitSegment);
        dest.writeString(adUnitSufix);
        dest.writeString(urlAds);
        dest.writeString(adUnitFacebookId);
        dest.writeInt(position);
        dest.writeByte(refresh ? (byte) 1 : (byte) 0);
        dest.writeInt(positionInJson);
        dest.writeInt(timeGap);
        dest.writeInt(delay);
        dest.writeByte(preload ? (byte) 1 : (byte) 0);
        dest.writeByte(fluid ? (byte) 1 : (byte) 0);
        // Typed arrays are written with a length marker, so null params or sizes are read back as
        // null.
        dest.writeTypedArray(params, flags);
        dest.writeTypedArray(sizes, flags);
        dest.writeString(this.contentUrl);
        dest.writeByte(mDinamic ? (byte) 1 : (byte) 0);
        dest.writeByte(mHideLabel ? (byte) 1 : (byte) 0);
        dest.writeParcelable(pubmConfig, flags);
    }

    /**
     * Reads fields in the order writeToParcel wrote them; any change on one side must be mirrored
     * on the other.
     */
    protected UEAdItem(Parcel in) {
        id = in.readString();
        section = in.readString();
        adUnitId = in.readString();
        fixedPosition = in.readString();
        adUnitSegment = in.readString();
        adUnitSufix = in.readString();
        urlAds = in.readString();
        adUnitFacebookId = in.readString();
        position = in.readInt();
        refresh = in.readByte() != 0;
        positionInJson = in.readInt();
        timeGap = in.readInt();
        delay = in.readInt();
        preload = in.readByte() != 0;
        fluid = in.readByte() != 0;
        params = in.createTypedArray(UEAdParam.CREATOR);
        sizes = in.createTypedArray(UEAdSize.CREATOR);
        this.contentUrl = in.readString();
        mDinamic = in.readByte() != 0;
        mHideLabel = in.readByte() != 0;
        // The class loader comes from the CREATOR's class so the nested Parcelable can be
        // resolved.
        pubmConfig = in.readParcelable(UEPubmConfig.CREATOR.getClass().getClassLoader());
    }

    /**
     * Android's Parcelable contract needs this to rebuild items, and arrays of items, from a
     * Parcel.
     */
    public static final Parcelable.Creator<UEAdItem> CREATOR = new Parcelable.Creator<UEAdItem>() {
        @Override
        public UEAdItem createFromParcel(Parcel source) {
            return new UEAdItem(source);
        }

        @Override
        public UEAdItem[] newArray(int size) {
            return new UEAdItem[size];
        }
    };
}
