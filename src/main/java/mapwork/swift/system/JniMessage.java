/*
 * Holds an int code and a description, which start as 0 and "No Error" until the setters change
 * them.
 */
package mapwork.swift.system;

public class JniMessage {
	private int m_code = 0;
	private String m_desc = "No Error";
	  public void SetCode(int code)
	  {
		m_code = code;
	  }
	  public int GetCode()
	  {
		return m_code;
	  }

	  public void SetDesc(String desc)
	  {
		  m_desc = desc;
	  }
	  public String GetDesc()
	  {
		return m_desc;
	  }
}
