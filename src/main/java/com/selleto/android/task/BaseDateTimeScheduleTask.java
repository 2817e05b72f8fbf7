package com.selleto.android.task;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A task that sends its request at most once per period: the next due time is kept in
 * preferences under the task's name, and nextTime() moves it one period (amount of a Calendar
 * field) ahead.
 */
public abstract class BaseDateTimeScheduleTask {

    private final Context context;
    private final String name;
    private final SharedPreferences prefs;
    private int amount = 1;
    private int field = Calendar.DAY_OF_MONTH;

    protected BaseDateTimeScheduleTask(Context context, String name) {
        this.context = context;
        this.name = name;
        this.prefs = context.getSharedPreferences("selleto_schedule", Context.MODE_PRIVATE);
    }

    protected Context getContext() {
        return context;
    }

    /**
     * Sets the period to amount units of the Calendar field (e.g. 2, Calendar.HOUR).
     */
    protected void schedule(int amount, int field) {
        this.amount = amount;
        this.field = field;
    }

    /**
     * Sends the request when it is due, else logs when it will be.
     */
    public void execute() {
        if (System.currentTimeMillis() >= prefs.getLong(name, 0)) {
            sendRequest();
        } else {
            logNextTime();
        }
    }

    protected void nextTime() {
        Calendar next = Calendar.getInstance();
        next.add(field, amount);
        prefs.edit().putLong(name, next.getTimeInMillis()).apply();
    }

    protected String getNextTimeFormatted() {
        return DateFormat.getDateTimeInstance().format(new Date(prefs.getLong(name, 0)));
    }

    protected abstract void sendRequest();

    protected abstract void logNextTime();
}
