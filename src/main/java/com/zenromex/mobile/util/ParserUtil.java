package com.zenromex.mobile.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.zenromex.mobile.club.model.ErrorBaseModel;

import java.lang.reflect.Type;

/**
 * JSON to models and back, with Gson.
 */
public class ParserUtil {

	private static final Gson gson = new Gson();

	public static Object getParserResult(String json, Object model) {
		return getParserResult(json, model, null);
	}

	/**
	 * An error body (a JSON object whose error_code is set and not "0", or with no error_code and
	 * a non-empty error) gives an ErrorBaseModel; any other body is read into the class of model,
	 * or into type when one is given. Null when the body can't be read.
	 */
	public static Object getParserResult(String json, Object model, Type type) {
		try {
			JsonElement element = JsonParser.parseString(json);
			if (element.isJsonObject() && isErrorBody(element.getAsJsonObject())) {
				ErrorBaseModel error = gson.fromJson(element, ErrorBaseModel.class);
				error.doSomeThing();
				return error;
			}
			return gson.fromJson(element, type != null ? type : model.getClass());
		} catch (JsonParseException e) {
			Common.log("ParserUtil: " + e.getMessage());
			return null;
		}
	}

	private static boolean isErrorBody(JsonObject body) {
		String code = stringOf(body, "error_code");
		if (code != null)
			return !code.isEmpty() && !"0".equals(code);
		String error = stringOf(body, "error");
		return error != null && !error.isEmpty();
	}

	private static String stringOf(JsonObject body, String name) {
		JsonElement value = body.get(name);
		return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
	}

	public static Object getGosnParser(String json, Object model) {
		try {
			return gson.fromJson(json, model.getClass());
		} catch (JsonParseException e) {
			Common.log("ParserUtil: " + e.getMessage());
			return null;
		}
	}

	public static String getGsonString(Object object) {
		return gson.toJson(object);
	}

	/** Wraps json as the member name of a new object: {"name": json}. */
	public static String getJsonArrayWithName(String name, String json) {
		JsonObject object = new JsonObject();
		object.add(name, JsonParser.parseString(json));
		return object.toString();
	}
}
