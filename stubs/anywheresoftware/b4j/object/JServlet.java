// Stand-in for B4J's jServer request, response and multipart part, over Jetty 9.4.
package anywheresoftware.b4j.object;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.servlet.MultipartConfigElement;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.Part;

import org.eclipse.jetty.util.MultiPartInputStreamParser;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File.InputStreamWrapper;

public class JServlet {
	public static class ServletRequestWrapper extends AbsObjectWrapper<HttpServletRequest> {
		public String getRemoteAddress() {
			return getObject().getRemoteAddr();
		}

		public String getContentType() {
			String type = getObject().getContentType();
			return type == null ? "" : type;
		}

		public String getCharacterEncoding() {
			String enc = getObject().getCharacterEncoding();
			return enc == null ? "UTF-8" : enc;
		}

		public String GetParameter(String name) {
			String v = getObject().getParameter(name);
			return v == null ? "" : v;
		}

		/** Parameter name to String[] of its values. */
		public Map getParameterMap() {
			Map m = new Map();
			m.Initialize();
			getObject().getParameterMap().forEach(m::Put);
			return m;
		}

		public InputStreamWrapper getInputStream() throws IOException {
			InputStreamWrapper in = new InputStreamWrapper();
			in.setObject(getObject().getInputStream());
			return in;
		}

		/** Field name to MultiPart; the parts are written as files to folder. */
		@SuppressWarnings("deprecation")
		public Map GetMultipartData(String folder, long maxSize) throws Exception {
			MultiPartInputStreamParser parser = new MultiPartInputStreamParser(getObject().getInputStream(),
					getObject().getContentType(), new MultipartConfigElement(folder, maxSize, maxSize, 0),
					new File(folder));
			Map m = new Map();
			m.Initialize();
			for (Part p : parser.getParts()) {
				((MultiPartInputStreamParser.MultiPart) p).write(p.getName() + "-" + System.nanoTime());
				m.Put(p.getName(), p);
			}
			return m;
		}
	}

	public static class ServletResponseWrapper extends AbsObjectWrapper<HttpServletResponse> {
		public void setContentType(String type) {
			getObject().setContentType(type);
		}

		public ServletResponseWrapper Write(String text) throws IOException {
			getObject().getWriter().write(text);
			return this;
		}

		public void SendError(int code, String message) throws IOException {
			getObject().sendError(code, message);
		}
	}

	@SuppressWarnings("deprecation")
	public static class PartWrapper extends AbsObjectWrapper<MultiPartInputStreamParser.MultiPart> {
		public boolean getIsFile() {
			return getObject().getSubmittedFileName() != null;
		}

		public String getSubmittedFilename() {
			return getObject().getSubmittedFileName();
		}

		public String getTempFile() {
			return getObject().getFile().getAbsolutePath();
		}

		public String GetValue(String charset) throws IOException {
			return new String(getObject().getInputStream().readAllBytes(),
					charset == null ? StandardCharsets.UTF_8 : Charset.forName(charset));
		}
	}
}
