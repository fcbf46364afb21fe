/*
 * Shows a three-page weekly calendar strip, a selected-date label and a child results fragment for
 * the chosen day, and forwards its events to the host. On view creation it builds the week pages
 * around the selected date and requests the tournament list. Once the list is parsed, it asks for
 * the live-result count, rebuilds the calendar and shows results for the selected date. Swiping to
 * an edge page shifts the three-week window by seven days and returns to the middle page. Each
 * listener comes from the host activity or the parent fragment. A pause longer than
 * MINUTES_TO_RELOAD resets the date to today and reloads everything.
 */
package com.ue.projects.framework.ueeventosdeportivos.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.ue.projects.framework.ueeventosdeportivos.R;
import com.ue.projects.framework.ueeventosdeportivos.UEDeportivosManager;
import com.ue.projects.framework.ueeventosdeportivos.analytics.UEDeportivoTrackingManager;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.agenda.Tournament;
import com.ue.projects.framework.ueeventosdeportivos.fragments.agenda.UEResultadosAgendaFragment;
import com.ue.projects.framework.ueeventosdeportivos.fragments.agenda.WeeklyCalendarFragment;
import com.ue.projects.framework.ueeventosdeportivos.listeners.RequestListener;
import com.ue.projects.framework.ueeventosdeportivos.listeners.UEAgendaCountResultadosListener;
import com.ue.projects.framework.ueeventosdeportivos.listeners.UEAgendaEncuentroClickListener;
import com.ue.projects.framework.ueeventosdeportivos.listeners.UEAgendaEnlaceClickListener;
import com.ue.projects.framework.ueeventosdeportivos.listeners.UEAgendaVisibleHintListener;
import com.ue.projects.framework.ueeventosdeportivos.listeners.UECalendarioDimensListener;
import com.ue.projects.framework.ueeventosdeportivos.listeners.UECalendarioListener;
import com.ue.projects.framework.ueeventosdeportivos.listeners.UEDeportivosCountLivesListener;
import com.ue.projects.framework.ueeventosdeportivos.parser.agenda.AgendaEventsParser;
import com.ue.projects.framework.ueeventosdeportivos.parserasyncs.ParseTournamentsTask;
import com.ue.projects.framework.ueeventosdeportivos.utils.CalendarUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class UECalendarioFragment extends UEDeportivosBaseFragment implements UECalendarioListener,
		UECalendarioDimensListener, UEAgendaEncuentroClickListener,
		UEDeportivosCountLivesListener,
		SwipeRefreshLayout.OnRefreshListener,
		UEAgendaVisibleHintListener {

	/**
	 * onResume compares the time spent paused against this value in milliseconds: 15 * 60 * 1000 =
	 * 900000 ms.
	 */
	public static final Integer MINUTES_TO_RELOAD = 15;

	protected String mPreset;
	/**
	 * Set by onEnlaceClickListener and cleared in onCreate; while true, onSaveInstanceState keeps
	 * the selected date instead of saving the current time.
	 */
	protected boolean isEnlaceClicked;
	protected boolean mFromMenu;

	public static final String ARG_URL_AGENDA = "ARG_URL_AGENDA";
	public static final String ARG_PRESET_AGENDA = "ARG_PRESET_AGENDA";
	public static final String ARG_FROM_MENU = "ARG_FROM_MENU";
	public static final String ARG_SELECTED_DATE = "ARG_SELECTED_DATE";

	private PagerAdapter mAdapter;
	private ViewPager mViewPager;
	/**
	 * Pages read directly by PagerAdapter; loadWeeklyCalendar fills it with three weeks (previous,
	 * current, next), and the week shifts insert one page and remove one so the size stays three.
	 */
	private ArrayList<Fragment> mTabFragments = new ArrayList<>();

	private TextView mFechaSeleccionada;
	private View mProgressbar;
	private Fragment mResultadosFragment;

	private UEAgendaCountResultadosListener mCountResultadosListener;
	private UEAgendaEncuentroClickListener mOnAgendaEncuentroClickListener;
	private UEAgendaEnlaceClickListener mOnAgendaEnlaceClickListener;
	private UECalendarioDimensListener mOnParentDimensListener;
	private UECalendarioListener mCalendarListener;

	protected String mTournamentsURL = "";
	protected Calendar mSelectedDate;
	protected List<Tournament> mTournaments;

	/**
	 * Wall-clock time of the last onPause, or -1 when not paused; onResume reads it and then
	 * resets it to -1.
	 */
	protected long backgroundTime = -1;

	/**
	 * Last page reported by onPageSelected; the scroll-state callback shifts weeks only when this
	 * is 0 or 2.
	 */
	private int mLastPosition = -1;

	public static UECalendarioFragment newInstance(String agendaUrl, boolean fromMenu) {
		return newInstance(agendaUrl, fromMenu, null);
	}

	public static UECalendarioFragment newInstance(String agendaUrl, boolean fromMenu, Calendar selectedDate) {
		return newInstance(agendaUrl, null, fromMenu, selectedDate);
	}

	public static UECalendarioFragment newInstance(String agendaUrl, String preset, boolean fromMenu) {
		return newInstance(agendaUrl, preset, fromMenu, null);
	}

	/**
	 * An empty or null preset is stored as "", so mPreset is a non-null string when
	 * getFinalUrlCountEvent passes it to String.replace. The date goes into a field rather than
	 * the arguments bundle, so after recreation it comes from the saved state instead.
	 */
	public static UECalendarioFragment newInstance(String agendaUrl, String preset, boolean fromMenu, Calendar fecha) {

		Bundle args = new Bundle();
		args.putString(ARG_URL_AGENDA, agendaUrl);
		if (!TextUtils.isEmpty(preset)) {
			args.putString(ARG_PRESET_AGENDA, preset);
		} else {
			args.putString(ARG_PRESET_AGENDA, "");
		}
		args.putBoolean(ARG_FROM_MENU, fromMenu);

		UECalendarioFragment fragment = new UECalendarioFragment();
		fragment.setArguments(args);
		fragment.setSelectedDate(fecha);
		return fragment;
	}

	@Override
	public void fragmentIsVisibleToUser() {
		super.fragmentIsVisibleToUser();
		// The instanceof check also covers null, and it skips results fragments of other types
		// that an override of getResultsFragment may return.
		if (mResultadosFragment != null && mResultadosFragment instanceof UEResultadosAgendaFragment) {
			((UEResultadosAgendaFragment) mResultadosFragment).fragmentIsVisibleToUser();
		}
	}

	/**
	 * getItemPosition returns POSITION_NONE so that notifyDataSetChanged makes the pager rebuild
	 * every page from mTabFragments; without it, the pages swapped in by addPreviousWeek and
	 * addNextWeek would not replace the old ones.
	 */
	private class PagerAdapter extends FragmentStatePagerAdapter {

		private PagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return mTabFragments.size();
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public Fragment getItem(int position) {
			return mTabFragments.get(position);
		}
	}

	/**
	 * Reached from a weekly page and from loadEvents. It stores the date, notifies the host,
	 * updates the label, hides the progress view and replaces the results fragment for that day.
	 */
	@Override
	public void onCalendarioDateSelected(Calendar date) {
		mSelectedDate = date;
		if (mCalendarListener != null) {
			mCalendarListener.onCalendarioDateSelected(date);
		}
		mFechaSeleccionada.setText(CalendarUtils.getStringDate(date));
		if (mProgressbar != null) {
			mProgressbar.setVisibility(View.GONE);
		}
		launchResultsFragment();
	}

	@Override
	public void onCalendarioSwipe(Calendar dateFrom, Calendar dateTo, boolean addedWeekNext) {
		if (mCalendarListener != null) {
			mCalendarListener.onCalendarioSwipe(dateFrom, dateTo, addedWeekNext);
		}
	}

	@Override
	public void onCalendarioDateViewClicked(Calendar date) {
		UEDeportivoTrackingManager.trackAgendaAction(
				UEDeportivoTrackingManager.createTrackDayOfWeek(
						getContext(),
						date.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault())
				)
		);
		if (mCalendarListener != null) {
			mCalendarListener.onCalendarioDateViewClicked(date);
		}
	}

	@Override
	public int getCalendarioWidth() {
		// The pager width is 0 before layout, so the parent listener's width is used instead; the
		// result is 0 if neither gives a width.
		int width = mViewPager == null ? 0 : mViewPager.getWidth();
		if (width == 0 && mOnParentDimensListener != null) {
			width = mOnParentDimensListener.getCalendarioWidth();
		}
		return width;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The selected date survives only a configuration change or a link click; any other save
		// stores the current time, so a later restore opens on today.
		if (getActivity() != null && isAdded() && (getActivity().isChangingConfigurations() || isEnlaceClicked)) {
			outState.putLong(ARG_SELECTED_DATE, mSelectedDate.getTimeInMillis());
		} else {
			outState.putLong(ARG_SELECTED_DATE, Calendar.getInstance().getTimeInMillis());
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		isEnlaceClicked = false;
		mTournaments = null;
		Bundle bundle = getArguments();
		if (bundle != null) {
			mTournamentsURL = bundle.getString(ARG_URL_AGENDA);
			mPreset = bundle.getString(ARG_PRESET_AGENDA);
			mFromMenu = bundle.getBoolean(ARG_FROM_MENU);
		}
		// A restored date overrides any date given through newInstance or setSelectedDate.
		if (savedInstanceState != null) {
			long millis = savedInstanceState.getLong(ARG_SELECTED_DATE);
			mSelectedDate = Calendar.getInstance();
			mSelectedDate.setTimeInMillis(millis);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_agenda, container, false);
		mViewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
		mFechaSeleccionada = (TextView) rootView.findViewById(R.id.selectedDate);
		mProgressbar = rootView.findViewById(R.id.progressbar_view);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The calendar is built first from the current selected date; the tournament request later
		// rebuilds it through loadEvents.
		loadWeeklyCalendar();
		launchGetTournaments(mTournamentsURL);
	}

	@Override
	public void onCuotaClickListener(String eventId, String marketId, String marketName, String optionName) {
		if (mOnAgendaEncuentroClickListener != null) {
			mOnAgendaEncuentroClickListener.onCuotaClickListener(eventId, marketId, marketName, optionName);
		}
	}

	@Override
	public void onEnlaceClickListener(String url, String title, String shareUrl) {
		isEnlaceClicked = true;
		if (mOnAgendaEnlaceClickListener != null) {
			mOnAgendaEnlaceClickListener.onEnlaceClickListener(url, title, shareUrl);
		}
	}

	@Override
	public void onEventClickListener(String eventId, String url, String hour, String teamA, String teamB,
			String icon, String sharedUrl, int idCompetition, String status) {

		UEDeportivoTrackingManager.trackAgendaAction(
				UEDeportivoTrackingManager.createTrackOpenEvent(getContext(), eventId,
						url, hour, teamA, teamB));

		if (mOnAgendaEncuentroClickListener != null) {
			mOnAgendaEncuentroClickListener.onEventClickListener(eventId, url, hour, teamA, teamB,
					icon, sharedUrl, idCompetition, status);
		}
	}

	@Override
	public void onAttach(Context context) {
		// For each listener the host context takes priority over the parent fragment; if neither
		// implements the interface, the field keeps its previous value.
		if (context != null && context instanceof UEAgendaEncuentroClickListener) {
			mOnAgendaEncuentroClickListener = (UEAgendaEncuentroClickListener) context;
		} else if (getParentFragment() instanceof UEAgendaEncuentroClickListener) {
			mOnAgendaEncuentroClickListener = (UEAgendaEncuentroClickListener) getParentFragment();
		}

		if (context != null && context instanceof UEAgendaEnlaceClickListener) {
			mOnAgendaEnlaceClickListener = (UEAgendaEnlaceClickListener) context;
		} else if (getParentFragment() instanceof UEAgendaEnlaceClickListener) {
			mOnAgendaEnlaceClickListener = (UEAgendaEnlaceClickListener) getParentFragment();
		}

		if (context != null && context instanceof UEAgendaCountResultadosListener) {
			mCountResultadosListener = (UEAgendaCountResultadosListener) context;
		} else if (getParentFragment() instanceof UEAgendaCountResultadosListener) {
			mCountResultadosListener = (UEAgendaCountResultadosListener) getParentFragment();
		}

		if (context != null && context instanceof UECalendarioDimensListener) {
			mOnParentDimensListener = (UECalendarioDimensListener) context;
		} else if (getParentFragment() instanceof UECalendarioDimensListener) {
			mOnParentDimensListener = (UECalendarioDimensListener) getParentFragment();
		}

		if (context != null && context instanceof UECalendarioListener) {
			mCalendarListener = (UECalendarioListener) context;
		} else if (getParentFragment() instanceof UECalendarioListener) {
			mCalendarListener = (UECalendarioListener) getParentFragment();
		}

		super.onAttach(context);
	}

	@Override
	public void onDetach() {
		mOnAgendaEncuentroClickListener = null;
		mOnAgendaEnlaceClickListener = null;
		mCountResultadosListener = null;
		mOnParentDimensListener = null;
		super.onDetach();
	}

	@Override
	public void onDestroy() {
		// Detaches the page listener and adapter before the fragment goes away.
		if (mOnPageChangeListener != null) {
			mViewPager.removeOnPageChangeListener(mOnPageChangeListener);
		}
		mAdapter = null;
		mViewPager.removeAllViews();
		super.onDestroy();
	}

	/**
	 * Builds Monday-to-Sunday weeks (Calendar.SUNDAY = 1, MONDAY = 2). For a Wednesday (4), days1
	 * = 2, so the start moves back 2 days to Monday and the end moves forward 4 days to Sunday. A
	 * Sunday moves the start back 6 days. A Monday (days1 = 0) only moves the end forward 6 days.
	 */
	private void loadWeeklyCalendar() {
		mTabFragments = new ArrayList<>();

		Calendar firstDate;
		Calendar lastDate;

		if (mSelectedDate != null) {
			firstDate = (Calendar) mSelectedDate.clone();
			lastDate = (Calendar) mSelectedDate.clone();
		} else {
			mSelectedDate = Calendar.getInstance();
			firstDate = Calendar.getInstance();
			lastDate = Calendar.getInstance();
		}

		int calendarDay = mSelectedDate.get(Calendar.DAY_OF_WEEK);
		int days1 = calendarDay - Calendar.MONDAY;

		if (calendarDay == Calendar.SUNDAY) {
			firstDate.add(Calendar.DATE, -6);
		} else if (days1 > 0) {
			firstDate.add(Calendar.DATE, -days1);
			lastDate.add(Calendar.DATE, 6 - days1);
		} else {
			lastDate.add(Calendar.DATE, 6 - days1);
		}

		// Steps both bounds back one week; the loop then adds 7 days before the second and third
		// pages, giving the previous, current and next weeks.
		firstDate.add(Calendar.DATE, -7);
		lastDate.add(Calendar.DATE, -7);

		for (int i = 0; i < 3; i++) {
			if (i > 0) {
				firstDate.add(Calendar.DATE, 7);
				lastDate.add(Calendar.DATE, 7);
			}
			mTabFragments.add(getWeeklyFragmet((Calendar) mSelectedDate.clone(),
												(Calendar) firstDate.clone(), (Calendar) lastDate.clone()));
		}

		// The pages are built even when the fragment is detached, but the pager is wired up only
		// when it is attached.
		if (!isAdded()) {
			return;
		}

		mAdapter = new PagerAdapter(getChildFragmentManager());

		// A limit of 3 keeps all pages alive, setSaveEnabled(false) stops the pager restoring a
		// stale position, and setCurrentItem(1) centres on the current week.
		mViewPager.setOffscreenPageLimit(3);
		mViewPager.setSaveEnabled(false);

		createChangeListener();

		mViewPager.setAdapter(mAdapter);

		mViewPager.setCurrentItem(1);
	}

	protected Fragment getWeeklyFragmet(Calendar date, Calendar firstDate, Calendar lastDate) {
		return WeeklyCalendarFragment.newInstance(date, firstDate, lastDate);
	}

	private ViewPager.OnPageChangeListener mOnPageChangeListener;

	private void createChangeListener() {

		if (mOnPageChangeListener != null) {
			mViewPager.removeOnPageChangeListener(mOnPageChangeListener);
		}

		// Captured once, when the listener is created; every week added by a swipe gets a clone of
		// this instant as its date.
		final Calendar calendar = Calendar.getInstance();

		mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int pos) {
				if (pos != 1) {
					mLastPosition = pos;
					return;
				}
				mLastPosition = pos;
			}

			@Override
			public void onPageScrolled(int pos, float ratio, int offset) {
			}

			@Override
			public void onPageScrollStateChanged(int value) {
				boolean added = false;
				boolean next = false;
				// A value of 0 is ViewPager.SCROLL_STATE_IDLE, so the window shifts only after a
				// swipe has settled on an edge page. The new middle page then highlights the
				// selected day of the week, and next tells it the swipe direction.
				if (mLastPosition == 0 && value == 0) {
					added = addPreviousWeek(calendar);
				} else if (mLastPosition == 2 && value == 0) {
					next = true;
					added = addNextWeek(calendar);
				}
				if (added && mSelectedDate != null) {
					int intDayOfWeek = mSelectedDate.get(Calendar.DAY_OF_WEEK);
					((WeeklyCalendarFragment) mTabFragments.get(1)).setDayOfWeek(intDayOfWeek, next);
				}
			}
		};
		mViewPager.addOnPageChangeListener(mOnPageChangeListener);
	}

	/**
	 * Builds the week seven days before page 0, inserts it at the front and drops the last page.
	 * It moves to page 1 before notifyDataSetChanged, then unselects the day on the old middle
	 * page, now at index 2. It returns false, changing nothing, when page 0 has no bounds.
	 */
	private boolean addPreviousWeek(Calendar date) {

		Calendar firstDate = ((WeeklyCalendarFragment) mTabFragments.get(0)).getFirst();
		Calendar lastDate = ((WeeklyCalendarFragment) mTabFragments.get(0)).getLast();

		if (firstDate != null && lastDate != null) {
			Calendar newFirstDate = (Calendar) firstDate.clone();
			newFirstDate.add(Calendar.DATE, -7);

			Calendar newLastDate = (Calendar) lastDate.clone();
			newLastDate.add(Calendar.DATE, -7);

			mTabFragments.add(0, getWeeklyFragmet((Calendar) date.clone(), newFirstDate, newLastDate));
			mTabFragments.remove(mTabFragments.size() - 1);

			mViewPager.setCurrentItem(1);

			mAdapter.notifyDataSetChanged();
			((WeeklyCalendarFragment) mTabFragments.get(2)).unselectDay();

			UEDeportivoTrackingManager.trackAgendaAction(
					UEDeportivoTrackingManager.createTrackWeekSwipe(getContext(), false));

			if (mCalendarListener != null) {
				mCalendarListener.onCalendarioSwipe(newFirstDate, newLastDate, false);
			}
			return true;
		}
		return false;
	}

	/**
	 * Mirror of addPreviousWeek: appends the week seven days after page 2, drops page 0 and
	 * unselects the day on the old middle page, now at index 0.
	 */
	private boolean addNextWeek(Calendar date) {
		Calendar firstDate = ((WeeklyCalendarFragment) mTabFragments.get(2)).getFirst();
		Calendar lastDate = ((WeeklyCalendarFragment) mTabFragments.get(2)).getLast();

		if (firstDate != null && lastDate != null) {
			Calendar newFirstDate = (Calendar) firstDate.clone();
			newFirstDate.add(Calendar.DATE, 7);

			Calendar newLastDate = (Calendar) lastDate.clone();
			newLastDate.add(Calendar.DATE, 7);

			mTabFragments.add(getWeeklyFragmet((Calendar) date.clone(), newFirstDate, newLastDate));
			mTabFragments.remove(0);

			mViewPager.setCurrentItem(1);

			mAdapter.notifyDataSetChanged();
			((WeeklyCalendarFragment) mTabFragments.get(0)).unselectDay();

			UEDeportivoTrackingManager.trackAgendaAction(
					UEDeportivoTrackingManager.createTrackWeekSwipe(getContext(), true));

			if (mCalendarListener != null) {
				mCalendarListener.onCalendarioSwipe(newFirstDate, newLastDate, true);
			}

			return true;
		}
		return false;
	}

	public void setSelectedDate(Calendar date) {
		mSelectedDate = date;
	}

	/**
	 * Rebuilds the calendar every time. The results fragment is launched only after tournaments
	 * have loaded, so after a failed request just the calendar is shown.
	 */
	private void loadEvents() {
		if (getContext() == null) {
			return;
		}

		loadWeeklyCalendar();

		if (mTournaments != null) {
			onCalendarioDateSelected(mSelectedDate);
		}
	}

	@Override
	public void loadResultCount() {
		if (mTournaments != null) {
			UEDeportivosManager uemanager = UEDeportivosManager.Companion.getInstance();

			List list = new ArrayList<>();

			for (Tournament t : mTournaments) {
				list.add(t.getId());
			}

			Collections.sort(list, String.CASE_INSENSITIVE_ORDER);

			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

			TimeZone tz = TimeZone.getDefault();

			// Whole hours from the current UTC offset: UTC+2 is 7200000 ms and gives 2, while
			// UTC+5:30 is 19800000 ms and gives 5 because integer division drops the half hour.
			int timezone = tz.getOffset(new Date().getTime()) / 1000 / 3600;
			String url = getFinalUrlCountEvent(uemanager, TextUtils.join(",", list), timezone, format);

			uemanager.getConnectionsDataInterface().getStringRequest(url, false, new RequestListener() {
				@Override
				public void onError(String errorCode) {
					if (mCountResultadosListener != null) {
						mCountResultadosListener.updateCountResultadosEnDirecto(0);
					}
				}

				@Override
				public void onSuccess(String response) {
					if (!TextUtils.isEmpty(response)) {
						if (mCountResultadosListener != null) {
							mCountResultadosListener.updateCountResultadosEnDirecto(AgendaEventsParser.countEvents(response));
						}
					} else {
						if (mCountResultadosListener != null) {
							mCountResultadosListener.updateCountResultadosEnDirecto(0);
						}
					}
				}
			});
		} else {
			if (mCountResultadosListener != null) {
				mCountResultadosListener.updateCountResultadosEnDirecto(0);
			}
		}
	}

	/**
	 * Fills the count URL placeholders from the manager's template; {date} is today's date, not
	 * the selected date.
	 */
	protected String getFinalUrlCountEvent(UEDeportivosManager uemanager, String eventsIds, int timezone, SimpleDateFormat format) {
		String finalUrl = uemanager.mUrlCountEventos.replace("{site}", uemanager.mSite);
		finalUrl = finalUrl.replace("{date}", format.format(Calendar.getInstance().getTime()));
		finalUrl = finalUrl.replace("{idPreset}", mPreset);
        finalUrl = finalUrl.replace("{eventsIds}", eventsIds);
        finalUrl = finalUrl.replace("{timezoneoffset}", String.valueOf(timezone));
		return finalUrl;
	}

	/**
	 * On error it reports a count of 0 but still rebuilds the calendar. On success it parses only
	 * while the fragment is attached; the parse callback stores the tournaments, then requests the
	 * count and loads the events, in that order.
	 */
	private void launchGetTournaments(String url) {

		UEDeportivosManager uemanager = UEDeportivosManager.Companion.getInstance();

		uemanager.getConnectionsDataInterface().getStringRequest(url, true, new RequestListener() {
			@Override
			public void onError(String errorCode) {
				if (mCountResultadosListener != null) {
					mCountResultadosListener.updateCountResultadosEnDirecto(0);
				}
				loadEvents();
			}

			@Override
			public void onSuccess(String response) {
				if (isAdded()) {
					ParseTournamentsTask mTask = new ParseTournamentsTask(new ParseTournamentsTask.AsyncTaskListener() {
						@Override
						public void onFinish(List<Tournament> result) {
							mTournaments = result;
							loadResultCount();
							loadEvents();
						}
					});

					mTask.execute(response);
				}
			}
		});
	}

	/**
	 * Subclasses may return another fragment, or null, in which case launchResultsFragment leaves
	 * the container unchanged.
	 */
	protected Fragment getResultsFragment(Calendar selectedDate, List<Tournament> tournaments) {
		return UEResultadosAgendaFragment.newInstance(selectedDate, mPreset, tournaments, mTournamentsURL, true);
	}

	private void launchResultsFragment() {

		mResultadosFragment = getResultsFragment(mSelectedDate, mTournaments);

		if (mResultadosFragment != null) {
			// commitAllowingStateLoss lets a request callback that arrives after state saving
			// replace the fragment; a plain commit would throw an IllegalStateException there.
			getChildFragmentManager().beginTransaction().
					replace(R.id.frameLayoutAgendaResultados, mResultadosFragment, "AGENDA_DATE_RESULTS").commitAllowingStateLoss();
		}
	}

	@Override
	public void onResume() {
		long date = Calendar.getInstance().getTimeInMillis();
        // After more than 900000 ms in the background, the date resets to today and the
        // tournaments are fetched again; the calendar is rebuilt when that request finishes.
        if (backgroundTime > 0 && (date - backgroundTime) > (MINUTES_TO_RELOAD * 60 * 1000)) {
            mSelectedDate = Calendar.getInstance();
            launchGetTournaments(mTournamentsURL);
        }

        backgroundTime = -1;

        super.onResume();
	}

	@Override
	public void onPause() {
		// Records when the fragment left the foreground for the reload check in onResume.
		backgroundTime = Calendar.getInstance().getTimeInMillis();
		super.onPause();
	}

	@Override
	public void onRefresh() {
        // A pull-to-refresh repeats the whole load: tournaments, then count, calendar and results.
        launchGetTournaments(mTournamentsURL);
	}

}
