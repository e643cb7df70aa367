/*
 * Null-tolerant JSON lookups that fall back to a default, a JSON merge, and toast helpers.
 */
package cn.norrovia.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

public class ULTool {
	private static JsonValue getMember(JsonObject obj, String key) {
		// A null object counts as a missing key.
		return obj == null ? null : obj.get(key);
	}

	// 字符串取其文本, 其他类型取其 JSON 文本
	public static String GetJsonVal(JsonObject obj, String key, String def) {
		JsonValue value = getMember(obj, key);
		if (value == null) {
			return def;
		}
		// E.g. for {"s":"a","n":5}, s gives a without quotes and n gives "5"; a JSON null gives
		// the text null.
		return value.isString() ? value.asString() : value.toString();
	}

	public static JsonObject GetJsonValObject(JsonObject obj, String key, JsonObject def) {
		JsonValue value = getMember(obj, key);
		return value != null && value.isObject() ? value.asObject() : def;
	}

	public static boolean GetJsonValBoolean(JsonObject obj, String key, boolean def) {
		JsonValue value = getMember(obj, key);
		// A wrong type, such as the string "true", also yields def.
		return value != null && value.isBoolean() ? value.asBoolean() : def;
	}

	// 合并 a 和 b; 两边都有的 key 只有 cover 为 true 时取 b 的值
	public static JsonObject mergeJson(JsonObject a, JsonObject b, boolean cover) {
		// Works on a copy so a keeps its members; a's keys stay first and b's new keys are
		// appended, e.g. {"k":1,"a":2} with {"k":3,"b":4} gives {"k":1,"a":2,"b":4}.
		JsonObject result = a == null ? new JsonObject() : new JsonObject(a);
		if (b != null) {
			for (JsonObject.Member member : b) {
				if (cover || result.get(member.getName()) == null) {
					result.set(member.getName(), member.getValue());
				}
			}
		}
		return result;
	}

	public static String[] getStrArray(String... strs) {
		return strs;
	}

	public static void showToast(Activity activity, String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Activity activity, String title, String msg) {
		// A null or empty title shows msg alone.
		showToast(activity, TextUtils.isEmpty(title) ? msg : title + "\n" + msg);
	}
}
