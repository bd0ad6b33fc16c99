/*
 * Keeps one server connection in static fields. connect opens the socket, starts an InputReader on
 * its input and wraps its output for sendCommand, while close shuts all three and resets the GUI.
 * A failed connection or a non-numeric port is reported in a modal ErrorWindow.
 */
package Alrovo.RemoteSphere;

import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;

public class SphereTelnetConnection
{
	private static InputReader in;
	private static PrintStream out;
	private static Socket sphereSocket;
	
	public static void connect(String host, String port)
	{
		try
		{
			// Integer.parseInt runs before the socket is created, so a non-numeric port goes
			// straight to the NumberFormatException branch without touching the network.
			sphereSocket = new Socket(host, Integer.parseInt(port));
			
			in = new InputReader(sphereSocket.getInputStream());

			out = new PrintStream(sphereSocket.getOutputStream());

			out.print(" ");
	
			GUI.setConnected(true);
		}
		catch (IOException e)
		{
			new ErrorWindow(GUI.window,
							"Failed to connect to host: " + host + ":" + port + 
							". Make sure it is the correct address and that the server is currently running.");
		}
		catch (NumberFormatException e)
		{
			new ErrorWindow(GUI.window,
					        "Invalid Port: " +  port + ". Please enter a valid number");
		}
	}
	
	public static void close()
	{
		try
		{
			in.close();
			out.close();
			sphereSocket.close();
	
			GUI.setConnected(false);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	public static void sendCommand(String command)
	{
		// println ends the command with the platform line separator, and PrintStream records write
		// errors instead of throwing, so a failed send is not reported here.
		out.println(command);
	}
}
