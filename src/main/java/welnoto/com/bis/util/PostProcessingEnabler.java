package welnoto.com.bis.util;

import c.c.b.i;

import com.google.a.c.a_2;
import com.google.a.f_2;
import com.google.a.v;
import com.google.a.w;

public final class PostProcessingEnabler implements w {
	@Override
	public <T> v<T> create(f_2 gson, a_2<T> type) {
		i.b(gson, "gson");
		i.b(type, "type");
		final v delegate = gson.a((w)this, type);
		return (v)(new PostProcessingEnabler$create$1(delegate));
	}
}
