/*
 * Starts the program by building the main window, and ends it by closing any open connection
 * before exiting.
 */
package Alrovo.RemoteSphere;

public class RemoteSphere 
{
	InputReader in;

	public static void main(String[] args)
	{
		new RemoteSphere();
	}
	
	public RemoteSphere()
	{
		GUI.load();
	}
	
	public static void performExitProcedure()
	{
		if (GUI.connected) SphereTelnetConnection.close();
		
		System.exit(0);
	}
}
