// Stand-in for the B4A runtime (not served by any registry): B4A's Map, keeping insertion order.
package anywheresoftware.b4a.objects.collections;

import java.util.LinkedHashMap;

public class Map {
	private LinkedHashMap<Object, Object> map;

	public void Initialize() {
		map = new LinkedHashMap<Object, Object>();
	}
	public LinkedHashMap<Object, Object> getObject() {
		return map;
	}
	public void Put(Object key, Object value) {
		map.put(key, value);
	}
	public Object GetDefault(Object key, Object defaultValue) {
		return map.containsKey(key) ? map.get(key) : defaultValue;
	}
	public int getSize() {
		return map.size();
	}
}
