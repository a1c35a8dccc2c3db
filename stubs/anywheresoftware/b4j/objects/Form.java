// Stand-in for B4J's Form: a JavaFX Stage whose root is an AnchorPane.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.scene.Scene;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Stage;

public class Form {
	private Stage stage;
	private final PaneWrapper.ConcretePaneWrapper rootPane = new PaneWrapper.ConcretePaneWrapper();

	/**
	 * eventName is ignored in this stub, so no form events such as Closed or CloseRequest are
	 * raised, unlike B4J's Form.
	 */
	public void Initialize(BA ba, String eventName, double width, double height) {
		initWithStage(ba, new Stage(), width, height);
	}

	public void initWithStage(BA ba, Stage stage, double width, double height) {
		this.stage = stage;
		AnchorPane root = new AnchorPane();
		rootPane.setObject(root);
		stage.setScene(new Scene(root, width, height));
	}

	public PaneWrapper.ConcretePaneWrapper getRootPane() {
		return rootPane;
	}

	public void Show() {
		stage.show();
	}

	public void Close() {
		stage.close();
	}
}
