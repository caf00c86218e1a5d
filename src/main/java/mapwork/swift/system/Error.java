/*
 * Translates native int result codes into the Result enum: 0, 1 and 2 map to Succuss, NotSupport
 * and DataError.
 */
package mapwork.swift.system;

public class Error
{
	public static enum Result {
		Succuss,
		NotSupport,
		DataError,
		ParamMissing,
	}
	
	public static Result warpNative(int nResult)
	{
		Result RetValue = Result.Succuss;
		
		switch(nResult) {
		  case 0:
			  RetValue = Result.Succuss;
		       break;
		  case 1:
			  RetValue = Result.NotSupport;
		    break;
		  case 2:
			  RetValue = Result.DataError;
		    break;
		  default: 		
		    break;
		}
		
		return RetValue;
	}
}
