package it.rcs.corriere.core.adv;

/**
 * Resource ids of this module.
 */
public final class R {

  public static final class string {
    public static int adv_banner_content_description = 0x7f120025;
    public static int adv_banner_label = 0x7f120026;
    public static int adv_dismiss_content_description = 0x7f120027;
    public static int adv_placeholder_label = 0x7f120028;
    public static int adv_sticky_banner_label = 0x7f120029;
    private string() {}
  }

  public static final class drawable {
     public static int ic_adv_dismiss = 0x7f080145;
     private drawable() {}
  }
  private R() {}
}
