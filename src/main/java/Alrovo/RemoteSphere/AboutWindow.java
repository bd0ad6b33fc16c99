/*
 * Builds and shows a fixed-layout dialog with an image loaded from the class's resources, a title,
 * three read-only text panes and an Okay button. The content pane has a null layout, so every
 * component is placed by absolute pixel bounds. Moving or resizing one component therefore means
 * adjusting its neighbours' coordinates by hand.
 */
package Alrovo.RemoteSphere;

import java.awt.Color;
import java.awt.Container;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Modal About dialog; the constructor blocks in setVisible until Okay disposes the dialog.
 */
public class AboutWindow
{
	public AboutWindow(JFrame master)
	{
		final JDialog info = new JDialog(master, "About", true);
		Container contentPane = info.getContentPane();
		contentPane.setLayout(null);
		
		// getResource resolves the name relative to this class's package, so the image must sit
		// beside this class on the classpath.
		Image img = Toolkit.getDefaultToolkit().getImage(getClass().getResource("portrait.jpg") );
		
		ImageIcon icon = new ImageIcon( img );
		
		JLabel picture = new JLabel(icon);
		picture.setBounds(10, 0, 374, 292);
		contentPane.add(picture);
		
		JLabel title = new JLabel("RemoteSphere v0.1");
		JEditorPane author = new JEditorPane();
		JEditorPane email = new JEditorPane();
		JEditorPane website = new JEditorPane();
		JButton okay = new JButton("Okay");
		
		title.setBounds(125, 300, 250, 20);
		author.setBounds(10, 325, 400, 20);
		email.setBounds(10, 350, 400, 20);
		website.setBounds(10, 375, 400, 20);
		okay.setBounds(150, 400, 100, 25);
		
		okay.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				// Disposing ends the modal wait, returns from the constructor and frees the dialog.
				info.dispose();
			}
		});
		
		author.setText("Created by Corvan Teller");
		email.setText("corvan@mail.example - partner@mail.example");
		website.setText("http://scripts.example/");
		
		// Non-editable panes can still be selected, so their text can be copied.
		author.setEditable(false);
		email.setEditable(false);
		website.setEditable(false);
		
		author.setBackground(new Color(204,204,204));
		email.setBackground(new Color(204,204,204));
		website.setBackground(new Color(204,204,204));
		
		
		contentPane.add(title);
		contentPane.add(author);
		contentPane.add(email);
		contentPane.add(website);
		contentPane.add(okay);
		
		
		info.pack();
		// setSize after pack overrides the packed size, so the 400x450 window holds the
		// hand-placed bounds, the lowest being the button ending at y 425.
		info.setSize(400, 450);
		info.setResizable(false);
		// The x offset of 200 is half the 400 width, but the y offset of 275 is 50 more than half
		// the 450 height, so the dialog sits slightly above centre; on a 1920x1080 screen it lands
		// at (760, 265).
		info.setLocation((int)Toolkit.getDefaultToolkit().getScreenSize().getWidth()/2 - 200,
				(int) Toolkit.getDefaultToolkit().getScreenSize().getHeight()/2 - 275);
		info.setVisible(true);
	}
}
