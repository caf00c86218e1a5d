/*
 * Holds one mutable int in the Data hierarchy. GetType returns DTInt, which Data.GetAsInteger and
 * SetIntegerValue check before casting to this class; IsInteger also returns true.
 */
package mapwork.swift.system.data;

/**
 * 整型数据项。
 */
public class DataInt extends Data {
	private int m_value;

	public DataInt(int value) {
		m_value = value;
	}

	@Override
	public DataType GetType() {
		return DataType.DTInt;
	}

	/**
	 * 获得数据项值。
	 * 
	 * @return 返回数据值。
	 */
	public int GetValue() {
		return m_value;
	}

	/**
	 * 设置数据项值。
	 * 
	 * @param value
	 *            要设置的数据值。
	 */
	public void SetValue(int value) {
		m_value = value;
	}

	@Override
	public boolean IsInteger() {
		return true;
	}
}
