package app.settings;

import java.util.Calendar;

import settings.ExpiryType;

/**
 * The trial expiry from the app definition: a fixed date, or a number of days after the first
 * start, and what happens when it is reached.
 */
public class TrialInfo {

    private ExpiryType type = ExpiryType.NONE;
    private boolean stopOnExpiry;
    private Calendar date;
    private int days;
    private String message = "";

    public void setType(ExpiryType value) {
        type = value;
    }

    public void setStopOnExpiry(boolean value) {
        stopOnExpiry = value;
    }

    public void setDate(Calendar value) {
        date = value;
    }

    public void setDays(int value) {
        days = value;
    }

    public void setMessage(String value) {
        message = value;
    }

    public String getMessage() {
        return message;
    }

    /**
     * True when the definition gives the trial an expiry.
     */
    public boolean isEnabled() {
        // A DATE expiry without a date counts as no expiry; a DAYS expiry counts even with zero
        // days.
        return (type == ExpiryType.DATE && date != null) || type == ExpiryType.DAYS;
    }

    /**
     * True when the expiry is reached: on the expiry date, or when the days since the start date
     * have run out.
     */
    public boolean isExpired(Calendar startDate, Calendar currentDate) {
        Calendar end;
        if (type == ExpiryType.DATE && date != null) {
            end = date;
        } else if (type == ExpiryType.DAYS && startDate != null) {
            // Cloned so that adding days does not move the caller's start date.
            end = (Calendar) startDate.clone();
            // Calendar rolls the month and year over as needed, so start plus 40 days lands in a
            // later month.
            end.add(Calendar.DAY_OF_MONTH, days);
        } else {
            // No expiry type, or DAYS without a start date, never expires.
            return false;
        }
        // Expired from the end instant on: a current date equal to the end already counts.
        return !currentDate.before(end);
    }

    /**
     * True when the app stops once the trial has expired.
     */
    public boolean shouldExit() {
        return stopOnExpiry;
    }
}
