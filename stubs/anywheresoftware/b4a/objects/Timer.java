// Stand-in for B4J's Timer: <event>_Tick is raised on the main thread every interval ms while enabled.
package anywheresoftware.b4a.objects;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import anywheresoftware.b4a.BA;

public class Timer {
	private BA ba;
	private String event;
	private long interval;
	private ScheduledFuture<?> ticks;
	private int generation;

	public void Initialize(BA ba, String eventName, long interval) {
		setEnabled(false);
		this.ba = ba;
		this.event = eventName + "_tick";
		this.interval = interval;
	}

	public boolean getEnabled() {
		return ticks != null;
	}

	public void setEnabled(boolean enabled) {
		if (enabled == getEnabled())
			return;
		generation++;
		if (ticks != null) {
			ticks.cancel(false);
			ticks = null;
		}
		if (enabled) {
			final int g = generation;
			ticks = BA.scheduler.scheduleAtFixedRate(() -> BA.post(() -> {
				if (g == generation)
					ba.raiseEvent(this, event);
			}), interval, interval, TimeUnit.MILLISECONDS);
		}
	}
}
