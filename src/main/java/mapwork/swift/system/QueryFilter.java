/*
 * Parses a filter expression in native code into a handle-backed filter; CreateQueryFilter returns
 * null when parsing yields handle 0.
 */
package mapwork.swift.system;

public class QueryFilter extends NativeObject  {
	protected QueryFilter( int nativeHandle ) {
		mNative = nativeHandle;
	}

    public static QueryFilter CreateQueryFilter(String expression)
    {
        int nNativeHandle = analyze(expression);
        if(nNativeHandle == 0)
            return null;

        return new QueryFilter(nNativeHandle);
    }

    private static native int  analyze(String expression);
}
