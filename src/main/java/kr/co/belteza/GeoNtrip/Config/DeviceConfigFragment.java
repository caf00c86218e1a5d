/*
 * Lists Bluetooth devices in two sections and connects to the chosen one through
 * MainActivity.mBlueToothModule. The "latest" section holds devices saved in
 * Constants.CurrentSettings. The "search" section starts with the bonded devices; a search clears
 * it and mReceiver then fills it with discovered devices. onCreateView registers mReceiver and
 * sets Constants.SetdeviceMode. onDestroyView unregisters the receiver, and Cancel and onDetach
 * stop discovery and clear the mode. A row click records a name and address that Connect needs.
 * Search and Connect both first require FunctionClass.GetcheckSNFile() to pass.
 */
package kr.co.belteza.GeoNtrip.Config;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Set;

import kr.co.belteza.GeoNtrip.Common.Constants;
import kr.co.belteza.GeoNtrip.Common.CustomActionBar;
import kr.co.belteza.GeoNtrip.Common.FunctionClass;
import kr.co.belteza.GeoNtrip.MainActivity;
import kr.co.belteza.GeoNtrip.Modules.Section;
import kr.co.belteza.GeoNtrip.Modules.SectionedAdapter;
import kr.co.belteza.GeoNtrip.Modules.SectionedListView;
import kr.co.belteza.GeoNtrip.R;

public class DeviceConfigFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    public static String TAG = "SETDEVICE";

    public static String EXTRA_DEVICE_ADDRESS = "device_address";
    Button btn_SearchBluetoothDevice;
    Button btn_ConnectDevice;
    Button btn_Cancel;
    SectionedAdapter<BlueToothInfoItem> mDeviceInfoAdapter;
    SectionedListView mDeviceInfoListView;
    /**
     * Rows of the "latest" section, built once in onCreateView from the saved settings.
     */
    ArrayList<BlueToothInfoItem> mLatestInfoArrayList;
    /**
     * Rows of the "search" section. searchDevice clears this list, mReceiver appends to it, and
     * each then calls notifyDataSetChanged.
     */
    ArrayList<BlueToothInfoItem> mPairedDeviceArrayList;
    View mView;

    /**
     * Both fields stay empty until a row is clicked. Connect refuses to run while either the name
     * or the address is empty.
     */
    private String selectedDeviceName = "";
    private String selectedDeviceAddress = "";

    public DeviceConfigFragment() {
    }

    public static DeviceConfigFragment newInstance() {
        DeviceConfigFragment fragment = new DeviceConfigFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(
                R.layout.bluetooth_device_info, container, false);

        btn_SearchBluetoothDevice = (Button) mView
                .findViewById(R.id.btn_SearchBluetoothDevice);
        btn_SearchBluetoothDevice.setOnClickListener(this);
        btn_ConnectDevice = (Button) mView
                .findViewById(R.id.btn_ConnectDevice);
        btn_ConnectDevice.setOnClickListener(this);
        btn_Cancel = (Button) mView.findViewById(R.id.btn_Cancel);
        btn_Cancel.setOnClickListener(this);


        // The same receiver is registered twice, once per action. The single unregisterReceiver
        // call in onDestroyView removes both registrations.
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        getActivity().registerReceiver(mReceiver, filter);

        IntentFilter filter1 = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        getActivity().registerReceiver(mReceiver, filter1);
        // Bonded devices are read now, so the search section has content before any discovery
        // runs.
        Set<BluetoothDevice> pairedDevices = MainActivity.mBlueToothModule.getBlueToothAdapter().getBondedDevices();
        mLatestInfoArrayList = new ArrayList<BlueToothInfoItem>();
        mPairedDeviceArrayList = new ArrayList<BlueToothInfoItem>();
        if (Constants.CurrentSettings.getBluetoothDevices().size() != 0) {
            for (int i = 0; i < Constants.CurrentSettings.getBluetoothDevices().size(); i++) {
                // Each saved entry is expected as "name\naddress". For example,
                // "RTK-01\n00:11:22:33:44:55" splits into the name "RTK-01" and the address
                // "00:11:22:33:44:55". An entry without a newline makes index 1 throw
                // ArrayIndexOutOfBoundsException.
                String[] DeviceInfoTemp = Constants.CurrentSettings
                        .getBluetoothDevices().get(i).split("\n");
                BlueToothInfoItem data = new BlueToothInfoItem(
                        DeviceInfoTemp[0], DeviceInfoTemp[1]);
                mLatestInfoArrayList.add(data);
            }

        } else {
            // Placeholder row with an empty address. Clicking it selects the empty address, so
            // Connect asks for a device instead.
            mLatestInfoArrayList.add(new BlueToothInfoItem(
                    getString(R.string.Noused_Device), ""));
        }
        // Bonded devices start the search section, with or without saved devices.
        if (pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
                BlueToothInfoItem data = new BlueToothInfoItem(
                        device.getName(), device.getAddress());
                mPairedDeviceArrayList.add(data);
            }
        }
        setSectionListView();

        // Stays true while this screen is open. Cancel, the Close listener and onDetach set it
        // back to false.
        Constants.SetdeviceMode = true;
        mDeviceInfoListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        return mView;
    }

    /**
     * When Bluetooth is off, this only launches the system enable request with request code 4 and
     * starts no discovery. A search starts only in the else branch.
     */
    public void BluetoothEnable() {
        if (!MainActivity.mBlueToothModule.getBlueToothAdapter().isEnabled()) {
            Intent enableIntent = new Intent(
                    BluetoothAdapter.ACTION_REQUEST_ENABLE);
            ((MainActivity) getActivity()).startActivityForResult(enableIntent,
                    4);
        } else {
            searchDevice();
        }
    }

    private void searchDevice() {
        // Any discovery already running is cancelled first, so each tap starts a fresh scan.
        if (MainActivity.mBlueToothModule.getBlueToothAdapter().isDiscovering()) {
            MainActivity.mBlueToothModule.getBlueToothAdapter().cancelDiscovery();
        }
        // The button stays disabled until mReceiver sees ACTION_DISCOVERY_FINISHED, which blocks
        // overlapping searches.
        btn_SearchBluetoothDevice.setEnabled(false);
        mDeviceInfoAdapter.notifyDataSetChanged();
        getActivity().setProgressBarIndeterminateVisibility(true);
        // Clearing drops the bonded devices added in onCreateView, so during a search the section
        // shows only what discovery reports.
        mPairedDeviceArrayList.clear();

        MainActivity.mBlueToothModule.getBlueToothAdapter().startDiscovery();
    }

    private void setSectionListView() {
        mDeviceInfoListView = (SectionedListView) mView
                .findViewById(R.id.lv_DeviceInfo);
        mDeviceInfoAdapter = new SectionedAdapter<BlueToothInfoItem>() {
            @Override
            public View getSectionView(Section section, View convertView,
                                       ViewGroup parent) {
                if (convertView instanceof LinearLayout) {
                    convertView = null;
                }
                if (convertView == null) {
                    convertView = View.inflate(parent.getContext(),
                            R.layout.devictitle_item, null);
                }
                ((TextView) convertView).setText(section.getTitle());
                return convertView;
            }

            @SuppressLint("ViewHolder")
            @Override
            public View getItemView(Section section, BlueToothInfoItem item,
                                    View convertView, ViewGroup parent, int position) {
                // The reverse of the header case: a recycled header TextView is discarded so the
                // device_item layout, with its tv_serchdevices child, is inflated.
                if (convertView instanceof TextView) {
                    convertView = null;
                }
                ViewHolder mHolder;
                if (convertView == null) {

                    convertView = View
                            .inflate(parent.getContext(),
                                    R.layout.device_item, null);
                    mHolder = new ViewHolder();
                    mHolder.tv_serchdevices = (TextView) convertView
                            .findViewById(R.id.tv_serchdevices);
                    convertView.setTag(mHolder);
                } else {
                    mHolder = (ViewHolder) convertView.getTag();
                }
                mHolder.tv_serchdevices.setText(item.getDeviceName());
                // The single-choice checked state picks the highlight, cyan for the checked row
                // and white for the rest. Both branches set the colour because a recycled view
                // keeps whatever colour it had before.
                if (mDeviceInfoListView.isItemChecked(position)) {
                    mHolder.tv_serchdevices.setBackgroundColor(Color.CYAN);


                } else {
                    mHolder.tv_serchdevices.setBackgroundColor(Color.WHITE);

                }

                return convertView;
            }

        };

        // "Latest" is added first, so its header and rows come before the "search" section. List
        // positions count header rows as well as device rows.
        Section LatestSection = new Section();
        LatestSection.setTitle(getString(R.string.Latest_Device));
        mDeviceInfoAdapter.addSection(LatestSection, mLatestInfoArrayList);
        Section SearchSection = new Section();
        SearchSection.setTitle(getString(R.string.Search_Device));
        mDeviceInfoAdapter.addSection(SearchSection, mPairedDeviceArrayList);
        mDeviceInfoListView.setAdapter(mDeviceInfoAdapter);
        mDeviceInfoListView.setOnItemClickListener(this);
        mDeviceInfoListView.setOnItemLongClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_SearchBluetoothDevice:
                // Search and Connect both stop with the authenticate_no_msg toast while
                // GetcheckSNFile() returns false.
                if (!FunctionClass.GetcheckSNFile()) {
                    Toast.makeText(getActivity(), R.string.authenticate_no_msg, Toast.LENGTH_SHORT).show();
                } else
                    BluetoothEnable();
                break;
            case R.id.btn_ConnectDevice:
                if (!FunctionClass.GetcheckSNFile()) {
                    Toast.makeText(getActivity(), R.string.authenticate_no_msg, Toast.LENGTH_SHORT).show();
                } else if (selectedDeviceName.equals(null)
                        || selectedDeviceName.equals("") || selectedDeviceAddress.equals("")) {
                    // This is reached when nothing has been clicked, or when the "no used device"
                    // placeholder row was clicked, because that row's address is empty.
                    Toast.makeText(getActivity(), R.string.BlueSEt,
                            Toast.LENGTH_SHORT).show();
                } else {
                    // Discovery is stopped before connecting, since an active scan slows down
                    // Bluetooth connection attempts.
                    if (MainActivity.mBlueToothModule.getBlueToothAdapter().isDiscovering()) {
                        MainActivity.mBlueToothModule.getBlueToothAdapter().cancelDiscovery();
                    }
                    if (Constants.ConnectedDevice) {
                        MainActivity.mBlueToothModule.connectDevice(
                                selectedDeviceName, selectedDeviceAddress);

                    } else {
                        MainActivity.mBlueToothModule.connectDevice(
                                selectedDeviceName, selectedDeviceAddress);
                    }

                }
                break;
            case R.id.btn_Cancel:
                // Same cleanup as onDetach, after which the fragment is left through the
                // activity's back navigation.
                if (MainActivity.mBlueToothModule.getBlueToothAdapter().isDiscovering()) {
                    MainActivity.mBlueToothModule.getBlueToothAdapter().cancelDiscovery();
                }
                Constants.SetdeviceMode = false;
                getActivity().onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Does the same cleanup as the Cancel button (stops discovery, clears SetdeviceMode) but does
     * not navigate back.
     */
    public View.OnClickListener Close = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            if (MainActivity.mBlueToothModule.getBlueToothAdapter().isDiscovering()) {
                MainActivity.mBlueToothModule.getBlueToothAdapter().cancelDiscovery();
            }
            Constants.SetdeviceMode = false;
        }
    };

    /**
     * Balances the registrations made in onCreateView. Each new view registers the receiver again,
     * so it has to be unregistered each time the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(mReceiver);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Rows whose item is not a BlueToothInfoItem leave the current selection unchanged.
        if (mDeviceInfoAdapter.getItem(position) instanceof BlueToothInfoItem) {
            selectedDeviceName = ((BlueToothInfoItem) mDeviceInfoAdapter
                    .getItem(position)).getDeviceName();
            selectedDeviceAddress = ((BlueToothInfoItem) mDeviceInfoAdapter
                    .getItem(position)).getDeviceAddress();
        }
        // The refresh redraws the rows so the highlight in getItemView follows the newly checked
        // row.
        mDeviceInfoAdapter.notifyDataSetChanged();
    }

    // BroadcastReceiver for ACTION_FOUND and ACTION_DISCOVERY_FINISHED
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        // Runs for both registered actions, and every call ends by refreshing the list.
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Add the name and address to the list shown in the ListView
                BlueToothInfoItem bv = new BlueToothInfoItem(
                        device.getName(), device.getAddress());
                // Devices reporting a null or empty name or address are skipped, which keeps
                // Connect's empty-field check meaningful. There is no duplicate check, so a device
                // reported twice is listed twice.
                if (!(bv.getDeviceName() == null || bv.getDeviceName().equals(""))
                        && !(bv.getDeviceAddress() == null || bv
                        .getDeviceAddress().equals(""))) {
                    mPairedDeviceArrayList.add(bv);
                }

            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED
                    .equals(action)) {
                // Re-enables the Search button that searchDevice disabled, so another scan can be
                // started.
                btn_SearchBluetoothDevice.setEnabled(true);
                btn_Cancel.setEnabled(true);
            }
            mDeviceInfoAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Holds the row's TextView in the view tag, so recycled rows skip the findViewById lookup.
     */
    private class ViewHolder {
        private TextView tv_serchdevices;

    }

    /**
     * A name and address pair for one row. The name can be null for bonded devices, since
     * getName() is copied as-is.
     */
    private class BlueToothInfoItem {
        String DeviceName = "";
        String DeviceAddress = "";

        public BlueToothInfoItem(String _DeviceName, String _DeviceAddress) {
            DeviceName = _DeviceName;
            DeviceAddress = _DeviceAddress;
        }

        public String getDeviceName() {
            return DeviceName;
        }

        public String getDeviceAddress() {
            return DeviceAddress;
        }

    }

    /**
     * Stops discovery and clears SetdeviceMode even when the fragment is removed without the
     * Cancel button being pressed.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        if (MainActivity.mBlueToothModule.getBlueToothAdapter().isDiscovering()) {
            MainActivity.mBlueToothModule.getBlueToothAdapter().cancelDiscovery();
        }
        Constants.SetdeviceMode = false;

    }

    /**
     * Returning false reports the long press as not handled. Apart from that, it only refreshes
     * the list.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (mDeviceInfoAdapter.getItem(position) instanceof BlueToothInfoItem) {
            if (Constants.DEVICE_NAME.equals(selectedDeviceName)) {
                boolean checkVirtualDevice = Constants.checkVirtualDevice;
            }
        }
        mDeviceInfoAdapter.notifyDataSetChanged();
        return false;
    }

    /**
     * Builds a confirmation dialog that cannot be cancelled. Yes connects to the selected device
     * at once. No waits one second on the UI thread, resets the GPS count to 0, hides the receive
     * icon, then connects to the same device and closes the dialog.
     */
    private void LogOutDialog_SDK() {
        AlertDialog.Builder alt_bld = new AlertDialog.Builder(getActivity());
        alt_bld.setMessage(R.string.TP_SDK_DISCONNECT)
                .setCancelable(false)
                .setPositiveButton(R.string.Yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                MainActivity.mBlueToothModule.connectDevice(
                                        selectedDeviceName, selectedDeviceAddress);
                            }
                        })
                .setNegativeButton(R.string.No,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    Thread.sleep(1000);
                                } catch (Exception e) {

                                }

                                CustomActionBar.setGpsCount(0);

                                MainActivity.mCustomActionBar.SetRcvImageVisible(false);

                                MainActivity.mBlueToothModule.connectDevice(
                                        selectedDeviceName, selectedDeviceAddress);
                                dialog.cancel();

                            }
                        });
        AlertDialog alert = alt_bld.create();
        alt_bld.setCancelable(false);
        alert.setIcon(R.drawable.ic_launcher);
        alert.show();

    }

}
