/*
 * Mutable int box through which called methods hand back a result.
 */
package solleNor;

public class OutInteger {
	private int val = 0;
	public OutInteger(int d)
	{
		this.val = d;
	}
	public void setValue(int d)
	{
		this.val = d;
	}
	public int getValue()
	{
		return this.val;
	}
}
