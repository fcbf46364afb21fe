package com.ue.projects.framework.dfplibrary.dfpparse.datatypes;

import java.util.LinkedHashMap;

/**
 * Class that represent the items to loadd in SECTION DFP
 */
public class UEAdSection {

  /**
   * Map with all adUnits
   */
  private LinkedHashMap<String, UEAdUnit> adUnits;

  /**
   * Name of the container
   */
  private String id;

  /**
   * Returns the adunit by the given id
   *
   * @param id adunit id to return
   * @return adunit by the given id
   */
  public UEAdUnit getAdUnit(String id) {
    // Gives null both when no map has been set and when the id is absent.
    return (adUnits == null) ? null : adUnits.get(id);
  }

  /**
   * Adunits getter
   *
   * @return Adunits
   */
  public LinkedHashMap<String, UEAdUnit> getAdunits() {
    return adUnits;
  }

  /**
   * Id getter
   *
   * @return Id
   */
  public String getId() {
    return id;
  }

  /**
   * Returns if there is a gap with the given Id
   *
   * @param id for the gap
   * @return If there is a gap with the given Id
   */
  public boolean hasGap(String id) {
    // Needs setAdUnits to have been given a non-null map first. Unlike getAdUnit, this has no null
    // guard.
    return adUnits.containsKey(id);
  }

  /**
   * Adunits setter
   *
   * @param adUnits Adunits
   */
  public void setAdUnits(LinkedHashMap<String, UEAdUnit> adUnits) {
    // The map is stored as given, not copied. Its LinkedHashMap insertion order is the order
    // getAdunits iterates in.
    this.adUnits = adUnits;
  }

  /**
   * Id setter
   *
   * @param id Id
   */
  public void setId(String id) {
    this.id = id;
  }
}
