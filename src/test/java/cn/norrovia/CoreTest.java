/*
 * Plain JUnit checks, run without an Android runner, of listener order and stopping in the shared
 * dispatcher and of ULTool.mergeJson.
 */
package cn.norrovia;

import static org.junit.Assert.assertEquals;

import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CoreTest {
	private final List<String> heard = new ArrayList<String>();

	/**
	 * Each callback records its name plus the event data, and stops the event when asked to.
	 */
	private ULEvent.EventCallBack listener(final String name, final boolean stop) {
		return new ULEvent.EventCallBack() {
			@Override
			public void callEvent(ULEvent event) {
				heard.add(name + event.data);
				if (stop) {
					event.stopImmediatePropagation();
				}
			}
		};
	}

	@Test
	public void dispatcherRunsByPriorityUntilStoppedAndForgetsRemovedNames() {
		ULEventDispatcher dispatcher = ULEventDispatcher.getInstance();
		dispatcher.addEventListener("coreTest", 0, listener("first", false));
		// Insertion gives the order high(5), first(0), second(0), stopped(-1): equal priorities
		// keep the order they were added in, and -1 goes last.
		dispatcher.addEventListener("coreTest", 5, listener("high", false));
		dispatcher.addEventListener("coreTest", 0, listener("second", true));
		dispatcher.addEventListener("coreTest", -1, listener("stopped", false));
		dispatcher.dispatchEventWith("coreTest", ":x");
		// second stops the event, so the priority -1 listener never runs.
		assertEquals(Arrays.asList("high:x", "first:x", "second:x"), heard);

		// Removing the name drops every listener for it, so the next dispatch does nothing.
		dispatcher.eventsMap.remove("coreTest");
		dispatcher.dispatchEventWith("coreTest", ":y");
		assertEquals(3, heard.size());
	}

	@Test
	public void mergeJsonKeepsFirstUnlessCoverAndSkipsNullSide() {
		JsonObject a = JsonObject.readFrom("{\"k\":1,\"a\":2}");
		JsonObject b = JsonObject.readFrom("{\"k\":3,\"b\":4}");
		assertEquals("{\"k\":1,\"a\":2,\"b\":4}", ULTool.mergeJson(a, b, false).toString());
		assertEquals("{\"k\":3,\"a\":2,\"b\":4}", ULTool.mergeJson(a, b, true).toString());
		assertEquals("{\"k\":3,\"b\":4}", ULTool.mergeJson(null, b, false).toString());
		// The first merge left a unchanged, since mergeJson works on a copy.
		assertEquals("{\"k\":1,\"a\":2}", a.toString());
	}
}
