package util;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class DateUtils {

	public static Date now() {
		return new Date();
	}

	/**
	 * Uses the default time zone and locale.
	 */
	public static Calendar toCalendar(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar;
	}

	/**
	 * Time from start to end in the given unit, negative when end is before start.
	 */
	public static long getDifference(Date start, Date end, TimeUnit unit) {
		// convert truncates toward zero: 90 seconds in minutes gives 1, and -90 seconds gives -1.
		return unit.convert(end.getTime() - start.getTime(), TimeUnit.MILLISECONDS);
	}
}
