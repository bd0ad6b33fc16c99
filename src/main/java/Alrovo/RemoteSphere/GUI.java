/*
 * Builds and holds the main window as static state: a console that colours incoming text, a
 * command line, and a File menu whose Connect and Disconnect items swap with the connection state.
 * load must run first, because the menu items, attribute sets and console fields are created only
 * there and the other methods read them. The connection code drives the display through showText,
 * eraseCharacter and setConnected. The menu actions and the input field call back into
 * SphereTelnetConnection and RemoteSphere.
 */
package Alrovo.RemoteSphere;

import Alrovo.swing.Highlight;
import Alrovo.swing.JSyntaxHighlighter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class GUI
{
	// Colors
	private static Color golden = new Color(123, 125, 0);
	private static Color grayColor = new Color(173, 174, 173);
	
	// Shared components
	private static JMenuItem connect;
	private static JMenuItem disconnect;
	private static JScrollPane scroll;
	private static JSyntaxHighlighter log;
	private static JTextField input;
	
	// Attribute Sets
	private static SimpleAttributeSet gold;
	private static SimpleAttributeSet gray;
	private static SimpleAttributeSet red;
	private static SimpleAttributeSet white;
	
	// Utilities
	public static boolean connected = false;
	/**
	 * The screen size is read once when the class loads; ErrorWindow centres its dialog on these
	 * values.
	 */
	public static final int screenHeight = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();
	public static final int screenWidth = (int) Toolkit.getDefaultToolkit().getScreenSize().getWidth();
	public static JFrame window;
	public static String newline = System.getProperty("line.separator");

	public static void load()
	{
		window = new JFrame("Remote Sphere");
		window.addWindowListener(new WindowClosingListener());
		// Closing goes through WindowClosingListener so the connection is shut down before exiting.
		window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		window.setResizable(false);

		setupMenuBar();
		// Must run before setupGUI, which hands gold, red, white and gray to the highlighter; in
		// the other order those fields would still be null.
		setupAttributeSets();
		setupGUI();
		
		window.pack();
		window.setVisible(true);
	}
	
	public static void setupMenuBar()
	{
		JMenuBar bar = new JMenuBar();
		
		JMenu file = new JMenu("File");
		JMenu help = new JMenu("?");
		
		bar.add(file);
		bar.add(help);
		
		connect = file.add(new ConnectAction());
		disconnect = file.add(new DisconnectAction());
		file.add(new QuitAction());
		
		help.add(new AboutAction());
		
		// Starts disabled because no connection exists yet; from then on setConnected keeps the
		// two items opposite.
		disconnect.setEnabled(false);
		
		window.setJMenuBar(bar);
	}
	
	public static void setupAttributeSets()
	{
		gold = new SimpleAttributeSet();
		StyleConstants.setForeground(gold, golden);
		
		gray = new SimpleAttributeSet();
		StyleConstants.setForeground(gray, grayColor);
		
		red = new SimpleAttributeSet();
		StyleConstants.setForeground(red, Color.red);
		
		white = new SimpleAttributeSet();
		StyleConstants.setForeground(white, Color.white);
	}
	
	public static void setupGUI()
	{
		JPanel contentPane = new JPanel();
		window.setContentPane(contentPane);
		
		JPanel consolePanel = new JPanel();
		consolePanel.setLayout(new BoxLayout(consolePanel, BoxLayout.Y_AXIS));
		consolePanel.setBorder(BorderFactory.createTitledBorder("Console Window"));
		
		
		log = new JSyntaxHighlighter();
		// The pattern matches two digit pairs each followed by a colon, such as "12:34:" in
		// "12:34:56", so a timestamp's leading hours and minutes turn gold.
		log.getSyntaxHighlightingDocument().addHighlight(new Highlight("(\\d{2}:){2}", gold));
		log.getSyntaxHighlightingDocument().addHighlight(new Highlight("ERROR:", red, white));
		log.getSyntaxHighlightingDocument().addHighlight(new Highlight("FATAL:", red, white));
		log.setBackground(Color.black);
		// Text outside every highlight is drawn gray against the black background set above.
		log.getSyntaxHighlightingDocument().setDefaultTextStyle(gray);
		
		scroll = new JScrollPane(log);
		scroll.setPreferredSize(new Dimension(400, 300));
		
		
		input = new JTextField();
		input.addActionListener(new SendCommandListener());
		// The command line stays read-only until setConnected(true), so no command can be typed
		// before a connection has been set up.
		input.setEditable(false);
		input.setPreferredSize(new Dimension(400,25));
		
		consolePanel.add(scroll);
		consolePanel.add(input);
		
		
		contentPane.add(consolePanel);
	}
	
	public static void showText(String text)
	{
		try
		{
			// Appends at the current end, then moves the caret to the new end so the scroll pane
			// follows the newest output.
			log.getSyntaxHighlightingDocument().insertHighlightedString(log.getDocument().getLength(), text);
			log.setCaretPosition(log.getSyntaxHighlightingDocument().getLength());
		}
		catch (BadLocationException e)
		{
			e.printStackTrace();
		}
	}
	
	public static void eraseCharacter()
	{
		try
		{
			// Removes the last character, as a received backspace does on a terminal; on an empty
			// log the offset is -1, and the resulting BadLocationException is only printed.
			log.getSyntaxHighlightingDocument().remove(log.getSyntaxHighlightingDocument().getLength() - 1, 1);
		}
		catch (BadLocationException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Keeps the menu items, the input field and the connected flag that performExitProcedure reads
	 * in agreement.
	 */
	public static void setConnected(boolean status)
	{
		connect.setEnabled(!status);
		disconnect.setEnabled(status);
		input.setEditable(status);
		
		connected = status;
	}
	
	static class ConnectAction extends AbstractAction
	{
		public ConnectAction()
		{
			super("Connect");
		}
		
		public void actionPerformed(ActionEvent evt)
		{
			// Opens the modal connect dialog; the call returns only after that dialog is closed.
			new ConnectWindow(window);
		}
	}

	static class DisconnectAction extends AbstractAction
	{
		public DisconnectAction()
		{
			super("Disconnect");
		}

		public void actionPerformed(ActionEvent evt)
		{
			SphereTelnetConnection.close();
		}
	}

	static class QuitAction extends AbstractAction
	{
		public QuitAction()
		{
			super("Quit");
		}

		public void actionPerformed(ActionEvent evt)
		{
			RemoteSphere.performExitProcedure();
		}
	}
	
	static class AboutAction extends AbstractAction
	{
		public AboutAction()
		{
			super("About");
		}
		
		public void actionPerformed(ActionEvent evt)
		{
			new AboutWindow(window);
		}
	}
	
	static class SendCommandListener implements ActionListener
	{
		public void actionPerformed(ActionEvent evt)
		{
			// Each Enter sends the typed line as one command and then clears the field for the
			// next one.
			SphereTelnetConnection.sendCommand(input.getText());
			input.setText("");
		}
	}
	
	static class WindowClosingListener extends WindowAdapter
	{
		public void windowClosing(WindowEvent evt)
		{
			// Takes the same path as Quit, so closing the window also closes an open connection
			// before the JVM exits.
			RemoteSphere.performExitProcedure();
		}
	}
	
}
