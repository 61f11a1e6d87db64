// Stand-in for the B4A runtime (not served by any registry): the screen's size in pixels.
package anywheresoftware.b4a.keywords;

public class LayoutValues {
	public int Width, Height;
}
