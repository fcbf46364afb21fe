/*
 * Loads the app's navigation menu and hands the parsed result to the hosting activity through
 * ParserMenuTask.OnGetMenuTaskListener. Setup is skipped when no activity is attached. Otherwise
 * it makes sure the UEMaster configuration is initialised, then starts three requests side by
 * side: the parser rules, the ad structure, and the menu JSON. Each downloaded menu is saved in
 * PersistentData, and that copy is used when a later download fails. The parsing runs in a
 * retained ParserMenuTask whose listener is swapped on attach and detach, so results reach
 * whichever activity is current.
 */
package it.rcs.corriere.views.menu.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.ue.projects.framework.ueconnectivity.Connections;
import com.ue.projects.framework.ueconnectivity.VolleyConnection;
import com.ue.projects.framework.ueconnectivity.interfaces.VolleyConnectionListener;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster;
import com.ue.projects.framework.uecoreeditorial.utils.LanguageHelper;

import it.rcs.corriere.application.CorriereApplication;
import it.rcs.corriere.configuration.entorno.StaticReferences;
import it.rcs.corriere.data.manager.AdHelper;
import it.rcs.corriere.data.parser.menu.ParserMenuTask;
import it.rcs.corriere.platform.manager.PaywallManager;
import it.rcs.corriere.utils.ExtensionKt;
import it.rcs.corriere.utils.PersistentData;
import it.rcs.corriere.utils.Utils;

import java.util.ArrayList;

public class GetMenuTaskFragment extends Fragment {
	
	private static String TAG = GetMenuTaskFragment.class.getSimpleName();

	/**
	 * The attached context cast to the listener interface; it is null between onDetach and the
	 * next onAttach and is passed into every new ParserMenuTask.
	 */
	private ParserMenuTask.OnGetMenuTaskListener mCallback;
	/**
	 * Only the most recently started parsing task; parseMenu replaces it each time, so cancel and
	 * the listener swaps in onAttach and onDetach affect only that one.
	 */
	private ParserMenuTask mTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Retain this fragment across configuration changes.
        setRetainInstance(true);

		// Because the instance is retained, onCreate runs once per fragment rather than once per
		// activity recreation, so the menu is not refetched on rotation.
		loadMenu();
        super.onCreate(savedInstanceState);
    }



	/**
	 * Both filter lists are built before any asynchronous work so the master callback can capture
	 * them. When the master is already initialised the three loads run at once. Otherwise they run
	 * only inside onMasterInitialized, which also sets replacement domains and the paywall client.
	 * On a master error nothing further is loaded and the listener is never called.
	 */
	public void loadMenu() {
		final ArrayList<String> whiteList = getWhiteList();
		final ArrayList<String> noSelectableList = getNoSelectable();


		if (getActivity() != null) {

			if (UEMaster.isInitialized()) {
				setParserRules();
				initAds();
				initMenu(whiteList, noSelectableList);
			} else {
				UEMaster.init(getContext(), StaticReferences.getMasterUrl(getContext()),
						Utils.getAppVersionCode(getContext()), LanguageHelper.getLanguage(getContext()), new UEMaster.MasterInterface() {
					@Override
					public void onMasterInitialized() {
						setParserRules();
						initAds();
						initMenu(whiteList, noSelectableList);
						if(getContext() != null) {
							Connections.setReplacementDomains(UEMaster.getMaster(getContext()).getUniversalReplacementDomains());
							PaywallManager.Companion.getInstance().initPaywallClient(getContext());
						}
					}

					@Override
					public void onMasterError(String message) {
						Log.e("MENU", "Error loading MASTER");
					}
				});
			}

		}
    }

	/**
	 * Handed unchanged to ParserMenuTask as its no-selectable list.
	 */
	private ArrayList<String> getNoSelectable() {
		ArrayList<String> tmp = new ArrayList<>();
		tmp.add("");
		tmp.add("link_app");
		return tmp;
	}

    /**
     * A fresh list is built on every loadMenu call and passed to ParserMenuTask as the whitelist;
     * the comments inside only group the entries.
     */
    private ArrayList<String> getWhiteList() {
        final ArrayList<String> whiteList = new ArrayList<>();
        whiteList.add("portada");
        whiteList.add("portada_noticias");
        whiteList.add("noticias");
        whiteList.add("submenu");
        whiteList.add("anidado");
        whiteList.add("link_app");
        whiteList.add("conoce-apps");
        whiteList.add("tabs");
        whiteList.add("tabs_android");
        whiteList.add("elecciones_congreso");
        whiteList.add("elecciones_senado");
        whiteList.add("web");
        whiteList.add("guiatv");
        whiteList.add("parrilla");
        whiteList.add("embeddedWebview");
        whiteList.add("notifiche");
        whiteList.add("mAbbonati");
        whiteList.add("search");
        whiteList.add("mNewsletters");
		whiteList.add("salvati");
		whiteList.add("ebook");
		whiteList.add("restore_purchase");
		whiteList.add("corriere-tv");

		//other
        whiteList.add("impostazioni");
        whiteList.add("guida");

        whiteList.add("assistenza");

        // deportes
		whiteList.add("resultadosFutbol");
		whiteList.add("clasificacionFutbol");
		whiteList.add("resultadosBaloncesto");
		whiteList.add("clasificacionBaloncesto");
		whiteList.add("resultadosTenis");
		whiteList.add("clasificacionTenis");
		whiteList.add("calendarioMotor");
		whiteList.add("clasificacionMotor");
		whiteList.add("resultadosMotor");
		whiteList.add("clasificacionCiclismo");
		whiteList.add("resultadosCiclismo");
		whiteList.add("resultadosAgenda");

		return whiteList;
    }

	@Override
	public void onAttach(Context context) {
		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception.
		try {
			// Any attaching context that does not implement the listener makes this cast fail, and
			// the exception is rethrown with a descriptive message.
			mCallback = (ParserMenuTask.OnGetMenuTaskListener) context;
		} catch (ClassCastException e) {
			throw new ClassCastException("Activity or parent Fragment must implement OnGetMenuTaskListener.");
		}
		// A task still parsing when the activity was recreated reports to the new one; a menu
		// the old activity already got is loaded again for the new one.
		if(mTask != null) {
			mTask.setListener(mCallback);
			if(!mTask.isRunning())
				loadMenu();
		}
		super.onAttach(context);
	}

	@Override
	public void onDetach() {
		// Tasks created after detaching, and the running one, have no listener until the next attach.
		mCallback = null;
		if(mTask != null)
			mTask.setListener(null);
		super.onDetach();
	}

	/**
	 * Cancel the current menu parsing task (ParserMenuTask). Does nothing if there is no
	 * task yet.
	 */
	public void cancel() {
		if(mTask != null)
			mTask.cancel(true);
	}

	/**
	 * Downloads the parsing rules and hands them to the application
	 */
	private void setParserRules() {
		// This can be reached from the master callback after the fragment has detached; without a
		// context no request is made.
		if(getContext() == null)
			return;

		// The response string is stored through CorriereApplication. On error the previously
		// stored rules, if any, stay as they are.
		VolleyConnection.Companion.getInstance(getContext()).createGetRequest("https://cdn.example/reglas/parser_cronicas_v2_android.json", true, new VolleyConnectionListener() {
			@Override
			public void onSuccess(String response) {
				CorriereApplication.setParseJsonRules(getContext(), response);
			}

			@Override
			public void onError(VolleyError error) {
				Log.e("JSON-RULES", "RULES NOT FOUND");
			}
		});
	}

	/**
	 * Does nothing when the ad structure is already available, or when the master, its edition or
	 * its DFP test URL is missing or empty. The requireContext calls throw IllegalStateException
	 * once detached, which the catch below turns into a log line.
	 */
	private void initAds(){
		try{
			if(!AdHelper.isDFPStructureAvailable()){
				if(UEMaster.getMaster(requireContext()) != null && UEMaster.getMaster(requireContext()).getEdition() != null && !TextUtils.isEmpty(ExtensionKt.getUrlDfpTest(UEMaster.getMaster(requireContext()).getEdition()))){
					String dfpURL = ExtensionKt.getUrlDfpTest(UEMaster.getMaster(requireContext()).getEdition());
					VolleyConnection.Companion.getInstance(requireContext()).createGetRequest(dfpURL, true, new VolleyConnectionListener() {
						@Override
						public void onSuccess(String response) {
							// The ad response can arrive after detaching; returning here leaves
							// AdHelper uninitialised instead of passing a null context.
							if (getContext() == null)
								return;
							AdHelper.initAndroidStructureWithJson(getContext(),  response);
							AdHelper.getInstance().setLoadAmazonAds(response);
						}

						@Override
						public void onError(VolleyError error) {
							Log.e("MENU", "ERROR LOADING DFP");
						}
					});
				}
			}
		}
		catch (IllegalStateException e){
			Log.e(TAG, "initAds() error: "+e);
		}
	}

	private void initMenu(ArrayList<String> whiteList, ArrayList<String> noSelectableList) {
		if (getContext() == null)
			return;
		// An empty menu URL ends loading silently, and the listener gets no callback.
		String menuUrl = UEMaster.getMaster(getContext()).getEdition().getUrlMenu();
		if (TextUtils.isEmpty(menuUrl))
			return;

		VolleyConnection.Companion.getInstance(getContext()).createGetRequest(menuUrl, false, new VolleyConnectionListener() {
			@Override
			public void onSuccess(final String jsonMenu) {
				Log.d("LOADING_INIT_CONF", "LOADED MENU");
				// Every successful download overwrites the cached copy under MENU_JSON, which is
				// the fallback used by onError.
				PersistentData.setString(getContext(), "MENU_JSON", jsonMenu);
				parseMenu(jsonMenu, whiteList, noSelectableList);
			}

			@Override
			public void onError(VolleyError error) {
				Log.d("LOADING_INIT_CONF", "Error loading MENU -"+error.getMessage());
				// The fallback is the last successfully downloaded menu; if none was ever saved,
				// nothing is parsed and the listener is not notified.
				String lastMenu = PersistentData.getString(getContext(), "MENU_JSON");
				if(!TextUtils.isEmpty(lastMenu)) {
					parseMenu(lastMenu, whiteList, noSelectableList);
				}
			}
		});
	}

	private void parseMenu(String jsonMenu, ArrayList<String> whiteList, ArrayList<String> noSelectableList) {
		// The task starts with the current listener (null if the fragment was detached then);
		// onAttach and onDetach swap it later.
		mTask = new ParserMenuTask(jsonMenu, whiteList, noSelectableList, mCallback);
		// The thread-pool executor lets parsing run alongside other AsyncTasks instead of queueing
		// behind them on the default serial executor; the context is the task's single parameter.
		mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getContext());
	}
}
