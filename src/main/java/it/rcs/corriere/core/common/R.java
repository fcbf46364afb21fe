package it.rcs.corriere.core.common;

/**
 * Resource class of this module; it declares no resource ids.
 */
public final class R {
  private R() {}
}
