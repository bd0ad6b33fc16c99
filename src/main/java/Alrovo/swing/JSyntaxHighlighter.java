/*
 * Shows highlighted text in a read-only pane whose styled document is a syntax-highlighting
 * document, by default a new DefaultSyntaxHighlightingDocument.
 */
package Alrovo.swing;

import javax.swing.JTextPane;

public class JSyntaxHighlighter extends JTextPane
{
	public JSyntaxHighlighter()
	{
		this(new DefaultSyntaxHighlightingDocument());
	}
	
	public JSyntaxHighlighter(DefaultSyntaxHighlightingDocument sd)
	{
		super();
		setSyntaxHighlightingDocument(sd);
		// Editing is turned off, so users cannot type into the pane.
		setEditable(false);
	}
	
	public SyntaxHighlightingDocument getSyntaxHighlightingDocument()
	{
		return (SyntaxHighlightingDocument)getStyledDocument();
	}
	
	public void setSyntaxHighlightingDocument(SyntaxHighlightingDocument doc)
	{
		super.setStyledDocument(doc);
	}
}
