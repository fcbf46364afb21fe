/*
 * Shows one day's sports results as a sectioned list with ad slots of type HUECO placed among the
 * events. Loading starts in onViewCreated. It uses the tournament filter it was given, or first
 * fetches and parses one from mUrlTournament. It then requests the events for mDate and mPreset,
 * parses them off the main thread, and flattens every tournament's events into mEvents for the
 * inner adapter. The parent fragment supplies visibility, click, refresh and count callbacks. The
 * flags dataLoaded, isFirstTime, analiticaTracked and mStartLoadHuecosPending decide when loading,
 * analytics and ad slot starts run again.
 */
package com.ue.projects.framework.ueeventosdeportivos.fragments.agenda;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ue.projects.framework.uecollections.adapters.SectionablePublicidadRecyclerAdapter;
import com.ue.projects.framework.ueeventosdeportivos.R;
import com.ue.projects.framework.ueeventosdeportivos.UEDeportivosManager;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.agenda.NativeIds;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.agenda.Tournament;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.EventoDeportivo;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.carreras.Etapa;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.carreras.GranPremio;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros.Encuentro;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros.PartidoTenis;
import com.ue.projects.framework.ueeventosdeportivos.holders.agenda.AgendaCiclismoViewHolder;
import com.ue.projects.framework.ueeventosdeportivos.holders.agenda.AgendaEncuentroViewHolder;
import com.ue.projects.framework.ueeventosdeportivos.holders.agenda.AgendaMotorViewHolder;
import com.ue.projects.framework.ueeventosdeportivos.holders.agenda.AgendaResultadoSectionViewHolder;
import com.ue.projects.framework.ueeventosdeportivos.holders.agenda.AgendaTenisViewHolder;
import com.ue.projects.framework.ueeventosdeportivos.listeners.RequestListener;
import com.ue.projects.framework.ueeventosdeportivos.listeners.UEAgendaEncuentroClickListener;
import com.ue.projects.framework.ueeventosdeportivos.listeners.UEAgendaEnlaceClickListener;
import com.ue.projects.framework.ueeventosdeportivos.listeners.UEAgendaVisibleHintListener;
import com.ue.projects.framework.ueeventosdeportivos.listeners.UEDeportivosCountLivesListener;
import com.ue.projects.framework.ueeventosdeportivos.mapper.ResultadosMapper;
import com.ue.projects.framework.ueeventosdeportivos.parserasyncs.ParseEventsTask;
import com.ue.projects.framework.ueeventosdeportivos.parserasyncs.ParseTournamentsTask;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class UEResultadosAgendaFragment<HUECO> extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        UEAgendaEnlaceClickListener, UEAgendaEncuentroClickListener {

    /**
     * Argument keys read back in onCreate. The tournament list is not among them: newInstance sets
     * it directly on the field.
     */
    protected static final String ARG_DATE = "ARG_DATE";
    protected static final String ARG_PRESET = "ARG_PRESET";
    public static final String ARG_TOURNAMENTS_URL = "ARG_TOURNAMENTS_URL";
    protected static final String ARG_AUTOLOAD_ITEM = "ARG_AUTOLOAD_ITEM";

    private UEAgendaEncuentroClickListener mOnAgendaEncuentroClickListener;
    private UEAgendaEnlaceClickListener mOnAgendaEnlaceClickListener;
    protected RecyclerView mRecyclerView;
    protected UEResultadoAgendaAdapter mAdapter;
    protected List<Tournament> mTournamentsFilter;
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener;
    private List<EventoDeportivo> mEvents;
    protected String mUrlTournament;
    private SwipeRefreshLayout refreshContainer;
    protected Calendar mDate;
    protected String mPreset;
    private View mErrorView;
    private View mProgressView;
    private UEDeportivosCountLivesListener mCountResultadosListener;
    private UEAgendaVisibleHintListener mVisibleHintListener;
    /**
     * When false, the next fragmentIsVisibleToUser call after loading does no tracking or ad work
     * and only sets it back to true, so exactly one visibility event is skipped.
     */
    protected boolean isFirstTime = true;
    /**
     * Set by onCreate and by each launchGetResultados. It is cleared only when startLoadHuecos
     * actually reaches the adapter, so ad slots start at most once per load.
     */
    protected boolean mStartLoadHuecosPending;
    protected List<HUECO> mListHuecos;
    /**
     * Set by populate once a non-empty result is shown. Until then, fragmentIsVisibleToUser may
     * start a load instead of tracking.
     */
    protected boolean dataLoaded;
    /**
     * Read from arguments with a default of true. When false, results load only while the parent
     * reports the fragment as visible.
     */
    private boolean autoload;
    protected boolean analiticaTracked;
    /**
     * Result tournaments from the last successful parse. The adapter's name, native-id and section
     * lookups all read from this list.
     */
    private List<Tournament> mEventTournaments;

    /**
     * Sends analytics at most once per load, because launchGetResultados resets the flag before
     * each request.
     */
    private void checkAnalitica() {
        if (!analiticaTracked) {
            sendAnalytics();
            analiticaTracked = true;
        }
    }

    /**
     * Ad slots start only while the parent reports this fragment visible. Otherwise
     * mStartLoadHuecosPending keeps the start for later.
     */
    private void checkHuecos() {

        if (isFragmentVisibleToUser()) {
            startLoadHuecos();
        }
    }

    /**
     * Builds the adapter from mEvents, the cached ad list and the positions an override supplies.
     */
    private void configureAdapter() {

        mAdapter = getArrayAdapter(getActivity(), mEvents, loadHuecosList(), getHuecosPositions());
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Matches on tournament id against the configured filter. It returns that filter entry's
     * native ids, or null when there is no filter or no match.
     */
    @Nullable
    private List<NativeIds> getNativeIds(Tournament tournament) {

        if (mTournamentsFilter == null) {
            return null;
        }

        for (Tournament tournamentFilter : mTournamentsFilter) {
            if (TextUtils.equals(tournamentFilter.getId(), tournament.getId())) {
                return tournamentFilter.getNativeIds();
            }
        }

        return null;
    }

    @Nullable
    private List<NativeIds> getNativeIdsByEvent(EventoDeportivo eventoDeportivo) {

        if (mEventTournaments == null) {
            return null;
        }

        for (Tournament tournamentFilter : mEventTournaments) {
            List<EventoDeportivo> eventosDeportivos = tournamentFilter.getEventosDeportivos();
            // Only each tournament's last event is matched, so any other event in that tournament
            // gets null native ids. Tournaments with an empty event list are skipped.
            if (eventosDeportivos.isEmpty()) {
                continue;
            }
            EventoDeportivo lastEvento = eventosDeportivos.get(eventosDeportivos.size() - 1);
            if (TextUtils.equals(eventoDeportivo.getId(), lastEvento.getId())) {
                return tournamentFilter.getNativeIds();
            }
        }

        return null;
    }

    /**
     * Linear scan over every event of every result tournament, comparing ids. Cost grows with
     * total events and it is called on each item bind.
     */
    @Nullable
    private String getTournamentName(EventoDeportivo eventoDeportivo) {

        if (mEventTournaments == null) {
            return null;
        }

        for (Tournament tournamentFilter : mEventTournaments) {
            List<EventoDeportivo> eventosDeportivos = tournamentFilter.getEventosDeportivos();
            for (EventoDeportivo event : eventosDeportivos) {
                if (TextUtils.equals(event.getId(), eventoDeportivo.getId())) {
                    return tournamentFilter.getName();
                }
            }
        }

        return null;
    }

    /**
     * Sorts ids case-insensitively so the request URL does not depend on filter order. For
     * example, ids b, A and c become "A,b,c". With no filter the result is an empty string.
     */
    private String getTournamentsIds() {

        List<String> tournamentsIds = new ArrayList<>();

        if (mTournamentsFilter != null) {
            for (Tournament tournament : mTournamentsFilter) {
                tournamentsIds.add(tournament.getId());
            }
        }

        Collections.sort(tournamentsIds, String.CASE_INSENSITIVE_ORDER);

        return TextUtils.join(",", tournamentsIds);
    }

    private boolean isFragmentVisibleToUser() {
        return mVisibleHintListener != null && mVisibleHintListener.getUserVisibleHint();
    }

    /**
     * Only date, preset, URL and autoload go into the arguments bundle; the tournament list is
     * kept on the field. An argument bundle written here always contains ARG_TOURNAMENTS_URL, even
     * when its value is null.
     */
    public static UEResultadosAgendaFragment newInstance(Calendar calendar, String preset,
                                                         List<Tournament> tournaments, String urlTournamentsNative,
                                                         boolean autoload) {

        Bundle args = new Bundle();
        args.putLong(ARG_DATE, calendar.getTimeInMillis());
        args.putString(ARG_PRESET, preset);
        args.putString(ARG_TOURNAMENTS_URL, urlTournamentsNative);
        args.putBoolean(ARG_AUTOLOAD_ITEM, autoload);
        UEResultadosAgendaFragment notesFragment = new UEResultadosAgendaFragment();
        notesFragment.mTournamentsFilter = tournaments;
        notesFragment.setArguments(args);
        return notesFragment;
    }

    /**
     * Shows loaded events. It returns early on an empty or null list, or once the fragment has no
     * context, so the progress or error view stays as it was.
     */
    private void populate() {

        if (mEvents == null || mEvents.isEmpty() || getContext() == null) {
            return;
        }

        dataLoaded = true;

        // The adapter is built once per fragment instance and attached to the current view's
        // list. onDestroy clears it.
        if (mAdapter == null) {
            configureAdapter();
        } else if (mRecyclerView.getAdapter() != mAdapter) {
            mRecyclerView.setAdapter(mAdapter);
        }
        mAdapter.notifyDataSetChanged();

        if (isFragmentVisibleToUser()) {
            checkAnalitica();
            checkHuecos();
        }

        showContentView();
    }

    /**
     * Clearing the cached list makes loadHuecosList ask getHuecosList again. updateCMSList then
     * re-initialises the adapter with the fresh ads.
     */
    private void reloadAds() {

        mListHuecos = null;
        updateCMSList(mEvents);
    }

    /**
     * Called by the parent when this page becomes visible. Before data is loaded it only starts a
     * load in non-autoload mode with a known filter. After loading it re-sends analytics and
     * either starts pending ad slots or reloads the ads, unless setIsFirstTime(false) asked to
     * skip one call.
     */
    public void fragmentIsVisibleToUser() {

        if (!dataLoaded) {

            if (!autoload && isFragmentVisibleToUser() && mTournamentsFilter != null) {
                launchGetResultados();
            }

        } else {

            if (isFirstTime) {
                analiticaTracked = false;
                checkAnalitica();
                if (mStartLoadHuecosPending) {
                    checkHuecos();
                } else {
                    reloadAds();
                }
            } else {
                isFirstTime = true;
            }
        }
    }

    /**
     * Extension point: an override can return a differently configured adapter. The positions
     * array passes through unchanged and may be null.
     */
    protected UEResultadoAgendaAdapter getArrayAdapter(Context context, List<EventoDeportivo> eventosDeportivos,
                                                       List<HUECO> listHuecos,
                                                       Integer... positions) {

        return new UEResultadoAgendaAdapter(context, eventosDeportivos, listHuecos, EventoDeportivo.class, getHuecosClass(), positions);
    }

    protected List<EventoDeportivo> getEventosDeportivos() {
        return mEvents;
    }

    /**
     * Fills the placeholders of the manager's event URL template. The date is written as
     * yyyy-MM-dd, and {eventsIds} gets the sorted comma-joined filter ids.
     */
    protected String getFinalUrlEventAgenda(UEDeportivosManager deportivosManager, SimpleDateFormat dateFormat,
                                            int timeZoneOffset) {

        String fixedUrl = deportivosManager.mUrlEventos;
        fixedUrl = fixedUrl.replace("{site}", deportivosManager.mSite);
        fixedUrl = fixedUrl.replace("{date}", dateFormat.format(mDate.getTime()));
        fixedUrl = fixedUrl.replace("{idPreset}", mPreset);
        fixedUrl = fixedUrl.replace("{eventsIds}", getTournamentsIds());
        fixedUrl = fixedUrl.replace("{timezoneoffset}", String.valueOf(timeZoneOffset));

        return fixedUrl;
    }

    /**
     * Ad hook methods: these defaults return null or false, so no ads appear unless an override
     * supplies list, class, positions and views.
     */
    protected View getHuecoView(int position, HUECO hueco, ViewGroup parent) {
        return null;
    }

    protected Class<HUECO> getHuecosClass() {
        return null;
    }

    protected List<HUECO> getHuecosList() {
        return null;
    }

    protected Integer[] getHuecosPositions() {
        return null;
    }

    /**
     * Maps a section index to the index in the flat event list of the first event of a sport
     * group. Section numbers grow by 2 per sport change. For sports F,F,T,T,T,M, section 0 gives
     * 0, section 2 gives 2 and section 4 gives 5; an odd or too large section gives the total, 6.
     * mEventTournaments must already be set.
     */
    protected int getRealPositionByTournamentsAndEvents(int section) {

        int position = 0;
        int i = 0;
        EventoDeportivo lastEvent = null;

        for (Tournament tournamentFilter : mEventTournaments) {

            List<EventoDeportivo> eventosDeportivos = tournamentFilter.getEventosDeportivos();
            for (EventoDeportivo event : eventosDeportivos) {

                if (lastEvent == null || lastEvent.getTipoDeporte() != event.getTipoDeporte()) {
                    if (i == section) {
                        return position;
                    }

                    i += 2;
                }
                position++;
                lastEvent = event;
            }
        }

        return position;
    }

    protected boolean hasToPreload(HUECO hueco) {
        return false;
    }

    /**
     * Outside autoload mode, this does nothing while the fragment is hidden. Each run resets
     * analytics and marks ad slots pending again, so both follow the new data.
     */
    public void launchGetResultados() {

        if (!autoload && !isFragmentVisibleToUser()) {
            return;
        }

        analiticaTracked = false;
        mStartLoadHuecosPending = true;

        showProgressView();
        String fixedUrl = null;
        UEDeportivosManager deportivosManager = UEDeportivosManager.Companion.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        TimeZone tz = TimeZone.getDefault();
        // Offset from UTC in whole hours, truncated by integer division. UTC+2 gives 7200000 ms
        // and becomes 2; a +5:30 zone gives 19800000 ms and becomes 5.
        int timeZoneOffset = tz.getOffset(new Date().getTime()) / 1000 / 3600;

        // With no event URL template, fixedUrl stays null and is passed to the request as null.
        if (!TextUtils.isEmpty(deportivosManager.mUrlEventos)) {
            fixedUrl = getFinalUrlEventAgenda(deportivosManager, dateFormat, timeZoneOffset);
        }

        deportivosManager.getConnectionsDataInterface().getStringRequest(fixedUrl, false, new RequestListener() {

            @Override
            public void onSuccess(String json) {

                // Ignores a response that arrives after the fragment has left its activity, or
                // when no filter is set.
                if (!isAdded() || mTournamentsFilter == null || mTournamentsFilter.isEmpty()) {
                    return;
                }

                new ParseEventsTask(mTournamentsFilter, eventTournaments -> onResultLoaded(eventTournaments)).execute(json);
            }

            @Override
            public void onError(String error) {
                // An error is handled like an empty result, which shows the error view.
                onResultLoaded(new ArrayList<Tournament>());
            }
        });
    }

    /**
     * Lazily caches getHuecosList, so the adapter and updateList share one ad list until reloadAds
     * clears it.
     */
    protected List<HUECO> loadHuecosList() {

        if (mListHuecos == null) {
            mListHuecos = getHuecosList();
        }

        return mListHuecos;
    }

    /**
     * Each callback is taken from the parent fragment only if the parent implements that
     * interface. Otherwise the field stays null, and the forwarding methods that use it require
     * it.
     */
    @Override
    public void onAttach(Context context) {

        if (getParentFragment() instanceof UEAgendaEncuentroClickListener) {
            mOnAgendaEncuentroClickListener = (UEAgendaEncuentroClickListener) getParentFragment();
        }

        if (getParentFragment() instanceof UEAgendaEnlaceClickListener) {
            mOnAgendaEnlaceClickListener = (UEAgendaEnlaceClickListener) getParentFragment();
        }

        if (getParentFragment() instanceof UEDeportivosCountLivesListener) {
            mCountResultadosListener = (UEDeportivosCountLivesListener) getParentFragment();
        }

        if (getParentFragment() instanceof UEAgendaVisibleHintListener) {
            mVisibleHintListener = (UEAgendaVisibleHintListener) getParentFragment();
        }

        if (getParentFragment() instanceof SwipeRefreshLayout.OnRefreshListener) {
            mRefreshListener = (SwipeRefreshLayout.OnRefreshListener) getParentFragment();
        }

        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Ad slots start as pending so the first successful load can start them.
        mStartLoadHuecosPending = true;
        Bundle args = getArguments();
        if (args != null) {
            long dateInMillis = args.getLong(ARG_DATE);
            mDate = Calendar.getInstance();
            mDate.setTimeInMillis(dateInMillis);
            autoload = args.getBoolean(ARG_AUTOLOAD_ITEM, true);
            mPreset = args.getString(ARG_PRESET, "");

            // Without the URL key, the filter is cleared, so onViewCreated falls through to the
            // error view.
            if (args.containsKey(ARG_TOURNAMENTS_URL)) {
                mUrlTournament = args.getString(ARG_TOURNAMENTS_URL);
            } else {
                mTournamentsFilter = null;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_resultados_agenda, container, false);

        mErrorView = rootView.findViewById(R.id.eventos_error);
        mProgressView = rootView.findViewById(R.id.eventos_progress);
        refreshContainer = rootView.findViewById(R.id.agenda_refresh_container);
        // Pull-to-refresh goes to this fragment's onRefresh.
        refreshContainer.setOnRefreshListener(this);
        mRecyclerView = rootView.findViewById(R.id.eventos_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        return rootView;
    }

    /**
     * Forwards to the parent and requires it to implement UEAgendaEncuentroClickListener.
     */
    @Override
    public void onCuotaClickListener(String boletoId, String urlRedirectionOperationId, String bannerId, String urlRedirection) {
        mOnAgendaEncuentroClickListener.onCuotaClickListener(boletoId, urlRedirectionOperationId, bannerId, urlRedirection);
    }

    @Override
    public void onDestroy() {
        // Dropping the adapter makes the next populate build a new one.
        mAdapter = null;
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        mOnAgendaEncuentroClickListener = null;
        mOnAgendaEnlaceClickListener = null;
        mCountResultadosListener = null;
        mVisibleHintListener = null;
        mRefreshListener = null;

        super.onDetach();
    }

    @Override
    public void onEnlaceClickListener(String cod, String title, String url) {
        mOnAgendaEnlaceClickListener.onEnlaceClickListener(cod, title, url);
    }

    @Override
    public void onEventClickListener(String tipoEvento, String urlNative, String name,
                                     String categoryCode, String idEvento, String avisoLlamada,
                                     String url, int estado, String supervivencia) {
        mOnAgendaEncuentroClickListener.onEventClickListener(tipoEvento, urlNative, name, categoryCode,
                idEvento, avisoLlamada, url, estado, supervivencia);
    }

    /**
     * Stops any refresh spinner and pauses ad slots while the fragment is not in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (refreshContainer != null) {
            refreshContainer.setRefreshing(false);
            refreshContainer.destroyDrawingCache();
            refreshContainer.clearAnimation();
        }

        if (mAdapter != null) {
            mAdapter.pauseHuecos();
        }
    }

    /**
     * With no filter, the refresh is delegated to the parent. Otherwise the parent's count
     * listener reloads counts and the results are requested again. That path requires the parent
     * to implement UEDeportivosCountLivesListener.
     */
    @Override
    public void onRefresh() {

        if (mTournamentsFilter == null || mTournamentsFilter.isEmpty()) {

            if (mRefreshListener != null) {
                mRefreshListener.onRefresh();
            }

        } else {
            mCountResultadosListener.loadResultCount();
            launchGetResultados();
        }
    }

    /**
     * Receives parsed tournaments from ParseEventsTask, or an empty list on request error. It
     * flattens their events in tournament order, so sections follow the response order. It also
     * copies the filter's native ids onto each result tournament, setting null where none match.
     */
    public void onResultLoaded(List<Tournament> eventTournaments) {
        if (refreshContainer != null) {
            refreshContainer.setRefreshing(false);
        }
        if (eventTournaments == null || eventTournaments.isEmpty()) {
            showErrorView();
            return;
        }

        mEventTournaments = eventTournaments;
        mEvents = new ArrayList<>();

        for (int i = 0; i < mEventTournaments.size(); i++) {
            Tournament tournament = mEventTournaments.get(i);
            if (tournament.getEventosDeportivos() != null && !tournament.getEventosDeportivos().isEmpty()) {
                mEvents.addAll(tournament.getEventosDeportivos());
            }
            mEventTournaments.get(i).setNativeIds(getNativeIds(tournament));
        }

        populate();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The view exists by now, so progress and error views can be shown. Loading uses the filter
     * directly, fetches it from mUrlTournament first, or shows an error when neither is available.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (mTournamentsFilter != null) {
            launchGetResultados();

        } else if (!TextUtils.isEmpty(mUrlTournament)) {
            showProgressView();

            UEDeportivosManager deportivosManager = UEDeportivosManager.Companion.getInstance();
            deportivosManager.getConnectionsDataInterface().getStringRequest(mUrlTournament, true, new RequestListener() {

                @Override
                public void onSuccess(String json) {

                    if (!isAdded()) {
                        return;
                    }

                    // The parsed tournaments become the filter, and results load through the
                    // normal path.
                    new ParseTournamentsTask(tournaments -> {
                        mTournamentsFilter = tournaments;
                        launchGetResultados();
                    }).execute(json);
                }

                @Override
                public void onError(String error) {
                    showErrorView();
                }
            });

        } else {
            showErrorView();
        }
    }

    protected void pauseHueco(View hueco) {
    }

    protected void resumeHueco(View hueco) {
    }

    protected void sendAnalytics() {
    }

    /**
     * Passing false makes the next post-load visibility call a no-op that only re-arms it.
     */
    protected void setIsFirstTime(Boolean b) {
        isFirstTime = b;
    }

    public void showContentView() {
        Utils.changeVisibility(getContext(), mRecyclerView, mProgressView, mErrorView);
    }

    /**
     * Unlike the other two, this keeps the list visible after updating the error and progress
     * views.
     */
    public void showErrorView() {
        Utils.changeVisibility(getContext(), mErrorView, mProgressView);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    public void showProgressView() {
        Utils.changeVisibility(getContext(), mProgressView, mRecyclerView, mErrorView);
    }

    protected void startLoadHueco(View hueco, HUECO publi) {
    }

    /**
     * Defers when either the ad list or the adapter is missing, leaving the pending flag set.
     * Otherwise it starts the adapter's slots only if still pending and then clears the flag.
     */
    public void startLoadHuecos() {
        if (mListHuecos == null || mAdapter == null) {
            mStartLoadHuecosPending = true;
        } else {
            if (mStartLoadHuecosPending) {
                mAdapter.startLoadHuecos();
                mStartLoadHuecosPending = false;
            }
        }
    }

    /**
     * Replaces the event list and re-initialises an existing adapter with it. Before an adapter
     * exists, only the field changes.
     */
    protected void updateCMSList(List<EventoDeportivo> events) {
        mEvents = events;

        if (mAdapter != null) {
            mAdapter.updateList(mEvents);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Inner adapter that groups events into sections and places HUECO ad slots among them. It
     * sends ad lifecycle calls back to the fragment's overridable hooks.
     */
    public class UEResultadoAgendaAdapter extends SectionablePublicidadRecyclerAdapter<EventoDeportivo, HUECO> {

        /**
         * Item view types must equal the values returned by EventoDeportivo.getTipoDeporte,
         * because that value is used directly as the view type.
         */
        public static final int AGENDA_ITEM_VIEW_TYPE_BALONCESTO = 4633;
        public static final int AGENDA_ITEM_VIEW_TYPE_BALONMANO = 4632;
        public static final int AGENDA_ITEM_VIEW_TYPE_FUTBOL = 4631;
        public static final int AGENDA_ITEM_VIEW_TYPE_TENIS = 4634;
        public static final int AGENDA_ITEM_VIEW_TYPE_MOTOR = 4635;
        public static final int AGENDA_ITEM_VIEW_TYPE_CICLISMO = 4636;
        public static final int AGENDA_ITEM_VIEW_TYPE_OTRO = 4637;

        private UEResultadoAgendaAdapter(Context context, List<EventoDeportivo> listaEncuentros,
                                         List<HUECO> listPublicidad, Class<EventoDeportivo> classProgramacion,
                                         Class<HUECO> classPublicidad, Integer... publicidadPositions) {

            super(context, listaEncuentros, listPublicidad, classProgramacion, classPublicidad, publicidadPositions);
        }

        /**
         * Re-runs the base init with the current ads and the given events. It is skipped when the
         * fragment has no context.
         */
        private void updateList(List<EventoDeportivo> eventos) {

            if (UEResultadosAgendaFragment.this.getContext() != null) {
                init(UEResultadosAgendaFragment.this.getContext(), eventos,
                        UEResultadosAgendaFragment.this.loadHuecosList(), EventoDeportivo.class,
                        UEResultadosAgendaFragment.this.getHuecosClass(),
                        UEResultadosAgendaFragment.this.getHuecosPositions());
            }
        }

        @Override
        public View getHuecoView(int position, HUECO publicidad, ViewGroup parent) {
            return UEResultadosAgendaFragment.this.getHuecoView(position, publicidad, parent);
        }

        /**
         * Returns -1 before any events are loaded; otherwise the event's sport code picks the
         * holder in onCreateViewHolderItem.
         */
        @Override
        public int getItemViewTypeCustomization(int position) {

            if (UEResultadosAgendaFragment.this.mEvents == null) {
                return -1;
            }

            EventoDeportivo encuentroVista = (EventoDeportivo) getItem(position);
            return encuentroVista.getTipoDeporte();
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public boolean hasToPreload(HUECO publicidad) {

            return UEResultadosAgendaFragment.this.hasToPreload(publicidad);
        }

        /**
         * Two events share a section when they have the same sport and, for two Encuentro, two
         * GranPremio or two Etapa, the same competition id. Otherwise a matching sport alone is
         * enough. A null event is always a new section; eventoAnterior must be non-null when
         * evento is.
         */
        @Override
        public boolean isTheSameSection(EventoDeportivo evento, EventoDeportivo eventoAnterior) {

            boolean isTheSameSection = evento != null && evento.getTipoDeporte() == eventoAnterior.getTipoDeporte();

            if (isTheSameSection) {
                if (evento instanceof Encuentro && eventoAnterior instanceof Encuentro) {
                    isTheSameSection = TextUtils.equals(((Encuentro) evento).getCompeticion().getId(),
                            ((Encuentro) eventoAnterior).getCompeticion().getId());

                } else if (evento instanceof GranPremio && eventoAnterior instanceof GranPremio) {
                    isTheSameSection = TextUtils.equals(((GranPremio) evento).getCompeticion().getId(),
                            ((GranPremio) eventoAnterior).getCompeticion().getId());

                } else if (evento instanceof Etapa && eventoAnterior instanceof Etapa) {
                    isTheSameSection = TextUtils.equals(((Etapa) evento).getCompeticion().getId(),
                            ((Etapa) eventoAnterior).getCompeticion().getId());
                }
            }

            return isTheSameSection;
        }

        @Override
        public void onBindViewHolderItem(RecyclerView.ViewHolder holder, int position, EventoDeportivo evento) {

            // Only the last event of a tournament gets native ids, as set up in
            // getNativeIdsByEvent.
            List<NativeIds> nativeIds = UEResultadosAgendaFragment.this.getNativeIdsByEvent(evento);

            // This holder is used for football, handball, basketball, other and unknown types. The
            // event is cast to Encuentro without a check, so those sport codes must come with
            // Encuentro objects. Times are mapped with the UTC zone id.
            if (holder instanceof AgendaEncuentroViewHolder) {

                ((AgendaEncuentroViewHolder) holder).onBind(ResultadosMapper.encuentroToEncuentroVista(Locale.getDefault(), (Encuentro) evento, "UTC"),
                        UEResultadosAgendaFragment.this.getTournamentName(evento), nativeIds, UEResultadosAgendaFragment.this);

            }
            // The other holders bind only when the event has the matching subclass; otherwise the
            // holder is left unbound.
            if (holder instanceof AgendaTenisViewHolder && evento instanceof PartidoTenis) {
                ((AgendaTenisViewHolder) holder).onBind((PartidoTenis) evento, nativeIds, UEResultadosAgendaFragment.this);
            }
            if (holder instanceof AgendaMotorViewHolder && evento instanceof GranPremio) {
                ((AgendaMotorViewHolder) holder).onBind(position, (GranPremio) evento, nativeIds, UEResultadosAgendaFragment.this);
            }
            if (holder instanceof AgendaCiclismoViewHolder && evento instanceof Etapa) {
                ((AgendaCiclismoViewHolder) holder).onBind((Etapa) evento, nativeIds, UEResultadosAgendaFragment.this);
            }
        }

        /**
         * A section is the first of its sport when the event just before this one in mEvents has a
         * different sport, or when there is none. Then the holder also receives the event's own
         * name. Competition names come only from Encuentro, GranPremio and Etapa; other types get
         * an empty name.
         */
        @Override
        public void onBindViewHolderSection(RecyclerView.ViewHolder holder, int position, EventoDeportivo evento) {

            if (!(holder instanceof AgendaResultadoSectionViewHolder) || UEResultadosAgendaFragment.this.mEvents == null) {
                return;
            }

            boolean isFirstSection = false;
            EventoDeportivo lastEvent = null;
            String nameTournament = "";

            // The first section of a sport also shows the sport name
            for (EventoDeportivo partido : UEResultadosAgendaFragment.this.mEvents) {
                // Events are compared by id using equals, so getId must be non-null for every
                // event before the match.
                if (partido.getId().equals(evento.getId())) {
                    if (lastEvent == null || lastEvent.getTipoDeporte() != evento.getTipoDeporte()) {
                        isFirstSection = true;
                    }
                    break;
                }
                lastEvent = partido;
            }

            if (evento instanceof Encuentro) {
                Encuentro encuentro = (Encuentro) evento;
                nameTournament = encuentro.getCompeticion().getNombre();

            } else if (evento instanceof GranPremio) {
                GranPremio motorTournament = (GranPremio) evento;
                nameTournament = motorTournament.getCompeticion().getNombre();

            } else if (evento instanceof Etapa) {
                Etapa ciclismoTournament = (Etapa) evento;
                nameTournament = ciclismoTournament.getCompeticion().getNombre();
            }

            if (isFirstSection) {
                ((AgendaResultadoSectionViewHolder) holder).onBind(evento.getNombre(), nameTournament);
            } else {
                ((AgendaResultadoSectionViewHolder) holder).onBind(nameTournament);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {

            RecyclerView.ViewHolder viewHolder;
            // Football, handball, basketball, other and any unlisted code all use the match
            // holder. Tennis, motor and cycling each have their own holder.
            switch (viewType) {
                case AGENDA_ITEM_VIEW_TYPE_FUTBOL:
                case AGENDA_ITEM_VIEW_TYPE_BALONMANO:
                case AGENDA_ITEM_VIEW_TYPE_BALONCESTO:
                case AGENDA_ITEM_VIEW_TYPE_OTRO:
                    viewHolder = AgendaEncuentroViewHolder.onCreate(parent);
                    break;
                case AGENDA_ITEM_VIEW_TYPE_TENIS:
                    viewHolder = AgendaTenisViewHolder.onCreate(parent);
                    break;
                case AGENDA_ITEM_VIEW_TYPE_MOTOR:
                    viewHolder = AgendaMotorViewHolder.onCreate(parent);
                    break;
                case AGENDA_ITEM_VIEW_TYPE_CICLISMO:
                    viewHolder = AgendaCiclismoViewHolder.onCreate(parent);
                    break;
                default:
                    viewHolder = AgendaEncuentroViewHolder.onCreate(parent);
                    break;
            }

            return viewHolder;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderSection(ViewGroup container) {
            return AgendaResultadoSectionViewHolder.onCreate(container);
        }

        /**
         * Ad lifecycle calls go to the fragment's hooks, which do nothing unless overridden.
         * Refresh and loaded checks always return false here, and reloadHueco does nothing.
         */
        @Override
        public void pauseHueco(View hueco) {
            UEResultadosAgendaFragment.this.pauseHueco(hueco);
        }

        @Override
        public void resumeHueco(View hueco) {
            UEResultadosAgendaFragment.this.resumeHueco(hueco);
        }

        @Override
        public boolean hasToRefresh(HUECO hueco) {
            return false;
        }

        @Override
        public boolean isHuecoLoaded(View view, HUECO hueco) {
            return false;
        }

        @Override
        public void reloadHueco(ViewGroup parent, HUECO hueco) {
        }

        @Override
        public void startLoadHueco(View hueco, HUECO publi) {
            UEResultadosAgendaFragment.this.startLoadHueco(hueco, publi);
        }

        @Override
        public void startLoadHuecos() {
            super.startLoadHuecos();
        }
    }
}
