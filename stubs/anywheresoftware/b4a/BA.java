// Stand-in for B4J's BA (runtime core), written from the generated code's calls: the sub index,
// events, resumable subs and the one "main thread" (the JavaFX application thread).
package anywheresoftware.b4a;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;

public class BA {
	public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
	public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "b4j-timers");
		t.setDaemon(true);
		return t;
	});
	public HashMap<String, Method> htSubs;
	public final String packageName;
	public final String className;
	public final Object eventsTarget;
	private Exception lastException;

	public BA(String packageName, String className, Object eventsTarget) {
		this.packageName = packageName;
		this.className = className;
		this.eventsTarget = eventsTarget;
	}

	public interface SubDelegator {
		public static final Object SubNotFound = new Object();
		public Object callSub(String sub, Object sender, Object[] args) throws Exception;
	}

	public interface IterableList {
		public int getSize();
		public Object Get(int index);
	}

	/** A sub that can pause (Sleep / Wait For); completion is handed to the sub that waits for it. */
	public abstract static class ResumableSub {
		public int state;
		public int catchState;
		ResumableSub waiter;
		BA waiterBA;
		boolean completed, delivered;
		Object returnValue;

		public abstract void resume(BA ba, Object[] result) throws Exception;

		public void complete(Object value) {
			completed = true;
			returnValue = value;
			post(this::deliver);
		}

		public void waitedBy(BA ba, ResumableSub rs) {
			waiter = rs;
			waiterBA = ba;
			if (completed)
				post(this::deliver);
		}

		private void deliver() {
			if (waiter == null || delivered)
				return;
			delivered = true;
			resumeSafely(waiter, waiterBA, new Object[] { returnValue });
		}
	}

	public static void resumeSafely(ResumableSub rs, BA ba, Object[] result) {
		try {
			rs.resume(ba, result);
		} catch (Throwable e) {
			printException(e, true);
		}
	}

	/** Runs r on the main thread, after what is already queued there. */
	public static void post(Runnable r) {
		Platform.runLater(() -> {
			try {
				r.run();
			} catch (Throwable e) {
				printException(e, true);
			}
		});
	}

	public static void postDelayed(Runnable r, long ms) {
		scheduler.schedule(() -> post(r), Math.max(0, ms), TimeUnit.MILLISECONDS);
	}

	public Class<?> moduleClass() throws ClassNotFoundException {
		return eventsTarget != null ? eventsTarget.getClass() : Class.forName(className);
	}

	public void loadHtSubs(Class<?> cls) {
		htSubs = new HashMap<String, Method>();
		for (Method m : cls.getDeclaredMethods())
			if (m.getName().startsWith("_"))
				htSubs.put(m.getName(), m);
	}

	public boolean subExists(String sub) {
		return htSubs != null && htSubs.containsKey("_" + sub.toLowerCase());
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub,
			Object... params) {
		Method m = htSubs == null ? null : htSubs.get("_" + event.toLowerCase());
		// allowDuringPause and throwErrorIfMissingSub are ignored in this stub, and a missing sub
		// always gives null. B4J instead throws when throwErrorIfMissingSub is true.
		if (m == null)
			return null;
		Object[] args = new Object[m.getParameterCount()];
		System.arraycopy(params, 0, args, 0, Math.min(args.length, params.length));
		senderHolder.set(sender);
		try {
			return m.invoke(java.lang.reflect.Modifier.isStatic(m.getModifiers()) ? null : eventsTarget, args);
		} catch (InvocationTargetException e) {
			Throwable c = e.getCause();
			throw c instanceof RuntimeException ? (RuntimeException) c : new RuntimeException(c);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/** Raises the event later on the main thread (timers, processes, streams). */
	public void raiseEventFromDifferentThread(Object sender, String event, Object... params) {
		post(() -> raiseEvent(sender, event, params));
	}

	public void setLastException(Exception e) {
		lastException = e;
	}

	public Exception getLastException() {
		return lastException;
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public static void printException(Throwable t, boolean notUsed) {
		t.printStackTrace();
	}

	public static String NumberToString(double value) {
		if (value == Math.rint(value) && Math.abs(value) < 1e15)
			return Long.toString((long) value);
		return Double.toString(value);
	}

	public static String NumberToString(float value) {
		return NumberToString((double) value);
	}

	public static String NumberToString(int value) {
		return Integer.toString(value);
	}

	public static String NumberToString(long value) {
		return Long.toString(value);
	}

	public static String ObjectToString(Object o) {
		if (o instanceof Double || o instanceof Float)
			return NumberToString(((Number) o).doubleValue());
		return String.valueOf(o);
	}

	public static int switchObjectToInt(Object test, Object... values) {
		for (int i = 0; i < values.length; i++)
			if (values[i].equals(test))
				return i;
		return -1;
	}

	public static String TypeToString(Object o, boolean notUsed) {
		StringBuilder sb = new StringBuilder("[");
		for (Field f : o.getClass().getFields()) {
			if (sb.length() > 1)
				sb.append(", ");
			try {
				sb.append(f.getName()).append('=').append(ObjectToString(f.get(o)));
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		return sb.append(']').toString();
	}
}
