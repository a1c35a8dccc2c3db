// Stand-in for B4J's ListView.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.objects.collections.List;
import javafx.scene.control.ListView;

public class ListViewWrapper extends NodeWrapper<ListView<Object>> {
	public List getItems() {
		List items = new List();
		items.setObject(getObject().getItems());
		return items;
	}

	public void setSelectedIndex(int index) {
		getObject().getSelectionModel().select(index);
	}

	public int getSelectedIndex() {
		return getObject().getSelectionModel().getSelectedIndex();
	}

	public Object getSelectedItem() {
		return getObject().getSelectionModel().getSelectedItem();
	}

	public void ScrollTo(int index) {
		getObject().scrollTo(index);
	}
}
