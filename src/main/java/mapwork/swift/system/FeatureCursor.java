/*
 * MoveFirst and MoveNext forward to native cursor calls on mNative, and MoveNext returns a
 * Feature. Cleanup is left to the finalize method of NativeObject.
 */
package mapwork.swift.system;

public class FeatureCursor extends NativeObject {
	
	private FeatureCursor(int nNativeHandle) {
		this.mNative = nNativeHandle;			
	}
	
	public void MoveFirst()
	{
		FeatureCursor.moveFirst(this.mNative);
	}
	
	public Feature MoveNext()
	{
		return FeatureCursor.moveNext(this.mNative);
	}
	
	protected void finalize()
	{
		super.finalize();
	}
	
	static private native void moveFirst(int nNative);
	
	static private native Feature moveNext(int nNative);
}
