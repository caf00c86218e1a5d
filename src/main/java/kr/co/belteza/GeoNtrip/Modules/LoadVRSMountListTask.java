/*
 * Fetches an NTRIP source table on an AsyncTask and reports it to a listener as comma-joined
 * station lines. In the background it opens a socket to URL and PORT, sends a plain HTTP/1.0 GET
 * for the root, reads until the server closes the stream, and parses the table into
 * arrStationList. onPostExecute then passes the result code and that list to the listener, on the
 * UI thread. setOnMountListDataListener must be called before execute, because onPostExecute calls
 * the listener without a null check.
 */
package kr.co.belteza.GeoNtrip.Modules;

import android.os.AsyncTask;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class LoadVRSMountListTask extends AsyncTask<Void, Void, Integer> {

    private LoadMountListListener mMountListDataListener;

    public static final int MSG_ERR_CONNECT_FAILED = 101;
    public static final int MSG_ERR_UNKNOWN_HOST = 102;
    public static final int MSG_ERR_IOEXCEPTION = 103;

    public static final int MSG_ERR_LOAD_LIST_FAILED = 201;
    public static final int MSG_ERR_LOAD_LIST_SUCCESS = 202;

    public static final int MSG_LOAD_LIST_SUCCESS = 103;


    private String URL;
    private String PORT;

    /**
     * Request line, an NTRIP client User-Agent and an empty line ending the headers; HTTP/1.0 lets
     * the server close the connection after answering, which ends the read loop.
     */
    private final String str_Command = "GET / HTTP/1.0\r\nUser-Agent: NTRIP GNSSInternetRadio/1.2.0\r\nAccept: */*\r\n\r\n";
    private ArrayList<String> arrStationList;

    public interface LoadMountListListener {
        void onMountListDataResult(int iResult, ArrayList<String> arrStationList);
    }

    public LoadVRSMountListTask(String URL, String PORT) {
        this.URL = URL;
        this.PORT = PORT;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        arrStationList = new ArrayList<String>();

    }

    @Override
    protected Integer doInBackground(Void... params) {
        try {
            arrStationList = new ArrayList<String>();

            // Stays 2101 when PORT is not a parsable integer.
            int iPort = 2101;
            try {
                iPort = Integer.valueOf(PORT);
            } catch (NumberFormatException nfe) {
            }

            Socket mClientSocket = new Socket(URL, iPort);

            if (mClientSocket.isConnected()) {
                DataOutputStream outstream = new DataOutputStream(mClientSocket.getOutputStream());
                DataInputStream Instream = new DataInputStream(mClientSocket.getInputStream());

                byte[] out = str_Command.getBytes();
                outstream.write(out);
                outstream.flush();

                byte[] in = new byte[4000];

                String response = "";

                int readCount;
                // Appends each chunk until read returns -1, so the whole response is held in
                // memory before parsing starts.
                while ((readCount = Instream.read(in, 0, in.length)) != -1) {
                    response += new String(in, 0, readCount);
                }

                String SourceList = "";
                // A response without the table's end marker leaves SourceList empty, so split
                // gives one element, the loop never runs and the task reports success with an
                // empty list.
                if (response.contains("ENDSOURCETABLE")) SourceList = response;
                String[] Result = SourceList.split("\n");
                Log.i("Source", SourceList);
                String[] getStation;

                String StationLine;
                // skip the response header lines and the trailing ENDSOURCETABLE lines
                for (int count = 6; count < Result.length - 2; count++) {
                    getStation = Result[count].split(";");

                    if ("1".equals(getStation[5])) getStation[5] = "L1";
                    else if ("2".equals(getStation[5])) getStation[5] = "L1 & L2";


                    // Keeps fields 1, 3, 5, 6 and 7 of each semicolon-separated record. A record
                    // with fewer than 8 fields throws, which the final catch turns into
                    // MSG_ERR_LOAD_LIST_FAILED, and the listener still gets the lines collected so
                    // far.
                    StationLine = getStation[1] + "," + getStation[3] + "," + getStation[5] + "," + getStation[6] + "," + getStation[7];
                    arrStationList.add(StationLine);
                }
                mClientSocket.close();
                return MSG_ERR_LOAD_LIST_SUCCESS;

            } else {
                return MSG_ERR_CONNECT_FAILED;
            }

        } catch (UnknownHostException uhe) {
            return MSG_ERR_UNKNOWN_HOST;
        } catch (IOException ioe) {
            return MSG_ERR_IOEXCEPTION;
        } catch (Exception e) {
            return MSG_ERR_LOAD_LIST_FAILED;
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);

        mMountListDataListener.onMountListDataResult(result, arrStationList);
    }

    public void setOnMountListDataListener(LoadMountListListener listener) {
        mMountListDataListener = listener;
    }
}
