package it.rcs.corriere.core.data;

/**
 * Resource class of this module; it declares no resource ids.
 */
public final class R {
  private R() {}
}
