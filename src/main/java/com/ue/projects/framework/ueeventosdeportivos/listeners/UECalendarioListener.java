package com.ue.projects.framework.ueeventosdeportivos.listeners;

import java.util.Calendar;

/**
 * Told what the user does on the agenda's week calendar: a day picked, a swipe to another week,
 * a tap on the date view.
 */
public interface UECalendarioListener {

    void onCalendarioDateSelected(Calendar date);

    void onCalendarioSwipe(Calendar dateFrom, Calendar dateTo, boolean addedWeekNext);

    void onCalendarioDateViewClicked(Calendar date);
}
