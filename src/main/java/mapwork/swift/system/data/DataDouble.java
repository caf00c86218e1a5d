/*
 * Holds one mutable double in the Data hierarchy. GetType returns DTDouble, which is the check
 * Data.GetAsDouble and SetDoubleValue make before casting to this class; IsDouble also returns
 * true.
 */
package mapwork.swift.system.data;

/**
 * 双精度浮点型数据项。
 */
public class DataDouble extends Data {
	private double m_value;

	public DataDouble(double value) {
		m_value = value;
	}

	@Override
	public DataType GetType() {
		return DataType.DTDouble;
	}

	/**
	 * 获得数据项值。
	 * 
	 * @return 返回数据值。
	 */
	public double GetValue() {
		return m_value;
	}

	/**
	 * 设置数据项值。
	 * 
	 * @param value
	 *            要设置的数据值。
	 */
	public void SetValue(double value) {
		m_value = value;
	}

	@Override
	public boolean IsDouble() {
		return true;
	}
}
