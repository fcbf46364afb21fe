package com.ue.projects.framework.dfplibrary.dfpparse.datatypes;

import com.google.android.gms.ads.AdSize;

/**
 * Positions and default sizes of the ad items. An item without a position in the structure is
 * custom (CUSTOM_DEFAULT); an explicit position must be at least MINIM_POSITION_ALLOWED.
 */
public class UEAdUnitTypes {

	public static final int CUSTOM_DEFAULT = -1;
	public static final int MINIM_POSITION_ALLOWED = 0;

	public static final AdSize[] DEFAULT_BANNER_SIZES = {AdSize.BANNER};
	public static final AdSize[] DEFAULT_ROBA_AUTOPROMO_SIZES = {AdSize.MEDIUM_RECTANGLE};
	public static final AdSize[] DEFAULT_ROBA_SIZES = {AdSize.MEDIUM_RECTANGLE};
	public static final AdSize[] DEFAULT_STATIC_NODFP_SIZES = {AdSize.MEDIUM_RECTANGLE};
}
