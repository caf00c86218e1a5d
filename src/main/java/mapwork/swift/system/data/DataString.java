/*
 * Holds one mutable string in the Data hierarchy, and GetType returns DTString for
 * Data.GetAsString and SetStringValue. The constructor and SetValue store null as given; only
 * Data.ValueOf turns a null string away.
 */
package mapwork.swift.system.data;

/**
 * 字符串型数据项。
 */
public class DataString extends Data {
	private String m_value = "";

	public DataString(String value) {
		m_value = value;
	}

	@Override
	public DataType GetType() {
		return DataType.DTString;
	}

	/**
	 * 获得数据项值。
	 * 
	 * @return 返回数据值。
	 */
	public String GetValue() {
		return m_value;
	}

	/**
	 * 设置数据项值。
	 * 
	 * @param value
	 *            要设置的数据值。
	 */
	public void SetValue(String value) {
		m_value = value;
	}

	@Override
	public boolean IsString() {
		return true;
	}
}
