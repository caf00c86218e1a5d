/*
 * Stand-in for an NTRIP caster: the app's caster can't be reached from here, so tests start this
 * one in-process, and a person can run it by hand on this machine (loopback only):
 *
 *   java stubs/ntrip/NtripCaster.java PORT USER PASSWORD "MOUNT;ident;format;details;carrier;nav;network;country" ...
 *
 * GET of one of its mount points with the right Basic login answers "ICY 200 OK", waits for the
 * client's GGA line, then relays the correction bytes it was given, one write each. A wrong login
 * gets "401 Unauthorized". Any other GET answers the source table.
 */
package ntrip;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Date;

public class NtripCaster implements Closeable {

	private final ServerSocket server;
	private final String login;
	private final String[] mountPoints;
	private final byte[][] corrections;

	/** mountPoints are source-table records without "STR;", the mount point first. */
	public NtripCaster(int port, String user, String password, String[] mountPoints, byte[][] corrections)
			throws IOException {
		this.server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		this.login = user + ":" + password;
		this.mountPoints = mountPoints;
		this.corrections = corrections;
		Thread accept = new Thread(this::acceptLoop, "ntrip-caster");
		accept.setDaemon(true);
		accept.start();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	@Override
	public void close() throws IOException {
		server.close();
	}

	private void acceptLoop() {
		while (!server.isClosed()) {
			try {
				Socket client = server.accept();
				Thread t = new Thread(() -> serve(client), "ntrip-client");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket client) {
		try (Socket c = client) {
			BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.ISO_8859_1));
			OutputStream out = c.getOutputStream();
			String request = in.readLine();
			String authorization = "";
			for (String line = in.readLine(); line != null && !line.trim().isEmpty(); line = in.readLine()) {
				if (line.regionMatches(true, 0, "Authorization: Basic ", 0, 21))
					authorization = new String(Base64.getMimeDecoder().decode(line.substring(21).trim()), StandardCharsets.ISO_8859_1);
			}
			String mount = request == null ? "" : request.replaceFirst("^GET /", "").split(" ")[0];
			if (!isMountPoint(mount)) {
				out.write(sourceTable().getBytes(StandardCharsets.ISO_8859_1));
				return;
			}
			if (!login.equals(authorization)) {
				out.write("HTTP/1.0 401 Unauthorized\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
				return;
			}
			out.write("ICY 200 OK\r\n".getBytes(StandardCharsets.ISO_8859_1));
			out.flush();
			String line;
			// Corrections are sent only after the client sends a GGA sentence. NTRIP casters
			// usually require GGA only for network mount points, so a client that sends none gets
			// nothing here.
			while ((line = in.readLine()) != null && !(line.startsWith("$") && line.contains("GGA")))
				;
			if (line == null)
				return;
			for (byte[] chunk : corrections) {
				Thread.sleep(300);
				out.write(chunk);
				out.flush();
			}
			while (in.readLine() != null)
				;
		} catch (IOException | InterruptedException e) {
		}
	}

	private boolean isMountPoint(String name) {
		for (String record : mountPoints)
			if (record.split(";")[0].equals(name))
				return true;
		return false;
	}

	private String sourceTable() {
		StringBuilder body = new StringBuilder();
		for (String record : mountPoints)
			body.append("STR;").append(record).append("\r\n");
		body.append("ENDSOURCETABLE\r\n\r\n");
		return "SOURCETABLE 200 OK\r\n" + "Server: NTRIP caster stand-in\r\n" + "Date: " + new Date() + "\r\n"
				+ "Content-Type: text/plain\r\n" + "Content-Length: " + body.length() + "\r\n\r\n" + body;
	}

	public static void main(String[] args) throws Exception {
		String[] mounts = new String[args.length - 3];
		System.arraycopy(args, 3, mounts, 0, mounts.length);
		byte[][] corrections = new byte[100][];
		for (int i = 0; i < corrections.length; i++)
			corrections[i] = ("correction " + i + "\r\n").getBytes(StandardCharsets.ISO_8859_1);
		NtripCaster caster = new NtripCaster(Integer.parseInt(args[0]), args[1], args[2], mounts, corrections);
		System.out.println("NTRIP caster on 127.0.0.1:" + caster.getPort());
		Thread.currentThread().join();
	}
}
