package com.dailymotion.vvstory;

public final class R {
  private R() {}

  public static final class color {
    public static int vvs_arrow_border =
        0x7f060404;
    public static int vvs_arrow_fill =
        0x7f060405;
    public static int vvs_arrow_stroke =
        0x7f060406;
    public static int vvs_card_bg =
        0x7f060407;
    public static int vvs_card_color =
        0x7f060408;
    public static int vvs_inside_tag_bg =
        0x7f060409;
    public static int vvs_inside_tag_color =
        0x7f06040a;
    public static int vvs_overlay_text =
        0x7f06040b;
    public static int vvs_pop_bg =
        0x7f06040c;
    public static int vvs_pop_color =
        0x7f06040d;
    public static int vvs_pop_highlight =
        0x7f06040e;
    public static int vvs_progress_fill =
        0x7f06040f;
    public static int vvs_progress_track =
        0x7f060410;
    public static int vvs_reel_bg =
        0x7f060411;
    public static int vvs_svg_active_color =
        0x7f060412;
    public static int vvs_svg_color =
        0x7f060413;
    public static int vvs_tag_bg =
        0x7f060414;
    public static int vvs_tag_color =
        0x7f060415;

    private color() {}
  }

  public static final class dimen {
    public static int vvs_avatar_size =
        0x7f07048c;
    public static int vvs_card_gap =
        0x7f07048d;
    public static int vvs_card_height =
        0x7f07048e;
    public static int vvs_card_radius =
        0x7f07048f;
    public static int vvs_card_tag_padding_h =
        0x7f070490;
    public static int vvs_card_tag_padding_v =
        0x7f070491;
    public static int vvs_card_width =
        0x7f070492;
    public static int vvs_carousel_btn_size =
        0x7f070493;
    public static int vvs_close_btn_size =
        0x7f070494;
    public static int vvs_control_btn_size =
        0x7f070495;
    public static int vvs_control_icon_size =
        0x7f070496;
    public static int vvs_nav_arrow_size =
        0x7f070497;
    public static int vvs_play_pause_icon_size =
        0x7f070498;
    public static int vvs_progress_height =
        0x7f070499;
    public static int vvs_spacing_lg =
        0x7f07049a;
    public static int vvs_spacing_md =
        0x7f07049b;
    public static int vvs_spacing_sm =
        0x7f07049c;
    public static int vvs_spacing_xl =
        0x7f07049d;
    public static int vvs_spacing_xs =
        0x7f07049e;
    public static int vvs_tag_padding_h =
        0x7f07049f;
    public static int vvs_tag_padding_v =
        0x7f0704a0;
    public static int vvs_tag_radius =
        0x7f0704a1;
    public static int vvs_text_btn_label =
        0x7f0704a2;
    public static int vvs_text_small =
        0x7f0704a3;
    public static int vvs_text_subtitle =
        0x7f0704a4;
    public static int vvs_text_tag =
        0x7f0704a5;
    public static int vvs_text_title =
        0x7f0704a6;

    private dimen() {}
  }

  public static final class drawable {
    public static int bg_vvs_card_gradient =
        0x7f08007f;
    public static int bg_vvs_card_play_chip =
        0x7f080080;
    public static int bg_vvs_card_play_chip_button =
        0x7f080081;
    public static int bg_vvs_card_rounded =
        0x7f080082;
    public static int bg_vvs_card_tag =
        0x7f080083;
    public static int bg_vvs_control_btn =
        0x7f080084;
    public static int bg_vvs_play_pause_circle =
        0x7f080085;
    public static int bg_vvs_progress_fill =
        0x7f080086;
    public static int bg_vvs_progress_track =
        0x7f080087;
    public static int bg_vvs_reel_gradient =
        0x7f080088;
    public static int bg_vvs_reel_nav_btn =
        0x7f080089;
    public static int bg_vvs_scrub_thumb =
        0x7f08008a;
    public static int bg_vvs_tag =
        0x7f08008b;
    public static int ic_vvs_arrow_down =
        0x7f0801c5;
    public static int ic_vvs_arrow_up =
        0x7f0801c6;
    public static int ic_vvs_card_play =
        0x7f0801c7;
    public static int ic_vvs_card_play_glyph =
        0x7f0801c8;
    public static int ic_vvs_chevron_left =
        0x7f0801c9;
    public static int ic_vvs_chevron_right =
        0x7f0801ca;
    public static int ic_vvs_close =
        0x7f0801cb;
    public static int ic_vvs_cta_arrow =
        0x7f0801cc;
    public static int ic_vvs_mute =
        0x7f0801cd;
    public static int ic_vvs_pause =
        0x7f0801ce;
    public static int ic_vvs_play =
        0x7f0801cf;
    public static int ic_vvs_reel_next =
        0x7f0801d0;
    public static int ic_vvs_reel_prev =
        0x7f0801d1;
    public static int ic_vvs_share =
        0x7f0801d2;
    public static int ic_vvs_shorts_logo =
        0x7f0801d3;
    public static int ic_vvs_subtitle_off =
        0x7f0801d4;
    public static int ic_vvs_subtitle_on =
        0x7f0801d5;
    public static int ic_vvs_unmute =
        0x7f0801d6;

    private drawable() {}
  }

  public static final class font {
    public static int abcfavorit_bold =
        0x7f090000;
    public static int abcfavorit_regular =
        0x7f090001;
    public static int dailysans_bulkywide =
        0x7f09001d;
    public static int solferinotext_bold =
        0x7f090024;
    public static int solferinotext_regular =
        0x7f090025;
    public static int vvs_normal_font =
        0x7f090026;

    private font() {}
  }

  public static final class id {
    public static int cardAuthor =
        0x7f0a00b8;
    public static int cardBottomInfo =
        0x7f0a00b9;
    public static int cardBottomInfoContent =
        0x7f0a00ba;
    public static int cardClickOverlay =
        0x7f0a00bb;
    public static int cardGradientOverlay =
        0x7f0a00bc;
    public static int cardPlayChip =
        0x7f0a00bd;
    public static int cardPlayChipIcon =
        0x7f0a00be;
    public static int cardPreloader =
        0x7f0a00bf;
    public static int cardRoot =
        0x7f0a00c0;
    public static int cardThumbnail =
        0x7f0a00c1;
    public static int cardTitle =
        0x7f0a00c2;
    public static int cardWebViewContainer =
        0x7f0a00c3;
    public static int fullpageBtnWrapper =
        0x7f0a0190;
    public static int fullpageCloseBtn =
        0x7f0a0191;
    public static int fullpageRoot =
        0x7f0a0192;
    public static int fullpageViewPager =
        0x7f0a0193;
    public static int inlineNextBtn =
        0x7f0a01d0;
    public static int inlinePrevBtn =
        0x7f0a01d1;
    public static int inlineRecyclerView =
        0x7f0a01d2;
    public static int reelBlurredBg =
        0x7f0a0297;
    public static int reelBottomGradient =
        0x7f0a0298;
    public static int reelContentContainer =
        0x7f0a0299;
    public static int reelCtaContainer =
        0x7f0a029a;
    public static int reelCtaText =
        0x7f0a029b;
    public static int reelDmSdkContainer =
        0x7f0a029c;
    public static int reelDmSdkStub =
        0x7f0a029d;
    public static int reelHlsContainer =
        0x7f0a029e;
    public static int reelHlsStub =
        0x7f0a029f;
    public static int reelHlsTextureView =
        0x7f0a02a0;
    public static int reelLoader =
        0x7f0a02a1;
    public static int reelMuteBtn =
        0x7f0a02a2;
    public static int reelMuteContainer =
        0x7f0a02a3;
    public static int reelNavWrapper =
        0x7f0a02a4;
    public static int reelNextBtn =
        0x7f0a02a5;
    public static int reelOverlay =
        0x7f0a02a6;
    public static int reelOwnerScreenname =
        0x7f0a02a7;
    public static int reelPauseIcon =
        0x7f0a02a8;
    public static int reelPlayIcon =
        0x7f0a02a9;
    public static int reelPlayPauseState =
        0x7f0a02aa;
    public static int reelPrevBtn =
        0x7f0a02ab;
    public static int reelProgressBar =
        0x7f0a02ac;
    public static int reelProgressContainer =
        0x7f0a02ad;
    public static int reelProgressTrack =
        0x7f0a02ae;
    public static int reelRoot =
        0x7f0a02af;
    public static int reelScrubThumb =
        0x7f0a02b0;
    public static int reelShareBtn =
        0x7f0a02b1;
    public static int reelShareContainer =
        0x7f0a02b2;
    public static int reelShortsLabel =
        0x7f0a02b3;
    public static int reelThumbnail =
        0x7f0a02b4;
    public static int reelTitle =
        0x7f0a02b5;
    public static int reelViewPager =
        0x7f0a02b6;
    public static int reelWebView =
        0x7f0a02b7;
    public static int vvsFullpageWrapper =
        0x7f0a0423;
    public static int vvsInlineWrapper =
        0x7f0a0424;

    private id() {}
  }

  public static final class layout {
    public static int vvs_fullpage =
        0x7f0d0127;
    public static int vvs_inline_carousel =
        0x7f0d0128;
    public static int vvs_item_card =
        0x7f0d0129;
    public static int vvs_item_reel =
        0x7f0d012a;
    public static int vvs_playlist_reel =
        0x7f0d012b;
    public static int vvs_reel_dmsdk_surface =
        0x7f0d012c;
    public static int vvs_reel_hls_surface =
        0x7f0d012d;
    public static int vvs_story_view =
        0x7f0d012e;

    private layout() {}
  }

  public static final class string {
    public static int vvs_author_prefix =
        0x7f12052f;
    public static int vvs_category_animals =
        0x7f120530;
    public static int vvs_category_auto =
        0x7f120531;
    public static int vvs_category_creation =
        0x7f120532;
    public static int vvs_category_fun =
        0x7f120533;
    public static int vvs_category_kids =
        0x7f120534;
    public static int vvs_category_lifestyle =
        0x7f120535;
    public static int vvs_category_music =
        0x7f120536;
    public static int vvs_category_news =
        0x7f120537;
    public static int vvs_category_people =
        0x7f120538;
    public static int vvs_category_school =
        0x7f120539;
    public static int vvs_category_shortfilms =
        0x7f12053a;
    public static int vvs_category_sport =
        0x7f12053b;
    public static int vvs_category_tech =
        0x7f12053c;
    public static int vvs_category_travel =
        0x7f12053d;
    public static int vvs_category_tv =
        0x7f12053e;
    public static int vvs_category_videogames =
        0x7f12053f;
    public static int vvs_category_webcam =
        0x7f120540;
    public static int vvs_cta_approfondisci =
        0x7f120541;
    public static int vvs_fullpage_close =
        0x7f120542;
    public static int vvs_fullpage_label =
        0x7f120543;
    public static int vvs_fullpage_next =
        0x7f120544;
    public static int vvs_fullpage_prev =
        0x7f120545;
    public static int vvs_more_info =
        0x7f120546;
    public static int vvs_mute_label =
        0x7f120547;
    public static int vvs_next =
        0x7f120548;
    public static int vvs_pause_label =
        0x7f120549;
    public static int vvs_play_fullscreen_label =
        0x7f12054a;
    public static int vvs_play_label =
        0x7f12054b;
    public static int vvs_prev =
        0x7f12054c;
    public static int vvs_preview_label =
        0x7f12054d;
    public static int vvs_share_copy_text =
        0x7f12054e;
    public static int vvs_share_label =
        0x7f12054f;
    public static int vvs_share_text =
        0x7f120550;
    public static int vvs_shorts_text =
        0x7f120551;
    public static int vvs_sound_text =
        0x7f120552;
    public static int vvs_subtitle_off_label =
        0x7f120553;
    public static int vvs_subtitle_on_label =
        0x7f120554;
    public static int vvs_subtitles_available =
        0x7f120555;
    public static int vvs_subtitles_not_available =
        0x7f120556;
    public static int vvs_subtitles_text =
        0x7f120557;
    public static int vvs_tut_desc =
        0x7f120558;
    public static int vvs_tut_swipe =
        0x7f120559;
    public static int vvs_unmute_label =
        0x7f12055a;
    public static int vvs_video_shorts =
        0x7f12055b;

    private string() {}
  }

  public static final class style {
    public static int VVStory_CardTag =
        0x7f1303c6;
    public static int VVStory_ControlButton =
        0x7f1303c7;
    public static int VVStory_ReelTitle =
        0x7f1303c8;
    public static int VVStory_Tag =
        0x7f1303c9;

    private style() {}
  }
}
