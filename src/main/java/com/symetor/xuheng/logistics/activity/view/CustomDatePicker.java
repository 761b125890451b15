/*
 * Builds in code a dialog of five number pickers for year, month, day, hour and minute, and keeps
 * one selected Calendar inside the start and end bounds. Each picker change rebuilds a Calendar
 * from all five pickers and passes it to select. select clamps it, then resets every picker's
 * range and value from year down, so only moments inside the bounds can be shown. The OK button
 * closes the dialog and hands the selection to the handler.
 */
package com.symetor.xuheng.logistics.activity.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A dialog picking a date (and optionally a time) between a start and an end, both "yyyy-MM-dd HH:mm".
 * The chosen moment is handed back as "yyyy-MM-dd HH:mm".
 */
public class CustomDatePicker implements NumberPicker.OnValueChangeListener {

    public interface ResultHandler {
        void handle(String time);
    }

    private final ResultHandler handler;
    private final Dialog dialog;
    private final NumberPicker year, month, day, hour, minute;
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private Calendar selected = Calendar.getInstance();
    /**
     * Read on each select, so a change applies from the next picker update.
     */
    private boolean loop = true;

    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        handler = resultHandler;
        start.setTime(parse(startDate));
        end.setTime(parse(endDate));
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = new LinearLayout(context);
        root.addView(row);
        year = addPicker(row);
        month = addPicker(row);
        day = addPicker(row);
        hour = addPicker(row);
        minute = addPicker(row);
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialog is assigned later in the constructor; a click can only arrive after
                // construction, when it is set.
                dialog.dismiss();
                handler.handle(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(selected.getTime()));
            }
        });
        root.addView(ok);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
    }

    private NumberPicker addPicker(LinearLayout row) {
        NumberPicker picker = new NumberPicker(row.getContext());
        picker.setOnValueChangedListener(this);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        row.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static Date parse(String time) {
        // The full pattern is tried first, then the date alone at midnight; text matching neither
        // gives null.
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
            } catch (ParseException e) {
            }
        }
        return null;
    }

    public void showSpecificTime(boolean show) {
        hour.setVisibility(show ? View.VISIBLE : View.GONE);
        minute.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setIsLoop(boolean isLoop) {
        loop = isLoop;
    }

    public void show(String time) {
        Date date = parse(time);
        Calendar c = Calendar.getInstance();
        c.setTime(date == null ? start.getTime() : date);
        select(c);
        dialog.show();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, 1, hour.getValue(), minute.getValue());
        // The day goes in after year and month so that the month's real length applies: day 31
        // with a 28-day February chosen becomes 28.
        c.set(Calendar.DAY_OF_MONTH, Math.min(day.getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        select(c);
    }

    private void select(Calendar c) {
        selected = c.before(start) ? (Calendar) start.clone() : c.after(end) ? (Calendar) end.clone() : c;
        boolean atStart = true;
        boolean atEnd = true;
        NumberPicker[] pickers = {year, month, day, hour, minute};
        int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
        // The year entry is never read: year is the first field, where both flags are still true,
        // so it always spans the start and end years.
        int[] maxes = {0, 11, selected.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59};
        for (int i = 0; i < pickers.length; i++) {
            // Calendar months run 0 to 11, so month values are shifted by one to show 1 to 12.
            int offset = fields[i] == Calendar.MONTH ? 1 : 0;
            // A limit follows the bound only while every higher field equals that bound; otherwise
            // the field's natural range applies. With start on the 15th at 10:30 and the 20th of
            // that month selected, the day runs from 15, but hours run from 0.
            int min = (atStart ? start.get(fields[i]) : selected.getActualMinimum(fields[i])) + offset;
            int max = (atEnd ? end.get(fields[i]) : maxes[i]) + offset;
            int value = selected.get(fields[i]) + offset;
            pickers[i].setMinValue(min);
            pickers[i].setMaxValue(max);
            pickers[i].setValue(value);
            pickers[i].setWrapSelectorWheel(loop);
            atStart &= value == min;
            atEnd &= value == max;
        }
    }
}
