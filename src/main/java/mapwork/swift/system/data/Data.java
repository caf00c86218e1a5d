package mapwork.swift.system.data;

/**
 * 数据项。<br>
 * 当前包含如下类型：
 * <ul>
 * <li>整型</li>
 * <li>双精度浮点型</li>
 * <li>字符串类型</li>
 * </ul>
 */
public class Data {

	/**
	 * 数据类型枚举值。
	 */
	public enum DataType {
		/**
		 * DTUnknown is what the base class reports; each subclass overrides GetType with exactly
		 * one of the other three values.
		 */
		DTUnknown, DTInt, DTDouble, DTString
	}

	protected void finalize() {
	}

	/**
	 * 获取数据类型。<br>
	 * 如果要获取具体的值，则需要进行转型。
	 * 
	 * @return 返回一个DataType数据类型的值。
	 */
	public DataType GetType() {
		// Subclasses override this; the Get/Set helpers below cast on the strength of this value,
		// so a subclass must report the type matching its concrete class.
		return DataType.DTUnknown;
	}

	public static Data ValueOf(int value) {
		return new DataInt(value);
	}

	public static Data ValueOf(double value) {
		return new DataDouble(value);
	}

	public static Data ValueOf(String value) {
		// A null string yields null rather than a DataString, so callers of this overload must
		// check the result.
		return value == null ? null : new DataString(value);
	}

	/**
	 * 获取值（整型）。<br>
	 * 该方法仅仅提供方便，本质上还是通过转型进行的调用。
	 * 
	 * @return 返回值。
	 * @throws Exception
	 *             如果类型并非需要的类型，抛出该异常。
	 */
	public int GetAsInteger() throws Exception {
		// Checking the type first turns a wrong-type call into a checked Exception instead of a
		// ClassCastException from the cast below.
		if (GetType() != DataType.DTInt) {
			throw new Exception("It is not an integer type.");
		}
		return ((DataInt) this).GetValue();
	}

	/**
	 * 获取值（双精度浮点型）。<br>
	 * 该方法仅仅提供方便，本质上还是通过转型进行的调用。
	 * 
	 * @return 返回值。
	 * @throws Exception
	 *             如果类型并非需要的类型，抛出该异常。
	 */
	public double GetAsDouble() throws Exception {
		if (GetType() != DataType.DTDouble) {
			throw new Exception("It is not a double type.");
		}
		return ((DataDouble) this).GetValue();
	}

	/**
	 * 获取值（字符串型）。<br>
	 * 该方法仅仅提供方便，本质上还是通过转型进行的调用。
	 * 
	 * @return 返回值。
	 * @throws Exception
	 *             如果类型并非需要的类型，抛出该异常。
	 */
	public String GetAsString() throws Exception {
		if (GetType() != DataType.DTString) {
			throw new Exception("It is not a string type.");
		}
		return ((DataString) this).GetValue();
	}

	/**
	 * 设置值（整型）。<br>
	 * 该方法仅仅提供方便，本质上还是通过转型进行的调用。
	 * 
	 * @param value
	 *            要设置的值。
	 * @return 成功返回true，否则返回false。
	 */
	public Boolean SetIntegerValue(int value) {
		// Setters on a mismatched type do not throw; they leave the value unchanged and return
		// false.
		if (GetType() != DataType.DTInt) {
			return false;
		}
		((DataInt) this).SetValue(value);
		return true;
	}

	/**
	 * 设置值（双精度浮点型）。<br>
	 * 该方法仅仅提供方便，本质上还是通过转型进行的调用。
	 * 
	 * @param value
	 *            要设置的值。
	 * @return 成功返回true，否则返回false。
	 */
	public Boolean SetDoubleValue(double value) {
		if (GetType() != DataType.DTDouble) {
			return false;
		}
		((DataDouble) this).SetValue(value);
		return true;
	}

	/**
	 * 设置值（字符串型）。<br>
	 * 该方法仅仅提供方便，本质上还是通过转型进行的调用。
	 * 
	 * @param value
	 *            要设置的值。
	 * @return 成功返回true，否则返回false。
	 */
	public Boolean SetStringValue(String value) {
		// A null value passes through to DataString, unlike ValueOf(String), which refuses null.
		if (GetType() != DataType.DTString) {
			return false;
		}
		((DataString) this).SetValue(value);
		return true;
	}

	/**
	 * 判断数据项类型是否为整型。
	 * 
	 * @return 如果是整型，则返回true，否则返回false。
	 */
	public boolean IsInteger() {
		// Base class answers false for all three type tests; only the matching subclass overrides
		// one to true.
		return false;
	}

	/**
	 * 判断数据项类型是否为双精度浮点型。
	 * 
	 * @return 如果是双精度浮点型，则返回true，否则返回false。
	 */
	public boolean IsDouble() {
		return false;
	}

	/**
	 * 判断数据项类型是否为字符串型。
	 * 
	 * @return 如果是字符串型，则返回true，否则返回false。
	 */
	public boolean IsString() {
		return false;
	}
}
