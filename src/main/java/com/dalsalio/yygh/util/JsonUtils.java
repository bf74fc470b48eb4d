package com.dalsalio.yygh.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON工具类
 */
public final class JsonUtils {

	/**
	 * 获取String
	 * 
	 * @param json
	 *            JSON对象
	 * @param keyword
	 *            键
	 * @return String类型
	 */
	public static String getString(JSONObject json, String keyword) {
		// Returns null on a missing key or a null json instead of throwing.
		try {
			return json.getString(keyword);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 合并数组
	 */
	public static JSONArray mergeArrays(JSONArray array1, JSONArray array2) {
		// Joins the elements of both arrays into one JSON text and reparses it; e.g. [a,b] and [c]
		// give [a,b,c].
		StringBuffer stringBuffer = new StringBuffer();

		JSONArray jSONArray = null;

		try {

			JSONObject temObject;

			int count1 = array1.length();
			for (int i = 0; i < count1; i++) {

				// Every element must be a JSONObject; any other element, or a null array, makes
				// the result null.
				temObject = (JSONObject) array1.get(i);

				if (i == count1 - 1) {
					stringBuffer.append(temObject.toString());
				} else {
					stringBuffer.append(temObject.toString()).append(",");
				}

			}

			int count2 = array2.length();
			// The comma between the two halves is added only when both are non-empty, so [] and
			// [c] give [c].
			if (count1 > 0 && count2 > 0) {
				stringBuffer.append(",");
			}
			for (int i = 0; i < count2; i++) {

				temObject = (JSONObject) array2.get(i);

				if (i == count2 - 1) {
					stringBuffer.append(temObject.toString());
				} else {
					stringBuffer.append(temObject.toString()).append(",");
				}

			}

			stringBuffer.insert(0, "[").append("]");

			jSONArray = new JSONArray(stringBuffer.toString());

		} catch (Exception e2) {
		}

		return jSONArray;

	}

	/**
	 * 获取JSON对象
	 * 
	 * @param jsonStr
	 *            JSON字符串
	 * @return JSON对象
	 */
	public static JSONObject parseObject(String jsonStr) {
		try {
			return new JSONObject(jsonStr);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 获取JSON对象
	 * 
	 * @param jsonArray
	 *            JSONArray
	 * @param position
	 *            位移
	 * @return JSON对象
	 */
	public static JSONObject getObjectAt(JSONArray jsonArray, int position) {
		try {
			// Null when the position is out of range or the element is not a JSONObject.
			return (JSONObject) jsonArray.opt(position);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 填充值至JSON对象
	 * 
	 * @param json
	 *            JSON对象
	 * @param keyword
	 *            关键字
	 * @param value
	 *            值
	 */
	public static void putValue(JSONObject json, String keyword, Object value) {
		try {
			// Failures are ignored and nothing is reported to the caller.
			json.put(keyword, value);
		} catch (Exception e) {
		}
	}

	/**
	 * 获取JSON对象
	 * 
	 * @param json
	 *            JSON对象
	 * @param key
	 *            键
	 * @return JSON对象
	 */
	public static JSONObject getJsonObject(JSONObject json, String key) {
		try {
			// Null when the key is missing or its value is not a JSONObject.
			return (JSONObject) json.get(key);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 获取JSON数组
	 * 
	 * @param json
	 *            JSON对象
	 * @param key
	 *            键
	 * @return JSON数组
	 */
	public static JSONArray getJsonArray(JSONObject json, String key) {
		try {
			// Null when the key is missing or its value is not an array.
			return json.getJSONArray(key);
		} catch (Exception e) {
			return null;
		}
	}
}
