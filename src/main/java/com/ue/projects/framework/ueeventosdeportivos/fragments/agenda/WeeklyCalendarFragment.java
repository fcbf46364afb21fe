/*
 * Builds a horizontal strip with one AgendaDateView per day, from a first date to a last date with
 * both ends included, and keeps at most one of those views selected. The range travels as epoch
 * millis in the arguments and is rebuilt in onCreate, while newInstance sets the initially
 * selected day directly on a field. onAttach finds the listeners, preferring the parent fragment
 * over the host context, and onViewCreated then sizes and adds the day views. Taps and
 * setDayOfWeek both go through onDateViewClicked, which notifies the listener and moves the
 * selection.
 */
package com.ue.projects.framework.ueeventosdeportivos.fragments.agenda;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ue.projects.framework.ueeventosdeportivos.R;
import com.ue.projects.framework.ueeventosdeportivos.listeners.UECalendarioDimensListener;
import com.ue.projects.framework.ueeventosdeportivos.listeners.UECalendarioListener;
import com.ue.projects.framework.ueeventosdeportivos.utils.CalendarUtils;
import com.ue.projects.framework.ueeventosdeportivos.views.AgendaDateView;

import java.util.Calendar;

public class WeeklyCalendarFragment extends Fragment {

  private static final String ARG_FIRST = "ARG_FIRST";
  private static final String ARG_LAST = "ARG_LAST";
  private Calendar mFirst;
  private Calendar mLast;
  private Calendar mSelected;
  private LinearLayout mLinearLayout;
  /**
   * Holds the inclusive day count of the range, cached by calculateDays. It stays zero until that
   * runs, and setDayOfWeek checks for that.
   */
  private int mCalendarDays = 0;
  UECalendarioListener mListener;
  UECalendarioDimensListener mListenerDimens;
  private AgendaDateView mAgendaDateView;

  /**
   * Counts the days from from to to, both included, by stepping from forward one day at a time, so
   * it changes the calendar passed in and callers hand it clones. Example: Monday to the Sunday of
   * the same week gives 7, a single day gives 1, and a start after the end gives 0.
   */
  private int calculateDays(final Calendar from, final Calendar to){
    int days = 0;
    Calendar calendar = from;
    while (calendar.before(to) || CalendarUtils.isSameDay(calendar, to)){
      days++;
      calendar.add(Calendar.DATE, 1);
    }
    mCalendarDays = days;
    return mCalendarDays;
  }

  public static WeeklyCalendarFragment newInstance(final Calendar selectedDate, final Calendar initDate, final Calendar finalDate){
    Bundle lArguments = new Bundle();
    lArguments.putLong(ARG_FIRST, initDate.getTimeInMillis());
    lArguments.putLong(ARG_LAST, finalDate.getTimeInMillis());
    WeeklyCalendarFragment fragment = new WeeklyCalendarFragment();
    // The selected day is kept only in this field, not in the arguments Bundle.
    fragment.mSelected = selectedDate;
    fragment.setArguments(lArguments);
    return fragment;
  }

  private void onDateViewClicked(final AgendaDateView dateView){

    // An already selected view becomes the current one first, so the check below sees the same day
    // and does not clear it.
    if(dateView.isSelected()){
      mAgendaDateView = dateView;
      mAgendaDateView.updateStyle();
    }

    if(mListener != null){
      final Calendar calendar = dateView.getDate();
      mListener.onCalendarioDateSelected(calendar);
    }

    dateView.setDateSelected(true);
    dateView.updateStyle();

    if (mAgendaDateView != null &&
        !CalendarUtils.isSameDay(mAgendaDateView.getDate(), dateView.getDate())) {
      mAgendaDateView.setDateSelected(false);
      mAgendaDateView.updateStyle();
    }

    mAgendaDateView = dateView;
  }

  public Calendar getFirst() {
    return mFirst;
  }

  public Calendar getLast() {
    return mLast;
  }

  @Override
  public void onAttach(final Context context) {
    super.onAttach(context);
    // A parent fragment that implements the interface takes precedence over the host context.
    if (getParentFragment() instanceof UECalendarioListener) {
      mListener = (UECalendarioListener) getParentFragment();
    } else if (context instanceof UECalendarioListener) {
      mListener = (UECalendarioListener) context;
    }
    if (getParentFragment() instanceof UECalendarioDimensListener) {
      mListenerDimens = (UECalendarioDimensListener) getParentFragment();
    } else if (context instanceof UECalendarioDimensListener) {
      mListenerDimens = (UECalendarioDimensListener) context;
    }
  }

  @Override
  public void onCreate(@Nullable final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final Bundle lArguments = getArguments();
    if(lArguments != null) {
      mFirst = Calendar.getInstance();
      mFirst.setTimeInMillis(lArguments.getLong(ARG_FIRST));
      mLast = Calendar.getInstance();
      mLast.setTimeInMillis(lArguments.getLong(ARG_LAST));
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    final View lView = inflater.inflate(R.layout.ue_agenda_fragment_selector_day, container, false);
    mLinearLayout = lView.findViewById(R.id.layout_dias_semana);
    return lView;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Nulled so that later taps skip the callbacks; every use of these fields checks for null.
    mListener = null;
    mListenerDimens = null;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    if(getActivity() == null){
      return;
    }

    int lWidth = 0;

    // The total width shared by the days comes from the dimension listener when one is attached,
    // otherwise from the full display width in pixels.
    if (mListenerDimens != null) {
      lWidth = mListenerDimens.getCalendarioWidth();
    } else {
      final Display display = getActivity().getWindowManager().getDefaultDisplay();
      Point size = new Point();
      display.getSize(size);
      lWidth = size.x;
    }

    Calendar dayCalendar = (Calendar) mFirst.clone();
    final Calendar last = (Calendar) mLast.clone();
    // Clones are passed because calculateDays moves its first argument forward.
    final int days = calculateDays((Calendar) mFirst.clone(), (Calendar) mLast.clone());

    while (dayCalendar.before(last) || CalendarUtils.isSameDay(dayCalendar, last)) {

      final AgendaDateView dateViewItem = new AgendaDateView(getContext());

      dateViewItem.setDate((Calendar) dayCalendar.clone());
      dateViewItem.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {

          if (mListener != null) {
            mListener.onCalendarioDateViewClicked(dateViewItem.getDate());
          }

          onDateViewClicked(dateViewItem);
        }
      });

      if(DateUtils.isToday(dayCalendar.getTimeInMillis())){
        dateViewItem.setCurrent(true);
        dateViewItem.updateStyle();
      }

      // mSelected is cleared after its match, so only one view starts selected and mAgendaDateView
      // points at it.
      if (CalendarUtils.isSameDay(mSelected, dayCalendar)) {
        dateViewItem.setDateSelected(true);
        mAgendaDateView = dateViewItem;
        mSelected = null;
        dateViewItem.updateStyle();
      }

      // Each view gets an equal integer share of the width: 1080 px over 7 days gives 154 px each
      // and leaves 2 px unused. The loop body only runs when days is at least 1, so this division
      // never divides by zero.
      final ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(lWidth / days, ViewGroup.LayoutParams.WRAP_CONTENT);
      mLinearLayout.addView(dateViewItem, p);

      dayCalendar.add(Calendar.DATE,1);
    }
  }

  /**
   * Finds the index of dayOfWeek, a Calendar.DAY_OF_WEEK value, in a copy of the range that is
   * shifted back mCalendarDays days when forward is true and ahead that many days otherwise. That
   * index then picks the child view. For a 7-day range the shifted window keeps the same weekday
   * order, so the index matches the original range.
   */
  public void setDayOfWeek(final int dayOfWeek, final boolean forward){
    int position = -1;

    // Covers calls made before onViewCreated has counted the range.
    if(mCalendarDays == 0){
      calculateDays((Calendar) mFirst.clone(), (Calendar) mLast.clone());
    }

    Calendar dayCalendar = (Calendar) mFirst.clone();
    Calendar last = (Calendar) mLast.clone();

    if(forward){
      dayCalendar.add(Calendar.DATE,-mCalendarDays);
      last.add(Calendar.DATE, -mCalendarDays);
    } else {
      dayCalendar.add(Calendar.DATE,mCalendarDays);
      last.add(Calendar.DATE, mCalendarDays);
    }

    int index = 0;
    // Stops at the first match. If no day in the window has that weekday, position stays -1 and
    // nothing is selected.
    while ((dayCalendar.before(last) || CalendarUtils.isSameDay(dayCalendar, last)) && position == -1) {
      if (dayCalendar.get(Calendar.DAY_OF_WEEK) == dayOfWeek) {
        position = index;
      }
      index++;
      dayCalendar.add(Calendar.DATE, 1);
    }

    // A one-day range always selects its only view, whatever the weekday.
    if(mCalendarDays == 1){
      position = 0;
    }

    // Skips the selection when the views do not exist yet or there are fewer children than the
    // index.
    if(mLinearLayout != null && position >= 0 && mLinearLayout.getChildCount() > position){
      final AgendaDateView dateView = (AgendaDateView) mLinearLayout.getChildAt(position);
      if(dateView != null){
        this.onDateViewClicked(dateView);
      }
    }
  }

  /**
   * Clears the current selection without notifying the listener.
   */
  public void unselectDay()
  {
    if(mAgendaDateView != null) {
      mAgendaDateView.setDateSelected(false);
      mAgendaDateView.updateStyle();
      mAgendaDateView = null;
    }
  }
}
