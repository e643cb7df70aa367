/*
 * Carries one dispatch's data; a listener's stop call ends that dispatch for all later listeners.
 */
package cn.norrovia.events;

public class ULEvent {
	public final Object data;
	boolean stopped;

	ULEvent(Object data) {
		this.data = data;
	}

	// 之后的监听不再收到这个事件
	public void stopImmediatePropagation() {
		stopped = true;
	}

	public interface EventCallBack {
		void callEvent(ULEvent event);
	}
}
