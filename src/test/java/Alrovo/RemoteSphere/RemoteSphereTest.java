/*
 * Each test starts the program through main and plays the part of the Sphere server with a
 * loopback ServerSocket on a free port, then drives menus and dialogs the way a user would. Clicks
 * are queued on the event thread, and results are polled for, so a modal dialog never blocks the
 * test thread. The shared static state (GUI.window, GUI.connected and the SphereTelnetConnection)
 * is released after each test. Components are looked up by walking the window tree depth-first and
 * counting matches of a type, and dialogs are looked up by their title among the showing windows.
 */
package Alrovo.RemoteSphere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Alrovo.swing.JSyntaxHighlighter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the window as a user would; a ServerSocket of the test's own stands for the Sphere server.
 */
public class RemoteSphereTest
{
	private ServerSocket server;
	
	@Before
	public void start() throws Exception
	{
		// Port 0 lets the system pick a free port, which is why the helpers read getLocalPort
		// instead of using the dialog's default port. The backlog of 1 is enough because each test
		// opens at most one connection.
		server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		RemoteSphere.main(new String[0]);
	}
	
	@After
	public void stop() throws Exception
	{
		// The connection is closed only while GUI.connected reports one open, so tests that never
		// connected, or that already disconnected, skip it.
		if (GUI.connected) SphereTelnetConnection.close();
		GUI.window.dispose();
		server.close();
	}
	
	@Test
	public void startShowsConsoleWindow()
	{
		assertEquals("Remote Sphere", GUI.window.getTitle());
		assertEquals("File", GUI.window.getJMenuBar().getMenu(0).getText());
		assertEquals("Connect", menu(0, 0).getText());
		assertTrue(menu(0, 0).isEnabled());
		assertEquals("Disconnect", menu(0, 1).getText());
		assertFalse(menu(0, 1).isEnabled());
		assertEquals("Quit", menu(0, 2).getText());
		assertEquals("?", GUI.window.getJMenuBar().getMenu(1).getText());
		assertEquals("About", menu(1, 0).getText());
		// Index 0 is the first highlighter met in depth-first order, which is the console log.
		assertEquals(Color.black, find(GUI.window, JSyntaxHighlighter.class, 0).getBackground());
		assertFalse(find(GUI.window, JTextField.class, 0).isEditable());
	}
	
	@Test
	public void connectOpensConnection() throws Exception
	{
		connect();
		assertTrue(GUI.connected);
		assertTrue(find(GUI.window, JTextField.class, 0).isEditable());
		assertTrue(menu(0, 1).isEnabled());
		assertFalse(menu(0, 0).isEnabled());
	}
	
	@Test
	public void cancelConnectsNothing() throws Exception
	{
		click(menu(0, 0));
		JDialog window = dialog("Connect");
		// The host and port are the dialog's first and second text fields in depth-first order.
		assertEquals("127.0.0.1", find(window, JTextField.class, 0).getText());
		assertEquals("2593", find(window, JTextField.class, 1).getText());
		click(button(window, "Cancel"));
		waitFor(() -> !window.isShowing());
		assertFalse(GUI.connected);
		assertTrue(menu(0, 0).isEnabled());
	}
	
	@Test
	public void connectErrorsAreShown() throws Exception
	{
		// "abc" is not a number, so the error comes from reading the port before any socket is
		// opened.
		assertEquals("Invalid Port: abc. Please enter a valid number", failToConnect("abc"));
		
		String port = "" + server.getLocalPort();
		// The port number is kept, but nothing listens on it any more, so the connection attempt
		// to it fails.
		server.close();
		assertTrue(failToConnect(port).startsWith("Failed to connect to host: 127.0.0.1:" + port + ". Make sure "));
		assertFalse(GUI.connected);
	}
	
	@Test
	public void serverOutputIsHighlighted() throws Exception
	{
		Socket client = connect();
		// The wait on the length only succeeds once every character, the separator included, has
		// reached the log. At offsets 0 to 5 is the "12:34:" stamp, 6 is the 'E' of "ERROR:", 12
		// is the space after it (rest of that line), and the last offset is the 'y' of "ready" on
		// the next line.
		String text = "12:34:ERROR: disk full" + GUI.newline + "ready";
		client.getOutputStream().write(text.getBytes());
		StyledDocument log = find(GUI.window, JSyntaxHighlighter.class, 0).getStyledDocument();
		waitFor(() -> log.getLength() == text.length());
		assertEquals(text, log.getText(0, log.getLength()));
		assertEquals(new Color(123, 125, 0), colorAt(log, 0));
		assertEquals(Color.red, colorAt(log, 6));
		assertEquals(Color.white, colorAt(log, 12));
		assertEquals(new Color(173, 174, 173), colorAt(log, text.length() - 1));
	}
	
	@Test
	public void backspaceErasesLastCharacter() throws Exception
	{
		Socket client = connect();
		// The backspace removes the 'b' before it, so five characters become "acd", of length 3.
		client.getOutputStream().write("ab\bcd".getBytes());
		StyledDocument log = find(GUI.window, JSyntaxHighlighter.class, 0).getStyledDocument();
		waitFor(() -> log.getLength() == 3);
		assertEquals("acd", log.getText(0, 3));
	}
	
	@Test
	public void readFailureClosesConnection() throws Exception
	{
		Socket client = connect();
		// "in" is a private static field of the connection class and holds the InputReader.
		Field reader = SphereTelnetConnection.class.getDeclaredField("in");
		reader.setAccessible(true);
		// The next poll of the reader fails as a broken connection would.
		((InputReader) reader.get(null)).in.close();
		// A lost connection both shows the error and resets GUI.connected, and the read of -1
		// shows that the program closed its end of the socket.
		assertEquals("Connection with the server has been lost.", closeError());
		waitFor(() -> !GUI.connected);
		assertEquals(-1, client.getInputStream().read());
	}
	
	@Test
	public void enterSendsCommand() throws Exception
	{
		Socket client = connect();
		JTextField input = find(GUI.window, JTextField.class, 0);
		input.setText("save");
		// postActionEvent is what pressing Enter in the field triggers. readLine returns only once
		// a line terminator follows the command.
		SwingUtilities.invokeLater(input::postActionEvent);
		assertEquals("save", new BufferedReader(new InputStreamReader(client.getInputStream())).readLine());
		waitFor(() -> input.getText().isEmpty());
	}
	
	@Test
	public void disconnectClosesConnection() throws Exception
	{
		Socket client = connect();
		click(menu(0, 1));
		waitFor(() -> !GUI.connected);
		assertTrue(menu(0, 0).isEnabled());
		assertFalse(menu(0, 1).isEnabled());
		assertFalse(find(GUI.window, JTextField.class, 0).isEditable());
		assertEquals(-1, client.getInputStream().read());
	}
	
	@Test
	public void quitClosesConnectionAndExits() throws Exception
	{
		Socket client = connect();
		List<Integer> exits = new ArrayList<Integer>();
		// Every permission is allowed except exit, which is recorded and then refused by throwing,
		// so the test JVM keeps running.
		System.setSecurityManager(new SecurityManager()
		{
			public void checkPermission(Permission perm)
			{
			}
			
			public void checkExit(int status)
			{
				exits.add(status);
				throw new SecurityException("exit " + status);
			}
		});
		try
		{
			try
			{
				// doClick runs here on the test thread, so the SecurityException thrown by the
				// refused exit reaches this catch.
				menu(0, 2).doClick();
			}
			catch (SecurityException e)
			{
			}
			// By the time the exit is refused, the connection has already been closed.
			assertEquals(-1, client.getInputStream().read());
			try
			{
				// Closing the window is the second way to quit, and it gives the second recorded
				// status.
				GUI.window.dispatchEvent(new WindowEvent(GUI.window, WindowEvent.WINDOW_CLOSING));
			}
			catch (SecurityException e)
			{
			}
		}
		finally
		{
			// Restored in finally, so a failed assertion does not leave exits refused for the
			// tests that follow.
			System.setSecurityManager(null);
		}
		assertEquals(List.of(0, 0), exits);
	}
	
	@Test
	public void aboutShowsAuthor() throws Exception
	{
		click(menu(1, 0));
		JDialog about = dialog("About");
		// Index 1 is the second label in depth-first order.
		assertEquals("RemoteSphere v0.1", find(about, JLabel.class, 1).getText());
		assertEquals("Created by Corvan Teller", find(about, JEditorPane.class, 0).getText());
		click(button(about, "Okay"));
		waitFor(() -> !about.isShowing());
	}
	
	/**
	 * The accept follows the submit, and the first byte must be the single space the program
	 * writes on connecting before the dialog closes.
	 */
	private Socket connect() throws Exception
	{
		JDialog window = submitConnect("" + server.getLocalPort());
		Socket client = server.accept();
		assertEquals(' ', client.getInputStream().read());
		waitFor(() -> !window.isShowing());
		return client;
	}
	
	/**
	 * Returns the text of the error dialog after dismissing it, then waits for the Connect dialog
	 * to close as well.
	 */
	private String failToConnect(String port) throws Exception
	{
		JDialog window = submitConnect(port);
		String message = closeError();
		waitFor(() -> !window.isShowing());
		return message;
	}
	
	/** File > Connect, then Connect in its dialog with the given port. */
	private static JDialog submitConnect(String port) throws Exception
	{
		click(menu(0, 0));
		JDialog window = dialog("Connect");
		find(window, JTextField.class, 1).setText(port);
		click(button(window, "Connect"));
		return window;
	}
	
	private static String closeError() throws Exception
	{
		// The title is matched character for character, spelling included.
		JDialog error = dialog("An error has occured");
		String message = find(error, JLabel.class, 0).getText();
		click(button(error, "Okay"));
		waitFor(() -> !error.isShowing());
		return message;
	}
	
	/**
	 * Reads the foreground of the character element that contains the offset.
	 */
	private static Color colorAt(StyledDocument doc, int offset)
	{
		return StyleConstants.getForeground(doc.getCharacterElement(offset).getAttributes());
	}
	
	private static JMenuItem menu(int menu, int item)
	{
		return GUI.window.getJMenuBar().getMenu(menu).getItem(item);
	}
	
	/** Clicks on the event thread without waiting, since a click may open a modal dialog. */
	private static void click(AbstractButton button)
	{
		SwingUtilities.invokeLater(button::doClick);
	}
	
	private static JDialog dialog(String title) throws Exception
	{
		// A one-element array, because the lambda cannot assign to a local variable; when several
		// dialogs match, the last one wins.
		JDialog[] found = new JDialog[1];
		waitFor(() ->
		{
			for (Window window : Window.getWindows())
			{
				if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle()))
				{
					found[0] = (JDialog) window;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}
	
	private static JButton button(Container container, String text)
	{
		List<JButton> buttons = new ArrayList<JButton>();
		collect(container, JButton.class, buttons);
		// get throws NoSuchElementException when no button carries the text, which fails the test.
		return buttons.stream().filter(button -> text.equals(button.getText())).findFirst().get();
	}
	
	/**
	 * The index counts matches in pre-order, so a matching container comes before the matches
	 * inside it.
	 */
	private static <T extends Component> T find(Container container, Class<T> type, int index)
	{
		List<T> found = new ArrayList<T>();
		collect(container, type, found);
		return found.get(index);
	}
	
	private static <T extends Component> void collect(Container container, Class<T> type, List<T> found)
	{
		for (Component child : container.getComponents())
		{
			if (type.isInstance(child)) found.add(type.cast(child));
			// A match that is itself a container is still searched, so nested matches are counted
			// too.
			if (child instanceof Container) collect((Container) child, type, found);
		}
	}
	
	private static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		// Polls up to 500 times at 10 ms, about 5 s, then checks once more so a timeout fails as
		// an assertion.
		for (int k = 0; k < 500 && !condition.getAsBoolean(); k++) Thread.sleep(10);
		assertTrue(condition.getAsBoolean());
	}
}
