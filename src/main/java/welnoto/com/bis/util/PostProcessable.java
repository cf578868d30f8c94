/*
 * Contract with a single callback, gsonPostProcess, which takes no arguments and returns nothing.
 */
package welnoto.com.bis.util;

public interface PostProcessable {
	void gsonPostProcess();
}
