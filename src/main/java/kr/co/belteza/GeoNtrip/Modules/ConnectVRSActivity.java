/*
 * Runs a fragment screen where the user enters an NTRIP caster address, port, ID and password,
 * fetches a mount point list, picks one row, and starts or stops the correction stream through the
 * VRS class held by MainActivity.mBlueToothModule. The list is fetched by MountListLoadTask, and
 * its result arrives in onMountListDataResult, which parses and filters the lines into BasicVO
 * rows. The parsed list is also kept in the static mDataS, so a later instance restores it in Init
 * instead of fetching again. The static checkStart decides whether the start button starts or
 * stops the stream. ChangeVRSView and ChangeVRSViewGood let other code switch the form between the
 * two states without touching the stream.
 */
package kr.co.belteza.GeoNtrip.Modules;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import kr.co.belteza.GeoNtrip.Common.BasicVO;
import kr.co.belteza.GeoNtrip.Common.Constants;
import kr.co.belteza.GeoNtrip.Common.CustomActionBar;
import kr.co.belteza.GeoNtrip.Common.FunctionClass;
import kr.co.belteza.GeoNtrip.MainActivity;
import kr.co.belteza.GeoNtrip.R;
import kr.co.belteza.GeoNtrip.SettingValue.Ntrip;

/**
 * Built through newInstance, which puts the connection flag into the arguments Bundle; the class
 * defines only this Bundle-taking constructor, so the lint check on fragment constructors is
 * suppressed.
 */
@SuppressLint("ValidFragment")
public class ConnectVRSActivity extends Fragment implements View.OnClickListener,
		LoadVRSMountListTask.LoadMountListListener {
	private EditText edt_Adress, edt_ID, edt_PW, edt_Port;
	private Button btn_Listup, btn_Start, btn_Close;
	private ListView lv_Source;
	private TextView tv_infor;
	public Context mainFrag;
	/**
	 * Receives the status text when the close button is pressed.
	 */
	static String Infor;
	private View view;
	MountPointListAdapter mMountPointAdapter;
	/**
	 * Rows shown in the list; replaced by onMountListDataResult, reused from mDataS in Init, and
	 * left null by onCreate's connected path.
	 */
	ArrayList<BasicVO> mMountPointData = null;
	public static String TAG = "CONNECTVRS";
	/**
	 * 0 means the form is editable and the button reads Start, 1 means the form is locked and the
	 * button reads Stop; it is static, so every instance shares it.
	 */
	public static int checkStart = 0;
	static public String ButtonName;
	/**
	 * Index of the selected row, or -1 when there is none; Init resets it on each view creation.
	 */
	static int saveIdex;
	/**
	 * Cache of the last parsed list; onCreate fetches again only while this is null.
	 */
	static ArrayList<BasicVO> mDataS = null;
	/**
	 * Set by onCreate's connected reload and cleared by Start; on Stop it picks the fixed
	 * "stopped" text over the VRS class information.
	 */
	static boolean checkclick = false;

	public Handler InfomHandler;
	/**
	 * DATA_1 of the chosen row; Start refuses to run while this is null.
	 */
	String MountPoint = null;
	public Handler mHandler;
	/**
	 * Installed as BlueToothModule.SetSInfo by Init when TP_SDK_use is set; each message refreshes
	 * the status text from Constants.Infomation_VRS, not from the message.
	 */
	public Handler TPInfoHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (Constants.TP_SDK_use) {
				if (msg.obj.toString() != null) {
					tv_infor.setText(Constants.Infomation_VRS);
				}
			}
		}
	};

	boolean isCheckGood;

	public ConnectVRSActivity(Bundle bundle) {
		setArguments(bundle);
	}

	/**
	 * Passing true opens the form locked with a Stop button (see Init); passing false opens it
	 * editable with an empty list.
	 */
	public static ConnectVRSActivity newInstance(boolean vrsConnected) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("VRSCONNSTATUS", vrsConnected);
		return new ConnectVRSActivity(bundle);
	}

	static Handler m_CheckHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The constructor stores the Bundle, so the arguments are present whenever the fragment is
		// built through it.
		isCheckGood = getArguments().getBoolean("VRSCONNSTATUS");
		if (isCheckGood) {

			checkStart = 1;
			// While already connected and with no cached list, the list is fetched from the saved
			// address and port so the active mount point can be shown and highlighted.
			if (mDataS == null) {
				Ntrip settings = Constants.CurrentSettings.getNtripInfo();
				MountListLoadTask Tasks = new MountListLoadTask(
						settings.getAddress(), settings.getPort());
				Tasks.execute();
				Tasks.setOnMountListDataListener(this);
				checkclick = true;
			}
		} else {
			checkStart = 0;
			mMountPointData = new ArrayList<BasicVO>();
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.set_vrs, container, false);
		// Init looks its widgets up in view, so view must be assigned first.
		Init();
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_Listup:
			// Every button except close first requires GetcheckSNFile to pass.
			if (FunctionClass.GetcheckSNFile() == false) {
				Toast.makeText(getActivity(), R.string.authenticate_no_msg,
						Toast.LENGTH_SHORT).show();
				break;
			}

			// Parsed only to check it; an empty or non-numeric port such as "21o1" throws, shows
			// the PortCheck toast and ends the click.
			try {
				Integer.valueOf(edt_Port.getText().toString()).intValue();
			} catch (Exception e) {
				Toast.makeText(getActivity(), R.string.PortCheck,
						Toast.LENGTH_SHORT).show();
				break;
			}

			// Binds the VRS class to this screen's tv_infor and the module's handlers before the
			// typed credentials are handed to it.
			MainActivity.mBlueToothModule
					.SetVRSClass(getActivity(),
							MainActivity.mBlueToothModule.getVRSHandler(),
							tv_infor,
							MainActivity.mBlueToothModule
									.getVRSInfoHandlerHandler(),
							MainActivity.mBlueToothModule
									.getVRSCheckVRS_HHandler());
			MainActivity.mBlueToothModule
					.getVRSClass()
					.SetUserInfo(
							edt_ID.getText().toString(),
							edt_PW.getText().toString(),
							Integer.valueOf(edt_Port.getText().toString())
									.intValue(),
							edt_Adress.getText().toString());

			BlueToothModule.checkListUP = true;
			// Address and port go as typed; the parsed rows come back through
			// onMountListDataResult.
			MountListLoadTask Tasks = new MountListLoadTask(edt_Adress.getText().toString(), edt_Port
					.getText().toString());
			Tasks.execute();
			Tasks.setOnMountListDataListener(this);
			break;
		case R.id.btn_start:
			if (FunctionClass.GetcheckSNFile() == false) {
				Toast.makeText(getActivity(), R.string.authenticate_no_msg,
						Toast.LENGTH_SHORT).show();
				break;
			}

			if (checkStart == 0) {

				// StartVRS is given the GGA data, so Start stops with a toast while there is none
				// yet.
				if (MainActivity.mBlueToothModule.getGGAData().equals("")) {
					Toast.makeText(getActivity(), R.string.NMEA_set,
							Toast.LENGTH_SHORT).show();
					break;
				}

				// Start goes ahead only when BlueToothModule.GetCount is above 3; otherwise the
				// click ends with no message.
				if (BlueToothModule.GetCount > 3) {

					try {
						Integer.valueOf(edt_Port.getText().toString())
								.intValue();
					} catch (Exception e) {
						Toast.makeText(getActivity(), R.string.PortCheck,
								Toast.LENGTH_SHORT).show();
						break;
					}

					if (MountPoint == null) {
						Toast.makeText(getActivity(),
								R.string.Select_correction_signal,
								Toast.LENGTH_SHORT).show();
						break;
					}

					checkclick = false;
					checkStart = 1;
					// The entered values and the chosen mount point are saved to
					// Constants.CurrentSettings, so Init and the connected reload in onCreate can
					// refill and reselect them later.
					Ntrip settings1 = new Ntrip();
					settings1.setId(edt_ID.getText().toString());
					settings1.setAddress(edt_Adress.getText().toString());
					settings1.setPassword(edt_PW.getText().toString());
					settings1.setPort(edt_Port.getText().toString());
					settings1.setMountpoint(MountPoint);

					Constants.CurrentSettings.setNtripInfo(settings1, true);

					// The fields here are ID, password, port, address and mount point, in a
					// different order from the list rows.
					BasicVO tempVO = new BasicVO();
					tempVO.setDATA_1(edt_ID.getText().toString());
					tempVO.setDATA_2(edt_PW.getText().toString());
					tempVO.setDATA_3(edt_Port.getText().toString());
					tempVO.setDATA_4(edt_Adress.getText().toString());
					tempVO.setDATA_5(MountPoint);

					// The form stays locked while streaming, so the values cannot drift from what
					// was saved.
					edt_Adress.setEnabled(false);
					edt_ID.setEnabled(false);
					edt_PW.setEnabled(false);
					edt_Port.setEnabled(false);
					btn_Listup.setEnabled(false);
					BlueToothModule.checkListUP = true;

					tv_infor.setText(MainActivity.mBlueToothModule.getVRSClass()
							.getInformation());

					MainActivity.mBlueToothModule.getVRSClass()
							.StartVRS(tempVO,
									MainActivity.mBlueToothModule.getGGAData());
					btn_Start.setText(R.string.Stop);
					btn_Start.setBackgroundResource(R.drawable.btn_blue_bg);
					btn_Start.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.icon_unuse_small, 0, 0, 0);
					btn_Start.setPadding(15, 0, 0, 0);
					// Type 0 sets the good icon on the action bar.
					setStatusVRS(0);
					BlueToothModule.checkgood = false;
				}

			} else {

				// Stop clears the selection and unlocks the form before the stream is stopped.
				MountPoint = null;
				edt_Adress.setEnabled(true);
				edt_ID.setEnabled(true);
				edt_PW.setEnabled(true);
				edt_Port.setEnabled(true);
				btn_Listup.setEnabled(true);

				checkStart = 0;

				MainActivity.mBlueToothModule.getVRSClass().StopService();

				// checkclick is still true only if the screen opened connected and Start has not
				// been pressed since.
				if (checkclick) {
					tv_infor.setText(getString(R.string.Correction_signal_stopped));
					checkclick = false;
				} else {					
					tv_infor.setText(MainActivity.mBlueToothModule.getVRSClass()
							.getInformation());
				}
				setStatusVRS(1);
				// Repeats the binding done by Listup, so the VRS class is tied to this screen
				// again after StopService.
				MainActivity.mBlueToothModule
						.SetVRSClass(getActivity(),
								MainActivity.mBlueToothModule.getVRSHandler(),
								tv_infor,
								MainActivity.mBlueToothModule
										.getVRSInfoHandlerHandler(),
								MainActivity.mBlueToothModule
										.getVRSCheckVRS_HHandler());

				btn_Start.setText(R.string.Start);
				btn_Start.setBackgroundResource(R.drawable.btn_green_bg);
				btn_Start.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.icon_play_small, 0, 0, 0);
				btn_Start.setPadding(15, 0, 0, 0);

				// Unchecking the remembered row removes its cyan background, which getView derives
				// from the ListView checked state.
				lv_Source.setItemChecked(saveIdex, false);

				FunctionClass.setVRSTime(false);

			}
			break;
		case R.id.btn_close:
			Infor = tv_infor.getText().toString();
			// A value of -1 means nothing was chosen, so no row is looked up.
			if (saveIdex != -1) {
				mMountPointData.get(saveIdex).setBOOl_1(false);
			}
			getActivity().onBackPressed();
			break;
		default:
			break;
		}
	}

	/**
	 * Type 0 sets the good icon and any other value sets the not-good icon; nothing changes unless
	 * GetCount is at least 4, the same threshold Start uses.
	 */
	public void setStatusVRS(int typevrs) {
		if (BlueToothModule.GetCount >= 4) {
			if (typevrs == 0) {
				CustomActionBar
						.setActionBarVRS(R.drawable.actionbar_vrs_good_selector);
			} else {
				CustomActionBar
						.setActionBarVRS(R.drawable.actionbar_vrs_notgood_selector);
			}
		}
	}

	/**
	 * Steps run in order, and later steps can overwrite earlier ones: look up widgets, fill fields
	 * from saved settings, set the locked state from the argument, unlock again on the VRSCheck
	 * marker, set the status text, then restore the cached list and reselect the row.
	 */
	private void Init() {
		mainFrag = getActivity();
		saveIdex = -1;
		edt_Adress = (EditText) view.findViewById(R.id.edt_Adress);
		edt_ID = (EditText) view.findViewById(R.id.edt_ID);
		edt_PW = (EditText) view.findViewById(R.id.edt_PW);
		edt_Port = (EditText) view.findViewById(R.id.edt_Port);
		btn_Listup = (Button) view.findViewById(R.id.btn_Listup);
		lv_Source = (ListView) view.findViewById(R.id.lv_source);
		btn_Start = (Button) view.findViewById(R.id.btn_start);
		btn_Close = (Button) view.findViewById(R.id.btn_close);
		tv_infor = (TextView) view.findViewById(R.id.tv_infor);
		btn_Listup.setOnClickListener(this);
		btn_Start.setOnClickListener(this);
		btn_Close.setOnClickListener(this);
		lv_Source.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		Ntrip settingVrs = Constants.CurrentSettings.getNtripInfo();

		// Empty saved values leave the layout text in place, except address and port, which fall
		// back to fixed defaults.
		if ("".equals(settingVrs.getId()) == false) {
			edt_ID.setText(settingVrs.getId());
		}
		if ("".equals(settingVrs.getPassword()) == false) {
			edt_PW.setText(settingVrs.getPassword());
		}
		if ("".equals(settingVrs.getAddress()) == false) {
			edt_Adress.setText(settingVrs.getAddress());
		} else {
			edt_Adress.setText("vrs3.ngii.go.kr");
		}
		if ("".equals(settingVrs.getPort()) == false) {
			edt_Port.setText(settingVrs.getPort());
		} else {
			edt_Port.setText("2101");
		}

		if (VRSClass.CheckInternets) {
			tv_infor.setText(R.string.Check_Internet_Connection);
		}

		if (Constants.TP_SDK_use) {
			tv_infor.setText("");
			BlueToothModule.SetSInfo = TPInfoHandler;
		}

		if (this.getArguments().getBoolean("VRSCONNSTATUS")) {

			edt_Adress.setEnabled(false);
			edt_ID.setEnabled(false);
			edt_PW.setEnabled(false);
			edt_Port.setEnabled(false);
			btn_Listup.setEnabled(false);

			btn_Start.setText(R.string.Stop);
			btn_Start.setBackgroundResource(R.drawable.btn_blue_bg);
			btn_Start.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.icon_unuse_small, 0, 0, 0);
			btn_Start.setPadding(15, 0, 0, 0);

		} else {

			edt_Adress.setEnabled(true);
			edt_ID.setEnabled(true);
			edt_PW.setEnabled(true);
			edt_Port.setEnabled(true);
			btn_Listup.setEnabled(true);

			btn_Start.setText(R.string.Start);
			btn_Start.setBackgroundResource(R.drawable.btn_green_bg);
			btn_Start.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.icon_play_small, 0, 0, 0);
			btn_Start.setPadding(15, 0, 0, 0);
		}

		if (Constants.TP_SDK_use == false) {

			// When BlueToothModule.VRSCheck equals this fixed marker, the form is shown unlocked
			// even if the argument said connected; checkStart is not changed here.
			if ("비정상".equals(BlueToothModule.VRSCheck)) {

				edt_Adress.setEnabled(true);
				edt_ID.setEnabled(true);
				edt_PW.setEnabled(true);
				edt_Port.setEnabled(true);
				btn_Listup.setEnabled(true);

				btn_Start.setText(R.string.Start);
				btn_Start.setBackgroundResource(R.drawable.btn_green_bg);
				btn_Start.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.icon_play_small, 0, 0, 0);
				btn_Start.setPadding(15, 0, 0, 0);
			}

		} else {
			tv_infor.setText(Constants.Infomation_VRS);

		}

		// A row tap records the index and name but does not change the BOOL_1 flag; the
		// highlight comes from the ListView's checked state in getView.
		lv_Source.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				mMountPointAdapter.notifyDataSetChanged();

				saveIdex = position;

				MountPoint = mMountPointData.get(position).getDATA_1();

			}
		});

		// This text replaces the messages set above: the internet-check text remains only when
		// getInformation returns null and TP_SDK_use is off.
		if (Constants.TP_SDK_use == false) {
			if (MainActivity.mBlueToothModule.getVRSClass().getInformation() != null) {
				tv_infor.setText(MainActivity.mBlueToothModule.getVRSClass()
						.getInformation());
			}
		} else {
			tv_infor.setText(BlueToothModule.InfoTP_vRS);
		}

		// Restoring the cached list and checking the saved mount point makes the connected row
		// appear highlighted when the screen reopens.
		if (mDataS != null) {
			mMountPointData = mDataS;
			mMountPointAdapter = new MountPointListAdapter(getActivity(), 0,
					mMountPointData);
			lv_Source.setAdapter(mMountPointAdapter);

			if (MainActivity.mBlueToothModule.getVRSClass().getInformation() != null) {
				tv_infor.setText(MainActivity.mBlueToothModule.getVRSClass()
						.getInformation());
			}

			if ("".equals(settingVrs.getMountpoint()) == false) {
				for (int i = 0; i < mMountPointData.size(); i++) {
					if (mMountPointData.get(i).getDATA_1()
							.equals(settingVrs.getMountpoint())) {
						lv_Source.setSelection(i);
						saveIdex = i;
						MountPoint = settingVrs.getMountpoint();
						lv_Source.setItemChecked(i, true);
						break;
					}
				}
			}
			mMountPointAdapter.notifyDataSetChanged();
		}

	}

	
	/**
	 * Switches only the widgets to the stopped state; any exception, such as widgets still null
	 * before onCreateView, is swallowed.
	 */
	public void ChangeVRSView()
	{
		try
		{
			checkStart = 0;

			edt_Adress.setEnabled(true);
			edt_ID.setEnabled(true);
			edt_PW.setEnabled(true);
			edt_Port.setEnabled(true);
			btn_Listup.setEnabled(true);

			btn_Start.setText(R.string.Start);
			btn_Start.setBackgroundResource(R.drawable.btn_green_bg);
			btn_Start.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.icon_play_small, 0, 0, 0);
			btn_Start.setPadding(15, 0, 0, 0);
		}catch(Exception e)
		{
		}
		
	}
	
	/**
	 * Mirror of ChangeVRSView for the running state, with the same swallowed exceptions.
	 */
	public void ChangeVRSViewGood()
	{
	try
	{
		
		
		checkStart = 1;

		edt_Adress.setEnabled(false);
		edt_ID.setEnabled(false);
		edt_PW.setEnabled(false);
		edt_Port.setEnabled(false);
		btn_Listup.setEnabled(false);

		btn_Start.setText(R.string.Stop);
		btn_Start.setBackgroundResource(R.drawable.btn_blue_bg);
		btn_Start.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.icon_unuse_small, 0, 0, 0);
		btn_Start.setPadding(15, 0, 0, 0);
		
	}catch(Exception e)
	{
	}
	
    	
	}
	
	/**
	 * Each line is split on commas, and a row is kept only when its third field contains L1 or L2.
	 * For example, "AB,RTCM,L1+L2,GPS" has 4 fields and becomes a row with DATA_5 set to a single
	 * space, while "AB,RTCM,GPS,X,Y" is dropped. Lines with fewer than 4 fields are skipped.
	 */
	@Override
	public void onMountListDataResult(int Result, ArrayList<String> mMountData) {

		ArrayList<BasicVO> VrsListUpData = new ArrayList<BasicVO>();
		for (int ListCount = 0; ListCount < mMountData.size(); ListCount++) {
			String[] CutLine = mMountData.get(ListCount).split(",");
			BasicVO temp = new BasicVO();

			if (CutLine.length > 4) {
				if (CutLine[2].contains("L1") || CutLine[2].contains("L2")) {
					temp.setBOOl_1(false);
					temp.setDATA_1(CutLine[0]);
					temp.setDATA_2(CutLine[1]);
					temp.setDATA_3(CutLine[2]);
					temp.setDATA_4(CutLine[3]);
					temp.setDATA_5(CutLine[4]);
					VrsListUpData.add(temp);
				}
			} else if (CutLine.length > 3) {
				if (CutLine[2].contains("L1") || CutLine[2].contains("L2")) {
					temp.setBOOl_1(false);
					temp.setDATA_1(CutLine[0]);
					temp.setDATA_2(CutLine[1]);
					temp.setDATA_3(CutLine[2]);
					temp.setDATA_4(CutLine[3]);
					temp.setDATA_5(" ");
					VrsListUpData.add(temp);
				}
			}
		}
		// When nothing passes the filter, the old list, adapter and selection stay as they were.
		if (VrsListUpData.size() > 0) {

			mMountPointData = new ArrayList<BasicVO>();
			mMountPointData.addAll(VrsListUpData);
			// the old selection's index means nothing in the new list
			saveIdex = -1;

			mMountPointAdapter = new MountPointListAdapter(getActivity(), 0,
					mMountPointData);
			lv_Source.setAdapter(mMountPointAdapter);

			mMountPointAdapter.notifyDataSetChanged();
		}

		// This runs even when nothing passed the filter, so mDataS takes whatever list was shown,
		// which may be empty or null.
		mDataS = mMountPointData;
	}

	/**
	 * Wraps the fetch with a progress dialog, then tries to reselect the saved mount point once
	 * the fetch ends.
	 */
	private class MountListLoadTask extends LoadVRSMountListTask {

		public MountListLoadTask(String DataURL, String DataPort) {
			super(DataURL, DataPort);

		}

		ProgressDialog pDlg;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDlg = ProgressDialog.show(getActivity(), "",
					getString(R.string.list_call_msg));
		}

		@Override
		protected Integer doInBackground(Void... params) {
			return super.doInBackground(params);
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			Ntrip settings = Constants.CurrentSettings.getNtripInfo();
			// mMountPointData and the adapter may still be null here, since onCreate's connected
			// path creates neither; the catch absorbs that so the dialog is still dismissed.
			try {
				if ("".equals(settings.getMountpoint()) == false) {
					for (int i = 0; i < mMountPointData.size(); i++) {
						if (mMountPointData.get(i).getDATA_1()
								.equals(settings.getMountpoint())) {
							lv_Source.setSelection(i);
							saveIdex = i;
							MountPoint = settings.getMountpoint();
							lv_Source.setItemChecked(i, true);
							break;
						}
					}
				}
				mMountPointAdapter.notifyDataSetChanged();

			} catch (Exception e) {

			}

			pDlg.dismiss();
			pDlg = null;
		}

	}

	/**
	 * Renders each BasicVO as a row: DATA_1 to DATA_5 fill five text views and BOOL_1 fills a
	 * checkbox.
	 */
	private class MountPointListAdapter extends ArrayAdapter<BasicVO> {
		private ArrayList<BasicVO> mItems;

		public MountPointListAdapter(Context context, int textViewResourceId,
				List<BasicVO> objects) {
			super(context, textViewResourceId, objects);
			// Keeps the same list the caller passed in, so later changes to that list appear after
			// notifyDataSetChanged.
			this.mItems = (ArrayList<BasicVO>) objects;
		}

		@Override
		public BasicVO getItem(int position) {
			return mItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getCount() {
			return mItems.size();
		}

		private class ViewHolder {
			CheckBox cbx_vrs;
			TextView txt_MountPoint;
			TextView txt_data;
			TextView txt_signal;
			TextView txt_Gnss;
			TextView txt_station;
			LinearLayout ll_vrs_layout;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder Holder;
			View mView = convertView;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				mView = inflater
						.inflate(R.layout.setvrs_detail_items, null);

				Holder = new ViewHolder();

				Holder.ll_vrs_layout = (LinearLayout) mView.findViewById(R.id.ll_vrs_layout);
				Holder.cbx_vrs = (CheckBox) mView.findViewById(R.id.cbx_vrsitem);
				// The checkbox cannot take clicks or focus, so taps reach the ListView item click
				// listener instead.
				Holder.cbx_vrs.setClickable(false);
				Holder.cbx_vrs.setFocusable(false);

				
				Holder.txt_MountPoint = (TextView) mView.findViewById(R.id.mountpoint);
				Holder.txt_data = (TextView) mView.findViewById(R.id.data);
				Holder.txt_signal = (TextView) mView.findViewById(R.id.signal);
				Holder.txt_Gnss = (TextView) mView.findViewById(R.id.Gnss);
				Holder.txt_station = (TextView) mView.findViewById(R.id.station);

				mView.setTag(Holder);
			} else {
				Holder = (ViewHolder) mView.getTag();
			}
			
			Holder.cbx_vrs.setChecked(mItems.get(position).getBOOL_1());
			Holder.txt_MountPoint.setText(mItems.get(position).getDATA_1());
			Holder.txt_data.setText(mItems.get(position).getDATA_2());
			Holder.txt_signal.setText(mItems.get(position).getDATA_3());
			Holder.txt_Gnss.setText(mItems.get(position).getDATA_4());
			Holder.txt_station.setText(mItems.get(position).getDATA_5());

			
			// The highlight follows the ListView's single-choice checked state, not BOOL_1.
			boolean isChecked = ((ListView) parent).isItemChecked(position);
			
			if (isChecked) {
				// Change background color
				mView.setBackgroundColor(Color.CYAN);
				Log.i("asdf", "asdf");
			} else {
				mView.setBackgroundColor(Color.TRANSPARENT);
			}

			return mView;
		}

	
	}
}
