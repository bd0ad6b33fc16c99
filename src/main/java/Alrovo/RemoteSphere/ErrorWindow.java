/*
 * Shows a message in a modal dialog with a single Okay button and blocks in the constructor until
 * it is dismissed. The dialog is centred on the whole screen using sizes GUI reads once, so
 * callers pass only the parent frame and the text.
 */
package Alrovo.RemoteSphere;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;

public class ErrorWindow extends JWindow
{
	JButton okay;
	JDialog window;
	JLabel label;
	
	public ErrorWindow(JFrame master, String message)
	{
		window = new JDialog(master, "An error has occured", true);
		
		Container contentPane = window.getContentPane();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
		
		// A plain JLabel does not wrap, so a long message widens the dialog.
		label = new JLabel(message);
		
		JPanel labelPanel = new JPanel();
		labelPanel.add(label);
		contentPane.add(labelPanel);

		okay = new JButton("Okay");
		okay.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{
				window.dispose();
			}
		});
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(okay);
		contentPane.add(buttonPanel);
		
		window.pack();
		window.setLocation((GUI.screenWidth / 2) - (window.getWidth() / 2),
						   (GUI.screenHeight / 2) - (window.getHeight() / 2));
		window.setVisible(true);
	}
}
