/*
 * Downloads an ad configuration JSON over HTTP and turns it into a UEDFPStructure in one of two
 * layouts: a model layout with "modelos", config entries, sponsored markers and sponsored news,
 * chosen when the URL contains "android", or a layout built from "sections". Failures are reported
 * through the static code returned by getError instead of exceptions: 0 none, 1 connection, 2
 * empty body, 3 JSON parse error. parseTime stores time_gap_default and delay_default, and
 * parseItem later uses them as fallbacks, so both entry points parse "times" before any item.
 * tempOcupadas tracks which positions are taken so duplicates are dropped, and parseSection and
 * parseModel clear it before and after use. Every field is static, so all calls through the class
 * share this state.
 */
package com.ue.projects.framework.dfplibrary.dfpparse.parser;

import android.text.TextUtils;
import android.util.Log;

import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdMarcador;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdNoticia;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdParam;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdSection;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdSize;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdTime;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdUnit;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdUnitTypes;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEDFPStructure;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEPubmConfig;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UEDFPStructureParser {

	/**
	 * Last error code. Only getUEDFPStructure resets it to 0, so a direct call to a FromJson
	 * method that succeeds leaves any earlier code in place.
	 */
	private static int UE_DFP_Error = 0;
	/**
	 * Static ints that start at 0. If a later JSON has no "times", they keep the values from the
	 * previous parse.
	 */
	private static int time_gap_default;
	private static int delay_default;
	/**
	 * Holds the positions already used in the current section or model type. The value is always
	 * true and only containsKey is read.
	 */
	private static HashMap<Integer, Boolean> tempOcupadas = new HashMap<Integer, Boolean>();   // temporal que utilizamos para determinar si una posicion ya esta utilizda o no
	public static int getError() { return UE_DFP_Error; }
	
	private static String getJSONFromUrlURLConnection(String urlParam) {
		return getJSONFromUrlURLConnection(urlParam, "UTF-8");
	}

	/**
	 * Reads the whole response body into one String. Any exception sets error 1 and returns null,
	 * so callers must check the code rather than the return value alone. Proxy.NO_PROXY makes the
	 * connection ignore any system proxy.
	 */
	private static String getJSONFromUrlURLConnection(String urlParam, String charset) {
		HttpURLConnection c = null;
		BufferedInputStream bis = null;
		try {
			URL url = new URL(urlParam);
			c = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
			 
			c.connect();

            bis = new BufferedInputStream( c.getInputStream() );
            try {
            	BufferedReader in = null;
            	in = new BufferedReader( new InputStreamReader( bis, charset ), 8 );
            	String line = null;
            	StringBuilder response = new StringBuilder();

            	char[] buffer = new char[4096];
                // read returns -1 at end of stream, which ends the loop. Each chunk is appended
                // using only the count actually read.
                for( int read = in.read( buffer ); read > 0; read = in.read( buffer ) ) {
                    response.append( buffer, 0, read );
                }

                line = response.toString();
                bis.close();
				return line;
			} catch( Exception e ) {
				UE_DFP_Error = 1;
				return null;
			} finally {
				// This finally runs on both success and failure, so the connection is released
				// even after the body has been read and returned.
				if (bis != null) {
					bis.close();
				}
				if (c != null) {
					c.disconnect();
				}
			}
		} catch( Exception e ) {
			// Catches failures from the URL, connect, getInputStream and any exception raised by
			// close in the finally block.
			UE_DFP_Error = 1;
			e.printStackTrace();
			if (c != null) {
				c.disconnect();
			}
			return null;
		}
	}

	/**
	 * Funcion principal para obtener toda la estructura del fichero dfp
	 * 
	 * estas son las posibles devoluciones de Errores
	 * UE_DFP_Error = 0              Sin error
						= 1              Error de conexion
						= 2              json vacio
						= 3              error de parseo del json
	 */
	public static UEDFPStructure getUEDFPStructure(String url) {
		// Reset first so that a code left by an earlier call cannot trigger the early return
		// below.
		UE_DFP_Error = 0;
		String json = getJSONFromUrlURLConnection(url);
		// Only a connection failure stops here. An empty body goes on and becomes error 2 in the
		// JSON parser.
		if (UE_DFP_Error == 1) {
			return null;
		}
		// The layout is chosen by a substring test on the whole URL, not by anything in the
		// response.
		if (url.contains("android")){
			return getUEDFPAndroidStructureFromJson(json);
		}else {
			return getUEDFPStructureFromJson(json);
		}
	}

	public static UEDFPStructure getUEDFPAndroidStructureFromJson(String json) {

		if (TextUtils.isEmpty(json)) {
			UE_DFP_Error = 2;
			return null;
		}
		JSONObject jsonObj = null;
		JSONArray jsonArrayModels = null;
		JSONObject jsonObjTimes = null;
		JSONObject jsonAdunits = null;
		UEPubmConfig uePubmConfig = null;


		UEDFPStructure uedfpStructure = new UEDFPStructure();
		try {
			jsonObj = new JSONObject(json);

			// The opt getters return null for missing keys, so every block below is optional. Only
			// a JSONException reaching the outer catch gives error 3.
			jsonAdunits = jsonObj.optJSONObject("adunits");
			JSONObject jsonObjConfig = jsonObj.optJSONObject("pubmConfig");
			jsonArrayModels = jsonObj.optJSONArray("modelos");
			uedfpStructure.setVideo(jsonObj.optString("video"));
			// Called even when "pubmConfig" is absent. It still returns a config object, and that
			// one object is shared by every item.
			uePubmConfig = parsePubmConfig(jsonObjConfig);
			jsonObjTimes = jsonObj.optJSONObject("times");

			String idNativeAdUnitFacebook = null;
			// The has check keeps the id null when the key is absent, because optString would
			// return "" for a missing key.
			if (jsonObj.has("id_native_facebook")) {
				idNativeAdUnitFacebook = jsonObj.optString("id_native_facebook");
			}

			// Must run before the models are parsed so parseItem sees this file's time_gap and
			// delay defaults.
			if (jsonObjTimes != null) {
				UEAdTime time = parseTime(jsonObjTimes);
				uedfpStructure.setGlobalTime(time);
			}

			try {
				if (jsonAdunits != null) {
					Map<String, String> adUnitMap = toAdUnitMap(jsonAdunits);
					uedfpStructure.setAdUnits(adUnitMap);
				}
			} catch (JSONException e) {
				Log.d("DFPParser", "getUEDFPAndroidStructureFromJson() called with: json = [" + json + "]");
			}

			// modelos
			if (jsonArrayModels != null && jsonArrayModels.length() > 0) {
				// LinkedHashMap keeps the JSON order of models. A repeated id replaces the earlier
				// list but keeps the earlier insertion position.
				Map<String,List<UEAdUnit>> models = new LinkedHashMap<>();
				for (int i = 0; i < jsonArrayModels.length(); i++) {
					JSONObject jsonSection = jsonArrayModels.optJSONObject(i);
					if (jsonSection != null) {
						List<UEAdUnit> listParsed = parseModel(jsonSection, uePubmConfig, idNativeAdUnitFacebook);
						// parseModel returns null if one of its entries throws, and that null is
						// stored under the model id.
						models.put(jsonSection.optString("id"), listParsed);
					}
				}
				uedfpStructure.setModels(models);
			}

			JSONObject jsonObjConfigItems = jsonObj.optJSONObject("config");
			if(jsonObjConfigItems != null){
				Iterator<String> keys = jsonObjConfigItems.keys();
				while(keys.hasNext()){
					String keyItem = keys.next();
					// Every config value is stored through optString, so numbers and booleans
					// arrive as their text form.
					uedfpStructure.add(keyItem, jsonObjConfigItems.optString(keyItem));
				}
			}

			JSONObject jsonObjMarcadoresPatrocinados = jsonObj.optJSONObject("marcadores_patrocinados");

			if(jsonObjMarcadoresPatrocinados != null){
				List<UEAdMarcador> marcadorList = new ArrayList<>();

				Iterator<String> keysMarcadorPatrocinados = jsonObjMarcadoresPatrocinados.keys();
				while(keysMarcadorPatrocinados.hasNext()){
					String keyMarcador = keysMarcadorPatrocinados.next();
					// Each key names a sport. A value that is not an object is skipped, and
					// missing fields become "", 0 or false.
					JSONObject jsonObjMarcadorPatrocinados = jsonObjMarcadoresPatrocinados.optJSONObject(keyMarcador);

					if(jsonObjMarcadorPatrocinados != null) {
						UEAdMarcador marcador = new UEAdMarcador();
						marcador.setDeporte(keyMarcador);
						marcador.setImagenUrl(jsonObjMarcadorPatrocinados.optString("url_imagen"));
						marcador.setUrlLink(jsonObjMarcadorPatrocinados.optString("url_link"));
						marcador.setHeight(jsonObjMarcadorPatrocinados.optInt("height"));
						marcador.setActivado(jsonObjMarcadorPatrocinados.optBoolean("activado"));
						marcadorList.add(marcador);
					}
				}
				uedfpStructure.setMarcadoresPatrocinados(marcadorList);
			}


			JSONObject jsonObjNoticiasPatrocinadas = jsonObj.optJSONObject("noticias_patrocinadas");

			if(jsonObjNoticiasPatrocinadas != null){
				List<UEAdNoticia> noticiaList = new ArrayList<>();

				Iterator<String> keysNoticiaPatrocinados = jsonObjNoticiasPatrocinadas.keys();
				while(keysNoticiaPatrocinados.hasNext()){
					String keyMarcador = keysNoticiaPatrocinados.next();
					// Each key names the sponsor. Missing fields get the same "", 0 or false
					// defaults as the markers.
					JSONObject jsonObjMarcadorPatrocinados = jsonObjNoticiasPatrocinadas.optJSONObject(keyMarcador);

					if(jsonObjMarcadorPatrocinados != null) {
						UEAdNoticia noticia = new UEAdNoticia();
						noticia.setPatrocinador(keyMarcador);
						noticia.setImagenUrl(jsonObjMarcadorPatrocinados.optString("url_imagen"));
						noticia.setImagenUrlLarge(jsonObjMarcadorPatrocinados.optString("url_imagen_large"));
						noticia.setBackgroundLarge(jsonObjMarcadorPatrocinados.optString("background_large"));
						noticia.setBackground(jsonObjMarcadorPatrocinados.optString("background"));
						noticia.setUrlLink(jsonObjMarcadorPatrocinados.optString("url_link"));
						noticia.setHeight(jsonObjMarcadorPatrocinados.optInt("height"));
						noticia.setHeightLarge(jsonObjMarcadorPatrocinados.optInt("height_large"));
						noticia.setActivado(jsonObjMarcadorPatrocinados.optBoolean("activado"));
						noticiaList.add(noticia);
					}
				}
				uedfpStructure.setNoticiasPatrocinadas(noticiaList);
			}

		} catch (JSONException e) {
			UE_DFP_Error = 3;
			e.printStackTrace();
			return null;
		}
		return uedfpStructure;
    }

    /**
     * Never returns null. A null json leaves the UEPubmConfig defaults, and missing keys give
     * profile 0 and an empty pub id.
     */
    public static UEPubmConfig parsePubmConfig(JSONObject json) {
    	UEPubmConfig config = new UEPubmConfig();
		if (json != null) {
			int profileId = json.optInt("pubmProfileId", 0);
			config.setPubId(json.optString("pubmPubId", ""));
			config.setProfileId(profileId);
		}
		return config;
	}

	/**
	 * Funcion principal para obtener toda la estructura del fichero dfp
	 * 
	 * estas son las posibles devoluciones de Errores
	 * UE_DFP_Error = 0              Sin error
						= 2              json vacio
						= 3              error de parseo del json
	 */
	public static UEDFPStructure getUEDFPStructureFromJson(String json) {
		if (TextUtils.isEmpty(json)) {
			UE_DFP_Error = 2;
			return null;
		}

		JSONArray jsonArray = null;
		JSONObject jsonObjTimes = null;
		UEPubmConfig uePubmConfig = null;
		try {
			// Only this top-level read can produce error 3. Failures inside a section are caught
			// in parseSection and that section is dropped.
			JSONObject jsonObj = new JSONObject(json);
			jsonArray = jsonObj.optJSONArray("sections");
			jsonObjTimes = jsonObj.optJSONObject("times");

			JSONObject jsonObjConfig = jsonObj.optJSONObject("pubmConfig");
			uePubmConfig = parsePubmConfig(jsonObjConfig);
		} catch (JSONException e) {
			UE_DFP_Error = 3;
			e.printStackTrace();
			return null;
		}
		
		UEDFPStructure uEDFPStructure = new UEDFPStructure();
		// time global del mega file
		if (jsonObjTimes != null) {
			UEAdTime time = parseTime(jsonObjTimes);
			uEDFPStructure.setGlobalTime(time);
		}
		// sections
		if (jsonArray != null && jsonArray.length() > 0) {
			// A HashMap does not keep section order. If two sections share an id, the later one
			// wins.
			Map<String,UEAdSection> uEAdSections = new HashMap<String,UEAdSection>(jsonArray.length());
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonSection = jsonArray.optJSONObject(i);
				if (jsonSection != null) {
					UEAdSection section = parseSection(jsonSection, uePubmConfig);
					
					// Drops a section when parseSection failed (null) or when it has no usable ad
					// units.
					if (section == null || section.getAdunits() == null || section.getAdunits().size() == 0)
							continue;  // skip current section , siguiente iteracion
					else
						uEAdSections.put(section.getId(), section);
					
				}
			}
			uEDFPStructure.setSections(uEAdSections);
		}
		return uEDFPStructure;
	}
	
	/**
	 *	Parsea el JSONObject de times
	 */
	private static UEAdTime parseTime(final JSONObject jsonTimes) {
		try {
			UEAdTime time = new UEAdTime();
			time_gap_default = jsonTimes.optInt("time_gap");
			time.setTimeGap(time_gap_default);
			delay_default     = jsonTimes.optInt("delay");
			time.setDelay(delay_default);
			time.setGlobalAppTimeGap(jsonTimes.optInt("global_app_time_gap", 0));

			return time;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 *	Parsea el JSONObject de Section
	 */
	private static UEAdSection parseSection(final JSONObject jsonSection, UEPubmConfig pubmConfig) {
		UEAdSection section = null;
		// The map is not cleared between ad units, so positions stay unique across the whole
		// section. For example, if two list-type ad units both have position 3, the second ad unit
		// loses its item.
		tempOcupadas.clear();
		try {
			section = new UEAdSection();
			section.setId(jsonSection.optString("id"));

			JSONArray jsonArrayAdunits = jsonSection.optJSONArray("adunits");

			if (jsonArrayAdunits != null && jsonArrayAdunits.length() > 0) {
				LinkedHashMap<String, UEAdUnit> adunits = new LinkedHashMap<>(jsonArrayAdunits.length());
				for (int i = 0; i < jsonArrayAdunits.length(); i++) {
					// optJSONObject returns null for a non-object entry. parseAdunit then throws,
					// the catch below turns the whole section into null, and the caller drops it.
					JSONObject jsonAdunit = jsonArrayAdunits.optJSONObject(i);
					UEAdUnit adunit = parseAdunit(jsonAdunit, pubmConfig);
					
					// Ad units without an Android id or without items are skipped. A repeated id
					// replaces the earlier ad unit.
					if (adunit == null || adunit.getItems() == null || adunit.getItems().length == 0)
							continue;  // skip current adunit , siguiente iteracion
						adunits.put(adunit.getId(), adunit);
				}
				section.setAdUnits(adunits);
			}
		} catch (Exception e) {
			e.printStackTrace();
			section = null;
		}
		tempOcupadas.clear();
		return section;
	}

	/**
	 * Each "tipos" entry becomes one UEAdUnit whose items come from its "posiciones". Any
	 * exception, such as a non-object entry, makes the whole model return null.
	 */
	private static List<UEAdUnit> parseModel(final JSONObject jsonSection, UEPubmConfig pubmConfig, String facebookAdUnitID) {
		List<UEAdUnit> listPlace = new ArrayList<>();

		tempOcupadas.clear();
		try {
			String idSection = jsonSection.optString("id");

			JSONArray jsonArrayModels = jsonSection.optJSONArray("tipos");
			if (jsonArrayModels != null && jsonArrayModels.length() > 0) {
				for (int i = 0; i < jsonArrayModels.length(); i++) {

					JSONObject jsonModel = jsonArrayModels.optJSONObject(i);
					// The "tipo" value becomes both the ad unit id and the id of each of its
					// items.
					String idPlace = jsonModel.optString("tipo");
					String idAdunit = jsonModel.optString("adunit_segment");

					JSONArray jsonArrayAdunits = jsonModel.optJSONArray("posiciones");
					List<UEAdItem> items = new ArrayList<>();
					// Cleared for each type, so here positions only need to be unique within one
					// type.
					tempOcupadas.clear();
					if (jsonArrayAdunits != null && jsonArrayAdunits.length() > 0) {
						for (int j = 0; j < jsonArrayAdunits.length(); j++) {

							JSONObject jsonObjAdunit = jsonArrayAdunits.optJSONObject(j);
							UEAdItem item = parseItem(jsonObjAdunit, pubmConfig, j, idSection);

							if (item != null) {
								item.setId(idPlace);
								item.setAdUnitFacebookId(facebookAdUnitID);
								item.setSection(idSection);
								item.setAdUnitSegment(idAdunit);
							} else {
								continue;  // skip current adunit
							}
							// CUSTOM_DEFAULT is the value used when "position" is missing, and
							// such items are always kept. For other positions only the first
							// occurrence in JSON order is kept: positions 2, 5, 2 keep the first 2
							// and the 5.
							if (item.getPosition() != UEAdUnitTypes.CUSTOM_DEFAULT) {
								if (!tempOcupadas.containsKey(item.getPosition())) {
									tempOcupadas.put(item.getPosition(), true);
									items.add(item);
								}
							} else {
								items.add(item);
							}
						}
					}
					// Added even when no items survive, unlike the sections path, which drops
					// empty ad units.
					UEAdUnit adunit = new UEAdUnit();
					adunit.setItems(items.toArray(new UEAdItem[items.size()]));
					adunit.setId(idPlace);
					adunit.setSection(idSection);
					listPlace.add(adunit);
				}
			}
		} catch (Exception e) {
			return null;
		}
		tempOcupadas.clear();
		return listPlace;
	}

	private static boolean checkAdUnitModel(String modelID, UEAdUnit unit){
		// This is a prefix test, so a model id "a" matches unit ids "a", "ab" and so on.
		return unit.getId().startsWith(modelID);
	}

	private static UEAdUnit parseAdunit(final JSONObject jsonAdunit, UEPubmConfig pubmConfig) {
		UEAdUnit adunit = null;

		// optString returns "" for a missing key, so the blank check below is what rejects ad
		// units without an Android id.
		String adUnitMain =  jsonAdunit.optString("adunitid_android");

		if (adUnitMain == null || adUnitMain.trim().equals("")) {
			return null;
		}

		adunit = new UEAdUnit();

		adunit.setAdUnitId(adUnitMain);

		String idAdunitFacebook   = jsonAdunit.optString("adunitid_facebook_android");

		String id 				= jsonAdunit.optString("id");
		String urlAds			= jsonAdunit.optString("url_destino");
		adunit.setId(id);

		JSONArray jsonArrayAdunits = jsonAdunit.optJSONArray("aditems");


		// Without "aditems" the items are never set. parseSection then sees null items and skips
		// the unit.
		if (jsonArrayAdunits != null && jsonArrayAdunits.length() > 0) {
			List<UEAdItem> items = new ArrayList<UEAdItem>();
			for (int j = 0; j < jsonArrayAdunits.length(); j++) {
				JSONObject jsonObjAdunit = jsonArrayAdunits.optJSONObject(j);
				// The ad unit's "id" is passed as both typeID and projectID, so each item's id and
				// section both equal that ad unit id.
				UEAdItem item = parseItem(jsonObjAdunit, pubmConfig, id, adUnitMain, idAdunitFacebook, j, urlAds, id);
				
				if (item != null) {
					// Duplicate positions are filtered only when the unit reports isListType.
					// Items with no position are kept either way.
					if (adunit.isListType() && item.getPosition() != UEAdUnitTypes.CUSTOM_DEFAULT) {
						if (!tempOcupadas.containsKey(item.getPosition())) {
							tempOcupadas.put(item.getPosition(), true);
							items.add(item);
						} 
					} else {
						items.add(item);
					}
				} else
					continue;  // skip current adunit
			}
			adunit.setItems(items.toArray(new UEAdItem[items.size()]));
		}
		return adunit;
	}
	
	/**
	 *	Parsea el JSONObject de item de cada adunit
	 */
	private static UEAdItem parseItem(final JSONObject jsonAdunitObj,
                                      UEPubmConfig pubmConfig, String typeID, String adUnitMain, String idAdunitFacebook, int j, String urlAds, String projectID) {

		// Builds the shared fields first and then overwrites the identity fields with the ad
		// unit's values. Null is passed through when the position is rejected.
		UEAdItem item = parseItem(jsonAdunitObj, pubmConfig, j, projectID);
		
		if (item != null) {
			item.setId(typeID);
			item.setAdUnitId(adUnitMain);
			item.setSection(projectID);
			item.setAdUnitFacebookId(idAdunitFacebook);
			item.setUrlAds(urlAds);
		} 
		
		return item;
	}
	
	private static UEAdItem parseItem(final JSONObject jsonAdunitObj, UEPubmConfig pubmConfig, int j, String projectID) {
		// The item is rejected only when "position" is present and below MINIM_POSITION_ALLOWED.
		// Without the key it gets CUSTOM_DEFAULT further down.
		if (jsonAdunitObj.has("position"))
			if (jsonAdunitObj.optInt("position") < UEAdUnitTypes.MINIM_POSITION_ALLOWED)
				return null; // skip current adunit
	 
		UEAdItem item = new UEAdItem();
		// j is the item's index in its source array, kept even when earlier entries were skipped.
		item.setPositionInJson(j);
		item.setAdUnitSufix(jsonAdunitObj.optString("sufixAdunit", ""));
		item.setFixedPosition(jsonAdunitObj.optString("fixed", ""));
		item.setPosition(jsonAdunitObj.optInt("position", UEAdUnitTypes.CUSTOM_DEFAULT));
		item.setRefresh(jsonAdunitObj.optBoolean("refresh", false));
		// Falls back to the values set by the last parseTime call. With no "times" parsed so far,
		// both fallbacks are 0.
		item.setTimeGap(jsonAdunitObj.optInt("time_gap", time_gap_default));
		item.setDelay(jsonAdunitObj.optInt("delay", delay_default));
		//   parseo los parameters "params"
		JSONArray jsonArrayparams = jsonAdunitObj.optJSONArray("params");

		if (jsonArrayparams != null && jsonArrayparams.length() > 0) {

			UEAdParam[] params = new UEAdParam[jsonArrayparams.length()];
			// A non-object entry in "params" or "sizes" makes parseParam or parseSize throw. The
			// caller's catch then turns the whole section or model into null.
			for (int i = 0; i < jsonArrayparams.length(); i++)
				params[i] = parseParam(jsonArrayparams.optJSONObject(i));

			item.setUEAdParams(params);
		}
		// parseo los sizes "sizes"
		JSONArray jsonArraySizes = jsonAdunitObj.optJSONArray("sizes");
		if (jsonArraySizes != null && jsonArraySizes.length() > 0) {
			
			UEAdSize[] sizes = new UEAdSize[jsonArraySizes.length()];
			for (int i = 0; i < jsonArraySizes.length(); i++)
				sizes[i] = parseSize(jsonArraySizes.optJSONObject(i));
			
			item.setSizes(sizes);
		}
		
		item.setPreload(jsonAdunitObj.optBoolean("preload", false));
		item.setFluid(jsonAdunitObj.optBoolean("fluid", false));
		item.setDinamic(jsonAdunitObj.optBoolean("dinamic", false));
        item.setHideLabel(jsonAdunitObj.optBoolean("hide_label", false));

		item.setPubmConfig(pubmConfig);
		item.setSection(projectID);
		
		return item;
	}

	/**
	 *	Parsea el JSONObject parameter para cada adunit
	 */
	private static UEAdParam parseParam(final JSONObject jsonParamObj) {
		// Missing "key" or "value" fields become "".
		UEAdParam uEAdParam = new UEAdParam();

		String key 		= jsonParamObj.optString("key");
		String value	= jsonParamObj.optString("value");
		uEAdParam.setKey(key);
		uEAdParam.setValue(value);

		return uEAdParam;
    }

    /**
     *	Parsea el JSONObject AdSize para cada adunit
     */
    private static UEAdSize parseSize(final JSONObject jsonSizeObj) {
        // A missing h or w becomes 0, and a missing "amznUuid" becomes "".
        UEAdSize uEAdSize = new UEAdSize();

        int h 			    = jsonSizeObj.optInt("h");
        int w		      	= jsonSizeObj.optInt("w");
        String hash 		= jsonSizeObj.optString("amznUuid");

        uEAdSize.setHeight(h);
        uEAdSize.setWidth(w);
        uEAdSize.setSizeHash(hash);

        return uEAdSize;
    }

	public static Map<String, String> toAdUnitMap(JSONObject amazonAdUnitsObject) throws JSONException {
		// Copies the entries in the object's key order. Each value is cast to String, so a
		// non-string value throws ClassCastException, not JSONException.
		Map<String, String> map = new LinkedHashMap<>();
		Iterator<String> keys = amazonAdUnitsObject.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			String facebookAdUnit = (String) amazonAdUnitsObject.get(key);
			map.put(key, facebookAdUnit);
		}
		return map;
	}

}
