// Stand-in for B4J's jShell: runs the command in the background and raises
// <event>_ProcessCompleted(Success, ExitCode, StdOut, StdErr) on the main thread.
package anywheresoftware.b4j.objects;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class Shell {
	private String event;
	private final ArrayList<String> command = new ArrayList<String>();

	public void Initialize(String eventName, String executable, List args) {
		event = eventName + "_processcompleted";
		command.clear();
		command.add(executable);
		for (int i = 0; args != null && i < args.getSize(); i++)
			command.add(String.valueOf(args.Get(i)));
	}

	/**
	 * Same as Initialize in this stub; in jShell, Initialize escapes quotes in the arguments and
	 * only this variant leaves them as given.
	 */
	public void InitializeDoNotHandleQuotes(String eventName, String executable, List args) {
		Initialize(eventName, executable, args);
	}

	private static Thread drain(InputStream in, ByteArrayOutputStream to) {
		Thread t = new Thread(() -> {
			try {
				in.transferTo(to);
			} catch (Exception ignored) {
			}
		});
		t.start();
		return t;
	}

	public void Run(BA ba, long timeoutMs) {
		Thread t = new Thread(() -> {
			ByteArrayOutputStream out = new ByteArrayOutputStream(), err = new ByteArrayOutputStream();
			boolean success = false;
			int exitCode = -1;
			try {
				Process p = new ProcessBuilder(command).start();
				Thread o = drain(p.getInputStream(), out), e = drain(p.getErrorStream(), err);
				if (timeoutMs < 0) {
					p.waitFor();
					success = true;
				} else
					success = p.waitFor(timeoutMs, TimeUnit.MILLISECONDS);
				if (success) {
					exitCode = p.exitValue();
					o.join();
					e.join();
				} else
					p.destroyForcibly();
			} catch (Exception e) {
				err.writeBytes(String.valueOf(e.getMessage()).getBytes());
			}
			ba.raiseEventFromDifferentThread(this, event, success, exitCode, out.toString(), err.toString());
		}, "shell");
		t.setDaemon(true);
		t.start();
	}
}
