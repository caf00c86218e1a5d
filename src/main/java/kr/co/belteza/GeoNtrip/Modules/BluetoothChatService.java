package kr.co.belteza.GeoNtrip.Modules;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * The receiver link: one RFCOMM (serial port profile) connection at a time. Everything that
 * happens is reported to the handler in the codes BlueToothModule reads: 1 state change (arg1 2
 * connecting, 3 connected), 2 bytes read (arg2 -1), 3 bytes written, 6 connection lost, 7 unable
 * to connect.
 */
public class BluetoothChatService {

	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private final Handler mHandler;
	private BluetoothSocket mSocket;
	private OutputStream mOutStream;

	public BluetoothChatService(Handler handler) {
		mHandler = handler;
	}

	/**
	 * Closes any earlier link, then connects and reads on a thread of its own.
	 */
	public synchronized void connect(final BluetoothDevice device, final boolean secure) {
		// Closing the earlier link first keeps at most one socket open. Because stop() clears
		// mSocket before closing, the old read thread exits without reporting code 6.
		stop();
		// Code 1 with arg1 2 ("connecting") is sent before the thread starts, so it always arrives
		// before 3 or 7.
		mHandler.obtainMessage(1, 2, -1).sendToTarget();
		new Thread() {
			@Override
			public void run() {
				BluetoothSocket socket = null;
				InputStream in;
				try {
					socket = secure ? device.createRfcommSocketToServiceRecord(SPP_UUID)
							: device.createInsecureRfcommSocketToServiceRecord(SPP_UUID);
					socket.connect();
					in = socket.getInputStream();
					// The socket is published under the lock because write() and stop() read these
					// fields from other threads.
					synchronized (BluetoothChatService.this) {
						mSocket = socket;
						mOutStream = socket.getOutputStream();
					}
				} catch (IOException e) {
					close(socket);
					mHandler.obtainMessage(7).sendToTarget();
					return;
				}
				mHandler.obtainMessage(1, 3, -1).sendToTarget();

				byte[] buffer = new byte[1024];
				while (true) {
					try {
						int bytes = in.read(buffer);
						// A return of -1 means end of stream. It takes the same path as a read
						// error and is reported as a lost link (code 6).
						if (bytes < 0)
							throw new IOException("end of stream");
						// The buffer is copied because the next read overwrites it before the
						// handler may run.
						mHandler.obtainMessage(2, bytes, -1, Arrays.copyOf(buffer, bytes)).sendToTarget();
					} catch (IOException e) {
						// A link closed by stop() is not a lost connection.
						synchronized (BluetoothChatService.this) {
							// If the field no longer holds this socket, stop() or a newer connect
							// owns the link, and nothing is reported.
							if (mSocket != socket)
								return;
							mSocket = null;
							mOutStream = null;
						}
						close(socket);
						mHandler.obtainMessage(6).sendToTarget();
						return;
					}
				}
			}
		}.start();
	}

	/**
	 * Writing while no link is up drops the bytes without any message.
	 */
	public synchronized void write(byte[] out) {
		if (mOutStream == null)
			return;
		try {
			mOutStream.write(out);
			mOutStream.flush();
			mHandler.obtainMessage(3, -1, -1, out).sendToTarget();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public synchronized void stop() {
		BluetoothSocket socket = mSocket;
		mSocket = null;
		mOutStream = null;
		close(socket);
	}

	private static void close(BluetoothSocket socket) {
		if (socket == null)
			return;
		try {
			socket.close();
		} catch (IOException e) {
		}
	}
}
