// Stand-in for the B4J library module cssutils: only _process_globals is called.
package b4j.example;

public class cssutils {
	public static String _process_globals() throws Exception {
		return "";
	}
}
