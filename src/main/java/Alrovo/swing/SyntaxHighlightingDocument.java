/*
 * Extends a styled document with a default text style and a list of highlights, which
 * insertHighlightedString uses to style each piece of text it appends.
 */
package Alrovo.swing;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.StyledDocument;

public interface SyntaxHighlightingDocument extends StyledDocument
{
	public AttributeSet getDefaultTextStyle();
	public void setDefaultTextStyle(AttributeSet defaultStyle);
	public void addHighlight(Highlight highlight);
	public void insertHighlightedString(int offs, String insertedString) throws BadLocationException;
}
