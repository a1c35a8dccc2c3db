// Stand-in for B4J's Pane: LoadLayout reads Files/<name>.fxml, puts each fx:id node into the module's
// field "_" + id (lower case) and joins <id>_MouseClicked, <id>_Click and <id>_SelectedIndexChanged.
package anywheresoftware.b4j.objects;

import java.lang.reflect.Field;
import java.util.Map;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.ListView;
import javafx.scene.layout.Pane;

public class PaneWrapper<T extends Pane> extends NodeWrapper<T> {
	public static class ConcretePaneWrapper extends PaneWrapper<Pane> {
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void LoadLayout(BA ba, String layoutFile) throws Exception {
		FXMLLoader loader = new FXMLLoader(PaneWrapper.class.getResource("/Files/" + layoutFile + ".fxml"));
		getObject().getChildren().add(loader.<Node>load());
		Class<?> module = ba.moduleClass();
		for (Map.Entry<String, Object> e : loader.getNamespace().entrySet()) {
			if (!(e.getValue() instanceof Node))
				continue;
			String id = e.getKey();
			Node node = (Node) e.getValue();
			try {
				Field f = module.getDeclaredField("_" + id.toLowerCase());
				AbsObjectWrapper w = (AbsObjectWrapper) f.getType().getDeclaredConstructor().newInstance();
				w.setObject(node);
				f.set(ba.eventsTarget, w);
			} catch (NoSuchFieldException notBound) {
			}
			if (ba.subExists(id + "_MouseClicked"))
				node.setOnMouseClicked(ev -> {
					NodeWrapper.MouseEventWrapper m = new NodeWrapper.MouseEventWrapper();
					m.setObject(ev);
					ba.raiseEvent(node, id + "_MouseClicked", m);
				});
			if (node instanceof ButtonBase && ba.subExists(id + "_Click"))
				((ButtonBase) node).setOnAction(ev -> ba.raiseEvent(node, id + "_Click"));
			if (node instanceof ListView && ba.subExists(id + "_SelectedIndexChanged"))
				((ListView<?>) node).getSelectionModel().selectedIndexProperty()
						.addListener((o, old, index) -> ba.raiseEvent(node, id + "_SelectedIndexChanged", index));
		}
	}

	public ImageViewWrapper.ImageWrapper Snapshot() {
		ImageViewWrapper.ImageWrapper image = new ImageViewWrapper.ImageWrapper();
		image.setObject(getObject().snapshot(null, null));
		return image;
	}
}
