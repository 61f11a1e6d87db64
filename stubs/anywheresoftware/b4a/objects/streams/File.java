// Stand-in for the B4A runtime (not served by any registry): files in the app's folders and assets.
package anywheresoftware.b4a.objects.streams;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class File {
	private static final String ASSETS = "AssetsDir";

	public static String getDirAssets() {
		return ASSETS;
	}
	public static String getDirInternal() {
		return BA.applicationContext.getFilesDir().toString();
	}
	public static boolean Exists(String dir, String fileName) {
		// For the assets folder this stub looks for an ordinary file under a folder of that name,
		// so assets are never found, unlike B4A, which checks the packaged assets.
		return new java.io.File(dir, fileName).exists();
	}
	public static InputStream openInput(String dir, String fileName) throws IOException {
		if (dir.equals(ASSETS))
			return BA.applicationContext.getAssets().open(fileName);
		return new FileInputStream(new java.io.File(dir, fileName));
	}
	/** Writes the map as text, one key=value a line; values come back as strings. */
	public static void WriteMap(String dir, String fileName, Map map) throws IOException {
		Properties p = new Properties();
		for (java.util.Map.Entry<Object, Object> e : map.getObject().entrySet())
			p.setProperty(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
		try (Writer w = new OutputStreamWriter(new FileOutputStream(new java.io.File(dir, fileName)), StandardCharsets.UTF_8)) {
			p.store(w, null);
		}
	}
	public static Map ReadMap(String dir, String fileName) throws IOException {
		Properties p = new Properties();
		try (Reader r = new InputStreamReader(openInput(dir, fileName), StandardCharsets.UTF_8)) {
			p.load(r);
		}
		Map m = new Map();
		m.Initialize();
		m.getObject().putAll(p);
		return m;
	}
}
