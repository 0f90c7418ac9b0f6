package net.pelderia.jsf.example;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.JettyWebXmlConfiguration;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The example webapp of src/test/webapp, run once in embedded Jetty on a free loopback port, as
 * mvn jetty:run runs it. Each instance is one browser session: it GETs the page and posts its form
 * with the view state.
 */
public class ExamplePage {

	private static String root;

	private String cookie;
	private String html;

	public ExamplePage() throws Exception {
		html = send(start(), null);
	}

	private static synchronized String start() throws Exception {
		if (root == null) {
			Server server = new Server(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
			Configuration.ClassList.setServerDefault(server).addBefore(JettyWebXmlConfiguration.class.getName(),
					AnnotationConfiguration.class.getName());
			WebAppContext webapp = new WebAppContext("src/test/webapp", "/");
			webapp.setParentLoaderPriority(true);
			webapp.setExtraClasspath("target/classes;target/test-classes");
			// Mojarra's jar is scanned as in WEB-INF/lib, as mvn jetty:run is configured to do, so
			// that the renderers which extend its classes are found.
			webapp.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/javax.faces-[^/]*\\.jar$");
			server.setHandler(webapp);
			server.start();
			root = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/";
		}
		return root;
	}

	/** The page as last received. */
	public String html() {
		return html;
	}

	/**
	 * Posts as jsf.ajax.request does when the event fires on the component with this client id:
	 * that component is executed, then the whole view is rendered.
	 */
	public String ajax(String source, String event, String... namesAndValues) throws Exception {
		String[] ajax = { "Faces-Request", "partial/ajax", "javax.faces.source", source,
				"javax.faces.behavior.event", event, "javax.faces.partial.execute", source,
				"javax.faces.partial.render", "@all" };
		String[] all = Arrays.copyOf(ajax, ajax.length + namesAndValues.length);
		System.arraycopy(namesAndValues, 0, all, ajax.length, namesAndValues.length);
		return post(all);
	}

	/**
	 * Posts the form with its view state and the given name, value pairs; the response becomes the
	 * page.
	 */
	public String post(String... namesAndValues) throws Exception {
		StringBuilder body = new StringBuilder("form=form&javax.faces.ViewState=");
		body.append(URLEncoder.encode(find("name=\"javax.faces.ViewState\"[^>]*value=\"([^\"]*)\""), "UTF-8"));
		for (int i = 0; i < namesAndValues.length; i += 2) {
			body.append('&').append(URLEncoder.encode(namesAndValues[i], "UTF-8"))
					.append('=').append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
		}
		String action = find("<form id=\"form\"[^>]*action=\"([^\"]*)\"");
		html = send(root + action.substring(1), body.toString());
		return html;
	}

	/** The text of the element with this id in the form, as last received. */
	public String text(String id) {
		return find("id=\"form:" + id + "\">([^<]*)<");
	}

	private String find(String regex) {
		Matcher matcher = Pattern.compile(regex).matcher(html);
		if (!matcher.find()) {
			throw new AssertionError("Not found: " + regex + " in\n" + html);
		}
		return matcher.group(1);
	}

	private String send(String url, String body) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		if (cookie != null) {
			connection.setRequestProperty("Cookie", cookie);
		}
		if (body != null) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body.getBytes("UTF-8"));
			}
		}
		if (connection.getResponseCode() != 200) {
			throw new AssertionError("HTTP " + connection.getResponseCode() + " from " + url);
		}
		String setCookie = connection.getHeaderField("Set-Cookie");
		if (setCookie != null) {
			cookie = setCookie.split(";")[0];
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (InputStream in = connection.getInputStream()) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; ) {
				bytes.write(buffer, 0, n);
			}
		}
		return bytes.toString("UTF-8");
	}
}
