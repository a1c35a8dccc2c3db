// Stand-in for B4J's JFX: the program only declares it.
package anywheresoftware.b4j.objects;

public class JFX {
}
