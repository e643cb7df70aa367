/*
 * One shared dispatcher maps event names to listener lists sorted by priority; addEventListener
 * inserts in order, and dispatchEventWith calls the listeners on the caller's thread until one
 * stops the event.
 */
package cn.norrovia.events;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ULEventDispatcher {
	private static final ULEventDispatcher instance = new ULEventDispatcher();
	// 事件名 -> 监听, 优先级高的在前, 同优先级按添加顺序
	public final Map<String, List<Listener>> eventsMap = new ConcurrentHashMap<String, List<Listener>>();

	public static class Listener {
		final int priority;
		final ULEvent.EventCallBack callBack;

		Listener(int priority, ULEvent.EventCallBack callBack) {
			this.priority = priority;
			this.callBack = callBack;
		}
	}

	public static ULEventDispatcher getInstance() {
		return instance;
	}

	public synchronized void addEventListener(String name, int priority, ULEvent.EventCallBack callBack) {
		List<Listener> listeners = eventsMap.get(name);
		if (listeners == null) {
			// In a copy-on-write list a dispatch iterates a snapshot, so listeners added during a
			// dispatch only run from the next one.
			listeners = new CopyOnWriteArrayList<Listener>();
			eventsMap.put(name, listeners);
		}
		int index = 0;
		// Skipping every entry whose priority is >= the new one puts ties after older listeners;
		// e.g. priorities [5,0] plus a new 0 gives index 2.
		while (index < listeners.size() && listeners.get(index).priority >= priority) {
			index++;
		}
		listeners.add(index, new Listener(priority, callBack));
	}

	public void dispatchEventWith(String name, Object data) {
		List<Listener> listeners = eventsMap.get(name);
		// With no listeners for the name, the data is dropped and nothing else happens.
		if (listeners == null) {
			return;
		}
		ULEvent event = new ULEvent(data);
		for (Listener listener : listeners) {
			listener.callBack.callEvent(event);
			if (event.stopped) {
				break;
			}
		}
	}
}
