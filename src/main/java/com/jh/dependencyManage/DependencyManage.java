package com.jh.dependencyManage;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Reaches classes of other components by name, so a component compiles and runs without them: each
 * lookup answers null when the class, method or constructor is not there, and a failed call answers
 * null too.
 */
public class DependencyManage {
	private static DependencyManage instance;

	/**
	 * One shared object, made on first use; synchronized so that concurrent first calls get the
	 * same one.
	 */
	public static synchronized DependencyManage newInstance() {
		if (instance == null) {
			instance = new DependencyManage();
		}
		return instance;
	}

	public Class<?> getClass(String className) {
		try {
			// Class.forName also initializes the class, so its static initializers run on the
			// first lookup.
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * A public method (also inherited), or else one declared by the class itself.
	 */
	public Method getMethod(String className, String methodName, Class<?>... parameterTypes) {
		Class<?> clazz = getClass(className);
		if (clazz == null) {
			return null;
		}
		try {
			// Public methods include inherited ones; the fallback below searches only this class,
			// so a non-public method of a superclass is not found.
			return clazz.getMethod(methodName, parameterTypes);
		} catch (NoSuchMethodException e) {
			try {
				Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
				// Lets the call reach private and package methods.
				method.setAccessible(true);
				return method;
			} catch (NoSuchMethodException e1) {
				e1.printStackTrace();
				return null;
			}
		}
	}

	public Constructor<?> getConstructor(String className, Class<?>... parameterTypes) {
		Class<?> clazz = getClass(className);
		if (clazz == null) {
			return null;
		}
		try {
			// Any visibility, but only constructors of this class itself.
			Constructor<?> constructor = clazz.getDeclaredConstructor(parameterTypes);
			constructor.setAccessible(true);
			return constructor;
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * A new object of the named class, made with its constructor without arguments.
	 */
	public Object getInstance(String className) {
		return getInstance(getConstructor(className));
	}

	public Object getInstance(Constructor<?> constructor, Object... args) {
		if (constructor == null) {
			return null;
		}
		try {
			return constructor.newInstance(args);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Calls the method on the target (for a static method the target may be its class) and answers
	 * what it returns.
	 */
	public Object execute(Object target, Method method, Object... args) {
		if (method == null) {
			return null;
		}
		try {
			// A null target is enough for a static method. A void method also answers null, and
			// any exception, including one thrown by the method itself, is printed and answers
			// null, so null does not mean failure.
			return method.invoke(target, args);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
