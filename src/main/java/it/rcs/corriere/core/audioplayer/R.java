package it.rcs.corriere.core.audioplayer;

/**
 * Resource ids of this module.
 */
public final class R {

  public static final class string {
    public static int audio_auto_block_action_login = 0x7f1200aa;
    public static int audio_auto_block_action_subscribe = 0x7f1200ab;
    public static int audio_auto_generic_error_message = 0x7f1200ac;
    public static int audio_auto_loading_title = 0x7f1200ad;
    public static int audio_player_notification_channel_name = 0x7f1200cb;
    private string() {}
  }

  public static final class drawable {
    public static int ic_auto_favorite_filled = 0x7f08014f;
    public static int ic_auto_favorite_unfilled = 0x7f080150;
    public static int ic_auto_tab_audio_news = 0x7f080151;
    public static int ic_auto_tab_favorites = 0x7f080152;
    public static int ic_auto_tab_home = 0x7f080153;
    public static int ic_auto_tab_podcast = 0x7f080154;
    private drawable() {}
  }
  private R() {}
}
