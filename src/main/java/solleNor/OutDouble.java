/*
 * Mutable double box through which called methods hand back a result.
 */
package solleNor;

public class OutDouble {
	private double val = 0;
	public OutDouble(double d)
	{
		this.val = d;
	}
	public void setValue(double d)
	{
		this.val = d;
	}
	public double getValue()
	{
		return this.val;
	}
}
