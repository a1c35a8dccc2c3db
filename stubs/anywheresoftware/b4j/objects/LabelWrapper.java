// Stand-in for B4J's Label.
package anywheresoftware.b4j.objects;

import javafx.scene.control.Label;

public class LabelWrapper extends NodeWrapper<Label> {
	public void setText(String text) {
		getObject().setText(text);
	}

	public String getText() {
		return getObject().getText();
	}
}
