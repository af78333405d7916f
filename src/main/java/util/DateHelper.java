package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateHelper {
	/**Returns date1 minus date2 in milliseconds. Both dates are in the format dd-MMM-yyyy HH:mm:ss
	 * @throws	ParseException
	 */
	public static long dateDifferencemillisSeconds(String date1, String date2) throws ParseException
	{
		// MMM uses the default locale's month names. Example: 11:44:20 minus 11:44:00 gives 20000.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
		return dateFormat.parse(date1).getTime() - dateFormat.parse(date2).getTime();
	}
}
