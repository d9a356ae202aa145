// Stand-in for the time-picker helper library (com.widget.time): a date-and-time picker made of five WheelViews
// (year, month, day, hour, minute). It uses the WheelViews found in the given view, in layout order; if the view
// holds none, it adds five in a row to it. getTime() gives "yyyy-MM-dd HH:mm". Days follow the month and year.
package com.widget.time;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class WheelMain {
    private static final int START_YEAR = 1990;
    private static final int END_YEAR = 2100;

    /** The screen height in pixels; the text size follows it when set. */
    public int screenheight;

    private final View view;
    private WheelView wvYear;
    private WheelView wvMonth;
    private WheelView wvDay;
    private WheelView wvHour;
    private WheelView wvMinute;

    public WheelMain(View view) {
        this.view = view;
    }

    /** month is 0-based, as Calendar.MONTH. */
    public void initDateTimePicker(int year, int month, int day, int hour, int minute) {
        findWheels();
        wvYear.setViewAdapter(new ArrayWheelAdapter<String>(view.getContext(), numbers(START_YEAR, END_YEAR, "%d年")));
        wvYear.setCurrentItem(Math.max(0, Math.min(END_YEAR, year) - START_YEAR));
        wvMonth.setViewAdapter(new ArrayWheelAdapter<String>(view.getContext(), numbers(1, 12, "%d月")));
        wvMonth.setCyclic(true);
        wvMonth.setCurrentItem(month);
        updateDays();
        wvDay.setCyclic(true);
        wvDay.setCurrentItem(day - 1);
        wvHour.setViewAdapter(new ArrayWheelAdapter<String>(view.getContext(), numbers(0, 23, "%02d时")));
        wvHour.setCyclic(true);
        wvHour.setCurrentItem(hour);
        wvMinute.setViewAdapter(new ArrayWheelAdapter<String>(view.getContext(), numbers(0, 59, "%02d分")));
        wvMinute.setCyclic(true);
        wvMinute.setCurrentItem(minute);

        OnWheelChangedListener daysFollow = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        wvYear.addChangingListener(daysFollow);
        wvMonth.addChangingListener(daysFollow);

        if (screenheight > 0) {
            float textSize = screenheight / 100f * 2.5f;
            for (WheelView wheel : new WheelView[]{wvYear, wvMonth, wvDay, wvHour, wvMinute}) {
                wheel.setTextSize(textSize);
            }
        }
    }

    public String getTime() {
        return String.format(Locale.US, "%d-%02d-%02d %02d:%02d", START_YEAR + wvYear.getCurrentItem(),
                wvMonth.getCurrentItem() + 1, wvDay.getCurrentItem() + 1, wvHour.getCurrentItem(), wvMinute.getCurrentItem());
    }

    private void updateDays() {
        int days = new GregorianCalendar(START_YEAR + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), 1)
                .getActualMaximum(Calendar.DAY_OF_MONTH);
        int current = wvDay.getCurrentItem();
        wvDay.setViewAdapter(new ArrayWheelAdapter<String>(view.getContext(), numbers(1, days, "%d日")));
        wvDay.setCurrentItem(Math.min(current, days - 1));
    }

    private void findWheels() {
        List<WheelView> wheels = new ArrayList<WheelView>();
        collect(view, wheels);
        if (wheels.size() < 5 && view instanceof ViewGroup) {
            LinearLayout row = new LinearLayout(view.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            wheels.clear();
            for (int i = 0; i < 5; i++) {
                WheelView wheel = new WheelView(view.getContext());
                row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, i == 0 ? 1.4f : 1f));
                wheels.add(wheel);
            }
            ((ViewGroup) view).addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        wvYear = wheels.get(0);
        wvMonth = wheels.get(1);
        wvDay = wheels.get(2);
        wvHour = wheels.get(3);
        wvMinute = wheels.get(4);
    }

    private static void collect(View v, List<WheelView> out) {
        if (v instanceof WheelView) {
            out.add((WheelView) v);
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    private static String[] numbers(int from, int to, String format) {
        String[] items = new String[to - from + 1];
        for (int i = from; i <= to; i++) {
            items[i - from] = String.format(Locale.US, format, i);
        }
        return items;
    }
}
