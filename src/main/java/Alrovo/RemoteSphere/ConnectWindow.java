package Alrovo.RemoteSphere;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ConnectWindow
{
	JDialog window;
	JTextField hostAddress;
	JTextField port;

	public ConnectWindow(JFrame master)
	{
		window = new JDialog(master, "Connect", true);
		
		JPanel contentPane = new JPanel();
		contentPane.setLayout(new BoxLayout(contentPane,BoxLayout.Y_AXIS));
		window.setContentPane(contentPane);
		
		// Declare and initialize elements
		JPanel hostPanel = new JPanel();
		JPanel portPanel = new JPanel();
		JPanel buttonPanel = new JPanel();
		
		buttonPanel.setLayout(new BoxLayout(buttonPanel,BoxLayout.X_AXIS));

		hostAddress = new JTextField("127.0.0.1", 15);
		port = new JTextField("2593", 15);
		// Passing this before the constructor finishes works because the actions read the fields
		// only when clicked, after the constructor has set them.
		JButton connect = new JButton(new ConnectAction(this));
		JButton cancel = new JButton(new CancelAction(this));
		
		
		hostPanel.setBorder(BorderFactory.createTitledBorder("Host Address"));
		portPanel.setBorder(BorderFactory.createTitledBorder("Port"));
		
		// Assemble GUI
		hostPanel.add(hostAddress);
		portPanel.add(port);
		
		buttonPanel.add(connect);
		buttonPanel.add(cancel);
		
		contentPane.add(hostPanel);
		contentPane.add(portPanel);
		contentPane.add(buttonPanel);
		
		
		// Finalize window
		window.pack();
		window.setLocation(
				(master.getWidth() / 2) - (window.getWidth() / 2),
				
				(master.getHeight() / 2) - (window.getHeight() / 2)
				);
		window.setVisible(true);
	}
	
	static class CancelAction extends AbstractAction
	{
		private final ConnectWindow connectWindow;
		
		public CancelAction(ConnectWindow connectWindow)
		{
			super("Cancel");
			this.connectWindow = connectWindow;
		}

		@Override
		public void actionPerformed(ActionEvent evt)
		{
			connectWindow.window.dispose();
		}
		
	}
	
	static class ConnectAction extends AbstractAction
	{
		private final ConnectWindow connectWindow;
		
		public ConnectAction(ConnectWindow connectWindow)
		{
			super("Connect");
			this.connectWindow = connectWindow;
		}
		
		public void actionPerformed(ActionEvent evt)
		{
			// The port stays a String here and is parsed inside connect, which shows its own error
			// dialog. The dialog closes afterwards whether or not the connection succeeded.
			SphereTelnetConnection.connect(connectWindow.hostAddress.getText(), connectWindow.port.getText());

			connectWindow.window.dispose();
		}
	}
}
