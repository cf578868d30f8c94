/*
 * Wraps another Gson adapter and, after it parses a value, calls gsonPostProcess on results that
 * implement PostProcessable. Writing passes straight through to the delegate.
 */
package welnoto.com.bis.util;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.TypeAdapter;

import java.io.IOException;

public final class PostProcessingTypeAdapter extends TypeAdapter {
	final TypeAdapter delegate;

	PostProcessingTypeAdapter(TypeAdapter delegate) {
		this.delegate = delegate;
	}

	@Override
	public Object read(JsonReader in) throws IOException {
		Intrinsics.checkParameterIsNotNull(in, "in");
		// A null from the delegate fails instanceof and is returned as is.
		Object t = this.delegate.read(in);
		if (t instanceof PostProcessable) {
			((PostProcessable) t).gsonPostProcess();
		}
		return t;
	}

	@Override
	public void write(JsonWriter out, Object value) throws IOException {
		Intrinsics.checkParameterIsNotNull(out, "out");
		this.delegate.write(out, value);
	}
}
