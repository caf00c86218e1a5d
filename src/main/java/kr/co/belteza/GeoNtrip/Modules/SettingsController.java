/*
 * Saves and loads app settings as plain text files made of marker and value line pairs, where a
 * marker is a string such as //device// followed by exactly one value line. readCommonSettings and
 * writeCommonSettings handle the common settings file. The writer emits sections in a fixed order,
 * and the reader walks that same order, pushing parsed values into Constants.CurrentSettings. On
 * an unexpected exception the reader replaces the file with defaults and reads it again.
 * ReadSettings and WriteSettings handle a file at a given path, and that reader matches markers in
 * any order and returns a new Settings. All four methods keep their open reader or writer in the
 * shared br and bw fields, so overlapping calls on one instance would share them.
 */
package kr.co.belteza.GeoNtrip.Modules;

import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import kr.co.belteza.GeoNtrip.Common.Constants;
import kr.co.belteza.GeoNtrip.SettingValue.Ntrip;

/**
 * Keeps no setting values itself; parsed values go either to Constants.CurrentSettings or to a
 * returned Settings, and only the open reader or writer is held in fields.
 */
public class SettingsController {

	/**
	 * Reader for the read in progress; readCommonSettings resets it to null in its finally block,
	 * while ReadSettings closes it but leaves the reference set.
	 */
	private BufferedReader br;
	/**
	 * Writer shared by both write methods; FileWriter truncates its target, so each write replaces
	 * the whole file.
	 */
	private BufferedWriter bw;

	// COMMON 들
	private final String LAST_JOB = "//lastJob//";
	/**
	 * Each marker is written on a line of its own and is followed by exactly one value line, even
	 * when that value is empty.
	 */
	private final String DEVICE = "//device//";
	private final String NTRIP = "//ntrip//";
	private final String COORD_SYSTEM = "//coordSystem//";
	private final String ACCURACY = "//accuracy//";
	private final String ANTENNA_HEIGHT = "//antennaHeight//";
	private final String RECENT_CALIBRATION = "//recentcalibration//";
	private final String MEASURE_STYLE = "//measurestyle//";
	private final String SAVE_STYLE = "//savestyle//";
	private final String TIME = "//time//";
	private final String DISTANCE = "//distance//";

	/**
	 * These markers, with the layer, calibration and map markers below, belong to the file handled
	 * by ReadSettings and WriteSettings; NAVER_MAP_OFFSET instead belongs to the common file.
	 */
	private final String LAST_CODE_NAME = "//lastCodeName//";
	private final String LAST_STA1_VALUE = "//lastSTA1value//";
	private final String LAST_STA2_VALUE = "//lastSTA2value//";
	private final String LAST_WIDTH_VALUE = "//lastWidthvalue//";
	private final String NAVER_MAP_OFFSET = "//NaverMapOffset//";


	//=================================================================
	// GMF 들
	private final String LAYER = "//layer//";
	private final String CALIBRATION = "//calibration//";
	private final String CALIBRATION_NAME = "//calibrationname//";
	private final String MAP_OFFSET = "//mapoffset//";
	private final String LAST_POINT = "//point//";
	private final String COPIED_DATA = "//copiedData//";
	private final String BG_MAP = "//bgMap//";
	private final String NAVER_MAP = "//naverMap//";
	private final String NAVER_MAP_STYLE = "//naverMapStyle//";

	private final String BEFORE_LAYER = "//BeforeLayer//";

	private final String BEFORE_BEFORE_LAYER = "//BeforeBeforeLayer//";


	/**
	 * The markers from TOTAL_TARGET through UseCompass are written to both files, though
	 * TOTAL_TARGET carries four ##-separated fields in the common file and three in the other.
	 */
	private final String TOTAL_TARGET = "//Target//";
	private final String MACHINE_HEIGHT = "//MachineHeight//";
	private final String MACHIONE_LASTJOB = "//MACHINE_JOB//";
	private final String GEOIDMODEL = "//GEOIDMODEL//";
	private final String POINTOFFSET_USE = "//POINTOFFSET_USE//";

	private final String POINTOFFSET_X = "//POINTOFFSET_X//";

	private final String POINTOFFSET_Y = "//POINTOFFSET_Y//";

	private final String UseCompass = "//USECOMPASS//";
	/**
	 * Written and read only for the file handled by WriteSettings and ReadSettings.
	 */
	private final String POINTOFFSETAngle = "//POINTANGLE//";
	private final String POINTCenterInfo = "//POINTINFO//";

	private final String POINTOFFSETAngle_USE = "//POINTANGLE_USE//";

	/**
	 * Used only in the common file, as its last section.
	 */
	private final String CHECKALLOWEDDEVIATION = "//CHECKALLOWEDDEVIATION//";



	/**
	 * Loads the common settings file into Constants.CurrentSettings by walking the sections in the
	 * exact order writeCommonSettings emits them. Every marker test is followed by an
	 * unconditional readLine, so each section must be exactly two lines. A missing or reordered
	 * marker shifts every later comparison by a line.
	 */
	public void readCommonSettings() {

		// mkdirs also creates any missing parent directories, so createNewFile below has somewhere
		// to put the file.
		File dir = new File(Constants.SETTINGS_DIRECTORY);
		if (!dir.exists())
			dir.mkdirs();

		File f = new File(Constants.COMMON_SETTINGS_FILE);
		// A missing file is created empty and nothing is parsed, so CurrentSettings keeps its
		// current values; the next call finds no lines and the loop does not run.
		if (!f.exists()) {
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			try {
				br = new BufferedReader(new FileReader(
						Constants.COMMON_SETTINGS_FILE));
				String line = br.readLine();
				// In the usual flow one pass of this loop consumes the whole file, ending with
				// line null after the last section.
				while (line != null) {
					if (line.equals(LAST_JOB)) {
						line = br.readLine();
						// "".equals(line) is also false for null, so a file that ends right after
						// this marker passes null to setOpenedJob.
						if (!"".equals(line)) {

							Constants.CurrentSettings.setOpenedJob(line, false);
						}
					}
					// Advances past the value line, or, when the marker did not match, past
					// whatever line came next. At end of file line is null and the equals call
					// below throws, which lands in the generic catch that rebuilds the file.
					line = br.readLine();

					if (line.equals(DEVICE)) {
						line = br.readLine();
						if (!"".equals(line)) {
							// Devices are stored as name@address entries joined by ';', e.g.
							// "RoverA@addr1;RoverB@addr2" gives two entries, each turned back into
							// name and address separated by a newline, the form
							// writeCommonSettings splits on.
							String[] tmp = line.split(";");
							ArrayList<String> devices = new ArrayList<String>();
							for (String t : tmp) {
								String[] d = t.split("@");
								// Entries without exactly one @ are dropped: "a@b@c" splits into
								// three parts and "a@" into one.
								if (d.length == 2) {
									devices.add(d[0] + "\n" + d[1]);
								}
							}
							Constants.CurrentSettings.setBluetoothDevices(
									devices, false);
						}
					}
					line = br.readLine();

					if (line.equals(NTRIP)) {
						line = br.readLine();
						// Expects address,id,password,port,mountpoint. Any other field count
						// leaves the NTRIP info unchanged, including the blank line written when
						// no address is set, which splits into one empty field.
						String[] tmp = line.split(",");
						if (tmp.length == 5) {
							String addr = tmp[0];
							String id = tmp[1];
							String pw = tmp[2];
							String port = tmp[3];
							String mountPnt = tmp[4];
							Ntrip ntrip = new Ntrip(addr, id, pw, port,
									mountPnt);
							Constants.CurrentSettings
									.setNtripInfo(ntrip, false);
						}
					}
					line = br.readLine();

					if (line.equals(ACCURACY)) {
						line = br.readLine();
						String[] tmp = line.split(",");
						// Format is h##use,v##use,count,calibCount, e.g.
						// "0.02##true,0.05##false,5,10".
						if (tmp.length == 4) {
							// A value written without the ## part gets ##true appended, so "0.02"
							// reads as accuracy 0.02 with its use flag on.
							if (!tmp[0].contains("##")) {
								tmp[0] = tmp[0] + "##" + "true";
							}
							if (!tmp[1].contains("##")) {
								tmp[1] = tmp[1] + "##" + "true";
							}
							double hAccuracy = Double.parseDouble(tmp[0].split("##")[0]);
							Boolean hAccUse = Boolean.parseBoolean(tmp[0].split("##")[1]);
							Constants.CurrentSettings.setHorizontalAccuracy(
									hAccuracy, false);
							Constants.CurrentSettings
									.setHorizontalAccuracyUse(hAccUse, false);
							double vAccuracy = Double.parseDouble(tmp[1].split("##")[0]);
							Boolean vAccUse = Boolean.parseBoolean(tmp[1].split("##")[1]);
							Constants.CurrentSettings.setVerticalAccuracy(
									vAccuracy, false);
							Constants.CurrentSettings
									.setVerticalAccuracyUse(vAccUse, false);
							// A non-numeric count throws NumberFormatException, which reaches the
							// generic handler below and rebuilds the file from defaults.
							int obsCount = Integer.parseInt(tmp[2]);
							Constants.CurrentSettings.setObservationCount(
									obsCount, false);
							int calibObsCount = Integer.parseInt(tmp[3]);
							Constants.CurrentSettings
									.setCalibrationObservationCount(
											calibObsCount, false);
						}
					}
					line = br.readLine();

					if (line.equals(ANTENNA_HEIGHT)) {
						line = br.readLine();
						// An unparsable height, or a null line at end of file, falls back to 0.0
						// instead of failing the whole read.
						double h = 0.0;
						try{
							h = Double.parseDouble(line);
						}catch (Exception ex){

						}
						Constants.CurrentSettings.setAntennaHeight(h, false);
					}
					line = br.readLine();

					if (line.equals(RECENT_CALIBRATION)) {
						line = br.readLine();
						// The name is stored exactly as read, which may be an empty string or, at
						// end of file, null.
						Constants.CurrentSettings.setRecentCalibrationName(
								line, false);
					}
					line = br.readLine();

					// A file that ends after the recent-calibration section gets defaults for
					// every later setting, and then saveToFile(true) is called. line stays null,
					// so the outer loop then ends.
					if (line == null) {
						Constants.CurrentSettings.setMeasureStyle(0, false);
						Constants.CurrentSettings.setSaveStyle(0, false);
						Constants.CurrentSettings.setTime(0, false);
						Constants.CurrentSettings.setTimeUse(false, false);
						Constants.CurrentSettings.setDistance(0, false);
						Constants.CurrentSettings.setDistanceUse(false, false);
						Constants.CurrentSettings.setTotalTarget("N", false);
						Constants.CurrentSettings.setNonTargetV(0, false);
						Constants.CurrentSettings.setTargetV(0, false);
						Constants.CurrentSettings.saveToFile(true);
					} else {
						// The value is read into s, so a bad number falls back to 0 here instead
						// of reaching the generic handler; only the marker test is positional.
						if (line.equals(MEASURE_STYLE)) {
							String s = br.readLine();
							try {
								int ms = Integer.parseInt(s);
								Constants.CurrentSettings.setMeasureStyle(ms, false);
							} catch (Exception e) {
								Constants.CurrentSettings.setMeasureStyle(0, false);
							}
						}
						line = br.readLine();

						if (line.equals(SAVE_STYLE)) {
							String s = br.readLine();
							try {
								int ss = Integer.parseInt(s);
								Constants.CurrentSettings.setSaveStyle(ss, false);
							} catch (Exception e) {
								Constants.CurrentSettings.setSaveStyle(0, false);
							}
						}
						line = br.readLine();

						if (line.equals(TIME)) {
							line = br.readLine();
							try {
								// Value is time##use, e.g. "5##true". On a parse failure or a
								// missing ## part only the time is reset to 0, and the use flag
								// keeps its previous value.
								int time = Integer.parseInt(line.split("##")[0]);
								Boolean timeUse = Boolean.parseBoolean(line.split("##")[1]);
								Constants.CurrentSettings.setTime(time, false);
								Constants.CurrentSettings.setTimeUse(timeUse, false);
							} catch (Exception e) {
								Constants.CurrentSettings.setTime(0, false);
							}
						}
						line = br.readLine();

						if (line.equals(DISTANCE)) {
							line = br.readLine();
							try {
								// Same value##use pattern with a double; writeCommonSettings
								// writes it with six decimals, e.g. "2.500000##false".
								double dist = Double.parseDouble(line.split("##")[0]);
								Boolean distUse = Boolean.parseBoolean(line.split("##")[1]);
								Constants.CurrentSettings.setDistance(dist, false);
								Constants.CurrentSettings.setDistanceUse(distUse, false);
							} catch (Exception e) {
								Constants.CurrentSettings.setDistance(0, false);
							}
						}
						line = br.readLine();

						// 지도 offset 값 줄은 읽고 넘긴다.
						if (line.equals(NAVER_MAP_OFFSET)) {
							line = br.readLine();
						}
						// From here on a section may be absent: a null line means the file ended,
						// and most remaining settings get defaults instead of an exception.
						line = br.readLine();
						if (line != null) {
							if (line.equals(TOTAL_TARGET)) {
								line = br.readLine();
								if (!"".equals(line)) {
									String Total_Target = line;
									// Value is target##targetV##nonTargetV##totalAntHeight, e.g.
									// "N##0##0##1.5". Fewer than four fields or a bad number
									// throws into the generic handler, and the file is rebuilt.
									Constants.CurrentSettings.setTotalTarget(Total_Target.split("##")[0], false);
									Constants.CurrentSettings.setTargetV(Integer.parseInt(Total_Target.split("##")[1]), false);
									Constants.CurrentSettings.setNonTargetV(Integer.parseInt(Total_Target.split("##")[2]), false);
									Constants.CurrentSettings.setTotalAntHeight(Double.parseDouble(Total_Target.split("##")[3]), false);

								}
							}
							line = br.readLine();
						} else {
							// Taken when the file ends right after the map offset section:
							// defaults are applied and saveToFile(true) is called. line stays
							// null, so every later block also takes its null path.
							Constants.CurrentSettings.setTotalTarget("N", false);
							Constants.CurrentSettings.setNonTargetV(0, false);
							Constants.CurrentSettings.setTargetV(0, false);
							Constants.CurrentSettings.setTotalAntHeight(0, false);
							Constants.CurrentSettings.saveToFile(true);
						}
						// This block has no else branch, so a file ending before it leaves the
						// machine job unchanged.
						if (line != null) {
							if (line.equals(MACHIONE_LASTJOB)) {
								line = br.readLine();
								if (!"".equals(line)) {
									Constants.CurrentSettings.SetMechineJob(line, false);
								}
							}
							line = br.readLine();
						}

						if (line != null) {

							if (line.equals(MACHINE_HEIGHT)) {
								line = br.readLine();
								if (!"".equals(line)) {
									String Total_Target = line;
									// Only the part before the first ## is used;
									// writeCommonSettings writes the height as a plain number,
									// which split leaves whole.
									Constants.CurrentSettings.setMachineHeight(Double.parseDouble(Total_Target.split("##")[0]), false);

								}
							}
							line = br.readLine();
						} else {
							Constants.CurrentSettings.setMachineHeight(0, false);
						}
						//ModelInfo
						if (line != null) {
							// Like the machine job, the geoid model keeps its previous value when
							// the file ends before this section.
							if (line.equals(GEOIDMODEL)) {
								line = br.readLine();
								if (!"".equals(line)) {
									String GeoidModel = line;
									Constants.CurrentSettings.setGeoidmodel(GeoidModel, false);
								}
							}
							line = br.readLine();
						}
//추가 인포
						if (line != null) {

							if (line.equals(POINTOFFSET_USE)) {
								line = br.readLine();
								if (!"".equals(line)) {
									String Pointoffset_use = line;
									Constants.CurrentSettings.setmPointOffset_Use(Pointoffset_use, false);

								}
							}
							line = br.readLine();
						} else {
							// When the file ends before the offset sections, the use flag defaults
							// to an empty string and both offsets default to 0.0.
							Constants.CurrentSettings.setmPointOffset_Use("", false);
						}
						if (line != null) {
							if (line.equals(POINTOFFSET_X)) {
								line = br.readLine();
								if (!"".equals(line)) {
									String Pointoffset_X = line;
									Constants.CurrentSettings.setmPointOffset_X(Pointoffset_X, false);
								}
							}
							line = br.readLine();
						} else {
							Constants.CurrentSettings.setmPointOffset_X("0.0", false);
						}
						if (line != null) {
							if (line.equals(POINTOFFSET_Y)) {
								line = br.readLine();
								if (!"".equals(line)) {
									String Pointoffset_Y = line;
									Constants.CurrentSettings.setmPointOffset_Y(Pointoffset_Y, false);
								}
							}
							line = br.readLine();
						} else {
							Constants.CurrentSettings.setmPointOffset_Y("0.0", false);
						}
						if (line != null) {
							if (line.equals(UseCompass))  //컴파스 공통정보
							{
								line = br.readLine();
								if (!"".equals(line)) {
									String useC = line;
									boolean checkcompas = false;
									// Only the exact strings true and TRUE enable the compass; any
									// other non-empty value, such as True, disables it.
									if (useC.equals("true") || useC.equals("TRUE"))
										checkcompas = true;
									Constants.CurrentSettings.setUseCompass(checkcompas, false);
								}
							}
							line = br.readLine();
						} else {
							// Unlike the other missing sections, a missing compass section
							// defaults to enabled.
							Constants.CurrentSettings.setUseCompass(true, false);
						}

						if (line != null) {
							if (line.equals(CHECKALLOWEDDEVIATION))
							{
								line = br.readLine();
								if (!"".equals(line)) {
									// An empty deviation value is stored as "n", the same as a
									// missing section.
									Constants.CurrentSettings.setmCheckAllowedDeviation(line, false);
								} else {
									Constants.CurrentSettings.setmCheckAllowedDeviation("n", false);
								}
							}

							// Normally this reads null and ends the loop; any extra lines would
							// restart the walk with another LAST_JOB comparison.
							line = br.readLine();
						} else {
							Constants.CurrentSettings.setmCheckAllowedDeviation("n", false);
						}
					}
				}
			}catch(FileNotFoundException e){
				// I/O failures are only logged, and whatever was applied before the failure is
				// kept.
				Log.i("SETTING", "FAIL2",e);
				e.printStackTrace();
			}catch (IOException e) {
				Log.i("SETTING", "FAIL3", e);
				e.printStackTrace();
			} catch (Exception e){
				// Any other exception, such as a bad number or a null line from a short file,
				// discards the file. It is deleted, recreated, filled with the defaults of a new
				// Settings and read again.
				Log.i("SETTING", "FAIL4", e);
				try{
					br.close();
					f.delete();
					if(f.createNewFile()){
						writeCommonSettings(new Settings());
						// The recursive call opens its own reader in the shared br field and nulls
						// it in its finally, so the outer finally finds br null and skips its
						// close.
						readCommonSettings();
					}
				}catch(IOException e1){
					e1.printStackTrace();
					Log.i("SETTING", "FAIL", e);
				}
			} finally {
				// Resetting br keeps the field from holding a closed reader between calls.
				if(br != null){
					try{
						br.close();
						br = null;
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Builds a new Settings from the given file by checking every line against each marker, so
	 * sections may come in any order and unknown markers are passed over. After a match, the value
	 * line replaces line, so later marker checks in the same pass compare that value. The readLine
	 * at the bottom of the loop then moves on to the next marker. A missing file is logged, and a
	 * Settings with its defaults is returned.
	 */
	public Settings ReadSettings(String fileName) {
		Settings set = new Settings();
		try {
			br = new BufferedReader(new FileReader(fileName));

			String line = br.readLine();
			String[] tmp;
			while (line != null) {

				if (line.equals(LAYER)) {
					line = br.readLine();
					if (!"".equals(line)) {
						// Layer order is kept as written, and WriteSettings writes point layers
						// first, then polyline layers, then the rest.
						tmp = line.split(",");
						ArrayList<String> layers = new ArrayList<String>();
						for (String s : tmp) {
							layers.add(s);
						}
						set.setLayers(layers, false);
					}
				}

				if (line.equals(CALIBRATION_NAME))
				{
					line = br.readLine();
					if (!"".equals(line)) {
						String cal_name = line;
						set.setCalibrationName(cal_name , false);
					}
				}

				//Calibration
				if (line.equals(CALIBRATION)) {
					line = br.readLine();
					tmp = line.split(",");
					if (tmp.length == 12) {
						String mobInCoord = tmp[0];
						String geoInCoord = tmp[1];
						String geoOutCoord = tmp[2];
						String mobInCoordUnit = tmp[3];
						String geoInCoordUnit = tmp[4];
						String geoOutCoordUnit = tmp[5];
						String geoInAlt = tmp[6];
						String geoOutAlt = tmp[7];
						String geoInAltUnit = tmp[8];
						String geoOutAltUnit = tmp[9];
						String historyId1 = tmp[10];
						String historyId2 = tmp[11];
					}
				}
				//등축척 정보
				if (line.equals(MAP_OFFSET)) {
					line = br.readLine();
					try {
						int size = Integer.parseInt(line);
						for (int i = 0; i < size; i++) {
							line = br.readLine();
							tmp = line.split(",");
							if (tmp.length == 3) {
								String historyId = tmp[0];
								Double dx = Double.parseDouble(tmp[1]);
								Double dy = Double.parseDouble(tmp[2]);
							}
						}
					} catch (Exception e) {
					}
				}

				if (line.equals(LAST_POINT)) {
					line = br.readLine();
					if (!"".equals(line)) {
						String lastPointName = line;

						set.setLastPointName(lastPointName, false);
					}
				}

				if (line.equals(COORD_SYSTEM)) {
					line = br.readLine();
					String[] tmp1 = line.split(",");
					// Value is coordSystem,zone,summingFlag, e.g. "1,52,false". A non-numeric
					// system or zone throws NumberFormatException, which is not caught in this
					// method and propagates after the finally closes br.
					if (tmp1.length == 3) {
						int coordSys = Integer.parseInt(tmp1[0]);
						set.setCoordSystem(coordSys, false);
						int zone = Integer.parseInt(tmp1[1]);
						set.setZone(zone, false);
						set.setSummingCount(Boolean.parseBoolean(tmp1[2]),
								false);
					}
				}
				
				// Copied data and background maps are plain comma-joined lists, built the same way
				// by the loops in WriteSettings.
				if (line.equals(COPIED_DATA)) {
					line = br.readLine();
					if (!"".equals(line)) {
						ArrayList<String> copiedJobList = new ArrayList<String>();
						tmp = line.split(",");
						for (String s : tmp) {
							copiedJobList.add(s);
						}
						set.setCopiedJobList(copiedJobList, false);
					}
				}
				if (line.equals(BG_MAP)) {
					line = br.readLine();
					if (!"".equals(line)) {
						ArrayList<String> bgMapList = new ArrayList<String>();
						tmp = line.split(",");
						for (String s : tmp) {
							bgMapList.add(s);
						}
						set.setBgMapList(bgMapList, false);
					}
				}

				if (line.equals(NAVER_MAP)) {
					line = br.readLine();
					if (!"".equals(line)) {
						Boolean naverMapUsed = false;
						try {
							naverMapUsed = Boolean.parseBoolean(line);
						} catch (Exception e) {
							naverMapUsed = false;
						}
						set.setNaverMapUsed(naverMapUsed, false);
					}
				}

				if (line.equals(NAVER_MAP_STYLE)) {
					line = br.readLine();
					if (!"".equals(line)) {
						int naverMapStyle = 0;
						try {
							naverMapStyle = Integer.parseInt(line);
						} catch (Exception e) {
							naverMapStyle = 0;
						}

						set.setNaverMapStyle(naverMapStyle, false);
					}
				}

				if (line.equals(LAST_CODE_NAME)) {
					line = br.readLine();
					if (!"".equals(line)) {
						String lastCodeName = line;
						set.setLastCodeName(lastCodeName, false);
					}
				}

				// A bad STA1 value falls back to 0, while STA2 and width below fall back to 20.
				if (line.equals(LAST_STA1_VALUE)) {
					line = br.readLine();
					if (!"".equals(line)) {
						double STA1;
						try {
							STA1 = Double.parseDouble(line);
						} catch (Exception e) {
							STA1 = 0;
						}
						set.setSTA1(STA1, false);
					}
				}

				if (line.equals(LAST_STA2_VALUE)) {
					line = br.readLine();
					if (!"".equals(line)) {
						double STA2;
						try {
							STA2 = Double.parseDouble(line);
						} catch (Exception e) {
							STA2 = 20;
						}
						set.setSTA2(STA2, false);
					}
				}

				if (line.equals(LAST_WIDTH_VALUE)) {
					line = br.readLine();
					if (!"".equals(line)) {
						double Width;
						try {
							Width = Double.parseDouble(line);
						} catch (Exception e) {
							Width = 20;
						}
						set.setWidth(Width, false);
					}
				}

				if (line.equals(BEFORE_LAYER)) {
					line = br.readLine();
					if (!"".equals(line)) {
						String BeforeLayer = line;
						set.setBeforeLayer(BeforeLayer, false);
					}
				}
				if (line.equals(BEFORE_BEFORE_LAYER)) {
					line = br.readLine();
					if (!"".equals(line)) {
						String BeForeBeforeLayer = line;
						set.setBeforeBeforeLayer(BeForeBeforeLayer, false);
					}
				}

				if (line.equals(GEOIDMODEL)) {
					line = br.readLine();
					if (!"".equals(line)) {
						String Geoidmodel = line;
						set.setGeoidmodel(Geoidmodel, false);
					}
				}






				if (line.equals(POINTOFFSET_USE)) {
					line = br.readLine();
					if (!"".equals(line)) {
						String PoinOffset_Use = line;
						set.setmPointOffset_Use(PoinOffset_Use, false);
					}
				}

				if (line.equals(POINTOFFSET_X)) {
					line = br.readLine();
					if (!"".equals(line)) {
						String PoinOffset_X = line;
						set.setmPointOffset_X(PoinOffset_X, false);
					}
				}
				if (line.equals(POINTOFFSET_Y)) {
					line = br.readLine();
					if (!"".equals(line)) {
						String PoinOffset_Y = line;
						set.setmPointOffset_Y(PoinOffset_Y, false);
					}
				}

				if (line.equals(UseCompass)) {
					line = br.readLine();
					if (!"".equals(line)) {
						// Boolean.valueOf ignores case, unlike the exact true/TRUE check in
						// readCommonSettings.
						boolean usecompass = Boolean.valueOf(line);
						set.setUseCompass(usecompass, false);
					}
				}

				if (line.equals(POINTOFFSETAngle)) {
					line = br.readLine();
					if (!"".equals(line)) {
						String Pointangle = line;
						set.setPointAngle(Pointangle, false);
					}
				}
				if (line.equals(POINTCenterInfo)) {
					line = br.readLine();
					if (!"".equals(line)) {
						String Pointcenter = line;
						// Value is pointName,codeName as written by WriteSettings.
						String[] Info = Pointcenter.split(",");
						// 코드 이름이 비어 있으면 split 결과에 두 번째 값이 없다.
						if( Info.length>0)
							set.setCenterPointInfo(Info[0], Info.length > 1 ? Info[1] : "",  false);
						else
							set.setCenterPointInfo("", "",  false);
					}
				}


				// Moves from the value line, or from an unmatched line, to the next candidate
				// marker.
				line = br.readLine();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Log.i("SETTING", "FAIL5", e);
		} catch (IOException e) {
			Log.i("SETTING", "FAIL6", e);
			e.printStackTrace();
		} finally {
			// br is closed but, unlike in readCommonSettings, not reset to null.
			if (br != null)
				try {
					br.close();
				} catch (IOException e) {
					Log.i("SETTING", "FAIL7", e);
					e.printStackTrace();
				}
		}
		return set;
	}
	/**
	 * Rewrites the common settings file in full, one marker line and one value line per section,
	 * in the exact order readCommonSettings expects. Adding or moving a section therefore means
	 * changing both methods together. An IOException is only logged, which can leave the truncated
	 * file partly written.
	 */
	protected void writeCommonSettings(Settings s) {

		try {
			Log.d("SettingsController", "write setting");
			
			bw = new BufferedWriter(new FileWriter(Constants.COMMON_SETTINGS_FILE));

			bw.write(LAST_JOB);
			bw.newLine();
			bw.write(s.getOpenedJob());
			bw.newLine();

			bw.write(DEVICE);
			bw.newLine();
			ArrayList<String> devices = s.getBluetoothDevices();
			int size = devices.size();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					// Stored entries hold name and address separated by a newline; they become
					// name@address joined by ';' so the whole list fits on one line.
					String[] tmp = devices.get(i).split("\n");	// split new line
					if (tmp.length == 2) {
						bw.write(tmp[0] + "@" + tmp[1]);
						if (i < size - 1)
							bw.write(";");
					}
				}
			}
			bw.newLine();

			bw.write(NTRIP);
			bw.newLine();
			Ntrip ntrip = s.getNtripInfo();
			// With no address the value line stays blank, and the reader skips it because it does
			// not split into five fields.
			if (!"".equals(ntrip.getAddress())) {
				bw.write(String.format("%s,%s,%s,%s,%s", ntrip.getAddress(),
						ntrip.getId(), ntrip.getPassword(), ntrip.getPort(),
						ntrip.getMountpoint()));
			}
			bw.newLine();

			bw.write(ACCURACY);
			bw.newLine();
			// Produces e.g. "0.02##true,0.05##false,5,10": each accuracy carries its use flag
			// after ##, followed by the two observation counts.
			bw.write(s.getHorizontalAccuracy() + "##" + s.getHorizontalAccuracyUse() + ","
					+ s.getVerticalAccuracy() + "##" + s.getVerticalAccuracyUse() + "," + s.getObservationCount() + ","
					+ s.getCalibrationObservationCount());
			bw.newLine();

			bw.write(ANTENNA_HEIGHT);
			bw.newLine();
			// %f writes six decimals with a decimal point whatever the locale, for example
			// 1.500000. The reader parses this back with Double.parseDouble.
			bw.write(String.format(Locale.US, "%f", s.getAntennaHeight()));
			bw.newLine();

			bw.write(RECENT_CALIBRATION);
			bw.newLine();
			bw.write(s.getRecentCalibrationName());
			bw.newLine();

			bw.write(MEASURE_STYLE);
			bw.newLine();
			bw.write(String.valueOf(s.getMeasureStyle()));
			bw.newLine();

			bw.write(SAVE_STYLE);
			bw.newLine();
			bw.write(String.valueOf(s.getSaveStyle()));
			bw.newLine();

			bw.write(TIME);
			bw.newLine();
			bw.write(String.valueOf(s.getTime()) + "##" + s.getTimeUse());
			bw.newLine();

			bw.write(DISTANCE);
			bw.newLine();
			// Locale.US keeps a decimal point that parseDouble can read, e.g. 2.5 with the flag
			// true gives "2.500000##true".
			bw.write(String.format(Locale.US, "%f", s.getDistance()) + "##" + s.getDistanceUse());
			bw.newLine();

			bw.write(NAVER_MAP_OFFSET);
			bw.newLine();
			// Placeholder value only; readCommonSettings reads this line and discards it.
			bw.write("##########");
			bw.newLine();

			bw.write(TOTAL_TARGET);
			bw.newLine();
			// Four ##-separated fields, e.g. "N##0##0##1.5", matching the four indexes the reader
			// uses.
			bw.write(String.valueOf(s.getTotalTarget()) + "##" +
					String.valueOf(s.getTargetV() + "##" + String.valueOf(s.getNonTargetV())) + "##" + String.valueOf(s.getTotalAntHeight()));
			bw.newLine();

			bw.write(MACHIONE_LASTJOB);
			bw.newLine();
			bw.write(s.GetMechineJob());
			bw.newLine();

			bw.write(MACHINE_HEIGHT);
			bw.newLine();
			bw.write(String.valueOf(s.getMachineHeight()));
			bw.newLine();

			bw.write(GEOIDMODEL);
			bw.newLine();
			// String.valueOf turns a null model into the text null, which the reader then stores
			// as the model name because it is not empty.
			bw.write(String.valueOf(s.GetGeoidModel()));
			bw.newLine();

			bw.write(POINTOFFSET_USE);
			bw.newLine();
			bw.write(String.valueOf(s.getmPointOffset_Use()));
			bw.newLine();

			bw.write(POINTOFFSET_X);
			bw.newLine();
			bw.write(String.valueOf(s.getmPointOffset_X()));
			bw.newLine();

			bw.write(POINTOFFSET_Y);
			bw.newLine();
			bw.write(String.valueOf(s.getmPointOffset_Y()));
			bw.newLine();

			bw.write(UseCompass);
			bw.newLine();
			bw.write(String.valueOf(s.getUseCompass()));
			bw.newLine();

			// Written last; readCommonSettings stores an empty value here as "n".
			bw.write(CHECKALLOWEDDEVIATION);
			bw.newLine();
			bw.write(s.getmCheckAllowedDeviation());
			bw.newLine();



		} catch (IOException e) {
			e.printStackTrace();
			Log.i("SETTING", "FAIL8", e);
		} finally {
			if (bw != null) {
				try {
					bw.close();
				} catch (IOException e) {
					Log.i("SETTING", "FAIL9", e);
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Writes a Settings to the given path in the marker and value layout that ReadSettings scans.
	 * That reader matches markers in any order, so sections here may be reordered, but each value
	 * must stay on the single line after its marker.
	 */
	protected void WriteSettings(String fileName, Settings s) {
		try {
			Log.d("SettingsController", "write gmf");
			bw = new BufferedWriter(new FileWriter(fileName));	//writegmf해준다.

			String Pointnames = "";
			String linenames = "";
			String gonnames = "";

			// Layers are regrouped rather than kept in list order: names containing _point first,
			// then _polyline, then all others. For example, [a_polyline, b_point, c] becomes
			// "b_point,a_polyline,c", and a name containing both goes with the points.
			bw.write(LAYER);
			bw.newLine();
			ArrayList<String> layers = s.getLayers();
			int size = layers.size();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					if(layers.get(i).toString().contains("_point"))
					{
						Pointnames += layers.get(i).toString() + ",";
					}
					else if(layers.get(i).toString().contains("_polyline"))
					{
						linenames += layers.get(i).toString() + ",";
					}
					else
					{
						gonnames += layers.get(i).toString() + ",";
					}
				}
				String lines = Pointnames +  linenames + gonnames;
				// Every grouped name ends with a comma, so dropping the last character removes the
				// trailing one; size > 0 guarantees lines is not empty.
				String st = lines.substring(0,lines.length() -1);
				bw.write(st);
			}
			bw.newLine();

			bw.write(CALIBRATION_NAME);
			bw.newLine();
			String cal_Name = s.getCalibrationName();	//calibration이름을 불러내준다.
			if(!cal_Name.equalsIgnoreCase("")) {
				bw.write(cal_Name);
			}
			bw.newLine();

			// The calibration and map offset sections are written with empty value lines.
			bw.write(CALIBRATION);
			bw.newLine();
			bw.newLine();

			bw.write(MAP_OFFSET);
			bw.newLine();
			bw.newLine();

			bw.write(LAST_POINT);
			bw.newLine();
			bw.write(s.getLastPointName());
			bw.newLine();

			bw.write(COPIED_DATA);
			bw.newLine();
			ArrayList<String> copiedDataList = s.getCopiedDataList();
			if (copiedDataList.size() > 0) {
				for (int i = 0; i < copiedDataList.size(); i++) {
					String tmp = copiedDataList.get(i);
					bw.write(tmp);
					if (i != copiedDataList.size() - 1) {
						bw.write(",");
					}
				}
			}
			bw.newLine();

			bw.write(COORD_SYSTEM);
			bw.newLine();
			// Value is coordSystem,zone,summingFlag, the three fields ReadSettings requires before
			// it applies any of them.
			bw.write(String.valueOf(s.getCoordSystem()) + "," + s.getZone() + "," + s.getSummmingCount());
			bw.newLine();

			bw.write(BG_MAP);
			bw.newLine();
			ArrayList<String> bgMapList = s.getBgMapList();
			if (bgMapList.size() > 0) {
				for (int i = 0; i < bgMapList.size(); i++) {
					String tmp = bgMapList.get(i);
					bw.write(tmp);
					if (i != bgMapList.size() - 1) {
						bw.write(",");
					}
				}
			}
			bw.newLine();

			bw.write(NAVER_MAP);
			bw.newLine();
			bw.write(s.getNaverMapUsed().toString());
			bw.newLine();

			bw.write(NAVER_MAP_STYLE);
			bw.newLine();
			bw.write(String.valueOf(s.getNaverMapStyle()));
			bw.newLine();

			bw.write(LAST_CODE_NAME);
			bw.newLine();
			bw.write(s.getLastCodeName());
			bw.newLine();

			bw.write(LAST_STA1_VALUE);
			bw.newLine();
			// STA values and width are written with String.valueOf and read back with
			// Double.parseDouble.
			bw.write(String.valueOf(s.getSTA1()));
			bw.newLine();

			bw.write(LAST_STA2_VALUE);
			bw.newLine();
			bw.write(String.valueOf(s.getSTA2()));
			bw.newLine();

			bw.write(LAST_WIDTH_VALUE);
			bw.newLine();
			bw.write(String.valueOf(s.getWidth()));
			bw.newLine();

			bw.write(BEFORE_LAYER);
			bw.newLine();
			bw.write(String.valueOf(s.getBeforeLayer()));
			bw.newLine();

			bw.write(BEFORE_BEFORE_LAYER);
			bw.newLine();
			bw.write(String.valueOf(s.getBeforeBeforeLayer()));
			bw.newLine();

			bw.write(TOTAL_TARGET);
			bw.newLine();

			// Only three fields here, target##targetV##nonTargetV; ReadSettings has no branch for
			// this marker, so both lines are passed over when the file is read.
			bw.write(String.valueOf(s.getTotalTarget()) + "##" +
					String.valueOf(s.getTargetV() + "##" + String.valueOf(s.getNonTargetV())));
			bw.newLine();

			bw.write(MACHIONE_LASTJOB);
			bw.newLine();
			bw.write(s.GetMechineJob());
			bw.newLine();

			bw.write(MACHINE_HEIGHT);
			bw.newLine();
			bw.write(String.valueOf(s.getMachineHeight()));
			bw.newLine();

			bw.write(GEOIDMODEL);
			bw.newLine();
			bw.write(String.valueOf(s.GetGeoidModel()));
			bw.newLine();

			bw.write(POINTOFFSET_USE);
			bw.newLine();
			bw.write(String.valueOf(s.getmPointOffset_Use()));
			bw.newLine();

			bw.write(POINTOFFSET_X);
			bw.newLine();
			bw.write(String.valueOf(s.getmPointOffset_X()));
			bw.newLine();

			bw.write(POINTOFFSET_Y);
			bw.newLine();
			bw.write(String.valueOf(s.getmPointOffset_Y()));
			bw.newLine();

			bw.write(UseCompass);
			bw.newLine();
			bw.write(String.valueOf(s.getUseCompass()));
			bw.newLine();

			bw.write(POINTOFFSETAngle);
			bw.newLine();
			bw.write(String.valueOf(s.getPointAngle()));
			bw.newLine();

			bw.write(POINTCenterInfo);
			bw.newLine();
			// Point name and code name are joined by a comma; an empty code name leaves a trailing
			// comma, which split drops when the file is read.
			bw.write(String.valueOf(s.getCenterPointName()) +","+String.valueOf(s.getCenterCodeName()));
			bw.newLine();


		} catch (IOException e) {
			Log.i("SETTING", "FAIL10", e);
			e.printStackTrace();
		} finally {
			try {
				// If the FileWriter constructor fails, bw still holds the writer from an earlier
				// call, or null.
				if (bw != null)
					bw.close();
			} catch (Exception e) {
				Log.i("SETTING", "FAIL11", e);
				e.printStackTrace();
			}
		}
	}
}
