// Stand-in for B4J's Common keywords, written from the generated code's calls.
package anywheresoftware.b4a.keywords;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final String CRLF = "\n";
	public static final Object Null = null;
	public static final anywheresoftware.b4a.objects.streams.File File = null;
	public static final anywheresoftware.b4a.keywords.DateTime DateTime = null;
	public static float Density = 1;

	public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
	}

	public static void setDensity(double dpi) {
		Density = (float) (dpi / 160);
	}

	public static void LogImpl(String id, String message, int color) {
		System.out.println(message);
	}

	public static void LogDebug(String message) {
		System.out.println(message);
	}

	public static void Sleep(BA ba, BA.ResumableSub rs, long ms) {
		BA.postDelayed(() -> BA.resumeSafely(rs, ba, null), ms);
	}

	/** Wait For (sender) Complete: rs resumes with the awaited sub's return value. */
	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
		((ResumableSubWrapper) sender).getObject().waitedBy(ba, rs);
	}

	public static void ReturnFromResumableSub(BA.ResumableSub sub, Object value) {
		sub.complete(value);
	}

	public static List ArrayToList(Object[] array) {
		List l = new List();
		l.setObject(new ArrayList<Object>(Arrays.asList(array)));
		return l;
	}

	public static String BytesToString(byte[] data, int start, int length, String charset) throws Exception {
		return new String(data, start, length, charset);
	}

	public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
		return NumberFormat2(number, minimumIntegers, maximumFractions, 0, true);
	}

	public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions,
			int minimumFractions, boolean groupingUsed) {
		DecimalFormat f = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US));
		f.setMinimumIntegerDigits(minimumIntegers);
		f.setMaximumFractionDigits(maximumFractions);
		f.setMinimumFractionDigits(minimumFractions);
		f.setGroupingUsed(groupingUsed);
		return f.format(number);
	}

	/**
	 * The format argument is ignored in this stub, so every smart string value is shown plain,
	 * unlike B4J, which applies formats such as number digits, date or time.
	 */
	public static String SmartStringFormatter(String format, Object value) {
		return BA.ObjectToString(value);
	}

	public static Exception LastException(BA ba) {
		return ba.getLastException();
	}

	public static void ExitApplication() {
		System.exit(0);
	}
}
