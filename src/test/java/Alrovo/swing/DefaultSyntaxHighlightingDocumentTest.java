/*
 * Checks which characters DefaultSyntaxHighlightingDocument colours, by reading each character's
 * foreground and reducing it to one letter: B for black (unhighlighted), Y for yellow, R for red
 * and W for anything else.
 */
package Alrovo.swing;

import static org.junit.Assert.assertEquals;

import java.awt.Color;

import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.junit.Test;

public class DefaultSyntaxHighlightingDocumentTest
{
	@Test
	public void marksPatternAndRestOfLineUpToLineEnd() throws Exception
	{
		DefaultSyntaxHighlightingDocument doc = new DefaultSyntaxHighlightingDocument();
		doc.addHighlight(new Highlight("(\\d{2}:){2}", style(Color.yellow)));
		doc.addHighlight(new Highlight("ERROR:", style(Color.red), style(Color.white)));
		
		// Pattern only: the default style resumes after the match; without a line separator the
		// rest of the line runs to the end of the string.
		doc.insertHighlightedString(0, "x 12:34: y ERROR: z");
		// "x " is BB, "12:34:" is six Y, " y " is BBB, "ERROR:" is six R and " z" is WW: 19
		// letters for the 19 characters.
		String colors = "BBYYYYYYBBBRRRRRRWW";
		for (int k = 0; k < colors.length(); k++)
		{
			assertEquals("at " + k, "" + colors.charAt(k), letter(doc, k));
		}
	}
	
	/**
	 * The timeout fails the test if a pattern that can match empty text keeps the insert looping.
	 */
	@Test(timeout = 5000)
	public void patternMatchingEmptyTextEnds() throws Exception
	{
		DefaultSyntaxHighlightingDocument doc = new DefaultSyntaxHighlightingDocument();
		doc.addHighlight(new Highlight("y*", style(Color.yellow)));
		doc.insertHighlightedString(0, "xyy");
		// At 'x' the pattern only matches empty text, so it stays black; the 'y' at offset 2 is
		// matched.
		assertEquals("B", letter(doc, 0));
		assertEquals("Y", letter(doc, 2));
	}
	
	private static SimpleAttributeSet style(Color color)
	{
		SimpleAttributeSet style = new SimpleAttributeSet();
		StyleConstants.setForeground(style, color);
		return style;
	}
	
	private static String letter(DefaultSyntaxHighlightingDocument doc, int offset)
	{
		Color color = StyleConstants.getForeground(doc.getCharacterElement(offset).getAttributes());
		return color.equals(Color.black) ? "B" : color.equals(Color.yellow) ? "Y" : color.equals(Color.red) ? "R" : "W";
	}
}
