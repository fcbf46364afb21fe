package com.dailymotion.player.android.sdk.ads;

public final class R {
  private R() {}

  public static final class color {
    public static int dm_sdk_ads_controls_button_tint =
        0x7f06008f;
    public static int dm_sdk_ads_controls_text_color =
        0x7f060090;

    private color() {}
  }

  public static final class dimen {
    public static int dm_sdk_ads_controls_fullscreen_button_size =
        0x7f0700d7;
    public static int dm_sdk_ads_controls_play_pause_button_size =
        0x7f0700d8;
    public static int dm_sdk_ads_controls_text_size =
        0x7f0700d9;
    public static int dm_sdk_ads_controls_volume_button_size =
        0x7f0700da;

    private dimen() {}
  }

  public static final class drawable {
    public static int dm_sdk_ads_background_controls_gradient =
        0x7f0800d5;
    public static int dm_sdk_ads_background_progress_bar =
        0x7f0800d6;
    public static int dm_sdk_ads_ic_fullscreen_enter =
        0x7f0800d7;
    public static int dm_sdk_ads_ic_fullscreen_exit =
        0x7f0800d8;
    public static int dm_sdk_ads_ic_pause =
        0x7f0800d9;
    public static int dm_sdk_ads_ic_play =
        0x7f0800da;
    public static int dm_sdk_ads_ic_volume =
        0x7f0800db;
    public static int dm_sdk_ads_ic_volume_muted =
        0x7f0800dc;

    private drawable() {}
  }

  public static final class id {
    public static int adControlsView =
        0x7f0a0049;
    public static int adPodTextView =
        0x7f0a004a;
    public static int countdownTextView =
        0x7f0a00f2;
    public static int playPauseButton =
        0x7f0a0285;
    public static int progressBar =
        0x7f0a028e;
    public static int toggleFullscreenButton =
        0x7f0a03b5;
    public static int toggleMuteButton =
        0x7f0a03b6;
    public static int videoView =
        0x7f0a03fd;

    private id() {}
  }

  public static final class layout {
    public static int dm_sdk_ads_container_view =
        0x7f0d00a6;
    public static int dm_sdk_ads_controls_view =
        0x7f0d00a7;

    private layout() {}
  }

  public static final class raw {
    public static int license =
        0x7f110005;
    public static int omid_validation_verification_script_v1 =
        0x7f110006;
    public static int omsdk_v1 =
        0x7f110007;

    private raw() {}
  }

  public static final class string {
    public static int dm_sdk_ads_countdown_text_format =
        0x7f12023a;
    public static int dm_sdk_ads_pod_text_format =
        0x7f12023b;
    public static int dm_sdk_ads_toggle_fullscreen_enter_exit_button =
        0x7f12023c;
    public static int dm_sdk_ads_toggle_mute_unmute_button =
        0x7f12023d;
    public static int dm_sdk_ads_toggle_play_pause_button =
        0x7f12023e;

    private string() {}
  }
}
