/*
 * Static helpers for a map-surveying app that share state through MainActivity.map and the
 * Constants class. AddLayerByMapName opens a shapefile, raster or CAD file as a layer and adds it
 * to a map. It styles feature layers through SettingLayer, which reads a slash-separated ".set"
 * file per layer and creates that file with defaults through WriteSettingFile when it is missing.
 * It then reorders layers so that each code's point, polyline and polygon layers stay next to each
 * other. Other helpers shift all job geometry by an offset, look up a point by name, and keep
 * code-group text files in step with the job's _setting.csv, where DeleteCodeGroupFile must fill
 * list_DeleteCodeName before ReadAndWriteCodeInfoSettings(1) runs.
 */
package kr.co.belteza.GeoNtrip.Common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

import kr.co.belteza.GeoNtrip.MainActivity;
import kr.co.belteza.GeoNtrip.R;

import mapwork.swift.draw2d.Paint;
import mapwork.swift.draw2d.PointSymbolBitmap;
import mapwork.swift.draw2d.PointSymbolBitmapFile;
import mapwork.swift.draw2d.SolidBrush;
import mapwork.swift.geometry.GeometryDefine;
import mapwork.swift.geometry.Point;
import mapwork.swift.geometry.Polygon;
import mapwork.swift.geometry.Polyline;
import mapwork.swift.system.DataSet;
import mapwork.swift.system.DataSource;
import mapwork.swift.system.DataSourceFactory;
import mapwork.swift.system.Feature;
import mapwork.swift.system.FeatureCursor;
import mapwork.swift.system.FeatureDataSet;
import mapwork.swift.system.FeatureDataSource;
import mapwork.swift.system.FeatureLayer;
import mapwork.swift.system.FeatureRenderSimple;
import mapwork.swift.system.Layer;
import mapwork.swift.system.Map;
import mapwork.swift.system.Parameters;
import mapwork.swift.system.QueryFilter;
import mapwork.swift.system.Setting;
import mapwork.swift.system.data.DataString;

/**
 * Every member is static, so the class is used without instances; its only mutable field is
 * list_DeleteCodeName.
 */
public class FunctionClass {
	
	//온라인 엔진.
	public static final byte NAVERMAP_NOT_DATA_SOURCE = 10;
	public static final byte NAVERMAP_NOT_DATA_SET = 11;
	public static final byte NAVERMAP_COORDINATE_ERR = 12;
	public static final byte NAVERMAP_ADD_COMPLETE = 13;
	
	//삭제목록 리스트
	public static ArrayList<String> list_DeleteCodeName = null;
	
	/**
	 * double형 좌표를 소수점 1자리 문자열로 변환
	 * @param nPoint : double형 좌표
	 * @return String형 좌표
	 */
	public static String getdoublePoint_0_1f(double nPoint){
		// String.format uses the default locale, so some locales print a comma as the decimal
		// separator; 127.04 gives "127.0" in a dot locale. The sibling methods differ only in the
		// number of decimals.
		return String.format("%.1f",nPoint);
	}
	
	/**
	 * double형 좌표를 소수점 2자리 문자열로 변환
	 * @param nPoint : double형 좌표
	 * @return String형 좌표
	 */
	public static String getdoublePoint_0_2f(double nPoint){
		return String.format("%.2f",nPoint);
	}
	
	/**
	 * double형 좌표를 소수점 3자리 문자열로 변환
	 * @param nPoint : double형 좌표
	 * @return String형 좌표
	 */
	public static String getdoublePoint_0_3f(double nPoint){
		return String.format("%.3f",nPoint);
	}
	
	/**
	 * double형 좌표를 소수점 4자리 문자열로 변환
	 * @param nPoint : double형 좌표
	 * @return String형 좌표
	 */
	public static String getdoublePoint_0_4f(double nPoint){
		return String.format("%.4f",nPoint);
	}
	
	/**
	 * double형 좌표를 소수점 8자리 문자열로 변환
	 * @param nPoint : double형 좌표
	 * @return String형 좌표
	 */
	public static String getdoublePoint_0_8f(double nPoint){
		return String.format("%.8f",nPoint);
	}
		
	/**
	 * Copies srcFile to the save_file path in 1 KB chunks, creating or overwriting the target. The
	 * result is false when srcFile is null or missing, or when any stream call throws; otherwise
	 * it is true.
	 */
	public static boolean copyFile(File srcFile,String save_file) {
		boolean result = false;
		if (srcFile!=null && srcFile.exists()) {
			try {
				FileInputStream fis = new FileInputStream(srcFile);
				FileOutputStream newfos = new FileOutputStream(save_file);
				int readcount = 0;
				byte[] buffer = new byte[1024];

				// The first read happens outside the loop, so an empty source skips every write
				// and leaves a zero-length target; the method still reports true.
				if ((readcount = fis.read(buffer, 0, 1024)) != -1) {
					newfos.write(buffer, 0, readcount);
					while ((readcount = fis.read(buffer, 0, 1024)) != -1) {
						newfos.write(buffer, 0, readcount);
					}
				}
				newfos.close();
				fis.close();
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 맵 파일을 레이어로 맵에 추가한다.
	 * 
	 * @param LayerName
	 *            : 추가될 파일 이름
	 * @return 추가된 레이어 이름 (실패시 "")
	 */
	public static String AddLayerByMapName(String LayerName, boolean isBgmap, boolean isRoadMap) {
		// Splits LayerName into a base name and an extension and picks a driver from the
		// extension. It opens the dataset named by the base name in either the shared map folder
		// or the opened job folder, adds the layer to MainActivity.map and styles it. It then
		// moves the new layer next to its siblings. The result is the engine's layer name, or ""
		// when anything throws, including a name with no dot, where the second nextToken throws.
		try {
			// 레이어 추가시 배경의 CAD 파일 추가할때 필요한 변수.
			String CADPolylineLayer = null;
			String CADPolygonLayer = null;

			Parameters parameters = Parameters.CreateParameters();
			// Only the first two dot-separated tokens are used: "A01_point.shp" gives base
			// "A01_point" and extension "shp", while "a.b.shp" gives extension "b", which matches
			// no driver.
			StringTokenizer stock = new StringTokenizer(new String(LayerName),
					".");
			String str_extension0 = stock.nextToken();
			String str_extension = stock.nextToken();

			// An extension outside these five adds no DRIVER attribute at all; CreateDataSource
			// then gets only the DIR attribute.
			if (str_extension.equalsIgnoreCase("shp")) {
				// 기본 맵 세팅
				parameters.AddAttribute("DRIVER", new DataString("SHAPE"));
			} else if (str_extension.equalsIgnoreCase("gsf")) {
				parameters.AddAttribute("DRIVER", new DataString("KSP"));
				parameters.AddAttribute("KSPEXT", new DataString("gsf"));
			} else if (str_extension.equalsIgnoreCase("kvr")) {
				parameters.AddAttribute("DRIVER", new DataString("KVR"));
			} else if (str_extension.equalsIgnoreCase("tif")) {
				parameters.AddAttribute("DRIVER", new DataString("GDAL"));
				parameters.AddAttribute("EXT", new DataString("TIF"));
			} else if (str_extension.equalsIgnoreCase("dxf")) {
				parameters.AddAttribute("DRIVER", new DataString("DXF"));
				parameters.AddAttribute("EXT", new DataString("DXF"));
			}
			// Road layers added as background still live in the job folder, so only non-road
			// background maps are read from MAP_DIRECTORY.
			if (isBgmap && !isRoadMap) {
				parameters.AddAttribute("DIR", new DataString(
						Constants.MAP_DIRECTORY));
			} else {
				parameters.AddAttribute("DIR", new DataString(
						Constants.CurrentSettings.getOpenedJobPath()));
			}


			// 맵에 레이어 추가
			DataSourceFactory dsfactory = new DataSourceFactory();

			DataSource datasource = dsfactory.CreateDataSource(parameters);
			// The dataset is opened by base name without its extension; the driver chosen above
			// decides which file that resolves to.
			DataSet dataset1 = datasource.OpenDataSet(str_extension0);
			Layer mLayer = dataset1.CreateLayer(null);
			MainActivity.map.AddLayer(mLayer);
			
			// Only a feature layer takes the style settings; a raster layer (such as a tif) has none.
			if (mLayer.GetType() == Layer.LayerType.LTFeature)
				SettingLayer((FeatureLayer) mLayer, isBgmap, isRoadMap);

			// 피처인 경우에만 해당 로직이 적용 되어야 한다.
			if (mLayer.GetType() == Layer.LayerType.LTFeature) {
				String SymbolPath;
				// 배경 맵 추가시.
				if (isBgmap) {
					// A background CAD file arrives as three datasets. LayerName
					// "site-point-CAD.dxf" splits on "-point-CAD" to "site", giving the sibling
					// datasets "site-polyline-CAD" and "site-polygon-CAD" from the same data
					// source.
					if (mLayer.GetName().contains("CAD")) {
						String[] CADLayer = LayerName.split("-point-CAD");
						CADPolylineLayer = CADLayer[0] + "-polyline-CAD";
						CADPolygonLayer = CADLayer[0] + "-polygon-CAD";

						Layer CADPolyline = datasource.OpenDataSet(
								CADPolylineLayer).CreateLayer(parameters);
						Layer CADPolygon = datasource.OpenDataSet(
								CADPolygonLayer).CreateLayer(parameters);

						// 먼저 CAD 폴리라인 레이어를 추가한다.
						MainActivity.map.AddLayer(CADPolyline);
						// Indexes are looked up again after every AddLayer or MoveLayer, because
						// each call can shift the positions of other layers.
						int Fromidx = 0;
						int MoveIdx = 0;
						// 추가된 폴리라인 레이어를 그려지게 셋팅
						Fromidx = MainActivity.map.GetLayerIndex(CADPolyline
								.GetName());
						SettingLayer((FeatureLayer) MainActivity.map
								.GetLayer(Fromidx), isBgmap, isRoadMap);

						// CAD 폴리 레이어를 point 레이어 다음으로 배치함.
						Fromidx = MainActivity.map.GetLayerIndex(CADPolyline
								.GetName());
						MoveIdx = MainActivity.map.GetLayerIndex(mLayer
								.GetName());
						// Moves the CAD polyline layer into the point layer's current index, so
						// the two sit side by side.
						MainActivity.map.MoveLayer(Fromidx, MoveIdx);

						// 그 다음으로 CAD 폴리곤 추가.
						MainActivity.map.AddLayer(CADPolygon);

						// 추가된 폴리곤 레이어를 그려지게 셋팅
						Fromidx = MainActivity.map.GetLayerIndex(CADPolygon
								.GetName());
						SettingLayer((FeatureLayer) MainActivity.map
								.GetLayer(Fromidx), isBgmap, isRoadMap);

						// CAD 폴리라인이 CAD 폴리곤 보다 위에 그려지게 셋팅
						int moveindex1 = MainActivity.map
								.GetLayerIndex(CADPolyline.GetName());
						int moveTo1 = MainActivity.map.GetLayerIndex(CADPolygon
								.GetName());
						// When the polyline cannot be found by name, the polygon is moved to the
						// point layer's index instead.
						if (moveindex1 == -1) {
							moveindex1 = MainActivity.map
									.GetLayerIndex(mLayer.GetName());
							MainActivity.map.MoveLayer(moveTo1, moveindex1);
						} else {
							MainActivity.map.MoveLayer(moveTo1, moveindex1);
						}
					}
					
					// 배경 맵 추가시 추가한 레이어.
					if (isRoadMap) {
						if (mLayer.GetName().contains("point")) {
							SymbolPath = "";
						}
					}
				}
				// 작업 추가시.
				else {
					// Job layers flagged as road maps are added without any reordering.
					if(isRoadMap == true)
					{
					}
					else{
						// polyline 을 point 다음에 배치.
						if (LayerName.contains("polyline")) {
							// The code prefix is the text before the first underscore:
							// "A01_polyline" looks up "A01_point" and moves into that layer's
							// index.
							int Fromidx = MainActivity.map
									.GetLayerIndex(mLayer.GetName());
							int MoveIdx = MainActivity.map
									.GetLayerIndex(mLayer.GetName().split("_")[0]
											+ "_point");

							MainActivity.map.MoveLayer(Fromidx, MoveIdx);
						}
						// polygoned을 polyline 다음에 배치.
						else if (LayerName.contains("polygon")) {
							// A polygon goes to its code's polyline index, or to the point index
							// when that code has no polyline layer (index -1).
							int MoveIdx = MainActivity.map
									.GetLayerIndex(mLayer.GetName().split("_")[0]
											+ "_polyline");
							int Fromidx = MainActivity.map
									.GetLayerIndex(mLayer.GetName());

							// 만약 폴리라인 레이어가 없을경우에는 폴리곤을 바로 아래 포인트 다음으로 배치한다.
							if (MoveIdx == -1) {
								MoveIdx = MainActivity.map
										.GetLayerIndex(mLayer.GetName()
												.split("_")[0]
												+ "_point");

								MainActivity.map.MoveLayer(Fromidx, MoveIdx);
							} else {
								MainActivity.map.MoveLayer(Fromidx, MoveIdx);
							}

						}
						// 삭제점(대지점)일 경우 보이지 않게 설정한다.
						else if (LayerName.contains("deleted")) {
							// Layers whose file name contains "deleted" are kept in the map but
							// hidden, and they skip the symbol lookup.
							int index = MainActivity.map.GetLayerIndex(mLayer
									.GetName());
							Layer deletedLayer = MainActivity.map
									.GetLayer(index);
							deletedLayer.SetVisible(false);
						}
						else {
							// The symbol file is CODE_DIRECTORY/symbol/<code>.png, falling back to
							// the shared 없음.png when that file is missing and the layer is not a
							// CAD layer.
							SymbolPath = Constants.CODE_DIRECTORY + "/symbol/"
									+ mLayer.GetName().split("_")[0] + ".png";
							
							if(!(new File(SymbolPath).exists()) && !mLayer.GetName().contains("CAD")){
								SymbolPath = Constants.CODE_DIRECTORY + "/symbol/없음.png";
							}
						}

						// The new layer is found by its base file name, which is the name the
						// dataset was opened with.
						int AddedLayerIndex = MainActivity.map.GetLayerIndex(str_extension0);

						if (AddedLayerIndex > 0) {
							// Each pass moves the new layer from index n to n-1, for at most as
							// many passes as its starting index. For example, a polyline at 3 with
							// "B_point" at 2 moves to 2; if index 1 then holds "A_polyline", the
							// next pass breaks. A neighbour named Road or Offset blocks the move,
							// so the remaining passes change nothing.
							for (int i = AddedLayerIndex; i > 0; i--) {

								int MovedLayerIndex = MainActivity.map
										.GetLayerIndex(str_extension0);
								if (MovedLayerIndex > 0) {

									// Stops once the layer directly above belongs to the same
									// geometry kind, so new layers gather behind existing ones of
									// their kind.
									if (LayerName.contains("polyline")) {
										if (MainActivity.map
												.GetLayer(MovedLayerIndex - 1)
												.GetName().contains("polyline")) {
											break;
										}
									} else if (LayerName.contains("polygon")) {
										if (MainActivity.map
												.GetLayer(MovedLayerIndex - 1)
												.GetName().contains("polygon")) {
											break;
										}
									}
								}
								// polyline을 point밑으로 배치하기 위한 루프
								if (LayerName.contains("polyline")) {
									// CAD 파일에서 생성된 레이어는 배치를 그대로함.
									if (MovedLayerIndex > 0
											&& MainActivity.map
													.GetLayer(MovedLayerIndex - 1)
													.GetName().contains("point")
											&& !MainActivity.map
													.GetLayer(MovedLayerIndex - 1)
													.GetName().contains("Road")
											&& !MainActivity.map
													.GetLayer(MovedLayerIndex - 1)
													.GetName().contains("Offset")) {
										MainActivity.map.MoveLayer(MovedLayerIndex,
												MovedLayerIndex - 1);
									}
								}
								// polygon을 polyline밑으로 배치하기 위한 루프.
								else if (LayerName.contains("polygon")) {
									// polyline이 없으면 point밑으로 배치되게 함.
									// CAD 파일에서 생성된 레이어는 배치를 그대로함.
									if (MovedLayerIndex > 0
											&& MainActivity.map
													.GetLayer(MovedLayerIndex - 1)
													.GetName().contains("polyline")
											&& !MainActivity.map
													.GetLayer(MovedLayerIndex - 1)
													.GetName().contains("Road")
											&& !MainActivity.map
													.GetLayer(MovedLayerIndex - 1)
													.GetName().contains("Offset")) {
										MainActivity.map.MoveLayer(MovedLayerIndex,
												MovedLayerIndex - 1);
									} else if (MovedLayerIndex > 0
											&& MainActivity.map
													.GetLayer(MovedLayerIndex - 1)
													.GetName().contains("point")
											&& !MainActivity.map
													.GetLayer(MovedLayerIndex - 1)
													.GetName().contains("Road")
											&& !MainActivity.map
													.GetLayer(MovedLayerIndex - 1)
													.GetName().contains("Offset")) {
										MainActivity.map.MoveLayer(MovedLayerIndex,
												MovedLayerIndex - 1);

										// After a polygon passes a point layer it now sits at n-1;
										// if n-2 holds a polyline, the polygon passes that one
										// too. The check against 0 keeps n-2 from going negative.
										if ((MovedLayerIndex - 1) != 0
												&& MainActivity.map.GetLayer(
														MovedLayerIndex - 2).GetName()
														.contains("polyline")) {
											MainActivity.map.MoveLayer(
													MovedLayerIndex - 1,
													MovedLayerIndex - 2);
										}
									}
								}
							}// for (int i = AddedLayerIndex; i > 0; i--)
						}// if (AddedLayerIndex > 0)
					}
					
				}
			}// if(mLayer.GetType() == LayerType.LTFeature)

			// Returns the engine's name for the layer, which is what later GetLayerIndex lookups
			// use.
			return mLayer.GetName();
		} catch (Exception e1) {
			e1.printStackTrace();
			return "";
		}
	}
	
	/**
	 * Same flow as the overload above, but every add, lookup and move targets the given _tempMap
	 * instead of MainActivity.map. Styling is applied to the instance fetched back from _tempMap
	 * by index, and a failure returns "" without printing a stack trace.
	 */
	public static String AddLayerByMapName(String LayerName, boolean isBgmap, boolean isRoadMap, Map _tempMap) {
		try {
			// 레이어 추가시 배경의 CAD 파일 추가할때 필요한 변수.
			String CADPolylineLayer = null;
			String CADPolygonLayer = null;

			Parameters parameters = Parameters.CreateParameters();
			StringTokenizer stock = new StringTokenizer(new String(LayerName),
					".");
			String str_extension0 = stock.nextToken();
			String str_extension = stock.nextToken();

			if (str_extension.equalsIgnoreCase("shp")) {
				// 기본 맵 세팅
				parameters.AddAttribute("DRIVER", new DataString("SHAPE"));
			} else if (str_extension.equalsIgnoreCase("gsf")) {
				parameters.AddAttribute("DRIVER", new DataString("KSP"));
				parameters.AddAttribute("KSPEXT", new DataString("gsf"));
			} else if (str_extension.equalsIgnoreCase("kvr")) {
				parameters.AddAttribute("DRIVER", new DataString("KVR"));
			} else if (str_extension.equalsIgnoreCase("tif")) {
				parameters.AddAttribute("DRIVER", new DataString("GDAL"));
				parameters.AddAttribute("EXT", new DataString("TIF"));
			} else if (str_extension.equalsIgnoreCase("dxf")) {
				parameters.AddAttribute("DRIVER", new DataString("DXF"));
				parameters.AddAttribute("EXT", new DataString("DXF"));
			}
			if (isBgmap && !isRoadMap) {
				parameters.AddAttribute("DIR", new DataString(
						Constants.MAP_DIRECTORY));
			} else {
				parameters.AddAttribute("DIR", new DataString(
						Constants.CurrentSettings.getOpenedJobPath()));
			}


			// 맵에 레이어 추가
			DataSourceFactory dsfactory = new DataSourceFactory();

			DataSource datasource = dsfactory.CreateDataSource(parameters);
			DataSet dataset1 = datasource.OpenDataSet(str_extension0);
			Layer mLayer = dataset1.CreateLayer(null);
			_tempMap.AddLayer(mLayer);
			
			// The layer is re-fetched from _tempMap by its index, so styling acts on the object
			// that map holds.
			int idx = _tempMap.GetLayerIndex(mLayer.GetName());
			if (mLayer.GetType() == Layer.LayerType.LTFeature)
				SettingLayer((FeatureLayer) _tempMap.GetLayer(idx), isBgmap, isRoadMap);

			// 피처인 경우에만 해당 로직이 적용 되어야 한다.
			if (mLayer.GetType() == Layer.LayerType.LTFeature) {
				String SymbolPath;
				// 배경 맵 추가시.
				if (isBgmap) {
					if (mLayer.GetName().contains("CAD")) { // CAD 레이어 추가
						String[] CADLayer = LayerName.split("-point-CAD");
						CADPolylineLayer = CADLayer[0] + "-polyline-CAD";
						CADPolygonLayer = CADLayer[0] + "-polygon-CAD";

						Layer CADPolyline = datasource.OpenDataSet(
								CADPolylineLayer).CreateLayer(parameters);
						Layer CADPolygon = datasource.OpenDataSet(
								CADPolygonLayer).CreateLayer(parameters);

						// 먼저 CAD 폴리라인 레이어를 추가한다.
						_tempMap.AddLayer(CADPolyline);
						int Fromidx = 0;
						int MoveIdx = 0;
						// 추가된 폴리라인 레이어를 그려지게 셋팅
						Fromidx = _tempMap.GetLayerIndex(CADPolyline.GetName());
						SettingLayer((FeatureLayer) _tempMap.GetLayer(Fromidx), isBgmap, isRoadMap);

						// CAD 폴리 레이어를 point 레이어 다음으로 배치함.
						Fromidx = _tempMap.GetLayerIndex(CADPolyline.GetName());
						MoveIdx = _tempMap.GetLayerIndex(mLayer.GetName());
						_tempMap.MoveLayer(Fromidx, MoveIdx);

						// 그 다음으로 CAD 폴리곤 추가.
						_tempMap.AddLayer(CADPolygon);

						// 추가된 폴리곤 레이어를 그려지게 셋팅
						Fromidx = _tempMap.GetLayerIndex(CADPolygon.GetName());
						SettingLayer((FeatureLayer) _tempMap.GetLayer(Fromidx), isBgmap, isRoadMap);

						// CAD 폴리라인이 CAD 폴리곤 보다 위에 그려지게 셋팅
						int moveindex1 = _tempMap
								.GetLayerIndex(CADPolyline.GetName());
						int moveTo1 = _tempMap.GetLayerIndex(CADPolygon
								.GetName());
						if (moveindex1 == -1) {
							moveindex1 = _tempMap
									.GetLayerIndex(mLayer.GetName());
							_tempMap.MoveLayer(moveTo1, moveindex1);
						} else {
							_tempMap.MoveLayer(moveTo1, moveindex1);
						}
					}
					
					// 배경 맵 추가시 추가한 레이어.
					if (isRoadMap) {
						if (mLayer.GetName().contains("point")) {
							SymbolPath = "";
						}
					}
				}
				// 작업 추가시.
				else {
					if(isRoadMap == true)
					{
						
					}
					else{
						// polyline 을 point 다음에 배치.
						if (LayerName.contains("polyline")) {
							int Fromidx = _tempMap
									.GetLayerIndex(mLayer.GetName());
							int MoveIdx = _tempMap
									.GetLayerIndex(mLayer.GetName().split("_")[0]
											+ "_point");

							_tempMap.MoveLayer(Fromidx, MoveIdx);
						}
						// polygoned을 polyline 다음에 배치.
						else if (LayerName.contains("polygon")) {
							int MoveIdx = _tempMap
									.GetLayerIndex(mLayer.GetName().split("_")[0]
											+ "_polyline");
							int Fromidx = _tempMap
									.GetLayerIndex(mLayer.GetName());

							// 만약 폴리라인 레이어가 없을경우에는 폴리곤을 바로 아래 포인트 다음으로 배치한다.
							if (MoveIdx == -1) {
								MoveIdx = _tempMap
										.GetLayerIndex(mLayer.GetName()
												.split("_")[0]
												+ "_point");

								_tempMap.MoveLayer(Fromidx, MoveIdx);
							} else {
								_tempMap.MoveLayer(Fromidx, MoveIdx);
							}

						}
						// 삭제점(대지점)일 경우 보이지 않게 설정한다.
						else if (LayerName.contains("deleted")) {
							int index = _tempMap.GetLayerIndex(mLayer
									.GetName());
							Layer deletedLayer = _tempMap
									.GetLayer(index);
							deletedLayer.SetVisible(false);
						}
						else {
							SymbolPath = Constants.CODE_DIRECTORY + "/symbol/"
									+ mLayer.GetName().split("_")[0] + ".png";
							
							if(!(new File(SymbolPath).exists()) && !mLayer.GetName().contains("CAD")){
								SymbolPath = Constants.CODE_DIRECTORY + "/symbol/없음.png";
							}
						}

						int AddedLayerIndex = _tempMap.GetLayerIndex(str_extension0);

						if (AddedLayerIndex > 0) {
							for (int i = AddedLayerIndex; i > 0; i--) {

								int MovedLayerIndex = _tempMap
										.GetLayerIndex(str_extension0);
								if (MovedLayerIndex > 0) {

									if (LayerName.contains("polyline")) {
										if (_tempMap
												.GetLayer(MovedLayerIndex - 1)
												.GetName().contains("polyline")) {
											break;
										}
									} else if (LayerName.contains("polygon")) {
										if (_tempMap
												.GetLayer(MovedLayerIndex - 1)
												.GetName().contains("polygon")) {
											break;
										}
									}
								}
								// polyline을 point밑으로 배치하기 위한 루프
								if (LayerName.contains("polyline")) {
									// CAD 파일에서 생성된 레이어는 배치를 그대로함.
									if (MovedLayerIndex > 0
											&& _tempMap
													.GetLayer(MovedLayerIndex - 1)
													.GetName().contains("point")
											&& !_tempMap
													.GetLayer(MovedLayerIndex - 1)
													.GetName().contains("Road")
											&& !_tempMap
													.GetLayer(MovedLayerIndex - 1)
													.GetName().contains("Offset")) {
										_tempMap.MoveLayer(MovedLayerIndex,
												MovedLayerIndex - 1);
									}
								}
								// polygon을 polyline밑으로 배치하기 위한 루프.
								else if (LayerName.contains("polygon")) {
									// polyline이 없으면 point밑으로 배치되게 함.
									// CAD 파일에서 생성된 레이어는 배치를 그대로함.
									if (MovedLayerIndex > 0
											&& _tempMap
													.GetLayer(MovedLayerIndex - 1)
													.GetName().contains("polyline")
											&& !_tempMap
													.GetLayer(MovedLayerIndex - 1)
													.GetName().contains("Road")
											&& !_tempMap
													.GetLayer(MovedLayerIndex - 1)
													.GetName().contains("Offset")) {
										_tempMap.MoveLayer(MovedLayerIndex,
												MovedLayerIndex - 1);
									} else if (MovedLayerIndex > 0
											&& _tempMap
													.GetLayer(MovedLayerIndex - 1)
													.GetName().contains("point")
											&& !_tempMap
													.GetLayer(MovedLayerIndex - 1)
													.GetName().contains("Road")
											&& !_tempMap
													.GetLayer(MovedLayerIndex - 1)
													.GetName().contains("Offset")) {
										_tempMap.MoveLayer(MovedLayerIndex,
												MovedLayerIndex - 1);

										if ((MovedLayerIndex - 1) != 0
												&& _tempMap.GetLayer(
														MovedLayerIndex - 2).GetName()
														.contains("polyline")) {
											_tempMap.MoveLayer(
													MovedLayerIndex - 1,
													MovedLayerIndex - 2);
										}
									}
								}
							}// for (int i = AddedLayerIndex; i > 0; i--)
						}// if (AddedLayerIndex > 0)
					}
					
				}
			}// if(mLayer.GetType() == LayerType.LTFeature)

			return mLayer.GetName();
		} catch (Exception e1) {}
		return "";
	}

	/**
	 * Rebuilds MainActivity.map in grouped order: all polygon-like layers, then polylines, then
	 * points, each group in its original relative order, with "_deleted" layers appended last. The
	 * global field is replaced by a new Map object, so code still holding the old Map keeps the
	 * old order. Returns false only when something outside the per-layer loop throws.
	 */
	public static boolean deleteLayerSet() {

		try {

			Map _tempMap = new Map();
			Map _delMap = new Map();
			Map _pointmap = new Map();
			Map _Polylinemap = new Map();
			Map _Polygonmap = new Map();

			for (int i = 0; i < MainActivity.map.GetLayerCount(); i++) {
				// A layer whose name or lookup throws is skipped by this inner catch and so does
				// not appear in the rebuilt map.
				try {
					
					if (MainActivity.map.GetLayer(i).GetName()
							.contains("_deleted")) {
						_delMap.AddLayer(MainActivity.map.GetLayer(i));
					} else {
						if (MainActivity.map.GetLayer(i).GetName()
								.contains("_point")) {
							_pointmap.AddLayer(MainActivity.map.GetLayer(i));
						} else if (MainActivity.map.GetLayer(i).GetName()
								.contains("_polyline")) {
							_Polylinemap.AddLayer(MainActivity.map.GetLayer(i));
						} else {
							// Anything without "_point" or "_polyline" in its name, such as a
							// raster or an unsuffixed layer, falls into the polygon group.
							_Polygonmap.AddLayer(MainActivity.map.GetLayer(i));
						}

						_tempMap.AddLayer(MainActivity.map.GetLayer(i));
					}// else

				} catch (Exception e) {}
			}// for(int i = 0; i < MainActivity.map.GetLayerCount(); i++)

			// Insertion order here is the final index order: polygons get the lowest indexes and
			// points the highest of the non-deleted layers.
			Map _tempMapswap = new Map();

			for (int j = 0; j < _Polygonmap.GetLayerCount(); j++) {
				_tempMapswap.AddLayer(_Polygonmap.GetLayer(j));
			}
			for (int j = 0; j < _Polylinemap.GetLayerCount(); j++) {
				_tempMapswap.AddLayer(_Polylinemap.GetLayer(j));
			}
			for (int j = 0; j < _pointmap.GetLayerCount(); j++) {
				_tempMapswap.AddLayer(_pointmap.GetLayer(j));
			}
			// The swap happens before the deleted layers are appended, so they end up at the top
			// indexes of the new map.
			MainActivity.map = _tempMapswap;
			for (int j = 0; j < _delMap.GetLayerCount(); j++) {
				MainActivity.map.AddLayer(_delMap.GetLayer(j));
			}
		} catch (Exception e) {

			return false;
		}

		return true;
	}

	/**
	 * 레이어의 형상 타입에 맞는 설정 파일을 읽어 레이어에 적용한다.
	 * 
	 * @param flayer
	 *            : 설정할 레이어
	 * @return 없음
	 */

	public static void SettingLayer(FeatureLayer flayer, boolean isBgmap, boolean isRoadMap) {

		// Picks the reader by geometry type; an unknown type is styled as a polygon, and any other
		// type is left unstyled.
		if (flayer.GetGeometryType() == GeometryDefine.KGeometryType.KGTPoint) {

			ReadSettingpoint(flayer, isBgmap);

		} else if (flayer.GetGeometryType() == GeometryDefine.KGeometryType.KGTPolyline) {
			ReadSettingpolyline(flayer, isBgmap);

		} else if (flayer.GetGeometryType() == GeometryDefine.KGeometryType.KGTPolygon) {
			ReadSettingpolygon(flayer, isBgmap);

		} else if (flayer.GetGeometryType() == GeometryDefine.KGeometryType.KGTUnknown) {
			ReadSettingpolygon(flayer, isBgmap);

		}

	}// end

	public static String SetFeildname(FeatureLayer flayer) {
		// Chooses the label field. For "-point-CAD" layers it is the field named exactly "Text" or
		// "TEXT", and the later one wins when both exist because the loop does not break. Other
		// layers, and CAD layers without such a field, use field 0. Any exception, such as a
		// dataset with no fields, returns "Pointname".
		String Text = null;
		try {
			DataSet dataset = flayer.GetDataSet();
			FeatureDataSet featuredataset = (FeatureDataSet) dataset;
			// CAD파일 경우 label용 필드명을 Text 로 지정해준다.
			if (flayer.GetName().contains("-point-CAD")) {

				for (int i = 0; i < featuredataset.GetFieldCount(); i++) {

					if (featuredataset.GetFieldName(i).toString().equals("Text")
							|| featuredataset.GetFieldName(i).toString()
									.equals("TEXT")) {

						Text = featuredataset.GetFieldName(i).toString();
					}

				}

				// 배경맵에 column에 "Text"와 같은 열이 없을 경우 
				// Text 대신에 무조건 0 번째 열로 설정한다.
				if (Text == null || Text.equals(null)) {
					Text = featuredataset.GetFieldName(0);
				}

			} else {
				Text = featuredataset.GetFieldName(0);
			}
			return Text;
		} catch (Exception e) {
			return "Pointname";
		}

	}

	/**
	 * Returns true only when CODE_DIRECTORY/symbol/<prefix>.png exists and the prefix does not
	 * contain 없음. "A01_point" checks "A01.png"; a name without "_point" is not split, so
	 * "X_polyline" checks "X_polyline.png".
	 */
	public static boolean Symbolcheck(String Layername) {

		boolean checkSymbol = true;

		String[] str_code = Layername.split("_point");

		File filecheck = new File(Constants.CODE_DIRECTORY + "/" + "symbol/" + str_code[0] + ".png");

		if (filecheck.exists()) {
			if (str_code[0].contains("없음")) {
				checkSymbol = false;
			}else{
				checkSymbol = true;
			}
		}
		else{
			checkSymbol = false;
		}

		return checkSymbol;
	}

	/**
	 * Resolves the layer's .set path, writes a default file when it is missing, and applies fields
	 * [8] label expression, [9] label size, [11] symbol index and [13] label flag to the point
	 * layer. The returned BasicVO carries DATA_1 label, DATA_15 size, DATA_3 symbol and DATA_14
	 * flag for the caller.
	 */
	public static BasicVO ReadSettingpoint(FeatureLayer flayer, boolean checkBG) {

		BasicVO Bv = new BasicVO();
		String Path = "";
		String SymbolPath = "";

		BufferedReader br = null;
		String layername = flayer.GetName();

		// The path rule matches WriteSettingFile: background layers use MAP_DIRECTORY unless the
		// name contains "_Road_", and everything else uses JOB_DIRECTORY/<opened job>/.
		if (checkBG) {
			if(layername.contains("_Road_")){
				Path = Constants.JOB_DIRECTORY + "/" 
						+ Constants.CurrentSettings.getOpenedJob() + "/"
						+ layername + ".set";
			}else{
				Path = Constants.MAP_DIRECTORY + "/" + layername + ".set";
			}
		} else {
			Path = Constants.JOB_DIRECTORY + "/"
					+ Constants.CurrentSettings.getOpenedJob() + "/"
					+ layername + ".set";

		}

		// Checked before any default is written, because it decides the default symbol: "-1" when
		// a per-code symbol exists, "0" for CAD points and "3" otherwise.
		boolean checkPointsymbole = Symbolcheck(layername);

		File file = new File(Path);

		try {

			if (!file.exists()) {

				// 배경 Road 는 다르게 세팅한다.
				if (layername.contains("_Road_")) {
					// Road defaults pass checkBG false, so they are written under the job folder,
					// which is also where the read path above looks for "_Road_" names.
					WriteSettingFile(layername, "0", "-1", "-1", "-1",
							"Station", "40", "0", "3", "-1", "y", false);
				}
				// 일반적 포인트 파일(지적도, 임상도 등등) 레이어 세팅.
				else {
					String PN;
					if (checkBG) {
						PN = SetFeildname(flayer);
					} else {
						PN = "Pointname";
					}

					// 설정이 되어 있지 않은 포인트 심볼을 설정한다.
					if (checkPointsymbole) {

						// Reference point layers get label size 80 instead of 40; both keep symbol
						// "-1" so their per-code image is used.
						if (layername.contains("RefMP_point") || layername.contains("RefBP_point")) {

							WriteSettingFile(layername, "0", "-1", "-1", "-1",
							PN, "80", "0", "-1", "-1", "y", checkBG);
						}
						else {

							WriteSettingFile(layername, "0", "-1", "-1", "-1",
							PN, "40", "0", "-1", "-1", "y", checkBG);

						}

					}// if (checkPointsymbole)
					else {

						if (layername.contains("-point-CAD")) {
							WriteSettingFile(layername, "0", "-1", "-1", "-1",
									PN, "40", "0", "0", "-1", "y", checkBG);
						} else {

							WriteSettingFile(layername, "0", "-1", "-1", "-1",
									PN, "40", "0", "3", "-1", "y", checkBG);
						}
					}// else

				}
			}

			// 설정파일을 읽어들인다.
			br = new BufferedReader(new FileReader(Path));

			// The whole configuration is the first line. An empty file makes readLine return null,
			// and a line with fewer than 14 fields fails on indexing; both are unchecked
			// exceptions that escape this method, and AddLayerByMapName's catch turns them into an
			// empty result.
			String line = br.readLine();
			String[] subsp = line.split("/");

			// 구분별로 설정값을 저장하여야 한다.
			String subString;

			// Label
			subString = subsp[8];
			flayer.SetLabelExpression(subString);
			Bv.setDATA_1(subString);

			// Label size
			subString = subsp[9];
			// A non-numeric size also throws an unchecked NumberFormatException that escapes this
			// method.
			int size = Integer.valueOf(subString);
			flayer.GetSimpleRender().GetPaint().GetFont().SetSize(size);
			Bv.setDATA_15(subString);

			// Symbol
			subString = subsp[11];

			// 만약 없음일 경우에는 Symbol 리스트에서 선택된 심볼을 보여준다.
			if (checkPointsymbole || subString.equals(String.valueOf(-1))) {
				// The per-code image wins whenever it exists, even if field [11] names a numbered
				// symbol; "-1" always asks for the per-code image.
				try {
					String[] spsymbol = layername.split("_point");
					SymbolPath = Constants.CODE_DIRECTORY + "/symbol/"
							+ spsymbol[0] + ".png";

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			else {
				// Numbered symbols map to files by suffix: field [11] "3" loads
				// CODE_DIRECTORY/symbol/없음3.png.
				SymbolPath = Constants.CODE_DIRECTORY + "/symbol/" + "없음"
						+ subString + ".png";
			}
			PointSymbolBitmap pointSymbolBitmap = new PointSymbolBitmapFile(
					SymbolPath, 0);

			// Clearing before adding leaves exactly one symbol, so re-reading settings replaces
			// the symbol rather than stacking another.
			flayer.GetSimpleRender().GetPaint().GetPointStyle().Clear();
			flayer.GetSimpleRender().GetPaint().GetPointStyle()
					.AddPointSymbol(pointSymbolBitmap);
			Bv.setDATA_3((subsp[11]));

			// 체크가 안되면 표시 안함...
			Bv.setDATA_14((subsp[13]));
			// Only the label expression is cleared for "n"; the label size set above stays on the
			// font.
			if (subsp[13].equals("n")) {
				flayer.SetLabelExpression("");
			}

			br.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return Bv;
	}

	/**
	 * Same path rule as the point reader. A missing file gets the default line colour Color.BLUE,
	 * which splits to 0,0,255, width 4 and labels off. Fields [4]-[6] set the pen colour and [7]
	 * its width; labels apply only when [13] is "y". Every exception is caught here, so a bad file
	 * leaves styling and the returned BasicVO partly filled.
	 */
	public static BasicVO ReadSettingpolyline(FeatureLayer flayer,
			boolean checkBG) {

		BasicVO bv = new BasicVO();
		String Path = "";
		BufferedReader br = null;
		String layername = flayer.GetName();
		if (checkBG) {
			if(layername.contains("_Road_")){
				Path = Constants.JOB_DIRECTORY + "/" 
						+ Constants.CurrentSettings.getOpenedJob() + "/"
						+ layername + ".set";
			}else{
				Path = Constants.MAP_DIRECTORY + "/" + layername + ".set";
			}
		} else {
			Path = Constants.JOB_DIRECTORY + "/"
					+ Constants.CurrentSettings.getOpenedJob() + "/"
					+ layername + ".set";

		}

		File file = new File(Path);
		int nred = 0;
		int ngreen = 0;
		int nblue = 0;
		int nlinelength = 0;

		try {

			if (!file.exists()) // 파일 존재 여부확인
			{
				// Passing "-1" as the fill colour writes -1 for all three fill components, which
				// lines never read.
				WriteSettingFile(layername, "0", "-1", String.valueOf(Color.BLUE),
						"4", "Pointname", "40", "0", "1", "-1", "n", checkBG);
			}

			br = new BufferedReader(new FileReader(Path));

			String line = br.readLine();
			String[] subsp = line.split("/");

			// Line
			nred = Integer.parseInt(subsp[4]);
			bv.setDATA_1(subsp[4]);

			ngreen = Integer.parseInt(subsp[5]);
			bv.setDATA_2(subsp[5]);

			nblue = Integer.parseInt(subsp[6]);
			bv.setDATA_3(subsp[6]);
			// 선굵기
			nlinelength = Integer.parseInt(subsp[7]);
			bv.setDATA_4(subsp[7]);

			FeatureRenderSimple brender0;
			brender0 = (FeatureRenderSimple) flayer.GetRender();
			Paint paint0 = brender0.GetPaint();
			SolidBrush brush = (SolidBrush) paint0.GetBrush();

			paint0.GetPen().SetWidth(nlinelength);
			// Color.rgb packs alpha 255, so stored line colours are always opaque.
			paint0.GetPen().SetColor(Color.rgb(nred, ngreen, nblue));


			// Label
			String subString;
			int size;

			// 체크가 안되면 표시 안함...
			if (subsp[13].equals("y")) {
				// Label text and size are applied only for "y", but they are copied into the
				// BasicVO either way, so a settings dialog can still show them.
				subString = subsp[8];
				flayer.SetLabelExpression(subString);
				// Label size
				size = Integer.valueOf(subsp[9]);
				flayer.GetSimpleRender().GetPaint().GetFont().SetSize(size);
			} else {
				flayer.SetLabelExpression("");
			}
			subString = subsp[8];
			bv.setDATA_5(subString);

			// Label size
			subString = subsp[9];
			bv.setDATA_15(subString);

			bv.setDATA_14((subsp[13]));

			br.close();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bv;
	}// end

	/**
	 * Background polygons always read from MAP_DIRECTORY, with no "_Road_" case. A missing file
	 * gets a green fill, a black outline of width 4, alpha 127 and labels off. Fields [1]-[3] with
	 * [12] set the fill, and [4]-[7] set the outline. BasicVO DATA_1-3 hold the fill, DATA_4-7 the
	 * outline, DATA_8 the label, DATA_9 the alpha, DATA_15 the size and DATA_14 the flag.
	 */
	public static BasicVO ReadSettingpolygon(FeatureLayer fLayer,
			boolean checkBG) {

		BasicVO bv = new BasicVO();
		String Path = "";
		BufferedReader br = null;
		String layername = fLayer.GetName();
		if (checkBG) {
			Path = Constants.MAP_DIRECTORY + "/" + layername + ".set";
		} else {
			Path = Constants.JOB_DIRECTORY + "/"
					+ Constants.CurrentSettings.getOpenedJob() + "/"
					+ layername + ".set";

		}

		File file = new File(Path);

		int nred = 0;
		int ngreen = 0;
		int nblue = 0;
		int nlinelength = 0;

		int ngonred = 0;
		int ngongreen = 0;
		int ngonblue = 0;
		int ngonAlpha=0;

		try {

			if (!file.exists()) // 파일 존재 여부확인
			{

				// Color.GREEN and Color.BLACK are stored as packed ints and split into 0,255,0 and
				// 0,0,0 by WriteSettingFile.
				WriteSettingFile(layername, "0",
						String.valueOf(Color.GREEN), String.valueOf(Color.BLACK),
						"4", "Pointname", "40", "0", "1", "127", "n", checkBG);
			}

			br = new BufferedReader(new FileReader(Path));

			String line = br.readLine();
			String[] subsp = line.split("/");

			// 면색상

			ngonred = Integer.parseInt(subsp[1]);
			bv.setDATA_1(subsp[1]);
			ngongreen = Integer.parseInt(subsp[2]);
			bv.setDATA_2(subsp[2]);
			ngonblue = Integer.parseInt(subsp[3]);
			bv.setDATA_3(subsp[3]);
			ngonAlpha = Integer.parseInt(subsp[12]);
			
			FeatureRenderSimple brender0;
			brender0 = (FeatureRenderSimple) fLayer.GetRender();
			Paint paint0 = brender0.GetPaint();
			SolidBrush solidbrush0 = (SolidBrush) paint0
								.GetBrush();
			// Field [12] is the fill alpha: the default 127 gives argb(127,0,255,0), a green at
			// about half opacity, while 255 would be solid.
			solidbrush0.SetColor(Color.argb(ngonAlpha,ngonred, ngongreen,
						ngonblue));
			

			// Line
			nred = Integer.parseInt(subsp[4]);
			bv.setDATA_4(subsp[4]);

			ngreen = Integer.parseInt(subsp[5]);
			bv.setDATA_5(subsp[5]);

			nblue = Integer.parseInt(subsp[6]);
			bv.setDATA_6(subsp[6]);
			// 선굵기
			nlinelength = Integer.parseInt(subsp[7]);
			bv.setDATA_7(subsp[7]);

			paint0.GetPen().SetWidth(nlinelength);
			paint0.GetPen().SetColor(Color.rgb(nred, ngreen, nblue));


			// Label
			String subString;
			int size;
			// 체크가 안되면 표시 안함...
			if (subsp[13].equals("y")) {
				subString = subsp[8];
				fLayer.SetLabelExpression(subString);
				// Label size
				size = Integer.valueOf(subsp[9]);
				fLayer.GetSimpleRender().GetPaint().GetFont().SetSize(size);
			} else {
				fLayer.SetLabelExpression("");
			}

			subString = subsp[8];
			bv.setDATA_8((subString));

			// Label size
			subString = subsp[9];
			bv.setDATA_15(subString);
			
			bv.setDATA_9((subsp[12]));
			bv.setDATA_14((subsp[13]));
			br.close();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bv;
	}

	/**
	 * Writes one line of 14 fields joined by "/": scale, fill R/G/B, line R/G/B, line width,
	 * label, label size, labelS, point symbol, fill alpha and label flag, with no trailing slash
	 * or newline. The polyline defaults produce "0/-1/-1/-1/0/0/255/4/Pointname/40/0/1/-1/n".
	 * Colour arguments are packed Android ints in decimal; "" or "-1" stores -1 for all three
	 * components.
	 */
	public static void WriteSettingFile(String strlayername,
			String strViewscale, String strgonRGB, String strlingRGB,
			String strline, String strlabel, String strlabelsize,
			String strlabelS, String strpointS, String strgonTrans,
			String strlabeluse, boolean checkBG) {

		String Path = "";
		if (checkBG) {
			if(strlayername.contains("_Road_")){
				Path = Constants.JOB_DIRECTORY + "/" 
						+ Constants.CurrentSettings.getOpenedJob() + "/"
						+ strlayername + ".set";
			}else{
				Path = Constants.MAP_DIRECTORY + "/" + strlayername + ".set";
			}
		} else {
			Path = Constants.JOB_DIRECTORY + "/"
					+ Constants.CurrentSettings.getOpenedJob() + "/"
					+ strlayername + ".set";

		}
		BufferedWriter bw = null;

		int nRedgonRGB = -1;
		int nGreengonRGB = -1;
		int nBluegonRGB = -1;

		int nRedlingRGB = -1;
		int nGreenlingRGB = -1;
		int nBluelingRGB = -1;

		File checkFile = new File(Path);
		// An existing file is deleted and recreated, and the FileWriter below then writes the new
		// line from the start.
		if (checkFile.exists()) {
			try{checkFile.delete();}catch(Exception e){}
			try{checkFile.createNewFile();}catch(Exception e){}
		}
		if (!strlingRGB.equals("")) {

			// A packed white (Color.WHITE) is -1 as an int, so its string matches this marker and
			// is stored as -1,-1,-1.
			if(strlingRGB.equals("-1")){
				nRedlingRGB = -1;
				nGreenlingRGB = -1;
				nBluelingRGB = -1;
			}
			else{
				// Packed colours are usually negative because of the alpha byte: Color.BLACK is
				// -16777216, which parses fine and splits to 0,0,0.
				int nlingRGB = Integer.parseInt(strlingRGB);
				nRedlingRGB = Color.red(nlingRGB);
				nGreenlingRGB = Color.green(nlingRGB);
				nBluelingRGB = Color.blue(nlingRGB);				
			}
		}

		if (!strgonRGB.equals("")) {

			if(strgonRGB.equals("-1")){
				nRedgonRGB = -1;
				nGreengonRGB = -1;
				nBluegonRGB = -1;
			}
			else{
				int ngonRGB = Integer.parseInt(strgonRGB);
				nRedgonRGB = Color.red(ngonRGB);
				nGreengonRGB = Color.green(ngonRGB);
				nBluegonRGB = Color.blue(ngonRGB);

			}
		}
		
		try {



			// FileWriter uses the platform default charset, the same one FileReader uses in the
			// three readers.
			bw = new BufferedWriter(new FileWriter(Path));

			StringBuilder sb1 = new StringBuilder();

			// 각 항목은 / 로 구분한다.
			sb1.append(strViewscale);
			sb1.append("/");
			bw.write(sb1.toString());

			StringBuilder sb2 = new StringBuilder();

			sb2.append(nRedgonRGB);
			sb2.append("/");
			bw.write(sb2.toString());

			StringBuilder sb3 = new StringBuilder();
			sb3.append(nGreengonRGB);
			sb3.append("/");
			bw.write(sb3.toString());

			StringBuilder sb4 = new StringBuilder();
			sb4.append(nBluegonRGB);
			sb4.append("/");
			bw.write(sb4.toString());

			StringBuilder sb5 = new StringBuilder();
			sb5.append(nRedlingRGB);
			sb5.append("/");
			bw.write(sb5.toString());

			StringBuilder sb6 = new StringBuilder();
			sb6.append(nGreenlingRGB);
			sb6.append("/");
			bw.write(sb6.toString());

			StringBuilder sb7 = new StringBuilder();
			sb7.append(nBluelingRGB);
			sb7.append("/");
			bw.write(sb7.toString());

			StringBuilder sb8 = new StringBuilder();
			sb8.append(strline);
			sb8.append("/");
			bw.write(sb8.toString());

			StringBuilder sb9 = new StringBuilder();
			sb9.append(strlabel);
			sb9.append("/");
			bw.write(sb9.toString());

			StringBuilder sb10 = new StringBuilder();
			sb10.append(strlabelsize);
			sb10.append("/");
			bw.write(sb10.toString());

			StringBuilder sb11;
			sb11 = new StringBuilder();
			sb11.append(strlabelS);
			sb11.append("/");
			bw.write(sb11.toString());

			StringBuilder sb12;
			sb12 = new StringBuilder();
			sb12.append(strpointS);
			sb12.append("/");
			bw.write(sb12.toString());

			StringBuilder sb13;
			sb13 = new StringBuilder();
			sb13.append(strgonTrans);
			sb13.append("/");
			bw.write(sb13.toString());

			// The label flag is written last without a separator, so it becomes subsp[13] when
			// split on "/".
			StringBuilder sb15 = new StringBuilder();
			sb15.append(strlabeluse);
			bw.write(sb15.toString());

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (bw != null) {
				try {
					bw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 같은 폴더에 같은이름으로 dbf, shx, shp 파일이 있는지 없는지 체크한다.
	 * @return boolean (true : 파일 존재, false : 파일이 같은 폴더내에 없음)
	 */
	public static boolean isFileExist(String _layerName){
		
		// All three shapefile parts must exist in the opened job folder; checking only the .shp
		// file would accept a layer that cannot be opened with attributes.
		File shpFile = new File(Constants.CurrentSettings.getOpenedJobPath()
				+ "/" + _layerName + ".shp");

		File dbfFile = new File(Constants.CurrentSettings.getOpenedJobPath()
				+ "/" + _layerName + ".dbf");

		File shxFile = new File(Constants.CurrentSettings.getOpenedJobPath()
				+ "/" + _layerName + ".shx");
		
		
		if(shpFile.exists() && dbfFile.exists() && shxFile.exists()){
			return true;
		}else{
			
			return false;
		}
	}
	
	/**
	 * HIDE_NOT_ALWAYS asks the platform to keep the keyboard open if the user forced it open
	 * explicitly.
	 */
	public static void hideKeyboard(Activity mAct) {
		InputMethodManager inputManager = (InputMethodManager) mAct
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Nothing to hide when nothing has focus.
		if (mAct.getCurrentFocus() != null)
			inputManager.hideSoftInputFromWindow(mAct.getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Sets the window's soft input mode rather than hiding once, so the keyboard also stays hidden
	 * when focus later lands on an input field in this window.
	 */
	public static void hideKeyboard(Window window) {
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	/*
	 * 포인트 레이어 필드 갯수 체크.
	 */
	public static boolean CheckJobFiledCount() {

		// Returns false only when at least one "_point" layer exists and none has more than 17
		// fields. An empty map, a map with no "_point" layer, or any point layer with 18 or more
		// fields gives true; for example, A_point with 18 fields and B_point with 10 still gives
		// true.
		boolean checkcount = false;
		boolean boolCheckPointField = false;
		boolean boolNoPoint = false;

		if (MainActivity.map.GetLayerCount() >= 1) {

			for (int i = 0; i < MainActivity.map.GetLayerCount(); i++) {

				if (!MainActivity.map.GetLayer(i).GetName().toString()
						.contains("_point")) {

					boolNoPoint = true;
					continue;
				}

				FeatureDataSet featuredataset = ((FeatureDataSet) MainActivity.map
						.GetLayer(i).GetDataSet());

				// Once any point layer passes, checkcount stays true no matter what later layers
				// hold.
				if (featuredataset.GetFieldCount() > 17) {

					checkcount = true;
				} else {
					boolCheckPointField = true;
				}
			}

			// This catches the case where every layer was a non-point layer, so there was nothing
			// to fail.
			if (boolCheckPointField == false && checkcount == false
					&& boolNoPoint == true) {

				checkcount = true;
			}
		} else {
			checkcount = true;
		}

		return checkcount;

	}// end

	/*
	 * 작업 전체 오프셋 적용..
	 */
	public static void AllPointOffset(int type, double Xoffset, double Yoffset) {

		// type 이 0 이면 - 처리 아니면 + 처리
		if (type == 0) {

			// Type 0 subtracts the offset and any other type adds it: type 0 with Xoffset 1.5
			// moves every x by -1.5.
			Xoffset = Xoffset * (-1);
			Yoffset = Yoffset * (-1);

		}

		// Only job geometry layers are shifted: names with _Road, _Offset, _deleted, _RefBP or
		// _RefMP are skipped, as is any name without _point, _polyline or _polygon.
		for (int i = 0; i < MainActivity.map.GetLayerCount(); i++) {

			// Road, Offset 레이어는 제외
			if (MainActivity.map.GetLayer(i).GetName().contains("_Road")
					|| MainActivity.map.GetLayer(i).GetName()
							.contains("_Offset")) {

				continue;
			}

			// deleted 와 RefBP, RefMP는 제외
			if (MainActivity.map.GetLayer(i).GetName().contains("_deleted")
					|| MainActivity.map.GetLayer(i).GetName()
							.contains("_RefBP")
					|| MainActivity.map.GetLayer(i).GetName()
							.contains("_RefMP")) {
				continue;
			}

			if (MainActivity.map.GetLayer(i).GetName().contains("_point") == false
					&& MainActivity.map.GetLayer(i).GetName()
							.contains("_polyline") == false
					&& MainActivity.map.GetLayer(i).GetName()
							.contains("_polygon") == false) {

				continue;
			}

			FeatureLayer fLayer = (FeatureLayer) MainActivity.map
					.GetLayer(i);
			DataSet dataset = fLayer.GetDataSet();
			FeatureDataSet featuredataset = (FeatureDataSet) dataset;

			FeatureDataSource featuredatasource = (FeatureDataSource) featuredataset
					.GetDataSource();

			FeatureCursor featureCursor = null;

			QueryFilter qf = null;

			// Search
			featureCursor = featuredataset.Search(qf, null);

			// Search is called with no filter, and a layer that yields no cursor is skipped.
			if (featureCursor == null) {
				continue;
			}

			// 시작.
			featureCursor.MoveFirst();

			// The loop ends when MoveNext returns null.
			Feature feature = featureCursor.MoveNext();

			while (feature != null) {

				try {
					// 오프셋 처리!
					if (feature.GetGeometry().GetGeometryDefine()
							.GetGeometryType() == GeometryDefine.KGeometryType.KGTPoint) {

						// Each feature gets its own edit session ending in StopEdit(true), so
						// features are saved one by one; an exception on one feature is swallowed
						// below and the loop continues with the next.
						featuredatasource.StartEdit();
						featuredatasource.StartEditOperation();

						Point Points = (Point) feature.GetGeometry();

						Point geo = new Point(false, true);

						geo.SetX(Points.GetX() + Xoffset);
						geo.SetY(Points.GetY() + Yoffset);
						// Only X and Y are shifted; the height is copied unchanged.
						geo.SetZ(Points.GetZ());

						feature.SetGeometry(geo);

						feature.Save();

						featuredatasource.StopEditOperation();
						featuredatasource.StopEdit(true);

					} else if (feature.GetGeometry().GetGeometryDefine()
							.GetGeometryType() == GeometryDefine.KGeometryType.KGTPolyline) {

						Polyline basicLine = (Polyline) feature
								.GetGeometry();
						// The geometry is rebuilt part by part. AddPoint(s, x, y) appends vertex m
						// to part s, and SetZ(s, m, Z) runs after it, because the vertex index
						// must exist first.
						Polyline SaveLine = new Polyline(false, false);

						// Every part of the line or polygon is copied. The geo point is built but not
						// used.
						for (int s = 0; s < basicLine.GetSegmentCount(); s++)
						for (int m = 0; m < basicLine.GetPointCount(s); m++) {

							Point geo = new Point(false, true);

							double X = Double.MIN_VALUE;
							double Y = Double.MIN_VALUE;
							double Z = Double.MIN_VALUE;

							X = basicLine.GetX(s, m);
							Y = basicLine.GetY(s, m);
							Z = basicLine.GetZ(s, m);

							geo.SetX(X + Xoffset);
							geo.SetY(Y + Yoffset);
							geo.SetZ(Z);

							SaveLine.AddPoint(s, X + Xoffset, Y + Yoffset);
							SaveLine.SetZ(s, m, Z);

						}// for문

						featuredatasource.StartEdit();
						featuredatasource.StartEditOperation();

						feature.SetGeometry(SaveLine);

						feature.Save();

						featuredatasource.StopEditOperation();
						featuredatasource.StopEdit(true);

					} else {

						// 폴리곤일경우.

						Polygon basicLine = (Polygon) feature
								.GetGeometry();
						// Every geometry that is neither a point nor a polyline is handled as a
						// polygon; a failed cast is caught and that feature is left as it was.
						Polygon SaveLine = new Polygon(false, false);

						for (int s = 0; s < basicLine.GetSegmentCount(); s++)
						for (int m = 0; m < basicLine.GetPointCount(s); m++) {

							Point geo = new Point(false, true);

							double X = Double.MIN_VALUE;
							double Y = Double.MIN_VALUE;
							double Z = Double.MIN_VALUE;

							X = basicLine.GetX(s, m);
							Y = basicLine.GetY(s, m);
							Z = basicLine.GetZ(s, m);

							geo.SetX(X + Xoffset);
							geo.SetY(Y + Yoffset);
							geo.SetZ(Z);

							SaveLine.AddPoint(s, X + Xoffset, Y + Yoffset);
							SaveLine.SetZ(s, m, Z);

						}// for문

						featuredatasource.StartEdit();
						featuredatasource.StartEditOperation();

						feature.SetGeometry(SaveLine);

						feature.Save();

						featuredatasource.StopEditOperation();
						featuredatasource.StopEdit(true);

					}
				} catch (Exception e) {

				}

				feature = featureCursor.MoveNext();
			}// while문

		}// for문

	}// AllPointOffset 함수 끝.

	/**
	 * Returns the first feature in the "<CODE>_point" layer whose Pointname equals PN, or null
	 * when the layer is missing, the search gives no cursor, or nothing matches. PN "P'1" builds
	 * the filter Pointname = 'P''1'; a null PN becomes the text "null".
	 */
	public static Feature SearchPointAngle(String PN, String CODE) {

		int layerindex = MainActivity.map.GetLayerIndex(CODE + "_point");

		if (layerindex == -1) {
			return null;
		}

		DataSet dataset = MainActivity.map.GetLayer(layerindex)
				.GetDataSet();

		FeatureDataSet serchdataset = (FeatureDataSet) dataset;

		serchdataset.GetFieldCount();

		// 작은따옴표는 두 번 써서 이스케이프한다.
		QueryFilter qf = QueryFilter.CreateQueryFilter("Pointname = '" + String.valueOf(PN).replace("'", "''")
				+ "'");
		Feature Savefeature = null;

		FeatureCursor featureCursor = serchdataset.Search(qf, null);

		if (featureCursor != null) {

			featureCursor.MoveFirst();
			Feature feature = featureCursor.MoveNext();

			if (feature != null) {

				Savefeature = feature;

			}

		}

		if (Savefeature == null) {

			return null;
		}

		return Savefeature;
	}
	
	/**
	 * Counts whole days from the end of the given day, at 23:59:59 local time, until now. Only the
	 * part before the first space is read, as year-month-day. A future end gives a negative value
	 * truncated toward zero, so an end 36 hours away gives "-1". A null argument returns the
	 * permanent-license text from resources.
	 */
	public static String datesubscriptionDate(String lastdate) {
		String result = "";
		
		if (lastdate != null) {
			String[] tmp = lastdate.split(" ")[0].split("-");
			long date = 0;

			// A date part that does not split into three pieces leaves date at 0, so the result is
			// "0"; non-numeric pieces throw NumberFormatException to the caller.
			if (tmp.length == 3) {
				int yyyy = Integer.parseInt(tmp[0]);
				int mm = Integer.parseInt(tmp[1]);
				int dd = Integer.parseInt(tmp[2]);

				// Calendar 객체 생성
				Calendar endDate = Calendar.getInstance();

				// 끝나는 날을 셋팅해 준다.
				endDate.set(yyyy, mm - 1, dd, 23, 59, 59);

				// 남은 날짜 계산 (m초 -> 초 -> 분 -> 시 -> 일 )
				date = (System.currentTimeMillis() - endDate.getTimeInMillis()) / 1000 / (24 * 60 * 60);
			}

			result = String.valueOf(date);
		} else {//무제한
			result = MainActivity.mainActivity
					.getString(R.string.permanentlicense);
		}
		return result;
	}
	
	/*
	 * 포인트 코드 그룹 파일 생성
	 */
	public static boolean CreateGroup(String GroupName) {
		
		// A group is the file USERFILE_DIRECTORY/<GroupName><strCodeGroupTAG>.txt. The result is
		// true only when this call created it; an existing group returns false.
		String strGrouPath = Constants.USERFILE_DIRECTORY + "/" + GroupName + Constants.strCodeGroupTAG + ".txt";
		File files = new File(strGrouPath);
		boolean boolFileCreat = false;
		
		if (!files.exists()) {
			try {
				// 파일생성~
				files.createNewFile();
				boolFileCreat = true;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return boolFileCreat;
	}
	
	/*
	 * 포인트 코드 그룹 리스트 가져오기
	 */
	public static ArrayList<String> getCodeFIleList() {
		
		// Group names are file names cut before the first occurrence of strCodeGroupTAG;
		// String.split treats that tag as a regular expression.
		ArrayList<String> codeFiles = new ArrayList<String>();
		
		FilenameFilter fileFilter = new FilenameFilter() {
			
		    public boolean accept(File dir, String filename) {
		    	return filename.contains(Constants.strCodeGroupTAG);
		    }
		};
		
		String path = Constants.USERFILE_DIRECTORY;
		File file = new File(path);
		// If USERFILE_DIRECTORY does not exist, listFiles returns null and the loop below throws;
		// ReadCSVCodeInfo catches this and returns false.
		File[] files = file.listFiles( fileFilter );
		
		for (int i = 0; i < files.length; i++) {
			
			codeFiles.add(files[i].getName().split(Constants.strCodeGroupTAG)[0]);
		}
		
		return codeFiles;
	}

	/*
	 * 포인트 그룹이 가지고 있느 코드 리스트 가져오기
	 */
	public static ArrayList<String> getCodeGroupMember(String GroupName){
		
		// Returns the group's lines in file order, one code per line, blank lines included. A
		// missing file gives an empty list, and a read error returns the lines read so far.
		ArrayList<String> codelList = new ArrayList<String>();
		String strGrouPath = Constants.USERFILE_DIRECTORY + "/" + GroupName + Constants.strCodeGroupTAG + ".txt";
		File fis = new File(strGrouPath);
		
		if (fis.exists()) {
			
			try {	    		
				BufferedReader bufferReader = new BufferedReader(new FileReader(strGrouPath));
				
				String str_Line = bufferReader.readLine();
				
				while (str_Line != null) {
					
					codelList.add(str_Line);
					str_Line = bufferReader.readLine();
				}
				
				bufferReader.close();
				
				return codelList;
			} catch (Exception e) {
				return codelList;
			}
		}else{
			return codelList;
		}		
	}
	
	/*
	 * 포인트 그룹에 코드 추가하기
	 */
	public static void AddCodeMember(String GroupName, String Codename) {
		// Appends Codename as a new line only when the group file exists. A code already in the
		// group gets a second line.
		boolean boolCheckCode = false;
		String strGrouPath = Constants.USERFILE_DIRECTORY + "/" + GroupName + Constants.strCodeGroupTAG + ".txt";
		File fis = new File(strGrouPath);	
	
		boolCheckCode = false;
		
		if (fis.exists() && !boolCheckCode) {
			
			// 멤버에 추가한다.
			BufferedWriter bw_New;
			try {
				bw_New = new BufferedWriter(new FileWriter(strGrouPath, true));				
				bw_New.write(Codename);
				bw_New.newLine();
				bw_New.close();

			} catch (Exception e) {
				e.printStackTrace();
			}			
		}		
	}
	
	/*
	 * 그룹에 추가된 포인트 코드 명 수정함.
	 */
	public static void FixCodeMember(String GroupName, String OldCodename, String NewCodename){
		
		// Rewrites the group file with every line equal to OldCodename replaced by NewCodename,
		// keeping the order. A missing file changes nothing, and any I/O failure returns quietly.
		ArrayList<String> writecode = new ArrayList<String>();
		
		String strGrouPath = Constants.USERFILE_DIRECTORY + "/" + GroupName + Constants.strCodeGroupTAG + ".txt";
		
		File fis = new File(strGrouPath);
		
		if (fis.exists()) {
			
			try {
				BufferedReader bufferReader = new BufferedReader(new FileReader(strGrouPath));
				
				String str_Line = bufferReader.readLine();
				
				while (str_Line != null) {
					
					if(str_Line.equals(OldCodename)){
						
						// "%%" marks lines to replace, so a line that is literally "%%" in the
						// file is also rewritten to NewCodename.
						writecode.add("%%");
					}
					else{
						writecode.add(str_Line);
					}
					
					str_Line = bufferReader.readLine();
				}
				
				bufferReader.close();
				
				try{ 
					// Delete and recreate the file through CreateGroup, then write in append mode,
					// so the result is an empty file filled in line by line.
					fis.delete();
					CreateGroup(GroupName);

				}catch(Exception e){}
				
				BufferedWriter bw = new BufferedWriter(new FileWriter(strGrouPath, true));
				
				for(int i = 0 ; i < writecode.size(); i++){
					
					if(writecode.get(i).equals("%%")){
						
						bw.write(NewCodename);
						bw.newLine();
						
					}
					else{
						bw.write(writecode.get(i));
						bw.newLine();
					}
					
				}
				bw.close();
				
					
			} catch (Exception e) {
				return;
			}
		}
	}
	
		/**
		 * 작업의 _setting.csv와 코드 그룹 파일에서 코드 목록을 읽어들인다.
		 * @return 성공 여부
		 */
		public static boolean ReadCSVCodeInfo(){

				
			// Clears Constants.list_CSVCodeList and loads the non-blank lines of
			// <job>_setting.csv, decoded as EUC-KR, keeping duplicates. It then appends each
			// member of every code group that is not already in the list. Errors while reading the
			// CSV are swallowed; only a failure in the group merge returns false.
			String Path = Constants.CurrentSettings.getOpenedJobPath();
			String JobName = Constants.CurrentSettings.getOpenedJob();
			String FileFullPath = Path +"/"+ JobName +"_setting.csv";

			File CodeInfoFile = new File(FileFullPath);
			
			Constants.list_CSVCodeList.clear();
			if (CodeInfoFile.exists()) { // 해당하는 이름의 파일이 있을 경우
				
				try {		    		
					
					FileInputStream fis = new FileInputStream(FileFullPath);
					
					BufferedReader bufferReader = new BufferedReader(new InputStreamReader(fis, "euc-kr"));
					
					String temp = null;
					
					while ((temp = bufferReader.readLine()) != null) {
						
						// Blank lines are skipped.
						if(temp.equals("") || temp.equals(" ")){
							continue;	
						}	
						
						Constants.list_CSVCodeList.add(temp);						
					}						
					fis.close();
				} catch (Exception e) {}
			}
			
			try{
				
				// Group members are merged after the CSV lines, so CSV order comes first and new
				// group codes are added at the end.
				ArrayList<String> structList = getCodeFIleList();
				
				for(String strGroup : structList){
					
					ArrayList<String> codelist = new ArrayList<String>();
					codelist = getCodeGroupMember(strGroup); 
					
					for(int i = 0 ; i < codelist.size() ; i++){
						
						String strSurveyCodeName = codelist.get(i).toString();
						boolean boolEqualsCSVCodeName = false;
						
						for(int j = 0 ; j < Constants.list_CSVCodeList.size() ; j++){
							
							if(Constants.list_CSVCodeList.get(j).toString().equals(strSurveyCodeName)){
								boolEqualsCSVCodeName = true;
								break;
							}
						}
						
						if(!boolEqualsCSVCodeName){
							
							if(!strSurveyCodeName.equals("") || !strSurveyCodeName.equals(" ")){
								
								Constants.list_CSVCodeList.add(strSurveyCodeName);
							}
							
							if(Constants.list_CSVCodeList.size() == 0){
								Constants.list_CSVCodeList.add(strSurveyCodeName);
							}
						}
					}
				}
			}
			catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;			
		}
		
		/**
		 * 코드 목록을 다시 읽어 작업의 _setting.csv에 쓴다.
		 * @param nDeleteMode : 0 = 전체 쓰기, 1 = 삭제할 코드 제외
		 * @return 성공 여부
		 */
		public static boolean ReadAndWriteCodeInfoSettings(int nDeleteMode){

				
			// Reloads the code list (CSV plus all group files), recreates the CSV, and writes the
			// list in EUC-KR joined by "\n" with no trailing newline. Mode 1 leaves out names in
			// list_DeleteCodeName, which DeleteCodeGroupFile must fill first; if it is null the
			// loop throws and the result is false. Any mode other than 0 or 1 leaves an empty
			// file.
			String Path = Constants.CurrentSettings.getOpenedJobPath();
			String JobName = Constants.CurrentSettings.getOpenedJob();
			String FileFullPath = Path +"/"+ JobName +"_setting.csv";

			File CodeInfoFile = new File(FileFullPath);
			// The reload runs before the file is truncated, because the list is rebuilt from the
			// CSV's current contents.
			ReadCSVCodeInfo();
			
			//로컬 파일이 없으면 비어있는 형식의 codesetting을 생성한다.
			if (CodeInfoFile.exists()) { // 해당하는 이름의 파일이 있을 경우
				CodeInfoFile.delete();
				try{CodeInfoFile.createNewFile();}catch(Exception e){e.printStackTrace();}
			} else {
				
				try{CodeInfoFile.createNewFile();}catch(Exception e){e.printStackTrace();}
			}
			
			//try에서 오류가 발생되지 않으면 작업이 진행되는것이 됨. 
			try {
				
				CodeInfoFile.createNewFile();
				FileOutputStream fOut = new FileOutputStream(CodeInfoFile);
				OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut,"euc-kr"); 
				
				for(int i = 0 ; i < Constants.list_CSVCodeList.size() ; i++){
					
					switch (nDeleteMode) {
					case 0:
						
						String strCodeName = Constants.list_CSVCodeList.get(i).toString();
						

						myOutWriter.append(strCodeName);
						
						if(!(i == (Constants.list_CSVCodeList.size() - 1))){
							
							myOutWriter.append("\n");
						}						
						
						break;						
					
					//포인트 그룹 삭제
					case 1:							
						
						// Entries [A,B,C] with C excluded write "A\nB\n": B is not the last entry,
						// so its newline stays. Readers skip blank lines, so this is harmless.
						strCodeName = Constants.list_CSVCodeList.get(i).toString();
						boolean boolEqualsName = false;
						
						//삭제하는 코드 그룹의 리스트가 가지고 있있는 code값이 있을경우 그코드는 setting 에 쓰지 않는다.
						for(int j = 0 ; j < list_DeleteCodeName.size() ; j++){
							
							if(strCodeName.equals(list_DeleteCodeName.get(j).toString())){
								boolEqualsName = true;
								break;
							}
						}
						
						if(!boolEqualsName){

							myOutWriter.append(strCodeName);
							
							if(!(i == (Constants.list_CSVCodeList.size() - 1))){
								
								myOutWriter.append("\n");
							}
						}
					
						break;
					default:
						break;
					}
				}				
				
				myOutWriter.close();
				
				fOut.close();
				
			} catch (Exception e) {
				
				return false;
			}
			return true;			
		}
		
		/**
		 * 입력한 이름의 코드 그룹을 삭제한다.
		 * @return boolean foo (성공 : true / 실패 : false)
		 */
		public static boolean DeleteCodeGroupFile(String strGroupName){
			//코드 그룹을 삭제하고 지워야하는 코드그룹에 리스트를 _setting.csv에 적용,
			String strGrouPath = Constants.USERFILE_DIRECTORY + "/" + strGroupName + Constants.strCodeGroupTAG + ".txt";
			// Loads the group's non-blank lines into list_DeleteCodeName, rewrites the CSV without
			// those codes, and only then deletes the group file. A missing group file makes the
			// FileInputStream throw, so the result is false and the CSV is untouched.
			File deleteFile = new File(strGrouPath);
			
			try {

				FileInputStream fis = new FileInputStream(deleteFile);
				
				BufferedReader bufferReader = new BufferedReader(new InputStreamReader(fis));
				
				String temp = null;				
				// The order matters: the group file still exists during the rewrite, so
				// ReadCSVCodeInfo merges its members back in, and mode 1 is what removes them. A
				// code that is also in another group is removed as well.
				list_DeleteCodeName = new ArrayList<String>();
				
				while ((temp = bufferReader.readLine()) != null) {
					
					if(temp.equals("") || temp.equals(" ")){
						continue;	
					}	
					list_DeleteCodeName.add(temp);	
					
				}
				bufferReader.close();
				
				//제외할 코드 그룹의 포인트 코드명 리스트를 저장(_setting.csv)
				ReadAndWriteCodeInfoSettings(1);		
				
				if(deleteFile.exists()){
					deleteFile.delete();
				}
				
				return true;
				
			} catch (Exception e) {
				
				e.printStackTrace();
				return false;
			}
			
		}
		
		/**
		 * VRS사용시 시간 저장.
		 * @param boolCheckVRSTime : 설문지에서 받은 boolean값
		 * @return 없음
		 */
		public static void setVRSTime(boolean boolCheckVRSTime){
			
			// Stores the current local time as a 12-digit yyMMddHHmmss string in
			// Constants.strVRSTime, or "" when the flag is false.
			SimpleDateFormat dateformeat = new SimpleDateFormat("yyMMddHHmmss");
			Date date_Now = new Date();			
			String strTmpDate = dateformeat.format(date_Now);
			
			Log.d("vrstime", "저장 유무 : " + boolCheckVRSTime);
			
			if(boolCheckVRSTime){
				Log.d("vrstime", "VRS 접속 시간 : " + strTmpDate);
				Constants.strVRSTime = strTmpDate;
			}else{
				Constants.strVRSTime = "";
			}
		}
		
		/**
		 * Runs the command and keeps only output lines containing "Serial". It returns the text
		 * between the first and second ':' with every '0' removed and the ends trimmed. Output
		 * "Serial : 00a0b1" gives "ab1". With no colon, the kept lines are returned as they are,
		 * and an exec failure throws IOException.
		 */
		public static String execCommand(String command) throws IOException{

	        // 런타임 생성
	        Runtime runtime = Runtime.getRuntime();

	        Process proc = runtime.exec(command);

	        // 프로세스의 출력 InputStream
	        InputStream inputstream = proc.getInputStream();
	        InputStreamReader inputstreamreader = new InputStreamReader(inputstream);
	        BufferedReader bufferedreader = new BufferedReader(inputstreamreader);

	        // 라인 단위
	        String line = "";
	        StringBuilder sb = new StringBuilder(line);
	        String strResult = "";

	        // Standard output is read fully before waitFor, so the process cannot stall on a full
	        // output pipe; standard error is not read.
	        while((line = bufferedreader.readLine()) != null){
	        	if(line.contains("Serial")){
	        		sb.append(line);
	        		sb.append('\n');
	        	}

	        }

	        try {
	            // 종료 대기 
	            proc.waitFor();
	            strResult = sb.toString();
	        }catch(Exception e){
	            e.printStackTrace();
	        }
	        // If several lines match, the text after the first colon runs across the newline up to
	        // the next colon.
	        String[] arrayResult = strResult.split(":");
	        
	        if(arrayResult.length > 1)
	        	strResult = arrayResult[1].replace("0", "").toString().trim();
	        return strResult;
	    }
		
		public static boolean CheckBGmap(String strbgName){
			
			// Returns true when MAP_DIRECTORY holds a file whose name contains strbgName as a
			// substring and ends in .dxf or .tif, in any case. A missing folder, or a matching
			// name with no dot, throws inside the try, which returns false and ends the scan.
			boolean boolResult = false;
			
			File file_Map = new File(Constants.MAP_DIRECTORY);
			File[] list_bgmapName = file_Map.listFiles();
			
			try{
				
				for (int i = 0; i < list_bgmapName.length; i++) {
					if(list_bgmapName[i].getName().contains(strbgName)){
						String strBgName = list_bgmapName[i].getName().
								substring(list_bgmapName[i].getName().lastIndexOf("."));
						
						// The extension is taken from the last dot, so "site.old.tif" counts as a
						// .tif file.
						if(strBgName.equalsIgnoreCase(".dxf") || strBgName.equalsIgnoreCase(".tif")){
							boolResult = true;
							break;
						}
					}					
				}
				return boolResult;
			}
			catch(Exception e){
				e.printStackTrace();
			}
			
			return boolResult;
		}
		
		/**
		 * GPS 장비 리스트 모델명 체크 함수 
		 * @param Devicename 해당 모델명 
		 * @return	boolean Perimit형태로 체크 TRUE = 접속 가능, False = 접속 불가능.
		 */
		public static boolean CheckTrimbleDevice(String Devicename){
			// Matches by substring, so "R2" also accepts any name containing it, such as "R20",
			// and "R6," needs the comma right after R6.
			boolean CheckDevices = false;
			
			if(Devicename.contains("R10") || Devicename.contains("R8s") || 
					Devicename.contains("R8-4") || Devicename.contains("R8-3") || Devicename.contains("R8-2") ||
					Devicename.contains("R6-4") || Devicename.contains("R6-3") || Devicename.contains("R6-2") ||
					Devicename.contains("R6,") ||
					Devicename.contains("R4-3") || Devicename.contains("R4-2") ||
					Devicename.contains("R2") || Devicename.contains("SPS585") || Devicename.contains("SPS855")){
				CheckDevices = true;		
			}else{
				CheckDevices = false;
			}
			return CheckDevices;
		}
			
			public static boolean GetcheckSNFile(){
				
				// Turns on serial-number file certification and turns off cloud certification
				// before checking. The result is Constants.CHECK_ENGINE. A missing SN file or any
				// exception sets it to false. When the file exists but activation fails, the flag
				// keeps whatever value it already had.
				String str_ICFilePath = Constants.SETTINGS_DIRECTORY + "/" + Constants.FTP_IC_FILENAME;
				String str_SNFilePath = Constants.SETTINGS_DIRECTORY + "/" + Constants.FTP_SN_FILENAME;
				
				try{
					
					File file_icFile = new File(str_ICFilePath);
					File file_snFile = new File(str_SNFilePath);
		 				 
					Setting.SetSnFileCertificationEnable(true);
					Setting.SetCloudCertificationEnable(false);
					
					if(file_snFile.exists()){
						Setting.SetSnFilePath(str_SNFilePath);
						
						// CheckSnActivation is called a second time to set the flag once the first
						// call has succeeded.
						if(Setting.CheckSnActivation()){
							Constants.CHECK_ENGINE = Setting.CheckSnActivation();
						}
				         
					}else{
						
						Constants.CHECK_ENGINE = false;
					}		
				}catch(Exception e){
					Constants.CHECK_ENGINE = false;
					e.printStackTrace();
				}
				return Constants.CHECK_ENGINE;
			}
}
