// Stand-in for the host's application context: one bean of each class, made on first request.
package com.misys.meridian.messagemanager.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AppContextManager {

	private static final Map<Class<?>, Object> BEANS = new ConcurrentHashMap<>();

	private AppContextManager() {
	}

	public static <T> T getBean(Class<T> type) {
		return type.cast(BEANS.computeIfAbsent(type, beanType -> {
			try {
				return beanType.getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("No bean " + beanType.getName(), e);
			}
		}));
	}
}
