/*
 * Gson TypeAdapterFactory that, for every requested type, wraps the next adapter in the chain in a
 * PostProcessingTypeAdapter.
 */
package welnoto.com.bis.util;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

public final class PostProcessingEnabler implements TypeAdapterFactory {
	@Override
	public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
		Intrinsics.checkParameterIsNotNull(gson, "gson");
		Intrinsics.checkParameterIsNotNull(type, "type");
		// getDelegateAdapter skips this factory, so the wrapper receives the adapter Gson would
		// otherwise use and does not wrap itself.
		final TypeAdapter delegate = gson.getDelegateAdapter(this, type);
		return new PostProcessingTypeAdapter(delegate);
	}
}
