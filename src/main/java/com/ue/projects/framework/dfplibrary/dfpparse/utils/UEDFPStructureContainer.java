/*
 * Keeps one process-wide parsed ad structure and answers queries against it. One of the create
 * methods fills dfpStructure, either from a file (on the calling thread or on a background task)
 * or from a JSON string. Until one of them succeeds, the section and model queries return null,
 * false or empty results. Queries read units from one of two sources: getUnits reads a section's
 * unit map and getModelUnits reads a model's unit list, both filtered by unit id. positionsOf,
 * itemsOf, customItemsOf and itemAt then turn those units into positions or items, while show
 * timing lives in the database, keyed by section, item id and position.
 */
package com.ue.projects.framework.dfplibrary.dfpparse.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.ue.projects.framework.dfplibrary.dfpparse.asynctask.UEGetDFPAsyncTask;
import com.ue.projects.framework.dfplibrary.dfpparse.database.Database;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdSection;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdUnit;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdUnitTypes;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEDFPStructure;
import com.ue.projects.framework.dfplibrary.dfpparse.parser.UEDFPStructureParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Holds the parsed DFP structure of the app (sections or load models, each with its ad units) and
 * answers the helpers' questions about it: positions, items per type, custom items, configuration
 * values and the time gap between two shows of one ad.
 */
public class UEDFPStructureContainer {

    /**
     * Unit id that isOfTypes compares against UEAdUnit.getId() for the photo-gallery helpers
     * below.
     */
    public static final String TYPE_FOTOGALERIA = "fotogaleria";

    /**
     * Created on the first getInstance call, which is synchronized so two threads can't each
     * create one; every caller then shares dfpStructure and adBuilderInterface.
     */
    private static UEDFPStructureContainer instance;

    /**
     * Null until a create method stores a structure; a later successful create replaces it.
     */
    private UEDFPStructure dfpStructure;
    private AdBuilderInterface adBuilderInterface;

    public static synchronized UEDFPStructureContainer getInstance() {
        if (instance == null) {
            instance = new UEDFPStructureContainer();
        }
        return instance;
    }

    public UEDFPStructure getDfpStructure() {
        return dfpStructure;
    }

    public boolean isDFPStructureAvailable() {
        return dfpStructure != null;
    }

    public AdBuilderInterface getAdBuilderInterface() {
        return adBuilderInterface;
    }

    public void setAdBuilderInterface(AdBuilderInterface adBuilderInterface) {
        this.adBuilderInterface = adBuilderInterface;
    }

    /**
     * The parse runs on the calling thread, and a null result is ignored, so the structure stored
     * before stays in place.
     */
    public void createSyncDFPStructure(Context context, String filePath) {
        UEDFPStructure structure = UEDFPStructureParser.getUEDFPStructure(filePath);
        if (structure != null) {
            dfpStructure = structure;
        }
    }

    /**
     * Returns before the file is read. dfpStructure changes only when the task reports completion,
     * so queries made in the meantime see the previous structure, and a load error leaves that
     * structure as it was.
     */
    public void createAsyncDFPStructure(Context context, String filePath) {
        new UEGetDFPAsyncTask(context, new UEGetDFPAsyncTask.OnDFPLoadedListener() {
            @Override
            public void onDFPLoadCompleted(Context context, UEDFPStructure ueDFPStructure) {
                dfpStructure = ueDFPStructure;
            }

            @Override
            public void onDFPLoadError(Context context, int errorCode) {
            }
        }).execute(filePath);
    }

    public void createDFPStructureFromJson(Context context, String json) {
        UEDFPStructure structure = UEDFPStructureParser.getUEDFPStructureFromJson(json);
        if (structure != null) {
            dfpStructure = structure;
        }
    }

    /**
     * The json already holds the file's content; the path only names where it came from.
     */
    public void createDFPStructureFromJson(Context context, String filePath, String json) {
        createDFPStructureFromJson(context, json);
    }

    public void createDFPAndroidStructureFromJson(Context context, String json) {
        // Goes through getUEDFPAndroidStructureFromJson instead of getUEDFPStructureFromJson; a
        // null result again keeps the previous structure.
        UEDFPStructure structure = UEDFPStructureParser.getUEDFPAndroidStructureFromJson(json);
        if (structure != null) {
            dfpStructure = structure;
        }
    }

    public String getConfigurationValue(String key) {
        // Null when there is no structure or it has no conf.
        if (dfpStructure == null || dfpStructure.getConf() == null) {
            return null;
        }
        return dfpStructure.getConf().get(key);
    }

    public boolean hasToShowAmazonAds() {
        // Only the exact string "true" turns Amazon ads on. TextUtils.equals compares
        // case-sensitively and treats null as unequal to a string, so "TRUE", " true" or a missing
        // value all give false.
        return TextUtils.equals("true", getConfigurationValue(UEDFPHelper.CONFIG_USE_AMAZON_ADS_KEY));
    }

    public String getVideoAdsUrl() {
        return dfpStructure == null ? null : dfpStructure.getVideo();
    }

    public boolean isModelValid(String modelId) {
        return dfpStructure != null && dfpStructure.getModels() != null && dfpStructure.getModels().containsKey(modelId);
    }

    public boolean isAdUnitValid(String adUnitId) {
        return dfpStructure != null && dfpStructure.getAdUnits() != null && dfpStructure.getAdUnits().containsKey(adUnitId);
    }

    /**
     * The ad unit of the given type in a section of the sections layout, or null.
     */
    public UEAdUnit getAdUnit(String idAdSection, String ueAdUnitType) {
        if (dfpStructure == null || dfpStructure.getSections() == null) {
            return null;
        }
        // Looks only in the sections layout, so an id that exists only among the load models gives
        // null here.
        UEAdSection section = dfpStructure.getSections().get(idAdSection);
        return section == null ? null : section.getAdUnit(ueAdUnitType);
    }

    /**
     * A copy of the ad unit of the given type in a load model, with the section set on it and its
     * items, or null. Callers change the copy's items freely.
     */
    public UEAdUnit getAdUnit(String idAdSection, String modelId, String ueAdUnitType) {
        // Takes the first matching unit in the model's list order. A unit of that type with null
        // items is skipped, so a later unit of the same type can be the one returned.
        for (UEAdUnit unit : getModelUnits(modelId)) {
            if (unit.isThisType(ueAdUnitType) && unit.getItems() != null) {
                UEAdUnit copy = unit.clone();
                copy.setSection(idAdSection);
                for (UEAdItem item : copy.getItems()) {
                    item.setSection(idAdSection);
                }
                return copy;
            }
        }
        return null;
    }

    /**
     * Passing no types takes every unit of the section (see isOfTypes).
     */
    public Integer[] getPositionsList(String idAdSection, String... ueAdUnitTypes) {
        return positionsOf(getUnits(idAdSection, ueAdUnitTypes));
    }

    public Integer[] getPositionsListByModel(String idAdSection, String modelId, String... ueAdUnitTypes) {
        return positionsOf(getModelUnits(modelId, ueAdUnitTypes));
    }

    public Integer[] getPositionsArrayTypeFotogaleria(String idAdSection) {
        return getPositionsList(idAdSection, TYPE_FOTOGALERIA);
    }

    public List<UEAdItem> getUEAdItemsList(String idAdSection, String contentUrl, String... ueAdUnitTypes) {
        return itemsOf(getUnits(idAdSection, ueAdUnitTypes), idAdSection, contentUrl);
    }

    public List<UEAdItem> getUEAdItemsListByModel(String idAdSection, String modelId, String contentUrl, String... ueAdUnitTypes) {
        return itemsOf(getModelUnits(modelId, ueAdUnitTypes), idAdSection, contentUrl);
    }

    public List<UEAdItem> getUEAdItemsListTypeFotogaleria(String idAdSection, String contentUrl) {
        return getUEAdItemsList(idAdSection, contentUrl, TYPE_FOTOGALERIA);
    }

    /**
     * True when any unit of the given types (every type when none are given) holds at least one
     * custom item.
     */
    public boolean hasCustomPosition(String idAdSection, String... ueAdUnitTypes) {
        return !customItemsOf(getUnits(idAdSection, ueAdUnitTypes)).isEmpty();
    }

    public boolean hasCustomPositionByModel(String idAdSection, String modelId, String ueAdUnitType) {
        return !customItemsOf(getModelUnits(modelId, ueAdUnitType)).isEmpty();
    }

    /**
     * The pos-th custom item (in structure order) of the section's list-type units, or null.
     */
    public UEAdItem getUEAdItemCustomTypeList(String idAdSection, int pos) {
        // pos counts custom items across units, not positions. For example, with two list units
        // holding 2 and 1 custom items, pos 2 is the first custom item of the second unit.
        return itemAt(customItemsOf(getUnits(idAdSection, UEDFPHelper.TYPE_LIST_ARRAY)), pos);
    }

    public UEAdItem getUEAdItemCustomTypeList(String idAdSection, String ueAdUnitType, int pos) {
        return itemAt(customItemsOf(getUnits(idAdSection, ueAdUnitType)), pos);
    }

    public UEAdItem getUEAdItemCustomByModel(String idAdSection, String modelId, int pos) {
        return itemAt(customItemsOf(getModelUnits(modelId)), pos);
    }

    public UEAdItem getUEAdItemCustomTypeListByModel(String idAdSection, String modelId, String ueAdUnitType, int pos) {
        return itemAt(customItemsOf(getModelUnits(modelId, ueAdUnitType)), pos);
    }

    /**
     * An ad may show again once its own time gap and the global gap have both passed since it was
     * last shown (Database.recycleAds drops those rows); a row still stored means it is too soon.
     */
    public boolean hasToShowAds(Context context, String idAdSection, UEAdItem item) {
        // Without a context the database can't be read, so the ad is held back rather than shown.
        if (context == null || item == null) {
            return false;
        }
        // With no structure the global gap is 0, so only each ad's own time gap limits it.
        long globalGap = dfpStructure == null ? 0 : dfpStructure.getGlobalTimeGap();
        // Expired rows are dropped before the lookup. In the other order, an ad whose gap has just
        // passed would still look too recent for this call.
        Database.recycleAds(context, System.currentTimeMillis(), globalGap);
        return Database.getTimming(context, idAdSection, item.getId(), item.getPosition()) == 0;
    }

    public void setLastShowMedia(Context context, String idAdSection, UEAdItem item) {
        if (item != null) {
            // Records now as the last show, together with the item's own time gap, under the
            // caller's section, item id and position.
            Database.setTimming(context, idAdSection, item.getId(), item.getPosition(), item.getTimeGap(), System.currentTimeMillis());
        }
    }

    /**
     * A failed show must not hold the ad back: its stored time goes back to 0.
     */
    public void resetLastShowMedia(Context context, String idAdSection, UEAdItem item) {
        if (item != null) {
            Database.setTimming(context, idAdSection, item.getId(), item.getPosition(), item.getTimeGap(), 0);
        }
    }

    /**
     * Units come in the iteration order of the section's map, and null units are skipped. A
     * missing structure, section or map yields an empty list rather than null, so callers loop
     * without checks.
     */
    private List<UEAdUnit> getUnits(String idAdSection, String... ueAdUnitTypes) {
        List<UEAdUnit> units = new ArrayList<>();
        if (dfpStructure == null || dfpStructure.getSections() == null) {
            return units;
        }
        UEAdSection section = dfpStructure.getSections().get(idAdSection);
        if (section == null || section.getAdunits() == null) {
            return units;
        }
        for (UEAdUnit unit : section.getAdunits().values()) {
            if (unit != null && isOfTypes(unit, ueAdUnitTypes)) {
                units.add(unit);
            }
        }
        return units;
    }

    /**
     * Same filtering as getUnits, but over a model's list, keeping that list's order.
     */
    private List<UEAdUnit> getModelUnits(String modelId, String... ueAdUnitTypes) {
        List<UEAdUnit> units = new ArrayList<>();
        if (dfpStructure == null || dfpStructure.getModels() == null || dfpStructure.getModels().get(modelId) == null) {
            return units;
        }
        for (UEAdUnit unit : dfpStructure.getModels().get(modelId)) {
            if (unit != null && isOfTypes(unit, ueAdUnitTypes)) {
                units.add(unit);
            }
        }
        return units;
    }

    /**
     * No types given means every type.
     */
    private static boolean isOfTypes(UEAdUnit unit, String... ueAdUnitTypes) {
        // Matches the unit id exactly and case-sensitively. A null array, which a caller can pass
        // explicitly, also counts as every type.
        return ueAdUnitTypes == null || ueAdUnitTypes.length == 0 || Arrays.asList(ueAdUnitTypes).contains(unit.getId());
    }

    /**
     * The fixed positions (custom items left out), ascending and without repeats.
     */
    private static Integer[] positionsOf(List<UEAdUnit> units) {
        // The contains check keeps only the first sight of each position. For example, items at 3,
        // -1, 1 and 3 give [1, 3], with the -1 custom item dropped by the MINIM_POSITION_ALLOWED
        // check.
        List<Integer> positions = new ArrayList<>();
        for (UEAdUnit unit : units) {
            if (unit.getItems() == null) continue;
            for (UEAdItem item : unit.getItems()) {
                if (item != null && item.getPosition() >= UEAdUnitTypes.MINIM_POSITION_ALLOWED && !positions.contains(item.getPosition())) {
                    positions.add(item.getPosition());
                }
            }
        }
        Collections.sort(positions);
        return positions.toArray(new Integer[0]);
    }

    /**
     * Copies of the items at fixed positions, ordered by position, each carrying the section and
     * the content URL of the page that shows it.
     */
    private static List<UEAdItem> itemsOf(List<UEAdUnit> units, String idAdSection, String contentUrl) {
        List<UEAdItem> items = new ArrayList<>();
        for (UEAdUnit unit : units) {
            if (unit.getItems() == null) continue;
            for (UEAdItem item : unit.getItems()) {
                // Unlike positionsOf, this keeps two items that sit at the same position.
                if (item != null && item.getPosition() >= UEAdUnitTypes.MINIM_POSITION_ALLOWED) {
                    UEAdItem copy = item.clone();
                    copy.setSection(idAdSection);
                    copy.setContentUrl(contentUrl);
                    items.add(copy);
                }
            }
        }
        // Collections.sort is stable, so items sharing a position keep the order in which their
        // units were read. For example, positions 5, 2, 5 come out as 2, 5, 5, with the two 5s in
        // their found order.
        Collections.sort(items, (a, b) -> Integer.compare(a.getPosition(), b.getPosition()));
        return items;
    }

    private static List<UEAdItem> customItemsOf(List<UEAdUnit> units) {
        List<UEAdItem> items = new ArrayList<>();
        for (UEAdUnit unit : units) {
            // Concatenates the items in unit order, which is the order the pos index of itemAt
            // counts over.
            items.addAll(Arrays.asList(unit.getCustomItems()));
        }
        return items;
    }

    private static UEAdItem itemAt(List<UEAdItem> items, int pos) {
        // An index out of range means no item: with 3 custom items, pos 3 or -1 gives null instead
        // of throwing.
        return pos >= 0 && pos < items.size() ? items.get(pos) : null;
    }

    /**
     * Lets the app add its own targeting to every ad request before it is built.
     */
    public interface AdBuilderInterface {
        void appManagementBuilder(AdManagerAdRequest.Builder builder, boolean isDynamic);

        void appManagementInterstitialBuilder(AdManagerAdRequest.Builder builder, boolean isDynamic);
    }
}
