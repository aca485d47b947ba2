/*
 * Converts java.util.Date to and from JSON strings in "yyyy-MM-dd HH:mm:ss" form for Gson, and
 * maps JSON null to a null Date in both directions.
 */
package com.rest.core;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Gson 日期类型适配器: 日期按 "yyyy-MM-dd HH:mm:ss" 读写
 */
public class CustomDateTypeAdapter extends TypeAdapter<Date> {
	/**
	 * One formatter serves both directions, and SimpleDateFormat keeps mutable state, so each use
	 * below locks on it.
	 */
	private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

	@Override
	public void write(JsonWriter out, Date date) throws IOException {
		if (date == null) {
			out.nullValue();
		} else {
			synchronized (format) {
				out.value(format.format(date));
			}
		}
	}

	@Override
	public Date read(JsonReader in) throws IOException {
		if (in.peek() == JsonToken.NULL) {
			in.nextNull();
			return null;
		}
		String text = in.nextString();
		try {
			synchronized (format) {
				return format.parse(text);
			}
		} catch (ParseException e) {
			// Text in another layout, such as one using slashes, surfaces as an IOException whose
			// message is the raw text and whose cause is the ParseException.
			throw new IOException(text, e);
		}
	}
}
