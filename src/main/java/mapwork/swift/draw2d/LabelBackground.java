package mapwork.swift.draw2d;

import mapwork.swift.system.NativeObject;

/**
 * Label background styles built on native objects. The outer class only reports Unknown. The
 * nested RectBackground and TwinRectLabelBackground each create their own native object through a
 * separate init function. They call the private static natives at the bottom of the outer class,
 * which Java allows nested classes to do. Each property call passes the subclass's own handle, so
 * a getter reads back what the matching setter stored on that native object, and each subclass
 * uses only its own family of natives.
 */
public class LabelBackground extends NativeObject {

    /**
     * Unknown is what the base class reports; each nested subclass returns its own constant.
     */
    public enum LabelBackgroundType
    {
        Unknown,
        Rect,
        TwinRect
    };
   
    /**
     * Twin-rect background whose settings include primary and secondary pairs (fill colors and
     * paddings), a secondary font, a split string, a width reference string and a
     * secondary-always-exist flag. None of these are kept in Java fields.
     */
    public static class TwinRectLabelBackground extends LabelBackground
    {

        /**
         * Wraps an existing handle without calling a native init.
         */
        private TwinRectLabelBackground(int nNativeHandle) {
			mNative = nNativeHandle;
		}

		public TwinRectLabelBackground() {
			// super() runs LabelBackground's implicit no-argument constructor; the handle assigned
			// next comes from initTwinRectBackground.
			super();
			mNative = initTwinRectBackground();
		}

		public LabelBackgroundType GetType() {
            return LabelBackgroundType.TwinRect;
        }
		
		public void SetOutlineColor(int color) {
			setTwinRectBackgroundOutlineColor(mNative, color);
		}

		public int GetOutlineColor() {
			return getTwinRectBackgroundOutlineColor(mNative);
		}

		public void SetOutlineWidth(int w) {
			setTwinRectBackgroundOutlineWidth(mNative,w);
		}

		public int GetOutlineWidth() {
			return getTwinRectBackgroundOutlineWidth(mNative);
		}
		
        public void SetPrimaryFillColor(int color)
        {
            setTwinRectBackgroundPrimaryFillColor(mNative,color);
        }
        public int GetPrimaryFillColor()
        {
            return getTwinRectBackgroundPrimaryFillColor(mNative);
        }

       public void SetSecondaryFillColor(int color)
       {
           setTwinRectBackgroundSecondaryFillColor(mNative,color);
       }

       public int GetSecondaryFillColor()
       {
           return getTwinRectBackgroundSecondaryFillColor(mNative);
       }

       public void SetWidthReferenceString(String
                                                       sReferenceString)
       {
           setTwinRectBackgroundWidthReferenceString(mNative,sReferenceString);
       }
       public  String GetWidthReferenceString(){
           return getTwinRectBackgroundWidthReferenceString(mNative);
       }

       public void SetSecondaryFont(Font
                                              font)
       {
           // The Font is handed to native code as a Java object. GetSecondaryFont returns a Font
           // built by native code, and whether that is the same instance depends on native code.
           setTwinRectBackgroundSecondaryFont(mNative,font);
       }


       public Font GetSecondaryFont()
       {
           return getTwinRectBackgroundSecondaryFont(mNative);
       }

       public void SetSplitString(String sSplitString)
       {
    	   setTwinRectBackgroundSplitString(mNative,sSplitString);
       }

       /**
        * Named with a lower-case g, unlike the other accessors, so callers must use
        * getSplitString.
        */
       public String getSplitString()
       {
           return getTwinRectBackgroundSplitString(mNative);
       }
        public void SetTwinRectBackgroundPrimaryPadding(int l,int t,int r,int b)
        {
        	// The four values reach native code in the order given: l, t, r, b. The secondary
        	// padding setter uses the same order.
        	setTwinRectBackgroundPrimaryPadding(mNative,l,t,r,b);
        }

        public void SetTwinRectBackgroundSecondaryPadding(int l,int t,int r,int b)
        {
            setTwinRectBackgroundSecondaryPadding(mNative,l,t,r,b);
        }

        
        public void SetTwinRectBackgroundSecondaryAlwaysExist(boolean b)
        {
        	// The flag crosses to native code as an int, 1 for true and 0 for false.
        	int ib = 0;
        	if (b)
        		ib = 1;
        	setTwinRectBackgroundSecondaryAlwaysExist(mNative,ib);
        }
       
        public boolean GetTwinRectBackgroundSecondaryAlwaysExist()
        {
            // Only a native value of 1 reads as true.
            return (getTwinRectBackgroundSecondaryAlwaysExist(mNative) == 1);
        }
        
    }
    /**
     * Single-rectangle background with an outline color, an outline width and one fill color, all
     * kept on the native object from initRectBackground.
     */
    public static class RectBackground extends LabelBackground
    {

        private RectBackground(int nNativeHandle) {
			mNative = nNativeHandle;
		}
       
        public RectBackground() {
			super();
			// Follows the same pattern as the twin variant: the implicit base constructor runs
			// first, then the handle comes from initRectBackground.
			mNative = initRectBackground();
		}
		public LabelBackgroundType GetType() {
             return LabelBackgroundType.Rect;
        }
		
		public void SetOutlineColor(int color) {
			setRectBackgroundOutlineColor(mNative, color);
		}
		public int GetOutlineColor() {
			return getRectBackgroundOutlineColor(mNative);
		}

		public void SetOutlineWidth(int w) {
			setRectBackgroundOutlineWidth(mNative, w);
		}
		public int GetOutlineWidth() {
			return getRectBackgroundOutlineWidth(mNative);
		}
        
		public void SetFillColor(int color)
        {
			setRectBackgroundFillColor(mNative, color);
        }

        
		public int  GetFillColor()
        {
            return getRectBackgroundFillColor(mNative);
        }
    }
    public  LabelBackgroundType GetType()
    {
        return LabelBackgroundType.Unknown;
    }
    
    /**
     * Natives for RectBackground; each takes a handle that came from initRectBackground.
     */
    private native static int initRectBackground();
    private native static void setRectBackgroundOutlineColor(int nNativeHandle,int color);
    private native static int getRectBackgroundOutlineColor(int nNativeHandle);
    private native static void setRectBackgroundOutlineWidth(int nNativeHandle,int w);
    private native static int getRectBackgroundOutlineWidth(int nNativeHandle);
    private native static void setRectBackgroundFillColor(int nNativeHandle,int color);
    private native static int getRectBackgroundFillColor(int nNativeHandle);
    
    
    /**
     * Natives for TwinRectLabelBackground, keyed by a handle from initTwinRectBackground. They are
     * not declared in getter/setter pairs.
     */
    private native static int initTwinRectBackground();
    private native static void setTwinRectBackgroundOutlineColor(int nNativeHandle,int color);
    private native static int getTwinRectBackgroundOutlineColor(int nNativeHandle);
    private native static void setTwinRectBackgroundOutlineWidth(int nNativeHandle,int w);
    private native static int getTwinRectBackgroundOutlineWidth(int nNativeHandle);
    private native static void setTwinRectBackgroundPrimaryFillColor(int nNativeHandle,int color);
    private native static int getTwinRectBackgroundSecondaryAlwaysExist(int nNativeHandle);
    private native static void setTwinRectBackgroundSecondaryFillColor(int nNativeHandle,int color);
    private native static int getTwinRectBackgroundSecondaryFillColor(int nNativeHandle);
    private native static int getTwinRectBackgroundPrimaryFillColor(int nNativeHandle);
    private native static String getTwinRectBackgroundWidthReferenceString(int nNativeHandle);
    private native static void setTwinRectBackgroundWidthReferenceString(int nNativeHandle,String referenceString);
    private native static Font getTwinRectBackgroundSecondaryFont(int nNativeHandle);
    private native static void setTwinRectBackgroundSecondaryFont(int nNativeHandle,Font font);
    private native static String getTwinRectBackgroundSplitString(int nNativeHandle); 
    private native static void setTwinRectBackgroundSplitString(int nNativeHandle,String splitString);
    private native static void setTwinRectBackgroundPrimaryPadding(int nNativeHandle,int l,int t,int r,int b);
    private native static void setTwinRectBackgroundSecondaryPadding(int nNativeHandle,int l,int t,int r,int b);
    private native static void setTwinRectBackgroundSecondaryAlwaysExist(int nNativeHandle,int ib);
}
