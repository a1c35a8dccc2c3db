// Stand-in for B4J's NodeWrapper: the base of the view wrappers.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import javafx.scene.Node;
import javafx.scene.input.MouseEvent;

public class NodeWrapper<T extends Node> extends AbsObjectWrapper<T> {
	public static class MouseEventWrapper extends AbsObjectWrapper<MouseEvent> {
	}

	public void setVisible(boolean visible) {
		getObject().setVisible(visible);
	}
}
