package bpr.rmac.ir;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.ListViewWrapper;
import javafx.application.Application;
import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.ButtonBase;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

/** Starts the program as main starts it, on a seeded database, with the device stand-ins of stubs/. */
public class Station {
	/**
	 * DirApp for the tests is target/. reset deletes and recreates the program's files here.
	 */
	public static final Path DIR_APP = Paths.get("target").toAbsolutePath();
	public static final Path DEVICES = DIR_APP.resolve("devices");
	/**
	 * Formula 1 (Cake) is active. Bread has only Flour, at 400 g, which ScreensTest scales to 360
	 * g.
	 */
	static final String SEED = "INSERT INTO formulaslist(idf,fname,active) VALUES (1,'Cake',1),(2,'Bread',0);"
			+ "INSERT INTO materials(row1,materialName,code) VALUES (1,'Flour','F01'),(2,'Salt','S02'),(3,'Sugar','G03');"
			// Flour weighed twice on scale 1, Salt not enabled, Sugar above the 500 g scale level: scale 2
			+ "INSERT INTO formulaskala(idf,idkala,target,telorance,TimeStop,repeat,enable) VALUES"
			+ " (1,1,250,10,2,2,1),(1,2,50,5,2,1,0),(1,3,1500,20,2,1,1),(2,1,400,10,2,1,1);"
			+ "INSERT INTO oprators(opratorname,shift,Active) VALUES ('Ali','A',1),('Reza','B',0);";

	/** A fresh DirApp: the seeded database, no settings, no output of the device stand-ins. */
	public static void reset(String extraSql) throws Exception {
		// "setting,dat" keeps the comma, matching the name the program reads.
		for (String f : new String[] { "db.db", "newdb.db", "bpr.dat", "setting,dat", "logs.txt", "label.png" })
			Files.deleteIfExists(DIR_APP.resolve(f));
		run("bash", "stubs/devices.sh", "stop", DEVICES.toString());
		run("rm", "-rf", DEVICES.toString());
		Files.createDirectories(DEVICES);
		// Both scales start at "0 g", so the cycle can leave "Wait to Zero".
		Files.writeString(DEVICES.resolve("weight1"), "0 g\n");
		Files.writeString(DEVICES.resolve("weight2"), "0 g\n");
		// Base schema from the /Files/db.db resource. The seed is added on top of it.
		try (InputStream in = Station.class.getResourceAsStream("/Files/db.db")) {
			Files.copy(in, DIR_APP.resolve("db.db"));
		}
		sql(SEED + extraSql);
		run("bash", "stubs/devices.sh", "start", DEVICES.toString());
	}

	public static void start() throws Exception {
		reset("");
		launch();
	}

	public static void launch() throws Exception {
		// Application.launch blocks until the program exits, so it gets its own thread.
		new Thread(() -> Application.launch(main.class), "launcher").start();
		// Ready once /ping answers and the zero-check timer is on.
		await(() -> !get("/ping").isEmpty() && mycode._tmrcheckzero.getEnabled(), 30);
	}

	static void run(String... command) throws Exception {
		// Waits at most 30 s and ignores the exit code. A command still running after that is left
		// running.
		new ProcessBuilder(command).inheritIO().start().waitFor(30, TimeUnit.SECONDS);
	}

	public static void sql(String statements) throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + DIR_APP.resolve("db.db"));
				Statement st = c.createStatement()) {
			st.executeUpdate(statements);
		}
	}

	/** The first column of each row, joined by commas. */
	public static String query(String query) throws Exception {
		StringBuilder sb = new StringBuilder();
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + DIR_APP.resolve("db.db"));
				Statement st = c.createStatement(); ResultSet rs = st.executeQuery(query)) {
			while (rs.next())
				sb.append(sb.length() > 0 ? "," : "").append(rs.getString(1));
		}
		return sb.toString();
	}

	/** Runs code on the main thread (the JavaFX application thread) and returns its result. */
	public static <T> T fx(Callable<T> code) throws Exception {
		FutureTask<T> task = new FutureTask<T>(code);
		Platform.runLater(task);
		// Exceptions from code arrive wrapped in ExecutionException. A task that does not finish
		// within 30 s throws a TimeoutException.
		return task.get(30, TimeUnit.SECONDS);
	}

	/** Taps the view with that id on the form. */
	public static void tap(Form form, String id) throws Exception {
		tap(fx(() -> form.getRootPane().getObject().lookup("#" + id)));
	}

	public static void tap(AbsObjectWrapper<? extends Node> view) throws Exception {
		tap(view.getObject());
	}

	/** Taps a view as the touch screen does: a click, or a button's action. */
	public static void tap(Node n) throws Exception {
		fx(() -> {
			// Buttons are fired directly. Any other view gets a synthetic primary click at (1,1).
			if (n instanceof ButtonBase)
				((ButtonBase) n).fire();
			else
				n.fireEvent(new MouseEvent(MouseEvent.MOUSE_CLICKED, 1, 1, 1, 1, MouseButton.PRIMARY, 1, false,
						false, false, false, true, false, false, true, false, true, null));
			return null;
		});
	}

	/** Selects a row of a screen's list, as a touch on it does. */
	public static void select(ListViewWrapper list, int index) throws Exception {
		fx(() -> {
			list.setSelectedIndex(index);
			return null;
		});
	}

	/** Picks a device menu entry with lblDwn and opens it with lblMenu, as the operator does. */
	public static void menu(String entry) throws Exception {
		// Only taps down. An entry above the current one is reached by wrapping round.
		while (!fx(() -> main._lblmenu.getText()).equals(entry))
			tap(main._lbldwn);
		tap(main._lblmenu);
	}

	public static void await(Callable<Boolean> condition, int seconds) throws Exception {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (true) {
			try {
				// A thrown exception counts as "not yet". The condition is polled every 100 ms
				// until the deadline.
				if (condition.call())
					return;
			} catch (Exception notYet) {
			}
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(100);
		}
	}

	public static String get(String path) {
		return http(path, null, null);
	}

	public static String http(String path, String contentType, byte[] body) {
		try {
			// Fixed port 51044. Any failure returns "", so callers poll with isEmpty.
			HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:51044" + path).openConnection();
			if (body != null) {
				c.setDoOutput(true);
				c.setRequestProperty("Content-Type", contentType);
				try (OutputStream out = c.getOutputStream()) {
					out.write(body);
				}
			}
			// Status 400 and above reads the error body, so error pages are returned too.
			try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			return "";
		}
	}

	/** A multipart/form-data post of one file. */
	public static String upload(String path, String fileName, byte[] content) {
		// The boundary must not occur inside content.
		String b = "----station";
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.writeBytes(("--" + b + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName
				+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes());
		body.writeBytes(content);
		body.writeBytes(("\r\n--" + b + "--\r\n").getBytes());
		return http(path, "multipart/form-data; boundary=" + b, body.toByteArray());
	}

	/** A device file once nothing more arrives in it for a moment: socat copies the printer port. */
	public static String read(String deviceFile) {
		try {
			String was, now = null;
			// Rereads every 300 ms until two reads match. A missing file gives "".
			do {
				was = now;
				Thread.sleep(300);
				now = Files.readString(DEVICES.resolve(deviceFile), StandardCharsets.ISO_8859_1);
			} while (!now.equals(was));
			return now;
		} catch (Exception e) {
			return "";
		}
	}

	/** Puts a weight on a scale: the line the scale sends. */
	public static void weigh(int scale, String line) throws Exception {
		// Replaces the whole file and appends the newline the scale sends.
		Files.writeString(DEVICES.resolve("weight" + scale), line + "\n");
	}
}
