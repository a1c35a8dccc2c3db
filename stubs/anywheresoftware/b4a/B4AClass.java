// Stand-in for B4J's B4AClass: the base of the program's classes.
package anywheresoftware.b4a;

public interface B4AClass {
	public BA getBA();

	public abstract static class ImplB4AClass implements B4AClass {
		protected BA ba;

		public BA getBA() {
			return ba;
		}
	}
}
