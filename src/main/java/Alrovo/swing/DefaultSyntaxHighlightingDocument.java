package Alrovo.swing;

import java.awt.Color;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * Styles text by regex highlights as it is inserted. Text is always appended at the end of the
 * document, whatever offset is passed.
 */
public class DefaultSyntaxHighlightingDocument extends DefaultStyledDocument implements SyntaxHighlightingDocument
{
	private Vector<Highlight> highlights = new Vector<Highlight>();
	private AttributeSet defaultTextStyle;
	
	public DefaultSyntaxHighlightingDocument()
	{
		SimpleAttributeSet defaultStyle = new SimpleAttributeSet();
		StyleConstants.setForeground(defaultStyle, Color.black);
		setDefaultTextStyle(defaultStyle);
	}
	
	public AttributeSet getDefaultTextStyle()
	{
		return defaultTextStyle;
	}
	
	public void setDefaultTextStyle(AttributeSet defaultStyle)
	{
		this.defaultTextStyle = defaultStyle;
	}
	
	public void addHighlight(Highlight highlight)
	{
		highlights.add(highlight);
	}
	
	/**
	 * Marks style changes by index, then inserts each run between marks with its style. Later
	 * highlights overwrite earlier marks at the same index.
	 */
	public void insertHighlightedString(int offs, String insertedString) throws BadLocationException
	{
		Hashtable<Integer, AttributeSet> styleRanges = new Hashtable<Integer, AttributeSet>();
		
		// Index 0 always holds a mark, so text before the first match gets the default style.
		styleRanges.put(0, getDefaultTextStyle());
		
		for (int k = 0; k < highlights.size(); k++)	// PASS 1: Ajouter des marques dans la Hashtable styleRanges qui indiquent l'etat des styles a partir du debut de la string a inserer
			{
				Highlight highlight = highlights.get(k);
				Matcher matcher = highlight.getPattern().matcher(insertedString);
				
				// find() steps past an empty match, so the loop always ends.
				while (matcher.find())
					{
						if (highlight.getHighlightMode() == Highlight.PATTERN_ONLY)
							{
								styleRanges.put(matcher.start(), highlight.getHighlightStyle());
								styleRanges.put(matcher.end(), getDefaultTextStyle());
							}
						else if (highlight.getHighlightMode() == Highlight.PATTERN_AND_REST_OF_LINE)
							{
								styleRanges.put(matcher.start(), highlight.getHighlightStyle());
								styleRanges.put(matcher.end(), highlight.getSecondaryHighlightStyle());
								
								// Only the platform line separator ends the secondary style.
								// Without one after the match, the rest of the string keeps the
								// secondary style.
								int lineEnd = insertedString.indexOf(System.getProperty("line.separator"), matcher.end());	// System.getProperty("line.separator") - retourne la string de separation des lignes
								if (lineEnd != -1)
									{
										styleRanges.put(lineEnd, getDefaultTextStyle());	// marquer le saut de ligne suivant avec un getDefaultTextStyle()
									}
							}
					}
			}
		
		Integer[] indexes = styleRanges.keySet().toArray(new Integer[0]);	// creer un tableau des marques
		Arrays.sort(indexes);	// les mettre en ordre
		// Puis en PASS 2, inserer les morceaux de string avec leur AttributeSet respectifs
		for (int k = 0; k < indexes.length; k++)
			{
				// A mark at the string length yields an empty substring, which is inserted but
				// adds no text.
				insertHighlightedString(offs, insertedString.substring(indexes[k].intValue(), k+1<indexes.length ? indexes[k+1].intValue() : insertedString.length()), styleRanges.get(indexes[k]));
			}
	}

	public void insertHighlightedString(int offs, String highlightedString, AttributeSet highlightStyle) throws BadLocationException
	{
		// The offset is ignored and the text is appended at getLength().
		super.insertString(getLength(), highlightedString, highlightStyle);
	}
}
