package mapwork.swift.system;

// 엔진 객체의 기반 클래스: 네이티브 핸들을 가진다.
public class NativeObject {

	/**
	 * Holds 0 until a subclass assigns a handle.
	 */
	protected int mNative = 0;

	public NativeObject() {
	}

	@Override
	protected void finalize() {
	}
}
