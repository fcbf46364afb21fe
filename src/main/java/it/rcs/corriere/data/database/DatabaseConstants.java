/*
 * Names the two tables and their shared columns, the favorites cap, the ordered upgrade
 * statements, and the list of tables dropped when an upgrade fails.
 */
package it.rcs.corriere.data.database;

import java.util.ArrayList;
import java.util.Arrays;

public class DatabaseConstants
{
	
	// Tables
	static final String FAVORITOS_TABLE = "favoritos";
	static final String HISTORY_TABLE = "historial";
	
	// Columns
	public static final String NEWS_KEY_ID           = "id";
	public static final String NEWS_KEY_SECCION      = "seccion";
	public static final String NEWS_KEY_CINTILLO     = "cintillo";
	public static final String NEWS_KEY_TITULAR      = "titular";
	public static final String NEWS_KEY_AUTOR        = "authr";
	public static final String NEWS_KEY_FECHA        = "fecha";
	public static final String NEWS_KEY_MULTIMEDIA_URL      = "multimedia_url";
	public static final String NEWS_KEY_TIENE_VIDEO  = "tiene_video";
	public static final String NEWS_KEY_TIPO_ELEMENTO     = "tipo_elemento";
	public static final String NEWS_KEY_ITEM_URL     = "item_url";
	public static final String NEWS_KEY_VIDEO_URL     = "id_kaltura";
	public static final String NEWS_KEY_ITEM_JSON     = "item_json";
	
	
    /**
     * Checked only when adding: toggle_fav refuses a new favorite once the stored count reaches
     * this value.
     */
    public static final int      MAX_FAV_DATABASE_RECORS = 400;

	
	
	/**
	 * Each row is one version step; onUpgrade runs the last (new minus old) rows, so a new step
	 * must be appended at the end and matched by a version increase.
	 */
	public static final String[][] DB_UPGRADES = { 
			{ "ALTER TABLE " + FAVORITOS_TABLE + " ADD COLUMN item_json text DEFAULT NULL" },
			{ "ALTER TABLE " + HISTORY_TABLE + " ADD COLUMN fecha integer DEFAULT 0" }
		};

	static ArrayList<String> tables = new ArrayList<String>(Arrays.asList( FAVORITOS_TABLE,
																			HISTORY_TABLE));
}
