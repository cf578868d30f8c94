package welnoto.com.bis.util;

import c.c.b.i;

import com.google.a.d.a_2;
import com.google.a.d.c_2;
import com.google.a.v;

import java.io.IOException;

public final class PostProcessingEnabler$create$1 extends v {
	final v $delegate;

	PostProcessingEnabler$create$1(v delegate) {
		this.$delegate = delegate;
	}

	@Override
	public Object read(a_2 in) throws IOException {
		i.b(in, "in");
		Object t = this.$delegate.read(in);
		if (t instanceof PostProcessable) {
			((PostProcessable) t).gsonPostProcess();
		}
		return t;
	}

	@Override
	public void write(c_2 out, Object value) throws IOException {
		i.b(out, "out");
		this.$delegate.write(out, value);
	}
}
