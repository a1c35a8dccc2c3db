// Plain stand-in for B4J's jSerial over the machine's device files: the ports are the sorted entries
// of the folder SERIAL_DIR (default /dev); the DSR line is up on the ports named in SERIAL_DSR
// (comma separated), as a pseudo-terminal has no DSR line. Line settings are the device's own.
package anywheresoftware.b4j.serial;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;

import anywheresoftware.b4a.objects.collections.List;

public class Serial {
	private RandomAccessFile port;
	private String portName;

	private static String env(String name, String def) {
		String v = System.getenv(name);
		return v == null ? def : v;
	}

	public void Initialize(String eventName) {
	}

	public List ListPorts() {
		List ports = new List();
		ports.Initialize();
		String[] names = new File(env("SERIAL_DIR", "/dev")).list();
		Arrays.sort(names == null ? new String[0] : names);
		for (String n : names == null ? new String[0] : names)
			ports.Add(new File(env("SERIAL_DIR", "/dev"), n).getPath());
		return ports;
	}

	public void Open(String portName) throws IOException {
		this.portName = portName;
		port = new RandomAccessFile(portName, "rw");
	}

	public void SetParams(int baudRate, int dataBits, int stopBits, int parity) {
	}

	public void setDTR(boolean value) {
	}

	public boolean getDSR() {
		return Arrays.asList(env("SERIAL_DSR", "").split(",")).contains(new File(portName).getName());
	}

	public InputStream GetInputStream() throws IOException {
		return new FileInputStream(port.getFD());
	}

	public OutputStream GetOutputStream() throws IOException {
		return new FileOutputStream(port.getFD());
	}

	public void Close() throws IOException {
		port.close();
	}
}
