/*
 * Turns comma-separated NMEA 0183 sentences of types GGA, GSV, GSA, GST, ZDA, VTG and RMC into
 * typed values held on one NMEA_Parser instance. A caller can pass any sentence to SetNMEA, which
 * routes it by the type tag in its first field and reports which type it took, or can call one of
 * the SetXXX methods directly. Both paths end in a private per-type parser that checks the field
 * count, converts each field and stores it through a private setter. The public getters then
 * return whatever the last accepted sentence of that type left behind. A field that fails to
 * convert gets a fallback value (NaN, 0, 9999 or "000000"), and a sentence whose count or tag is
 * wrong changes no field.
 */
package kr.co.belteza.GeoNtrip.Modules;

public class NMEA_Parser {
	
	private String nmea_str;

	/**
	 * Holds values from the last accepted GGA sentence; until one is accepted, numbers read 0 and
	 * strings null by Java defaults. A numeric field that failed to parse holds NaN, except
	 * quality and satellite count, which hold 0.
	 */
	private double ggaTime;
	private double ggaLat;
	private String ggaLatdir;
	private double ggaLon;
	private String ggaLondir;
	private int ggaQuality;
	private int ggaNbsat;
	private double ggaHdop;
	private double ggaAlt;
	private String ggaGeoalt;
	private double ggaHeight;
	
	/**
	 * Holds values from the last accepted GSV sentence; any field that failed to parse holds 9999.
	 */
	private int gsvMsgcyccle;
	private int gsvMsgnum;
	private int gsvTotalSV;
	private int gsvPrnnum;
	private int gsvElevation;
	private int gsvAzimuth;
	private int gsvSnr;
	private int gsvSvsecond;
	private int gsvSvthird;
	private int gsvSvfourth;
	
	/**
	 * The two mode fields are stored as the raw text of the sentence; a DOP that failed to parse
	 * holds NaN.
	 */
	private String gsaOneMode;
	private String gsaTwoMode;
	private double gsaPdop;
	private double gsaHdop;
	private double gsaVdop;
	
	/**
	 * Any GST value that failed to parse holds NaN.
	 */
	private double gstPositionFix;
	private double gstRms;
	private double gstMajorAxis;
	private double gstMinorAxis;
	private double gstOrientation;
	private double gstLaterror;
	private double gstLonerror;
	private double gstHeighterror;
	
	/**
	 * The time stays text, so leading zeros survive; the int fields hold 9999 when parsing failed.
	 */
	private String zdaTime;
	private int zdaDay;
	private int zdaMonth;
	private int zdaYear;
	private int zdaLocalhours;
	private int zdaLocalminutes;
	
	/**
	 * The double fields hold NaN when parsing failed; the String fields hold the unit letter that
	 * follows each value in the sentence.
	 */
	private double vtgTrack; //(degrees True)
	private String vtgTrackC; //(degrees True)
	private double vtgMagnetic; //degrees Magnetic
	private String vtgMagneticC; //degrees Magnetic
	private double vtgKnots;
	private String vtgKnotsC;
	private double vtgK_Per_h;
	private String vtgK_Per_hC;
	
	private double rmcUTC; //UTC Time: 193724.000
	private String  navWarning; //Navigation Warning : A
	private double rmcLat; //Latitude: 3752.1314247
	private String rmcLatC; //Latitude direction
	private double rmcLon; //Longitude: 12659.1242752
	private String rmcLonC; //Longitude direction
	private double rmcKnots; //Speed Over Ground: 0.06
	private double rmcCourse; //Course Over Ground: 7.8
	/**
	 * Parsed as an int, so a leading zero is lost: "050403" is stored as 50403, and the digits
	 * must be read from the right.
	 */
	private int rmcFixdate; //Fix Date:250403
	private double rmcVariation; //Variation: -7.1
	private String rmcVariationC; //Variation field
	
	public NMEA_Parser() {
	}
	
	/**
	 * Bypasses the routing in SetNMEA, but GGA_parser still checks the count and tag itself, so
	 * the result is true only for a 15-field sentence whose first field contains GGA; the other
	 * SetXXX methods work the same way with their own counts.
	 */
	public boolean SetGGA(String GGA) { // GGA 메시지 셋팅하기
		return GGA_parser(GGA);
	}

	public boolean SetGSV(String GSV) { // GSV 메시지 셋팅하기
	    return GSV_parser(GSV);
    }
	
	public boolean SetGSA(String GSA) { // GSA 메시지 셋팅하기
        return GSA_parser(GSA);
    }	
	
	public boolean SetGST(String GST) { // GST 메시지 셋팅하기
        return GST_parser(GST);
    }
	
	public boolean SetZDA(String ZDA) { // ZDA메시지 셋팅하기
        return ZDA_parser(ZDA);
    }
	
	public boolean SetVTG(String VTG) { // VTG메시지 셋팅하기
        return VTG_parser(VTG);
    }
	
	public boolean SetRMC(String RMC) { // RMC메시지 셋팅하기
        return RMC_parser(RMC);
    }

	/**
	 * Returns the type stored, such as "GGA"; the type plus "_SplitStr" when the tag matched but
	 * the field count did not; or "NotExists" otherwise.
	 */
	public String SetNMEA(String NMEA) { // NMEA메시지 셋팅하기
        return NMEA_parser(NMEA);
    }
	
	
	//////////GGA_set////////////
	private void GGA_SetTime(double num) { // UTC시간
		// The private setters below only assign; all conversion and fallback values are decided in
		// the *_parser methods.
		this.ggaTime = num;
	}

	private void GGA_SetLat(double num) { // 위도
		this.ggaLat = num;
	}

	private void GGA_SetLatDir(String string) { // 위도 방향
		this.ggaLatdir = string;
	}

	private void GGA_SetLon(double num) { // 경도
		this.ggaLon = num;
	}

	private void GGA_SetLonDir(String string) { // 경도방향
		this.ggaLondir = string;
	}

	private void GGA_SetQuality(int num) { // 위치 퀄리티
		this.ggaQuality = num;
	}

	private void GGA_SetNbSat(int num) { // 위성 수
		this.ggaNbsat = num;
	}

	private void GGA_SetHdop(double num) {
		this.ggaHdop = num;
	}

	private void GGA_SetAlt(double num) { // 해발고도
		this.ggaAlt = num;
	}

	private void GGA_SetGeoAlt(String string) { // 단위
		this.ggaGeoalt = string;
	}

	private void GGA_SetGeoHei(double num) { // 지오이드고도
		this.ggaHeight = num;
	}
	
	
	//////////GSV_set////////////
	private void GSV_SetMgsCyccle(int GSV){
		this.gsvMsgcyccle = GSV;
	}
	
	private void GSV_SetMgsNum(int GSV){
		this.gsvMsgnum = GSV;
	}
	
	private void GSV_SetTotalSV(int GSV) {
    	this.gsvTotalSV = GSV;
    }
    
    private void GSV_SetPrnNum(int GSV) {
    	this.gsvPrnnum = GSV;
    }
    
    private void GSV_SetElevation(int GSV) {
    	this.gsvElevation = GSV;
    }
    
    private void GSV_SetAzimuth(int GSV) {
    	this.gsvAzimuth = GSV;
    }
    
    private void GSV_SetSnr(int GSV) {
    	this.gsvSnr = GSV;
    }
    
    private void GSV_SetSvSecond(int GSV) {
    	this.gsvSvsecond = GSV;
    }
    
    private void GSV_SetSvThird(int GSV) {
    	this.gsvSvthird = GSV;
    }
    
    private void GSV_SetSvFourth(int GSV) {
    	this.gsvSvfourth = GSV;
    } 
    
    
    //////////GSA_set////////////
    private void GSA_SetOneMode(String GSA) { 
    	this.gsaOneMode = GSA;
	}

	private void GSA_SetTwoMode(String GSA) {
		this.gsaTwoMode = GSA;
	}
	
	private void GSA_SetPdop(double GSA) { 
		this.gsaPdop = GSA;
	}
	
	private void GSA_SetHdop(double GSA) {
		this.gsaHdop = GSA;
	}

	private void GSA_SetVdop(double GSA) {
		this.gsaVdop = GSA;
	}
	
	
	//////////GST_set////////////
	private void GST_SetpositionFix(double GST){
		this.gstPositionFix = GST;
	}
	
	private void GST_Setrms(double GST){
		this.gstRms = GST;
	}
	
	private void GST_SetmajorAxis(double GST){
		this.gstMajorAxis = GST;
	}
	
	private void GST_SetminorAxis(double GST){
		this.gstMinorAxis = GST;
	}
	
	private void GST_Setorientation(double GST){
		this.gstOrientation = GST;
	}
	
	private void GST_SetlatError(double GST){
		this.gstLaterror = GST;
	}
	
	private void GST_SetlonError(double GST){
		this.gstLonerror = GST;
	}
	
	private void GST_SetheightError(double GST){
		this.gstHeighterror = GST;
	}
	
	
	//////////ZDA_set////////////
	private void ZDA_SetTime(String ZDA){
		this.zdaTime = ZDA;
	}
	
	private void ZDA_SetDay(int ZDA){
		this.zdaDay = ZDA;
	}
	
	private void ZDA_SetMonth(int ZDA){
		this.zdaMonth = ZDA;
	}
	
	private void ZDA_SetYear(int ZDA){
		this.zdaYear = ZDA;
	}
	
	private void ZDA_SetLocalHours(int ZDA){
		this.zdaLocalhours = ZDA;
	}
	
	private void ZDA_SetLocalMinutes(int ZDA){
		this.zdaLocalminutes = ZDA;
	}
	
	
	//////////VTG_set////////////
	private void VTG_SetTrack(double d){ //(degrees True)
		this.vtgTrack = d;
	}
	
	private void VTG_SetMagnetic(double d){ //(degrees Magnetic)
		this.vtgMagnetic = d;
	}
	
	private void VTG_SetKnots(double d){ //(knots)
		this.vtgKnots = d;
	}
	
	private void VTG_SetK_Per_h(double d){ //(km/h)
		this.vtgK_Per_h = d;
	}
	
	private void VTG_SetTrack_str(String str){ //(degrees True)
		this.vtgTrackC = str;
	}
	
	private void VTG_SetMagnetic_str(String str){ //(degrees Magnetic)
		this.vtgMagneticC = str;
	}
	
	private void VTG_SetKnots_str(String str){ //(knots)
		this.vtgKnotsC = str;
	}
	
	private void VTG_SetK_Per_h_str(String str){ //(km/h)
		this.vtgK_Per_hC = str;
	}
	
	
	//////////RMC_set////////////
	private void RMC_SetrmcUTC(double d){ //UTC Time: 193724.000
		this.rmcUTC = d;
	}
	
	private void RMC_SetnavWarning(String str) { //Navigation Warning : A
		this.navWarning = str;		
	}
	
	private void RMC_SetrmcLat(double d) { //Latitude  : 3752.1314247
		this.rmcLat = d;		
	}

	private void RMC_SetrmcLatC(String string) { // Latitude direction
		this.rmcLatC = string;		
	}

	private void RMC_SetrmcLon(double d) { //Longitude  : 12659.1242752
		this.rmcLon = d;
	}

	private void RMC_SetrmcLonC(String string) { //Longitude direction
		this.rmcLonC = string;
	}

	private void RMC_SetrmcKnots(double d) { //Speed Over Ground: 0.06
		this.rmcKnots = d;
	}

	private void RMC_SetrmcCourse(double d) { //Course Over Ground: 7.8
		this.rmcCourse = d;
	}

	private void RMC_SetrmcFixdate(int i) { //Fix Date:  250403
		this.rmcFixdate = i;
	}

	private void RMC_SetrmcVariation(double d) { //Variation: -7.1
		this.rmcVariation = d;
	}
	
	private void RMC_SetrmcVariationC(String string) { //Variation field
		this.rmcVariationC = string;
	}
	
	
	//////////GGA_get////////////
	public double GGA_GetTime() { // UTC 시간 get
		// The getters return the stored field as is, with no sign of whether a sentence was ever
		// accepted, so callers must test for NaN, 9999, 0 or null themselves.
		return this.ggaTime;
	}

	public double GGA_GetLat() { // 위도 get
		return this.ggaLat;
	}

	public String GGA_GetLatDir() {// 위도 방향 get
		return this.ggaLatdir;
	}

	public double GGA_GetLon() { // 경도 get
		return this.ggaLon;
	}

	public String GGA_GetLonDir() { // 경도 방향 get
		return this.ggaLondir;
	}

	public int GGA_GetQuality() { // 위치 퀄리티 get
		return this.ggaQuality;
	}

	public int GGA_GetNbSat() { // 위성 수 get
		return this.ggaNbsat;
	}

	public double GGA_GetHdop() {
		return this.ggaHdop;
	}

	public double GGA_GetAlt() {
		return this.ggaAlt;
	}

	public String GGA_GetGeoAlt() {
		return this.ggaGeoalt;
	}

	public double GGA_GetHeight() { // 지오이드고도 get
		return this.ggaHeight;
	}
	
	
	//////////GSV_get////////////
	public int GSV_GetMgsCyccle(){
		return gsvMsgcyccle;
	}
	
	public int GSV_GetMgsNum(){
		return gsvMsgnum;
	}
	
	public int GSV_GetTotalSV() { // 위성 보이는 수 get
    	return this.gsvTotalSV;
    }
    
    public int GSV_GetPrnNum() { //위성 번호 get
    	return this.gsvPrnnum;
    }
    
    public int GSV_GetElevation() { //-10°-85 고도각 get
    	return this.gsvElevation;
    }
    
    public int GSV_GetAzimuth() {//0°-359 방위각 get
    	return this.gsvAzimuth;
    }
    
    public int GSV_GetSnr() { // 신호 세기 get
    	return this.gsvSnr;
    }
	
	public int GSV_GetSvSecond(){
		return gsvSvsecond;
	}
	
	public int GSV_GetSvThird(){
		return gsvSvthird;
	}
	
	public int GSV_GetSvFourth(){
		return gsvSvfourth;
	}

	
	//////////GSA_get////////////
    public String GSA_GetOneMode() { // M = 수동, A = 2D or 3D
    	return this.gsaOneMode;
	}

	public String GSA_GetTwoMode() { // 1,2,3D 모드
		return this.gsaTwoMode;
	}

	public double GSA_GetPdop() {
		return this.gsaPdop;
	}

	public double GSA_GetHdop() {
		return this.gsaHdop;
	}

	public double GSA_GetVdop() {
		return this.gsaVdop;
	}
	
	
	//////////GST_get////////////
	public double GST_gstPositionFix(){
		return this.gstPositionFix;
	}
	
	public double GST_gstRms(){
		return this.gstRms;
	}
	
	public double GST_gstMajorAxis(){
		return this.gstMajorAxis;
	}
	
	public double GST_gstMinorAxis(){
		return this.gstMinorAxis;
	}
	
	public double GST_gstOrientation(){
		return this.gstOrientation;
	}
	
	public double GST_gstLaterror(){
		return this.gstLaterror;
	}
	
	public double GST_gstLonerror(){
		return this.gstLonerror;
	}
	
	public double GST_gstHeighterror(){
		return this.gstHeighterror;
	}
	
	
	//////////ZDA_get////////////
	public String ZDA_GetTime(){
		return this.zdaTime;
	}
	
	public int ZDA_GetDay(){
		return this.zdaDay;
	}
	
	public int ZDA_GetMonth(){
		return this.zdaMonth;
	}
	
	public int ZDA_GetYear(){
		return this.zdaYear;
	}
	
	public int ZDA_GetLocalHours(){
		return this.zdaLocalhours;
	}
	
	public int ZDA_GetLocalMinutes(){
		return this.zdaLocalminutes;
	}
	
	
	//////////VTG_get////////////
	public double VTG_GetTrack(){ //(degrees True)
		return this.vtgTrack;
	}
	
	public double VTG_GetMagnetic(){ //(degrees Magnetic)
		return this.vtgMagnetic;
	}
	
	public double VTG_GetKnots(){ //(knots)
		return this.vtgKnots;
	}
	
	public double VTG_GetK_Per_h(){ //(km/h)
		return this.vtgK_Per_h;
	}

	public String VTG_GetTrack_str(){ //(degrees True)
		return this.vtgTrackC;
	}
	
	public String VTG_GetMagnetic_str(){ //(degrees Magnetic)
		return this.vtgMagneticC;
	}
	
	public String VTG_GetKnots_str(){ //(knots)
		return this.vtgKnotsC;
	}
	
	public String VTG_GetK_Per_h_str(){ //(km/h)
		return this.vtgK_Per_hC;
	}
	
	//////////RMC_get////////////
	public double RMC_GetrmcUTC(){ //UTC Time: 193724.000
		return this.rmcUTC;
	}
	
	public String RMC_GetnavWarning() {  //Navigation Warning : A
		return this.navWarning;		
	}
	
	public double RMC_GetrmcLat() { //Latitude  : 3752.1314247
		return this.rmcLat;		
	}
	
	public String RMC_GetrmcLatC() { //Latitude direction
		return this.rmcLatC;		
	}

	public double RMC_GetrmcLon() { //Longitude  : 12659.1242752
		return this.rmcLon;
	}
	
	public String RMC_GetrmcLonC() { //Longitude direction
		return this.rmcLonC;
	}

	public double RMC_GetrmcKnots() { //Speed Over Ground: 0.06
		return this.rmcKnots;
	}

	public double RMC_GetrmcCourse() { //Course Over Ground: 7.8
		return this.rmcCourse;
	}

	public int RMC_GetrmcFixdate() { //Fix Date:  250403
		return this.rmcFixdate;
	}

	/**
	 * Returns the same stored variation value as RMC_GetrmcVariation.
	 */
	public double RMC_GetLonDir() { //Variation: -7.1
		return this.rmcVariation;
	}

	public double RMC_GetrmcVariation() { //Variation: -7.1
		return this.rmcVariation;
	}
	
	public String RMC_GetrmcVariationC() { //Variation field
		return this.rmcVariationC;
	}

	private String NMEA_parser(String mystr) {
		// Stays "NotExists" when the input has no comma or no tag matches.
		String returnStr = "NotExists";

	    // String.split drops trailing empty strings, so "a,b,," yields two parts, not four; a null
	    // input throws NullPointerException here, since nothing catches it.
	    String[] SplitStr = mystr.split(",");

        if (SplitStr.length > 1) { // 엔마다 구분자가 존재할때만 실행한다.
	    	
        	// Uses contains, not equals, so any talker prefix matches: "$GPGGA" and "$GNGGA" both
        	// take this branch. The branches are tried in the order shown and the first match
        	// wins.
        	if(SplitStr[0].contains("GGA")) {
        		// The boolean from the parser is ignored, so the count tested here must stay equal
        		// to the one in GGA_parser for the returned "GGA" to mean the fields were updated;
        		// the same holds for every branch below.
        		if(SplitStr.length == 15) {
        			GGA_parser(mystr);
        			
        			returnStr = "GGA";
        		}
        		else {
        			returnStr = "GGA"+"_SplitStr";
        		}
        	}
        	else if (SplitStr[0].contains("GSV")) {
        		// Twenty fields is the tag, three header fields and four satellites of four values
        		// each; a GSV sentence listing fewer satellites has fewer fields and gets
        		// "GSV_SplitStr".
        		if(SplitStr.length == 20) {
        			GSV_parser(mystr);
        			
        			returnStr = "GSV";
        		}
        		else {
        			returnStr = "GSV"+"_SplitStr";
        		}
        	}
        	else if (SplitStr[0].contains("GSA")) {
        		// 18 fields, or 19 with the system ID that newer receivers add after VDOP
        		if(SplitStr.length == 18 || SplitStr.length == 19) {
        			GSA_parser(mystr);
        			
        			returnStr = "GSA";
        		}
        		else {
        			returnStr = "GSA"+"_SplitStr";
        		}
        	}
        	else if (SplitStr[0].contains("GST")) {
        		// Nine fields: the tag, seven values and a last value that carries the checksum.
        		if(SplitStr.length == 9) {
        			GST_parser(mystr);
        			
        			returnStr = "GST";
        		}
        		else {
        			returnStr = "GST"+"_SplitStr";
        		}
        	}
        	else if (SplitStr[0].contains("ZDA")) {
        		// Seven fields: the tag, the time, day, month, year, and the two local zone
        		// fields, the last with the checksum.
        		if(SplitStr.length == 7) {
        			ZDA_parser(mystr);
        			
        			returnStr = "ZDA";
        		}
        		else {
        			returnStr = "ZDA"+"_SplitStr";
        		}
        	}        	
        	else if (SplitStr[0].contains("VTG")) {
        		// Nine fields: the tag and four value and unit pairs; a VTG sentence with a
        		// trailing mode field has ten and is rejected.
        		if(SplitStr.length == 9) {
        			VTG_parser(mystr);
        			
        			returnStr = "VTG";
        		}
        		else {
        			returnStr = "VTG"+"_SplitStr";
        		}
        	}
        	else if (SplitStr[0].contains("RMC")) {
        		// Thirteen fields, the count RMC_parser requires.
        		if(SplitStr.length == 13) {
        			RMC_parser(mystr);
        			
        			returnStr = "RMC";
        		}
        		else {
        			returnStr = "RMC"+"_SplitStr";
        		}
        	}
 	    }

		return returnStr;
	}
	
	
	
	private boolean GGA_parser(String mystr) {
		boolean gga = false;
		String[] SplitStr = mystr.split(",");

		// Indices 1 to 11 are read below; indices 12 to 14, including the one carrying the
		// checksum, are not read.
		if (SplitStr.length == 15) {
			if (SplitStr[0].contains("GGA")) {
				try {
					// Stored as a plain number, so "193724.000" becomes 193724.0; an empty field
					// makes parseDouble throw and stores NaN.
					GGA_SetTime(Double.parseDouble(SplitStr[1]));
				} catch (Exception e) {
					GGA_SetTime(Double.NaN);
				}
				

				try {
					// Kept in the sentence's ddmm.mmmm form: 3752.1314247 means 37 degrees
					// 52.1314247 minutes; no conversion to decimal degrees happens here.
					GGA_SetLat(Double.parseDouble(SplitStr[2]));
				} catch (Exception e) {
					GGA_SetLat(Double.NaN);
				}

				// Stored as raw text with no check for N or S; it may be an empty string.
				GGA_SetLatDir(SplitStr[3]);
				
				try {
					GGA_SetLon(Double.parseDouble(SplitStr[4]));
				} catch (Exception e) {
					GGA_SetLon(Double.NaN);
				}
				

				GGA_SetLonDir(SplitStr[5]);
				
				try {
					// Falls back to 0, the same as a parsed "0", so a caller cannot tell an empty
					// quality field from a zero one.
					GGA_SetQuality(Integer.parseInt(SplitStr[6]));
				} catch (Exception e) {
					GGA_SetQuality(0);
				}
				
				
				try {
					GGA_SetNbSat(Integer.parseInt(SplitStr[7]));
				} catch (Exception e) {
					GGA_SetNbSat(0);
				}
				
				try {
					GGA_SetHdop(Double.parseDouble(SplitStr[8]));
				} catch (Exception e) {
					GGA_SetHdop(Double.NaN);
				}

				try {
					GGA_SetAlt(Double.parseDouble(SplitStr[9]));
				} catch (Exception e) {
					GGA_SetAlt(Double.NaN);
				}
				
				// Index 10 is stored as text, while index 11 goes to ggaHeight.
				GGA_SetGeoAlt(SplitStr[10]);
				
				try {
					GGA_SetGeoHei(Double.parseDouble(SplitStr[11]));
				} catch (Exception e) {
					GGA_SetGeoHei(Double.NaN);
				}

				// True once the count and tag match, even if every numeric field fell back.
				gga = true;
			}
		}

		return gga;
	}
	
	private boolean GSV_parser(String mystr) {
		boolean gsv = false; 
		
	    String[] SplitStr = mystr.split(",");

	    // Exactly 20 fields, matching the count checked in NMEA_parser.
	    if(SplitStr.length == 20 ){ 

		    if( SplitStr[0].contains("GSV")) {
		    	
		    	try {
		    		// Integer.parseInt does not trim, so " 3" fails as an empty field does and
		    		// stores 9999.
		    		GSV_SetMgsCyccle(Integer.parseInt(SplitStr[1]));
		    	}
		    	catch (Exception e) {
		    		GSV_SetMgsCyccle(9999);
				}
		    	try {
		    		GSV_SetMgsNum(Integer.parseInt(SplitStr[2]));
		    	}
		    	catch (Exception e) {
		    		GSV_SetMgsNum(9999);
				}
		    	
		    	try {
		    		GSV_SetTotalSV(Integer.parseInt(SplitStr[3]));
		    	}
		    	catch (Exception e) {
		    		GSV_SetTotalSV(9999);
				}
		    	
		    	try {
		    		// Indices 4 to 7 are the first satellite's PRN, elevation, azimuth and SNR;
		    		// indices 8 to 10 go to the SvSecond, SvThird and SvFourth fields, and indices
		    		// 11 to 19 are not read.
		    		GSV_SetPrnNum(Integer.parseInt(SplitStr[4]));
		    	}
		    	catch (Exception e) {
		    		GSV_SetPrnNum(9999);
				}
		    	
		    	try {
		    		GSV_SetElevation(Integer.parseInt(SplitStr[5]));
		    	}
		    	catch (Exception e) {
		    		GSV_SetElevation(9999);
				}
		    	
		    	try {
		    		GSV_SetAzimuth(Integer.parseInt(SplitStr[6]));
		    	}
		    	catch (Exception e) {
		    		GSV_SetAzimuth(9999);
				}
		    	
		    	try {
		    		GSV_SetSnr(Integer.parseInt(SplitStr[7]));
		    	}
		    	catch (Exception e) {
		    		GSV_SetSnr(9999);
				}
		    	
		    	try {
		    		GSV_SetSvSecond(Integer.parseInt(SplitStr[8]));
		    	}
		    	catch (Exception e) {
		    		GSV_SetSvSecond(9999);
				}
		    	
		    	try {
		    		GSV_SetSvThird(Integer.parseInt(SplitStr[9]));
		    	}
		    	catch (Exception e) {
		    		GSV_SetSvThird(9999);
				}
		    	
		    	try {
		    		GSV_SetSvFourth(Integer.parseInt(SplitStr[10]));
		    	}
		    	catch (Exception e) {
		    		GSV_SetSvFourth(9999);
				}

		    	// Set once count and tag match, regardless of how many fields fell back to 9999.
		    	gsv = true; 
		    }
	    }

	    return gsv; 
		
	}
	
	
	private boolean GSA_parser(String mystr) {
		boolean gsa = false; 
		String[] SplitStr = mystr.split(",");

		// Accepts 18 or 19 fields; PDOP, HDOP and VDOP are always at indices 15 to 17, and a 19th
		// field is the system ID.
		if(SplitStr.length==18 || SplitStr.length==19 ){
			
		    if( SplitStr[0].contains("GSA")) {
		    	// Stored without checking the letters; indices 3 to 14, the satellite IDs, are not
		    	// read.
		    	GSA_SetOneMode(SplitStr[1]);
		    	GSA_SetTwoMode(SplitStr[2]);
		    	
		    	try {
					GSA_SetPdop(Double.parseDouble(SplitStr[15]));
				} 
		    	catch (Exception e) {
		    		GSA_SetPdop(Double.NaN);
				}
		    	 
		    	try {
					GSA_SetHdop(Double.parseDouble(SplitStr[16]));
				} 
		    	catch (Exception e) {
		    		GSA_SetHdop(Double.NaN);
				}
		    	
		    	try {
		    		// Trimming first removes whitespace or a line ending, then the text before '*'
		    		// is taken: "2.1*39" gives "2.1". In the 19-field form this field has no '*',
		    		// and split returns it whole.
		    		String tempChekSum = SplitStr[17].trim();
		    		String[] SplitStr_checksum = tempChekSum.split("\\*"); 
					GSA_SetVdop(Double.parseDouble(SplitStr_checksum[0]));

				} 
		    	catch (Exception e) {
		    		GSA_SetVdop(Double.NaN);
				}
		    	gsa=true;
		    }
			}
		
		return gsa;
		}
	
	private boolean GST_parser(String mystr) {
		boolean gst = false;
	    String[] SplitStr = mystr.split(",");
	    
	    // Exactly nine fields; indices 1 to 7 parse directly and index 8 needs the checksum
	    // removed.
	    if(SplitStr.length == 9 ){ 
	    			    	
		    if( SplitStr[0].contains("GST")) {
		    	
		    	try {
		    		// Index 1, the UTC time of the sentence, is stored as a number in the
		    		// positionFix field.
		    		GST_SetpositionFix(Double.parseDouble(SplitStr[1]));
		    	}
		    	catch (Exception e) {
		    		GST_SetpositionFix(Double.NaN);
				}
		    	
		    	try {
		    		GST_Setrms(Double.parseDouble(SplitStr[2]));
		    	}
		    	catch (Exception e) {
		    		GST_Setrms(Double.NaN);
				}
		    	
		    	try {
		    		GST_SetmajorAxis(Double.parseDouble(SplitStr[3]));
		    	}
		    	catch (Exception e) {
		    		GST_SetmajorAxis(Double.NaN);
				}
		    	
		    	try {
		    		GST_SetminorAxis(Double.parseDouble(SplitStr[4]));
		    	}
		    	catch (Exception e) {
		    		GST_SetminorAxis(Double.NaN);
				}
		    	
		    	try {
		    		GST_Setorientation(Double.parseDouble(SplitStr[5]));
		    	}
		    	catch (Exception e) {
		    		GST_Setorientation(Double.NaN);
				}
		    	
		    	try {
		    		GST_SetlatError(Double.parseDouble(SplitStr[6]));
		    	}
		    	catch (Exception e) {
		    		GST_SetlatError(Double.NaN);
				}
		    	
		    	try {
		    		GST_SetlonError(Double.parseDouble(SplitStr[7]));
		    	}
		    	catch (Exception e) {
		    		GST_SetlonError(Double.NaN);
				}
		    	
		    	try {
		    		// First attempt drops the last three characters, the "*XX" checksum: "1.52*6A"
		    		// gives "1.52". A field shorter than three characters makes substring throw,
		    		// and text left unparseable, such as "1.52*6" from a field ending in "\r\n",
		    		// also falls to the second attempt.
		    		String tempChekSum = SplitStr[8].substring(0,SplitStr[8].length()-3);
					double tmp = Double.parseDouble(tempChekSum);
					GST_SetheightError(tmp);
				} 
		    	catch (Exception e) {
		    		try {
		    			// Second attempt trims, then takes the text before '*': "1.52*6A\r\n"
		    			// becomes "1.52*6A" and then "1.52"; an empty field still fails and stores
		    			// NaN.
		    			String tempChekSum = SplitStr[8].trim();
			    		String[] SplitStr_checksum = tempChekSum.split("\\*"); 
						double tmp = Double.parseDouble(SplitStr_checksum[0]);
						
						GST_SetheightError(tmp);
		    		}
		    		catch (Exception e2) {
		    			GST_SetheightError(Double.NaN);
					}					
				}
		    	
		    // True whenever count and tag match, even if all eight values are NaN.
		    gst = true; 
	            }
	    	}
	    return gst; 
	  }
	
	private boolean ZDA_parser(String mystr) {
		boolean zda = false;
		
	    String[] SplitStr = mystr.split(",");
	    
	    if(SplitStr.length == 7){ 

		    if( SplitStr[0].contains("ZDA")) {
		    	
		    	try {
		    		// A field shorter than two characters, including an empty one, makes substring
		    		// throw and stores "000000"; otherwise the field's text is stored, e.g.
		    		// "001530.00".
		    		if(SplitStr[1].substring(0, 2).equals("00")){
		    			String parseTime = "00"+SplitStr[1].substring(2, SplitStr[1].length());
		    			SplitStr[1] = parseTime;
				    	ZDA_SetTime(SplitStr[1]);
		    		}
		    		else
		    			ZDA_SetTime(SplitStr[1]);
		    	}
		    	catch (Exception e) {
		    		ZDA_SetTime("000000");
				}

		    	try {
		    		// Day, month, year and local hours parse without trimming and fall back to
		    		// 9999.
		    		ZDA_SetDay(Integer.parseInt(SplitStr[2]));
		    	}
		    	catch (Exception e) {
		    		ZDA_SetDay(9999);
				}
		    	
		    	try {
		    		ZDA_SetMonth(Integer.parseInt(SplitStr[3]));
		    	}
		    	catch (Exception e) {
		    		ZDA_SetMonth(9999);
				}
		    	
		    	try {
		    		ZDA_SetYear(Integer.parseInt(SplitStr[4]));
		    	}
		    	catch (Exception e) {
		    		ZDA_SetYear(9999);
				}
		    	
		    	try {
		    		ZDA_SetLocalHours(Integer.parseInt(SplitStr[5]));
		    	}
		    	catch (Exception e) {
		    		ZDA_SetLocalHours(9999);
				}
		    	
		    	try {
		    		// Drops the "*XX" checksum: "00*6F" gives "00" and stores 0. With a trailing
		    		// "\r\n" the rest, "00*6", fails to parse and stores 9999; a field shorter
		    		// than three characters also stores 9999.
		    		String tempChekSum = SplitStr[6].substring(0,SplitStr[6].length()-3);
		    		ZDA_SetLocalMinutes(Integer.parseInt(tempChekSum));
		    	}
		    	catch (Exception e) {
					ZDA_SetLocalMinutes(9999);
				}
		    	
		    zda = true; 
	    	}
	    }
		return zda;
	}
	
	private boolean VTG_parser(String mystr) {
		boolean vtg = false;
		
	    String[] SplitStr = mystr.split(",");
	    
	    // Nine fields: the tag, then track true, magnetic track, knots and km/h, each followed by
	    // its unit letter.
	    if(SplitStr.length == 9){ 


		    if( SplitStr[0].contains("VTG")) {
		    	
		    	try {
		    		VTG_SetTrack(Double.parseDouble(SplitStr[1]));
		    	}
		    	catch (Exception e) {
		    		VTG_SetTrack(Double.NaN);
				}
		    	// Unit letters are stored without checking that they are T, M, N or K.
		    	VTG_SetTrack_str(SplitStr[2]);

		    	try {
		    		VTG_SetMagnetic(Double.parseDouble(SplitStr[3]));
		    	}
		    	catch (Exception e) {
		    		VTG_SetMagnetic(Double.NaN);
				}
		    	VTG_SetMagnetic_str(SplitStr[4]);
		    	
		    	try {
		    		VTG_SetKnots(Double.parseDouble(SplitStr[5]));
		    	}
		    	catch (Exception e) {
		    		VTG_SetKnots(Double.NaN);
				}
		    	VTG_SetKnots_str(SplitStr[6]);
		    	
		    	try {
		    		VTG_SetK_Per_h(Double.parseDouble(SplitStr[7]));
		    	}
		    	catch (Exception e) {
		    		VTG_SetK_Per_h(Double.NaN);
				}
		    	// Index 8 is the last field, so it is stored whole, and anything after the unit
		    	// letter, such as a "*XX" checksum, stays in the text.
		    	VTG_SetK_Per_h_str(SplitStr[8]);
		    	
		    vtg = true; 
	    	}
	    }
		return vtg;
	}
	
	/**
	 * Requires exactly 13 fields. Field 11 (the variation direction) is stored as the "Variation
	 * field"; field 12, the mode indicator, is skipped.
	 */
	private boolean RMC_parser(String mystr) {
		boolean rmc = false;
		
	    String[] SplitStr = mystr.split(",");
	    
	    // Thirteen fields, matching the count checked in NMEA_parser.
	    if(SplitStr.length == 13){ 

		    if( SplitStr[0].contains("RMC")) {
		    	
		    	try {
		    		RMC_SetrmcUTC(Double.parseDouble(SplitStr[1]));
		    	}
		    	catch (Exception e) {
		    		RMC_SetrmcUTC(Double.NaN);
				}


		    	// The status letter is stored raw, with no check for A or V.
		    	RMC_SetnavWarning(SplitStr[2]);  

		    	try {
		    		// Same ddmm.mmmm form as GGA latitude; not converted to degrees.
		    		RMC_SetrmcLat(Double.parseDouble(SplitStr[3]));
		    	}
		    	catch (Exception e) {
		    		RMC_SetrmcLat(Double.NaN);
				}

		    	RMC_SetrmcLatC(SplitStr[4]);  
		    	try {
		    		RMC_SetrmcLon(Double.parseDouble(SplitStr[5]));
		    	}
		    	catch (Exception e) {
		    		RMC_SetrmcLon(Double.NaN);
				}
		    	
		    	RMC_SetrmcLonC(SplitStr[6]);
		    	try {
		    		RMC_SetrmcKnots(Double.parseDouble(SplitStr[7]));
		    	}
		    	catch (Exception e) {
		    		RMC_SetrmcKnots(Double.NaN);
				}
		    	
		    	try {
		    		RMC_SetrmcCourse(Double.parseDouble(SplitStr[8]));
		    	}
		    	catch (Exception e) {
		    		RMC_SetrmcCourse(Double.NaN);
				}
		    	
		    	try {
		    		// Parsed as an int, e.g. "250403" gives 250403; an empty field gives 9999.
		    		RMC_SetrmcFixdate(Integer.parseInt(SplitStr[9]));
		    	}
		    	catch (Exception e) {
		    		RMC_SetrmcFixdate(9999);
				}
		    	
		    	try {
		    		// The magnetic variation. An empty field, which is common, gives NaN.
		    		RMC_SetrmcVariation(Double.parseDouble(SplitStr[10]));
		    	}
		    	catch (Exception e) {
		    		RMC_SetrmcVariation(Double.NaN);  
				}

		    	// The variation direction, E or W; the checksum follows field 12, not this one.
		    	RMC_SetrmcVariationC(SplitStr[11]);
		    	
		    	// True once count and tag match, even if every numeric field fell back.
		    	rmc = true;
	    	}
	    }
		return rmc;
	}
	
}
