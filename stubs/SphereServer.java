// Stand-in for the console port of a Sphere game server, not the server itself: it lets RemoteSphere
// be tried by hand. It serves one client at a time on 127.0.0.1 and writes back each line it receives
// behind a time stamp. Start it with: java stubs/SphereServer.java [port]   (2593 when none is given)

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

public class SphereServer
{
	private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("HH:mm:");

	public static void main(String[] args) throws IOException
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 2593;
		ServerSocket server = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
		System.out.println("Sphere stand-in listening on 127.0.0.1:" + port);
		
		while (true)
		{
			try (Socket client = server.accept())
			{
				PrintWriter out = new PrintWriter(client.getOutputStream(), true);
				BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
				out.println(LocalTime.now().format(STAMP) + "Stand-in console ready");
				
				// The program writes one space on connecting, so the first line starts with it.
				boolean first = true;
				for (String line; (line = in.readLine()) != null; first = false)
				{
					out.println(LocalTime.now().format(STAMP) + (first && line.startsWith(" ") ? line.substring(1) : line));
				}
			}
			catch (IOException e)
			{
				System.out.println("Client lost: " + e.getMessage());
			}
		}
	}
}
