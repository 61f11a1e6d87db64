// Stand-in for the B4A runtime (not served by any registry): B4A's List.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;

public class List {
	private ArrayList<Object> list;

	public void Initialize() {
		list = new ArrayList<Object>();
	}
	public void Initialize2(List other) {
		list = other.list;
	}
	public ArrayList<Object> getObject() {
		return list;
	}
}
