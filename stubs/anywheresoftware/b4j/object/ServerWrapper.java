// Stand-in for B4J's jServer over Jetty 9.4: static files from StaticFilesFolder, and for each handler
// path a new <package>.<class in lower case> per request, given _initialize(ba) and _handle(req, resp);
// a single-threaded handler runs on the main thread while the request waits.
package anywheresoftware.b4j.object;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.FutureTask;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.CustomRequestLog;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.RequestLogWriter;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.AbstractHandler;
import org.eclipse.jetty.server.handler.DefaultHandler;
import org.eclipse.jetty.server.handler.HandlerList;
import org.eclipse.jetty.server.handler.ResourceHandler;

import anywheresoftware.b4a.BA;
import javafx.application.Platform;

public class ServerWrapper {
	private BA ba;
	private int port;
	private String staticFolder;
	private String logsFolder;
	private final HashMap<String, String> handlers = new HashMap<String, String>();
	private final HashMap<String, Boolean> singleThreaded = new HashMap<String, Boolean>();
	private Server server;

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setStaticFilesFolder(String folder) {
		staticFolder = folder;
	}

	public void setLogsFileFolder(String folder) {
		logsFolder = folder;
	}

	public void AddHandler(String path, String className, boolean singleThreadedHandler) {
		handlers.put(path, ba.packageName + "." + className.toLowerCase());
		singleThreaded.put(path, singleThreadedHandler);
	}

	private void runHandler(String path, HttpServletRequest req, HttpServletResponse resp) throws Exception {
		Object handler = Class.forName(handlers.get(path)).getDeclaredConstructor().newInstance();
		JServlet.ServletRequestWrapper rq = new JServlet.ServletRequestWrapper();
		rq.setObject(req);
		JServlet.ServletResponseWrapper rs = new JServlet.ServletResponseWrapper();
		rs.setObject(resp);
		resp.setContentType("text/html;charset=UTF-8");
		handler.getClass().getMethod("_initialize", BA.class).invoke(handler, ba);
		handler.getClass().getMethod("_handle", JServlet.ServletRequestWrapper.class,
				JServlet.ServletResponseWrapper.class).invoke(handler, rq, rs);
	}

	public void Start() throws Exception {
		server = new Server(port);
		AbstractHandler subs = new AbstractHandler() {
			@Override
			public void handle(String target, Request base, HttpServletRequest req, HttpServletResponse resp)
					throws IOException {
				if (!handlers.containsKey(target))
					return;
				base.setHandled(true);
				FutureTask<Void> task = new FutureTask<Void>(() -> {
					runHandler(target, req, resp);
					return null;
				});
				if (singleThreaded.get(target))
					Platform.runLater(task);
				else
					task.run();
				try {
					task.get();
				} catch (Exception e) {
					BA.printException(e, true);
					resp.sendError(500, String.valueOf(e.getCause()));
				}
			}
		};
		ResourceHandler files = new ResourceHandler();
		files.setResourceBase(staticFolder);
		files.setDirectoriesListed(false);
		server.setHandler(new HandlerList(subs, files, new DefaultHandler()));
		if (logsFolder != null) {
			new File(logsFolder).mkdirs();
			server.setRequestLog(new CustomRequestLog(
					new RequestLogWriter(new File(logsFolder, "yyyy_mm_dd.request.log").getPath()),
					CustomRequestLog.NCSA_FORMAT));
		}
		server.start();
	}
}
