// Stand-in for B4J's AsyncStreams: a reader thread raises <event>_NewData(bytes) on the main thread;
// Write sends the bytes at once.
package anywheresoftware.b4a.randomaccessfile;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import anywheresoftware.b4a.BA;

public class AsyncStreams {
	private OutputStream out;

	public void Initialize(BA ba, InputStream in, OutputStream out, String eventName) {
		this.out = out;
		if (in == null)
			return;
		Thread reader = new Thread(() -> {
			byte[] buffer = new byte[1024];
			try {
				int n;
				while ((n = in.read(buffer)) > 0)
					ba.raiseEventFromDifferentThread(this, eventName + "_newdata", Arrays.copyOf(buffer, n));
			} catch (IOException e) {
				ba.raiseEventFromDifferentThread(this, eventName + "_error");
			}
		}, eventName);
		reader.setDaemon(true);
		reader.start();
	}

	public boolean Write(byte[] buffer) throws IOException {
		out.write(buffer);
		out.flush();
		return true;
	}
}
