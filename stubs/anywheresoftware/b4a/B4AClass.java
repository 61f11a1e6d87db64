// Stand-in for the B4A runtime (not served by any registry): the base of B4A classes.
package anywheresoftware.b4a;

public interface B4AClass {
	abstract class ImplB4AClass implements B4AClass {
		public BA ba;
	}
}
