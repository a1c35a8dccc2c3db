// Stand-in for B4J's JavaObject: RunMethod calls the wrapped object's public method by name.
package anywheresoftware.b4j.object;

import java.lang.reflect.Method;

import anywheresoftware.b4a.AbsObjectWrapper;

public class JavaObject extends AbsObjectWrapper<Object> {
	public Object RunMethod(String method, Object[] params) throws Exception {
		Object[] args = params == null ? new Object[0] : params;
		for (Method m : getObject().getClass().getMethods()) {
			if (m.getName().equals(method) && m.getParameterCount() == args.length) {
				try {
					return m.invoke(getObject(), args);
				} catch (IllegalArgumentException otherOverload) {
				}
			}
		}
		throw new NoSuchMethodException(method);
	}
}
