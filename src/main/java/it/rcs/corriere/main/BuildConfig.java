package it.rcs.corriere.main;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "it.rcs.corriere";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "gmsProduccion";
  public static final String FLAVOR_services = "gms";
  public static final String FLAVOR_corriere = "produccion";
  public static final int VERSION_CODE = 6031190;
  public static final String VERSION_NAME = "7.71.7";

  public static final String SERVICE_USED = "g";
  public static final String OS = "and";

  public static final String ENVIRONMENT = "prod";
  public static final boolean HAS_PUBLI = true;

  public static final boolean SHOW_INTERSTITIAL = HAS_PUBLI;


  //IAP - BILLING
  public static final String IN_APP_BILLING_TYPE="google";
  public static final String LIVE_RAMP_CONFIG_ID="LIVE_RAMP_CONFIG_ID_PLACEHOLDER";

  public static final String DIDOMI_API_KEY="DIDOMI_API_KEY_PLACEHOLDER";


  public static final String BASE_URL_USER_MANAGER = "https://user-manager.publisher.example";
  public static final String BASE_URL_PODCAST = "https://www.publisher.example";
  public static final String BASE_URL_AUDIO_CONFIG_JSON = "https://json2.cdn.example/";
  public static final String AUDIO_CONFIG_PATH = "/APPNews/audio-config/android/v1/config.json";
  public static final String BASE_URL_AUDIO_NEWS = "https://audio-article-manager.publisher.example/";
  public static final String BASE_URL_MANAGE_COOKIES = "https://services.publisher.example/";

}
