/*
 * Renders one day cell of an agenda date strip: a weekday letter and the day number. setDate fills
 * both texts, but the selected and current flags are only stored until updateStyle paints the day
 * number. Set the flags first, then call updateStyle.
 */
package com.ue.projects.framework.ueeventosdeportivos.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ue.projects.framework.ueeventosdeportivos.R;

import java.util.Calendar;

public class AgendaDateView extends LinearLayout {

    private Calendar mDate = null;
    private boolean mSelected = false;
    private boolean mCurrent = false;

    private TextView mDateWeek = null;
    private TextView mDateMonth = null;


    public AgendaDateView(Context context) {
        super(context);
        init();
    }

    public AgendaDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AgendaDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.ue_agenda_date_item, this);
        mDateWeek = (TextView) findViewById(R.id.dateWeek);
        mDateMonth = (TextView) findViewById(R.id.dateMonth);
    }

    public Calendar getDate() {
        return mDate;
    }

    /**
     * Maps Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday, to one letter. Any other
     * value falls back to the Sunday letter.
     */
    protected String getLetterOfWeek(int weekDay) {
        switch (weekDay) {
            case 1:
                return "D";
            case 2:
                return "L";
            case 3:
                return "M";
            case 4:
                return "X";
            case 5:
                return "J";
            case 6:
                return "V";
            case 7:
                return "S";
        }
        return "D";
    }

    /**
     * Reports the flag set through setDateSelected, not the view state set by setSelected, which
     * this class never changes.
     */
    public boolean isSelected() {
        return mSelected;
    }

    public void setCurrent(boolean current) {
        this.mCurrent = current;
    }

    /**
     * The date must not be null, and the reference is kept as given. For example, a calendar on
     * day 9 whose DAY_OF_WEEK is 4 shows "9" and "X".
     */
    public void setDate(Calendar date) {
        this.mDate = date;
        setDateMonth(String.valueOf(date.get(Calendar.DAY_OF_MONTH)));
        setDateWeek(getLetterOfWeek(date.get(Calendar.DAY_OF_WEEK)));
    }

    public void setDateMonth(String day) {
        mDateMonth.setText(day);
    }

    public void setDateSelected(boolean selected) {
        this.mSelected = selected;
    }

    public void setDateWeek(String week) {
        mDateWeek.setText(week);
    }

    /**
     * A selected cell gets a circle background, using the current-day variant when it is also
     * current, plus the selected text colour. An unselected cell keeps the plain day background
     * and uses either the current-day or the normal text colour.
     */
    public void updateStyle() {
        if (mSelected) {
            mDateMonth.setBackgroundResource(mCurrent ? R.drawable.ue_agenda_circle_date_current : R.drawable.ue_agenda_circle_date_selected);
            mDateMonth.setTextColor(ContextCompat.getColor(getContext(), R.color.ue_agenda_current_date_selected));
        } else {
            if (mCurrent) {
                mDateMonth.setTextColor(ContextCompat.getColor(getContext(), R.color.ue_agenda_current_date));
                mDateMonth.setBackgroundResource(R.color.ue_agenda_day_bg);
            } else {
                mDateMonth.setTextColor(ContextCompat.getColor(getContext(), R.color.ue_agenda_month_day));
                mDateMonth.setBackgroundResource(R.color.ue_agenda_day_bg);
            }
        }
    }
}
