/*
 * Sets up and configures the native SwiftJni engine and supplies assorted Android helpers. Loading
 * the class logs the device build, loads the native library and creates the font caches.
 * Initialize then clears those caches and runs native initialize. Only when that returns 1 does it
 * copy the header and trailer DXF resources into the public external directory named after the
 * package. Most public methods forward straight to a native method, turning an int status of 1
 * into true and anything else into false. The rest build cached font Paints, fade bitmaps, fetch
 * images or text over HTTP, write PNG files and convert between dp and pixels.
 */
package mapwork.swift.system;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 *  参数设置类，提供常规设置方法
 */
public class Setting {

	private static final String TAG = "Setting";

	static {

        // Logged once, when the class is first initialized and before the native library loads.
        String message = "Product Model: " +Build.MODEL+ "," + Build.VERSION.SDK+ "," + Build.VERSION.RELEASE+ "," + Build.VERSION.INCREMENTAL;
        Log.d("", message);

        // Every native method declared below binds to this library, so it must load before any of
        // them is called. If it can't be loaded, class initialization fails with an error.
        System.loadLibrary("SwiftJni");

		// The two lists are parallel: the name at index i is the key for the Paint at index i.
		mWarpFontPaintList = new ArrayList<Paint>();
		mWarpFontNameList = new ArrayList<String>();

	}

	/* WarpFont */
	private static List<Paint> mWarpFontPaintList;
	private static List<String> mWarpFontNameList;

	/**
	 * 获取或创建指定字体的Paint
	 * @param sFontNameString  字体名称或字体文件路径
	 * @param fontcolor 字体颜色
	 * @param fontsize 字体大小
	 * @return 创建结果Paint
	 */
	private static Paint WarpFontPaint(String sFontNameString, int fontcolor, int fontsize) {

		final String TAG ="WarpFontPaint";
		// Lookup is by exact string equality. A cached Paint is shared, so every caller asking for
		// the same name gets back the same object.
		int fontindex = mWarpFontNameList.indexOf(sFontNameString);
		Paint paint;
		if (fontindex >= 0) {
			paint = mWarpFontPaintList.get(fontindex);
		} else {

			Typeface typeface;
			// A name with no slash or backslash is treated as a font family name. Anything else is
			// treated as a font file path. For example, "serif" goes to Typeface.create and
			// "/sdcard/a.ttf" goes to createFromFile.
			if (!sFontNameString.contains("/") && !sFontNameString.contains("\\"))
			{
				typeface = null;
				try {
					typeface = Typeface.create(sFontNameString, Typeface.NORMAL);
				} catch (Exception e) {
				}
			} else
			 {
				typeface = null;
				try {
					typeface = Typeface.createFromFile(sFontNameString);
				} catch (Exception e) {
				}
			}

			// A failed load returns null and caches nothing, so a later call with the same name
			// tries again.
			if (null == typeface )
			{
				return null;
			}

			paint = new Paint();
            paint.setTypeface(typeface);

			Log.d(TAG, "add " + sFontNameString);
			// Name and Paint are appended together so the two lists stay aligned.
			mWarpFontNameList.add(sFontNameString);
			mWarpFontPaintList.add(paint);
		}

		// This runs on every call, cache hits included, so the shared Paint carries the color and
		// size of the most recent request.
		paint.setColor(fontcolor);
		paint.setTextSize(fontsize);
		paint.setAntiAlias(true);
		return paint;
	}
	/**
	 * 初始化文件
	 * @param context
	 * @return
	 * @throws IOException
	 */
	private  static Boolean InitFiles(Context context)throws IOException {

		// The directory is not created here. If it is absent, createNewFile in
		// CopyFileFromResource throws IOException and Initialize reports false.
		File dir = Environment.getExternalStoragePublicDirectory(context
				.getPackageName());

		String tmpdir = dir.getPath();


		// Both files are rewritten on each successful Initialize. A failure on the first copy
		// stops before the second.
		CopyFileFromResource("header.dxf", tmpdir + "/header.dxf"); 
		CopyFileFromResource("trailer.dxf", tmpdir + "/trailer.dxf");
		
		
		// Reached only when both copies finish; any failure leaves through the IOException
		// instead.
		return true;

	}

	/**
	 * 将资源文件复制到指定文件
	 * @param sResourceName
	 * @param sFileName
	 * @throws IOException
	 */
	private static void CopyFileFromResource(String sResourceName, String sFileName) throws IOException
	{
        File fpdxf = new File(sFileName);
        // The target file exists before the resource is opened, so a missing resource still leaves
        // an empty file behind.
        fpdxf.createNewFile();
		// A name without a leading slash is resolved relative to this class's package on the
		// classpath.
		InputStream in = Setting.class.getResourceAsStream(sResourceName);
		if (in == null)
			throw new FileNotFoundException(sResourceName);

		int length;

		// The estimate only sizes the buffer; the loop reads to end of stream whatever it returns.
		length = in.available();

		// available() may be 0 before anything is read, and a zero-length buffer never fills.
		byte[] buffer = new byte[Math.max(length, 4096)];

		OutputStream out = new FileOutputStream(fpdxf);

		BufferedInputStream bin = new BufferedInputStream(in);
		BufferedOutputStream bout = new BufferedOutputStream(out);

		// read returns -1 only at end of stream. Only the count actually read is written, so a
		// short read writes just its bytes.
		for (int len =bin.read(buffer); len != -1; len =bin.read(buffer))
		{
			bout.write(buffer, 0, len);
		}

		// Closing bout flushes its buffered bytes into the file. Closing bin also closes the
		// resource stream.
		if (null != bin)
			bin.close();

		if (null != bout)
			bout.close();

	}
	/**
	 * 初始化
	 * @param activity
	 * @return
	 */
	public static  Boolean InitActivity(final Activity activity) {
		// An Activity is a Context, so this is the same as Initialize.
		return Initialize(activity);
	}

	/**
	 * 初始化
	 * @param context
	 * @return
	 */
	public static Boolean Initialize(final Context context) {

		// Paints built before this call stay valid for whoever holds them, but later lookups build
		// fresh ones.
		mWarpFontPaintList.clear();
		mWarpFontNameList.clear();

		// Only a native return of exactly 1 counts as success. With 0, or any other value such as
		// 2, the result is false and no files are copied.
		Boolean result = 1 == initialize(context) ? true : false;

		if (result) {
			// If the copy throws IOException, the DXF files are missing and failure is reported.
			try {
				result= InitFiles(context);
			} catch (IOException e) {
				result = false;
				e.printStackTrace();
			}
		}

		return result;

	}

	/**
	 * 是否已初始化
	 * @return
	 */
	public static Boolean IsInitialized()
	{		return 1 == isInitialized()?true:false;
	}

	/**
	 * 设置显示调试信息
	 */
	public static void OpenDebug() {

		String sName = "CPL_DEBUG";
		String sValue = "ON";
		// CloseDebug sets the same option with an empty value.
		setConfigOption(sName, sValue);
	}

	/**
	 * 设置不显示调试信息
	 */
	public static void CloseDebug() {

		String sName = "CPL_DEBUG";
		String sValue = "";
		setConfigOption(sName, sValue);
	}

	/**
	 * 设置是否启用证书校验
	 */
	public static void SetSnFileCertificationEnable( boolean bEnable) {
		// The native option takes the strings TRUE and FALSE rather than a boolean.
		if (bEnable)
			setConfigOption("SNFILE_CHECK", "TRUE");
		else
			setConfigOption("SNFILE_CHECK", "FALSE");
	}

	/**
	 * 设置是否启用证书校验
	 */
	public static void SetCloudCertificationEnable(boolean bEnable) {
		if (bEnable)
			setConfigOption("CLOUD_CHECK", "TRUE");
		else
			setConfigOption("CLOUD_CHECK", "FALSE");
	}

	/**
	 * 设置配置选项
	 */
	public static void SetConfigOption(String sName, String sValue) {
		setConfigOption(sName, sValue);
	}

	/**
	 * 获取配置选项值
	 */
	public static String GetConfigOption(String sOptionName, String sDefaultValue) {
		return getConfigOption(sOptionName, sDefaultValue);
	}

	/**
	 * 创建IC明文
	 */
	public static String CreateICPlain() {
		return createICPlain();
	}

	/**
	 * 设置许可版本
	 */
	public static void SetLicenseVersion(String sLicenseVer) {
		setLicenseVersion(sLicenseVer);
	}

	/**
	 * 创建IC文件
	 */
	public static Boolean CreateICFile(String sFilePath) {
		// Like the other Boolean wrappers here, native 1 maps to true and any other status to
		// false.
		return 1 == createICFile(sFilePath) ? true: false;
	}

	/**
	 * 按SN注册
	 */
	public static Boolean RegisterBySnPlain(String sSnCode) {
		return 1 == registerBySnPlain(sSnCode) ? true: false;
	}

	/**
	 * 按IC明文注册
	 */
	public static Boolean RegisterByICPlain(String sICCode) {
		return 1 == registerByICPlain(sICCode) ? true: false;
	}

	/**
	 * 按通讯加密注册
	 */
	public static Boolean RegisterByEMSCommunication(String sSNCode) {
		return 1 == registerByEMSCommunication(sSNCode) ? true: false;
	}

	/**
	 * 设置SN文件位置
	 */
	public static void SetSnFilePath(String sFilePath) {
		setSnFilePath(sFilePath);
	}

	/**
	 * 读取SN文件位置
	 */
	public static String GetSnFilePath() {
		return getSnFilePath();
	}

	/**
	 * 检测SN是否有效
	 */
	public static Boolean CheckSnActivation() {
		return 1 == checkSnActivation() ? true: false;
	}

	/**
	 * 检测SN是否包含日期信息
	 */
	public static Boolean IsSnHaveDateInfo() {
		return 1 == isSnHaveDateInfo() ? true: false;
	}

	/**
	 * 获取SN开始日期
	 */
	public static String GetSnBeginDate() {
		return getSnBeginDate();
	}

	/**
	 * 获取SN截止日期
	 */
	public static String GetSnEndDate() {
		return getSnEndDate();
	}

	/**
	 * 设置平台默认字符编码
	 */
	public static void SetPlatformCharSet(String sCharSet) {
		setPlatformCharSet(sCharSet);
	}

	/**
	 *产生Bitmap混合透明度
	 * @param sourceImg 源位图
	 * @param alphacolor 透明度百分比(0-100)
	 * @return
	 */
	public static Bitmap CreateAlphaBitmap(Bitmap sourceImg, int alphacolor)
	{

        // Holds width*height packed ARGB ints; a 1000x1000 bitmap needs 1,000,000 of them.
        int[] argb = new int[sourceImg.getWidth() * sourceImg.getHeight()];
        sourceImg.getPixels(argb, 0, sourceImg.getWidth(), 0, 0, sourceImg.getWidth(), sourceImg.getHeight());
        // Integer division turns the percentage into 8-bit alpha, so 50 gives 50*255/100 = 127.
        // Values outside 0-100 aren't clamped, and the shift below keeps only the low 8 bits.
        int alpha = alphacolor * 255 / 100;
        for (int index = 0; index < argb.length; index++) {
            // A pixel whose whole ARGB value is 0 stays fully transparent. Every other pixel keeps
            // its RGB and takes the same new alpha in place of its own, so 0x80FF0000 at 50
            // becomes 0x7FFF0000.
            if (argb[index] != 0)
                argb[index] = (argb[index] & 0x00FFFFFF) | (((alpha)) << 24);
            else
                argb[index] = 0;
        }

		String TAG = "CreateAlphaBitmap";

		Log.d(TAG, "Bitmap.createBitmap " + sourceImg.getWidth() + "," + sourceImg.getHeight());

      	// Builds a new bitmap from the array; sourceImg is only read.
      	return Bitmap.createBitmap(argb, sourceImg.getWidth(), sourceImg.getHeight(), Bitmap.Config.ARGB_8888);

	}

	/**
	 * 创建位图
	 * @param sUrl url信息
	 * @return
	 */
	public static Bitmap CreateBitmapFromUrl(String sUrl)
	{
		Bitmap bitmap = null;

		HttpGet httpRequest = new HttpGet(sUrl);

		// 动态设置默认的URL连接请求header中的AcceptLanguage,设置成与手机系统默认语言一致
		httpRequest.setHeader("Accept-Language", Locale.getDefault().getLanguage() + "-"
				+ Locale.getDefault().getCountry());

		HttpClient httpclient = new DefaultHttpClient();
		try
		{
			HttpResponse httpResponse = httpclient.execute(httpRequest);
			// Bodies of both 200 and 403 responses are decoded; any other status returns null.
			if (httpResponse.getStatusLine().getStatusCode() == 200 || httpResponse.getStatusLine().getStatusCode() == 403)
			{
				HttpEntity httpEntity = httpResponse.getEntity();

				InputStream is = httpEntity.getContent();
				// decodeStream returns null for a body it can't decode as an image.
				bitmap = BitmapFactory.decodeStream(is);
				is.close();
			}

		} catch (ClientProtocolException e)
		{
			Log.d("CreateBitmapFromUrl",e.getMessage());

			e.printStackTrace();
		} catch (IOException e)
		{
			Log.d("CreateBitmapFromUrl",e.getMessage());

			e.printStackTrace();
		}

		// Null after any exception, an unaccepted status or an undecodable body.
		return bitmap;

	}

	/**
	 * 获取URL目标字符串
	 * @param url
	 * @return
	 */
	public static String GetStringFromUrl(String url)
	{
		// Starts empty, so any failure or unaccepted status yields an empty string, never null.
		String strResult= "";
		HttpGet httpRequest = new HttpGet(url);

		// 动态设置默认的URL连接请求header中的AcceptLanguage,设置成与手机系统默认语言一致
		httpRequest.setHeader("Accept-Language", Locale.getDefault().getLanguage() + "-"
				+ Locale.getDefault().getCountry());
		HttpClient httpclient = new DefaultHttpClient();
		try
		{
			HttpResponse httpResponse = httpclient.execute(httpRequest);
			// Same status rule as CreateBitmapFromUrl: 200 and 403 are both read.
			if (httpResponse.getStatusLine().getStatusCode() == 200 || httpResponse.getStatusLine().getStatusCode() == 403)
			{
				HttpEntity httpEntity = httpResponse.getEntity();
				InputStream is = httpEntity.getContent();
				strResult = convertStreamToString(is);
				is.close();
			}

		} catch (ClientProtocolException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}

		return strResult;
	}

	/** 输入流转成字符串 */
	public static String convertStreamToString(InputStream is)
	{
		// With no charset given, InputStreamReader uses the platform default.
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();

		String line = null;
		try
		{
			while ((line = reader.readLine()) != null)
			{
				// Each line break becomes a trailing space. So "a\nb" gives "a b ", and an empty
				// stream gives an empty string.
				sb.append(line + " ");
			}
		} catch (IOException e)
		{
			// On a read failure, the text gathered so far is still returned.
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * 将Bitmap保存为PNG格式图片文件
	 * @param bitmap 位图
	 * @param path 文件路径
	 */
	public static void SaveBitmapToPNGFile(Bitmap bitmap, String path)
	{
		// Every I/O failure is only printed, and the caller gets no result; nothing is written
		// when the file can't be opened. PNG is lossless, so compress ignores the quality value 100.
		File f = new File(path);

		try
		{
			f.createNewFile();
		} catch (IOException e1)
		{
			e1.printStackTrace();
		}
		FileOutputStream fOut = null;
		try
		{
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
			return;
		}

		bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		try
		{
			// Flush and close are tried separately, so a flush failure still reaches close.
			fOut.flush();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		try
		{
			fOut.close();
		} catch (IOException e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * 将Bitmap的一部分保存为PNG格式图片文件
	 * @param bitmap  位图
	 * @param rect 指定位图的一个矩形区域
	 * @param path 保存文件路径
	 */
	private static void EncoderBitmapToPNGFile(Bitmap bitmap, Rect rect, String path) {

		String TAG = "EncoderBitmapToPNGFile";
		File f = new File(path);

		try {
			f.createNewFile();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		// A rect covering the whole bitmap writes the bitmap itself without copying it.
		if (rect.left == 0 &&rect.top  == 0 && rect.width() == bitmap.getWidth() && rect.height() == bitmap.getHeight()) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		} else {

			// Only right and bottom are checked. A rect with right=120 on a 100-wide bitmap writes
			// nothing and leaves an empty file.
			if (rect.right <= bitmap.getWidth() && rect.bottom <= bitmap.getHeight()) {
				
				Log.d(TAG, "Bitmap.createBitmap src="+bitmap.getWidth()+","+bitmap.getHeight()+
						" dst=" + rect.left + "," + rect.top + "," + rect.width() + "," + rect.height());
				
				// The full-size case was handled above, so this is a new copy of the region.
				// Recycling it after writing leaves the source intact.
				Bitmap subbitmap = Bitmap.createBitmap(bitmap, rect.left, rect.top,
						rect.width(), rect.height());
				subbitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
				subbitmap.recycle();
			}
		}

		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}




	/**
	 * 像素到度量转换
	 * @param context
	 * @param pixel
	 * @return
	 */
	public static int PixelToDip(Context context, int pixel) {
		// Adds 0.5 before truncating, which rounds positive results to nearest: at density 2.0, 25
		// px gives (int)(12.5+0.5) = 13 dp.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pixel / scale + 0.5f);
	}

	/**
	 * 度量到像素转换
	 * @param context
	 * @param dip
	 * @return
	 */
	public static int DipToPixel(Context context, int dip) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// At density 1.5, 10 dp gives (int)(15.0+0.5) = 15 px and 3 dp gives (int)(4.5+0.5) = 5
		// px.
		return (int) (dip * scale + 0.5f);
	}

	public static int TestGD()
	{
		// Returns the native int unchanged, unlike the Boolean wrappers above.
		return testGD();
	}

	public static int PrintfAliveObjects()
	{
		return printfAliveObjects();
	}


	/**
	 * 输出DEBUG内容
	 * @param name
	 * @param value
	 */
	public static void DebugPrint(String name, String value)
	{
		debugPrint(name, value);
	}

	/**
	 * Returns a status code; Initialize treats only 1 as success.
	 */
	private static native int initialize(Context context);

	private static native int isInitialized();

	/**
	 * SetConfigOption, OpenDebug, CloseDebug and both certification switches all funnel into this
	 * call, keyed by option name.
	 */
	private static native void setConfigOption(String key, String value);

	private static native String getConfigOption(String key, String defaultValue);
	
	private static native String createICPlain();
	
	private static native void setLicenseVersion(String sLicenseVer);
	
	private static native int createICFile(String filePath);
	
	private static native int registerBySnPlain(String sSNCode);
	
	private static native int registerByICPlain(String sICCode);
	
	private static native int registerByEMSCommunication(String sSNCode);
	
	private static native void setSnFilePath(String filePath);
	
	private static native String getSnFilePath();
	
	private static native int checkSnActivation();
	
	private static native int isSnHaveDateInfo();
	
	private static native String getSnBeginDate();
	
	private static native String getSnEndDate();
	
	private static native void setPlatformCharSet(String sCharSet);
	
	private static native void checkcertification();
	
	private static native int getTimeSpec();

	private static native double getTimeSpan(int iCurrent);

	private static native int testGD();

	private static native int printfAliveObjects();
	
	private static native void debugPrint(String name, String value);
		


}
