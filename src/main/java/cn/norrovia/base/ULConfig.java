/*
 * Parses ul_config.json from the assets of NorroViaManager's activity, which must be set first,
 * into one shared JsonObject that every caller sees and may change.
 */
package cn.norrovia.base;

import com.eclipsesource.json.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

public class ULConfig {
	private static final String TAG = "ULConfig";
	private static final String CONFIG_FILE = "ul_config.json";
	private static JsonObject configJsonObject;

	// 首次调用时从 assets 读取配置, 之后返回同一个对象
	public static synchronized JsonObject getConfigJsonObject() {
		// A failed read logs and leaves the field null, so this call returns null and the next
		// call tries the asset again.
		if (configJsonObject == null) {
			try (Reader reader = new InputStreamReader(NorroViaManager.getGameActivity().getAssets().open(CONFIG_FILE), "UTF-8")) {
				configJsonObject = JsonObject.readFrom(reader);
			} catch (IOException e) {
				ULLog.e(TAG, "read " + CONFIG_FILE + " failed: " + e);
			}
		}
		return configJsonObject;
	}
}
