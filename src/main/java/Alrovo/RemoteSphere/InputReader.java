package Alrovo.RemoteSphere;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.swing.SwingUtilities;

/**
 * Polls the stream on its own thread, started by the constructor, and forwards text to the
 * console.
 */
public class InputReader implements Runnable
{
	boolean running = true;
	
	InputStreamReader in;
	
	Thread thisThread;
	
	public InputReader(InputStream in)
	{
		this.in = new InputStreamReader(in);
		
		// Start input thread
		thisThread = new Thread(this);	
		thisThread.start();
	}
	
	public void run()
	{
		while (running)
		{
			try
			{
				String text = "";
				
				// ready only drains what is already buffered, so the loop never blocks on read and
				// running is checked again within about 10 ms.
				while (in.ready())
				{
					// A -1 end-of-stream value is not tested and would be appended as a character.
					int c = in.read();
					
					// Backspace: flush pending text, then erase the last character
					if (c == 8)
					{
						if (!text.equals(""))
						{
							String shown = text;
							SwingUtilities.invokeLater(() -> GUI.showText(shown));
							text = "";
						}
						SwingUtilities.invokeLater(GUI::eraseCharacter);
					}
					else
					{
						text += (char) c;
					}
				}
				
				if (!text.equals(""))
				{
					// The console is changed on the event thread, in the order the text arrived.
					String shown = text;
					SwingUtilities.invokeLater(() -> GUI.showText(shown));
				}
				
				// Sleep the thread to avoid the processor to choke
				Thread.sleep(10);

			}
			catch (IOException e1)
			{
				// After an IOException close sets running to false, so the loop ends.
				new ErrorWindow(GUI.window,
								"Connection with the server has been lost.");

				SphereTelnetConnection.close();
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public void close()
	{
		try
		{
			// Flag is set before closing so the loop exits instead of reporting the closed stream
			// as a lost connection.
			running = false;
			in.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
