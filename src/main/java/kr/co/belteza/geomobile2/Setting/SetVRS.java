/*
 * Connects to an NTRIP caster over plain TCP sockets in two flows. StationListUp runs
 * ConnectStationLoad on a worker thread and waits for it; that method fetches the caster's source
 * table and reduces each stream row to a comma-joined summary. onStartCommand copies login, host,
 * port, mount point and a GGA sentence from the intent, then starts a thread running
 * StartVRSNtrip. StartVRSNtrip requests the mount point with Basic authorization, sends the GGA
 * sentence and forwards each correction chunk to the data handler. The view and handlers given to
 * the five-argument constructor sit in static fields, so every instance shares them, and the
 * static flags threadFlag and checkInter tie onStartCommand, onDestroy and the worker thread
 * together.
 */
package kr.co.belteza.geomobile2.Setting;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.widget.TextView;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Locale;

public class SetVRS extends Service
{

	/**
	 * Static so status text from any instance, including one built with the no-argument
	 * constructor, reaches the view stored by the five-argument constructor; mActionHandler skips
	 * the update while it is null.
	 */
	private static TextView TV;
	private static final int ACTION_TYPE_SETTEXT = 0;
	private static final String ACTION_KEY_TYPE = "ActionKeyType";
	private static final String ACTION_KEY_VALUE = "ActionKeyValue";
	/**
	 * Once true, StartVRSNtrip skips host resolution and reuses set_URL; onDestroy sets it back to
	 * false.
	 */
	public static boolean checkInter = false;
	public static Boolean CheckVRS = false;
	/**
	 * Guards the receive loop in StartVRSNtrip: onStartCommand sets it before starting the thread,
	 * and onDestroy and the error paths clear it.
	 */
	static boolean threadFlag = false;
	/**
	 * True selects English status text; only SetUserInformation sets it, and nothing shown sets it
	 * back to false.
	 */
	public static boolean lang = false;
	public String str_URL;
	public String str_port;

	public static Context cons;
	private static Handler Info_handler;
	public static String Infomation;

	public String Select_mountpoint;

	public String set_URL;
	/**
	 * Latest correction chunk as text; after the first chunk the receive loop uses it as the
	 * response it scans.
	 */
	public String Datas;
	public static String set_GGAData;

	/**
	 * First and second points parsed from GGA sentences by NMEASplitData, with X taken from the
	 * longitude field and Y from the latitude field.
	 */
	public double SecondX;
	public double SecondY;
	public double firstX;
	public double firstY;

	private static Handler VrsCheckHandler;
	private static Handler _handler; // 핸들러 변수
	public Boolean StartCheck = false;

	public String set_ID;
	int set_Port;
	String set_PW;
	Thread th;
	Thread th2;
	ArrayList<String> get_StationList = new ArrayList<String>();

	public SetVRS()
	{
		StartCheck = false;
		get_StationList = new ArrayList<String>();
	}

	/**
	 * Leaves get_StationList to its field initializer and only stores the view and handlers, which
	 * then serve all instances.
	 */
	public SetVRS(Context con, Handler mHandler, TextView Texts, Handler InHandler, Handler Vrshandler)
	{
		TV = Texts;
		Info_handler = InHandler;
		_handler = mHandler;
		VrsCheckHandler = Vrshandler;
	}

	// 사용자 정보를 입력 받아서 변수값을 설정한다.
	public void SetUserInformation(String ID, String PW, int Ports, String URL)
	{
		set_ID = ID;
		set_PW = PW;
		set_Port = Ports;
		str_port = String.valueOf(Ports);
		set_URL = URL;
		str_URL = URL;

		// A default locale such as ko_KR keeps the Korean messages, while en_US sets lang.
		if (!Locale.getDefault().toString().contains("ko"))
		{
			lang = true;
		}
	}

	Runnable mThreadRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			ConnectStationLoad();
		}
	};

	// MountPoint 리스트
	public ArrayList<String> StationListUp()
	{

		// The socket work runs on its own thread, but join makes this call block until it ends.
		// After a failure the list holds the "fail" marker, following any rows parsed before the
		// exception.
		Thread th = new Thread(mThreadRunnable);
		th.start();
		try
		{
			th.join();
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}

		return get_StationList;
	}

	/**
	 * Haversine distance in metres from the stored first point to (sx, sy), treating X as latitude
	 * and Y as longitude in degrees, rounded to 0.1 m. For example, 0.2 degrees of X at the same Y
	 * gives about 22239 m, so it returns true; only distances over 20000 m do.
	 */
	public Boolean CalcuResult(double fx, double fy, double sx, double sy)
	{
		double SecondX = sx;
		double SecondY = sy;
		Boolean CheckCalcu = false;

		double R = 6371000.8; // metres

		double dLat = (SecondX - firstX) / 180 * Math.PI;
		double dLon = (SecondY - firstY) / 180 * Math.PI;

		double lat1 = firstX / 180 * Math.PI;
		double lat2 = SecondX / 180 * Math.PI;

		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.sin(dLon / 2) * Math.sin(dLon / 2) * Math.cos(lat1) * Math.cos(lat2);
		double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
		double d = R * c;

		// Locale.US keeps a dot as the decimal separator so Double.valueOf can parse the text back
		// in any device locale.
		String num = String.format(Locale.US, "%.1f", d);
		double result = Double.valueOf(num).doubleValue();

		if (result > 20000)
		{
			CheckCalcu = true;
		}
		return CheckCalcu;
	}

	/**
	 * Turns degrees-with-minutes written as d.mm into decimal degrees, so 37.30 gives 37 + 30/60,
	 * about 37.5. sgn only makes Temp positive, so the result is never negative.
	 */
	public double DMS2Deg(double DecDeg)
	{
		double sgn = 1; // Check +/- sign
		if (DecDeg < 0) {
			sgn = -1;
		}

		double Temp = DecDeg * sgn; // Absolute decimal degrees = b
		int deg = (int) Temp; // Degrees = c
		double Temp1 = (Temp - deg) / 0.6 * 100; // Minutes,
		// decimal minutes = e
		double DouDeg = deg + (Temp1 / 100); // Degrees, decimal minutes

		return DouDeg;
	}

	/**
	 * 위경도를 전달 받아서 처리
	 * 
	 * @param check
	 *            : 0: 처음 체크 , 1: 첫번째 이후 값 저장
	 * */
	public void NMEASplitData(int check, String GGA)
	{
		// GGA field 2 holds latitude as ddmm.mmmm and field 4 longitude as dddmm.mmmm. Dividing by
		// 100 turns 3730.0000 into 37.30 for DMS2Deg. The hemisphere fields are not read, and a
		// short or empty field throws.
		String[] GGASplit = GGA.split(",");
		double Lat, Lon;

		// 위도
		Lat = Double.valueOf(GGASplit[2]);

		// 경도
		Lon = Double.valueOf(GGASplit[4]);

		if (check == 0)
		{
			firstX = DMS2Deg(Lon / 100);
			firstY = DMS2Deg(Lat / 100);
		}
		else
		{
			SecondX = DMS2Deg(Lon / 100);
			SecondY = DMS2Deg(Lat / 100);
		}

	}

	/**
	 * Handing text through mActionHandler lets worker threads update TV on the looper thread that
	 * built this instance.
	 */
	private void sendActionMsg(int action, String value)
	{
		Message msg = mActionHandler.obtainMessage(); // 핸들러의 메시지 객체
		Bundle bundle = new Bundle();
		bundle.putInt(ACTION_KEY_TYPE, action);
		bundle.putString(ACTION_KEY_VALUE, value);
		msg.setData(bundle);
		mActionHandler.sendMessage(msg);
	}

	@SuppressLint("HandlerLeak")
	public Handler mActionHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			Bundle data = msg.getData();
			switch (data.getInt(ACTION_KEY_TYPE))
			{
			case ACTION_TYPE_SETTEXT:
				if (TV == null) break;

				String strvalue = data.getString(ACTION_KEY_VALUE);
				TV.setText(strvalue);
				break;
			default:
				break;
			}
		}
	};

	private void ConnectStationLoad()
	{
		// A fresh list on each call keeps repeated loads from piling up rows.
		get_StationList = new ArrayList<String>();
		try
		{
			if (lang == true)
			{
				sendActionMsg(ACTION_TYPE_SETTEXT, "loading ..");
			}
			else
			{
				sendActionMsg(ACTION_TYPE_SETTEXT, "목록 불러오는중 ..");
			}

			// Requesting the root path asks the caster for its source table, which the code
			// expects to end with ENDSOURCETABLE.
			String str_Command = "GET / HTTP/1.0" + "\r\nUser-Agent: NTRIP GNSSInternetRadio/1.2.0\r\n" + "Accept: */*\r\n\r\n";

			Socket client = new Socket(set_URL, set_Port);
			Boolean check = client.isConnected();

			if (check == true)
			{
				DataOutputStream outstream = new DataOutputStream(client.getOutputStream());
				DataInputStream Instream = new DataInputStream(client.getInputStream());

				byte[] out = str_Command.getBytes();
				outstream.write(out);
				outstream.flush();

				byte[] in = new byte[4000];
				String response = "";
				int readCount;
				// reads until the caster closes the stream, so a table of any size arrives whole
				while ((readCount = Instream.read(in, 0, in.length)) != -1)
					response += new String(in, 0, readCount);
				String SourceList = "";

				// Without the end marker SourceList stays empty, the loop below parses nothing,
				// and the empty-list message is shown.
				if (response.contains("ENDSOURCETABLE") == true)
				{
					SourceList = response;
				}
				Thread.sleep(1000);

				String[] Result = SourceList.split("\n");
				Log.i("Source", SourceList);

				// Skips the first six and the last two lines. A row such as STR;MNT;ID;RTCM
				// 3;x;2;GPS;NET becomes "MNT,RTCM 3,L1 & L2,GPS,NET". A row with fewer than eight
				// fields throws into the catch below.
				for (int count = 6; count < Result.length - 2; count++)
				{
					String[] getStation = Result[count].split(";");

					if ("1".equals(getStation[5]))
					{
						getStation[5] = "L1";
					}
					else if ("2".equals(getStation[5]))
					{
						getStation[5] = "L1 & L2";
					}

					String StationLine = getStation[1] + "," + getStation[3] + "," + getStation[5] + "," + getStation[6] + ","
							+ getStation[7];
					get_StationList.add(StationLine);
				}
			}
			else
			{
				if (lang == true)
				{
					sendActionMsg(ACTION_TYPE_SETTEXT, "Failed to connect");
					sendActionMsg(ACTION_TYPE_SETTEXT, "Please check the Internet or the address.");
				}
				else
				{
					sendActionMsg(ACTION_TYPE_SETTEXT, "연결실패");
					sendActionMsg(ACTION_TYPE_SETTEXT, "인터넷 또는 주소를 확인해 주세요");
				}

			}
			client.close();

			if (get_StationList.size() == 0)
			{
				if (lang == true)
				{
					sendActionMsg(ACTION_TYPE_SETTEXT, "Failed to load the list. Please try again.");
				}
				else
				{
					sendActionMsg(ACTION_TYPE_SETTEXT, "목록 불러오기 실패 다시 시도해 주세요.");
				}
			}

			else
			{
				if (lang == true)
				{
					sendActionMsg(ACTION_TYPE_SETTEXT, "Done loading!");
				}
				else
				{
					sendActionMsg(ACTION_TYPE_SETTEXT, "목록 불러오기 완료!");
				}

			}
		}
		catch (Exception ex)
		{
			if (lang == true)
			{
				// Adds a marker so the returned list is never empty after an exception.
				get_StationList.add("fail");
			}
			else
			{
				get_StationList.add("실패");
			}

			if (lang == true)
			{
				sendActionMsg(ACTION_TYPE_SETTEXT, "Please check the Internet or the address.");
			}
			else
			{
				sendActionMsg(ACTION_TYPE_SETTEXT, "인터넷 또는 주소를 확인해 주세요");
			}

			Log.i("SERVICE", ex.getMessage());

		}
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		// Returning null means the service can only be started, not bound.
		return null;
	}

	/**
	 * 처음 서비스가 생성될 때, 호출
	 */
	@Override
	public void onCreate()
	{
		// 서비스에서 가장 먼저 호출됨(최초에 한번만)
	}

	/**
	 * 서비스가 호출될 때마다, 실행
	 */
	@SuppressWarnings("deprecation")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// 서비스가 호출될 때마다 실행

		SendInfo("비정상");

		set_ID = intent.getStringExtra("ID");
		set_PW = intent.getStringExtra("PW");
		String ports = intent.getStringExtra("PORT");
		// A missing or non-numeric PORT extra throws here, before the worker thread starts.
		set_Port = Integer.valueOf(ports);
		str_port = ports;
		str_URL = intent.getStringExtra("URL");
		set_URL = str_URL;
		set_GGAData = intent.getStringExtra("GGA");
		Select_mountpoint = intent.getStringExtra("mount");

		threadFlag = true;

		th2 = new Thread(startVRSNtripThread);

		th2.start();

		// If the process is killed, the system restarts the service with the last intent, which
		// starts a new worker with the same settings.
		return START_REDELIVER_INTENT;
	}

	/**
	 * 서비스가 종료될 때 실행
	 */
	@Override
	public void onDestroy()
	{
		// 서비스가 종료될 때 실행

		SendInfo("비정상");
		try
		{
			checkInter = false;
			// An interrupt does not unblock a read on a plain socket, so the loop ends only once
			// its read returns and it sees threadFlag cleared. StartVRSNtrip also calls this
			// method from the worker thread itself.
			th2.interrupt();
			th2 = null;
			threadFlag = false;
			super.onDestroy();

		}
		catch (Exception e)
		{
			// 종료 중 오류는 무시한다
		}

	}

	Runnable startVRSNtripThread = new Runnable()
	{
		@Override
		public void run()
		{
			StartVRSNtrip();
		}
	};
	Runnable startSBNtripThread = new Runnable()
	{
		@Override
		public void run()
		{
		}
	};

	public void StartVRSNtrip()
	{
		// This local, not the static field, records whether any correction data arrived, and the
		// report after the loop reads it.
		Boolean CheckVRS = false;
		// 기지국 리스트 선택시, 연결 하기
		String str_Userand = set_ID + ":" + set_PW;
		// Basic authorization carries the Base64 of "ID:PW".
		String str_Convert = Base64_encode(str_Userand);
		Boolean checkFirst = false;

		if (checkInter == false)
		{
			InetAddress[] inetaddr = null;
			String urls = null;

			try
			{
				// Resolution runs once per service start and keeps the last address returned. On
				// failure set_URL becomes null, and the Socket constructor then targets the
				// loopback address.
				inetaddr = InetAddress.getAllByName(str_URL);
			}
			catch (UnknownHostException e)
			{
				set_URL = null;
				e.printStackTrace();
			}

			if (inetaddr != null)
			{
				for (int i = 0; i < inetaddr.length; i++)
				{
					urls = inetaddr[i].getHostAddress();

				}
				set_URL = urls;
			}
			checkInter = true;

		}
		str_URL = set_URL;
		// The Host header carries the port string rather than the host name.
		String str_ntrip_command = "GET /" + Select_mountpoint + " HTTP/1.1\r\n" + "Host: " + str_port + "\r\n"
				+ "User-Agent: NTRIP GNSSInternetRadio/1.2.0\r\n" + "Authorization: Basic " + str_Convert + "\r\n\r\n";

		try
		{
			// 소켓 생성
			Socket client = new Socket(set_URL, set_Port);
			Boolean check = client.isConnected();

			if (check == true)
			{
				// 소켓 생성 후, 데이터 입,출력 스트림을 생성한다.
				DataOutputStream outstream = new DataOutputStream(client.getOutputStream());
				DataInputStream Instream = new DataInputStream(client.getInputStream());

				// VRS 접속 시작(서버연결)
				if (lang == true)
				{
					Infomation = "Connecting to server..";
				}
				else
				{
					Infomation = "서버 접속중..";
				}
				sendActionMsg(ACTION_TYPE_SETTEXT, Infomation);

				byte[] out = str_ntrip_command.getBytes();
				// 실제 서버로 데이터 전송하는 부분
				outstream.write(out);
				outstream.flush();

				byte[] in = new byte[4096];
				int checkvalue;
				// A first read of -1 means the caster closed right after the request, which is
				// reported as a login error.
				checkvalue = Instream.read(in);

				if (checkvalue == -1)
				{
					if (lang == true)
					{
						Infomation = "Failed to access the VRS server due to wrong ID/PW. Please check again.";
					}
					else
					{
						Infomation = "사용자 이름 비밀번호 오류로 접속 할 수 없습니다. 다시 확인해 주세요";
					}
					SendInfo("비정상");

					sendActionMsg(ACTION_TYPE_SETTEXT, Infomation);
					client.close();
				}
				else
				{
					// Builds the text from the whole 4096-byte buffer, trailing zeros included,
					// which does not affect the contains check below.
					String response = new String(in, 0, in.length);

					if ("".equals(set_GGAData) || set_GGAData == null)
					{
						SendInfo("비정상");
						CheckVRS = false;
						if (lang == true)
						{
							Infomation = "GPS data error, Please try again.";
						}
						else
						{
							Infomation = "GPS 데이터 오류 , 다시 시도해 주세요 ";
						}
						sendActionMsg(ACTION_TYPE_SETTEXT, Infomation);
						client.close();
						onDestroy();
						return;
					}
					else
					{
						// The first pass sees the caster's reply, sends the GGA sentence and
						// stores the first point. After the first correction chunk, response
						// becomes that chunk's text, so later passes resend GGA only if it
						// contains "ICY 200 OK".
						while (threadFlag)
						{
							if (response.contains("ICY 200 OK"))
							{
								if (lang == true)
								{
									Infomation = "transmitting location information...";
								}
								else
								{
									Infomation = "위치 정보 전송중..";
								}
								sendActionMsg(ACTION_TYPE_SETTEXT, Infomation);

								byte[] out1 = set_GGAData.getBytes();

								// 실제 서버로 데이터 전송하는 부분
								outstream.write(out1);
								outstream.flush();

								byte[] send = new byte[50000];

								NMEASplitData(0, set_GGAData);

								checkvalue = Instream.read(send);

								if (checkvalue == -1)
								{
									SendInfo("비정상");
									CheckVRS = false;
									if (lang == true)
									{
										Infomation = "Error! Please try again using 'VRS settings' menu.";
									}
									else
									{
										Infomation = "문제발생 ! 'VRS 설정' 메뉴를 통해서 다시 실행해 주세요.";
									}
									sendActionMsg(ACTION_TYPE_SETTEXT, Infomation);
									client.close();
									threadFlag = false;
									onDestroy();
									return;
								}

								String Dataa = new String(send, 0, checkvalue);

								Dataa = new String(Dataa.getBytes("MS949"), "KSC5601");
							}

							byte[] sending = new byte[4096];

							checkvalue = Instream.read(sending);

							// Clearing threadFlag and continuing makes the loop condition fail, so
							// control goes to the close and the final report.
							if (checkvalue < 0)
							{
								CheckVRS = false;
								SendInfo("비정상");
								if (lang == true)
								{
									Infomation = "Correction signal error! Please try again using 'VRS settings' menu.";
								}
								else
								{
									Infomation = "보정 신호 오류  ! 'VRS 설정' 메뉴를 통해서 다시 실행해 주세요.";
								}
								sendActionMsg(ACTION_TYPE_SETTEXT, Infomation);
								client.close();
								threadFlag = false;
								onDestroy();
								continue;
							}
							else
							{

								String Datam = new String(sending, 0, checkvalue);

								Datas = new String(Datam.getBytes("MS949"), "KSC5601");
							}

							if (checkvalue < 0)
							{
								SendInfo("비정상");
								if (lang == true)
								{
									Infomation = "Error! Please try again using 'VRS settings' menu.";
								}
								else
								{
									Infomation = "문제발생 ! 'VRS 설정' 메뉴를 통해서 다시 실행해 주세요.";
								}
								sendActionMsg(ACTION_TYPE_SETTEXT, Infomation);

								client.close();
								threadFlag = false;
								onDestroy();
								return;
							}
							else if (checkvalue > 0)
							{
								SendInfo("정상");
								CheckVRS = true;
								// Forwards exactly checkvalue bytes as one message to the data
								// handler.
								SetsendData(sending, checkvalue);

								if (lang == true)
								{
									Infomation = "Correction signal is normal!! Click 'Close' button.";
								}
								else
								{
									Infomation = "보정신호 정상 !! '닫기' 버튼을 클릭해 주세요";
								}

								sendActionMsg(ACTION_TYPE_SETTEXT, Infomation);

								// The first chunk skips the distance check and swaps in the chunk
								// text as the next response.
								if (!checkFirst)
								{
									checkFirst = true;
									response = Datas;
									continue;
								}

							}

							if (!checkFirst)
							{
								continue;
							}

							// If set_GGAData is unchanged, the second point equals the first, the
							// distance is 0 and the loop keeps reading. A move over 20 km breaks
							// out with threadFlag still true, so no final message is sent.
							NMEASplitData(1, set_GGAData);
							if (CalcuResult(firstX, firstY, SecondX, SecondY))
							{
								break;
							}
						}
						client.close();

						// Reached with threadFlag cleared by onDestroy or an error path; CheckVRS
						// decides between "never received" and "stopped".
						if (!threadFlag)
						{
							if (!CheckVRS)
							{
								SendInfo("비정상");
								if (lang == true)
								{
									Infomation = "Failed to receive correction signal! Check your ID/PW and try again.";
								}
								else
								{
									Infomation = "보정신호 받기 실패 ! 아이디 또는 비밀번호를 확인 후 다시 시도해주세요";
								}

								sendActionMsg(ACTION_TYPE_SETTEXT, Infomation);
							}
							else
							{
								SendInfo("비정상");
								if (lang == true)
								{
									Infomation = "Correction signal has stopped!!";
								}
								else
								{
									Infomation = "보정신호 정지 !!";
								}
								sendActionMsg(ACTION_TYPE_SETTEXT, Infomation);
							}

						}
					}
				}
			}
		}
		catch (UnknownHostException e)
		{
			SendInfo("비정상");
			if (lang == true)
			{
				Infomation = "Failed to receive correction signal! Network error";
			}
			else
			{
				Infomation = "보정신호 받기 실패 ! 네트워크  오류 ";
			}
			sendActionMsg(ACTION_TYPE_SETTEXT, Infomation);
			SendErrorM("1");
			e.printStackTrace();
		}
		catch (IOException e)
		{
			SendInfo("비정상");
			if (lang == true)
			{
				Infomation = "Failed to receive correction signal! Network error";
			}
			else
			{
				Infomation = "보정신호 받기 실패 ! 네트워크 오류 ";
			}
			sendActionMsg(ACTION_TYPE_SETTEXT, Infomation);
			SendErrorM("1");
			e.printStackTrace();
		}
	}

	/***********************************************************
	 ****************** 소켓 데이터를 전달 ***********************
	 ************************************************************/
	/**
	 * @param buffer
	 *            : 전달하고자 하는 데이터
	 * @param values
	 *            : 데이터 길이
	 * */
	public void SetsendData(byte[] buffer, int values)
	{
		byte[] tempdata = new byte[values];
		// The copy is trimmed to values bytes, and arraycopy throws if values exceeds the buffer
		// length.
		System.arraycopy(buffer, 0, tempdata, 0, values);

		if (_handler == null || values == 0)
		{
			return;
		}
		else
		{
			// Sends the copied bytes with what set to 0.
			_handler.sendMessage(Message.obtain(null, 0, tempdata));
		}
	}

	public void SendInfo(String Info)
	{
		if (Info != null && Info != "")
		{
			Message Ms = new Message();
			Ms.obj = Info;
			if (Info_handler != null)
			{
				// Posts the status word with what 0, and drops it when no info handler has been
				// set.
				Info_handler.sendMessage(Ms);
			}
		}
	}

	public void SendErrorM(String Check)
	{
		if (Check != null && Check != "" && VrsCheckHandler != null)
		{
			Message Ms = new Message();
			Ms.obj = Check;

			// Error codes such as "1" from the network catches go to this handler.
			VrsCheckHandler.sendMessage(Ms);
		}

	}

	public String Base64_encode(String src)
	{
		// NO_WRAP keeps the encoded value on one line so it fits in a single header line.
		return Base64.encodeToString(src.getBytes(), Base64.NO_WRAP);
	}
}
