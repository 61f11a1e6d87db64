// Stand-in for the B4A runtime (not served by any registry): colour constants.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Color;

public class Colors {
	public static final int Black = Color.BLACK, White = Color.WHITE, Red = Color.RED, Green = Color.GREEN, Blue = Color.BLUE,
			Yellow = Color.YELLOW, Cyan = Color.CYAN, Magenta = Color.MAGENTA, LightGray = Color.LTGRAY, Transparent = Color.TRANSPARENT;

	public static int RGB(int r, int g, int b) {
		return Color.rgb(r, g, b);
	}
}
