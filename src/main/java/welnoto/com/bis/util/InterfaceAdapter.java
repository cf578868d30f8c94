/*
 * Empty class with only a public no-argument constructor; it holds no state.
 */
package welnoto.com.bis.util;

public class InterfaceAdapter {
	public InterfaceAdapter() {
	}
}
