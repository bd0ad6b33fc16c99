package Alrovo.swing;

import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;

/**
 * Donne un style aux elements d'un pattern; "highlightMode" indique si on doit appliquer "highlightStyle" a ce pattern seulement, ou aussi au reste de la ligne (avec "secondaryHighlightStyle").
 */

public class Highlight
{
	public static final int PATTERN_ONLY = 0;
	public static final int PATTERN_AND_REST_OF_LINE = 1;
	
	private Pattern pattern;
	private AttributeSet highlightStyle;
	private AttributeSet secondaryHighlightStyle;
	private int highlightMode;
	
	/**
	 * Leaves the secondary style null, since this mode never reads it.
	 */
	public Highlight(String patternString, AttributeSet highlightStyle)
	{
		this.pattern = Pattern.compile(patternString);
		this.highlightStyle = highlightStyle;
		this.highlightMode = PATTERN_ONLY;
	}
	
	public Highlight(String patternString, AttributeSet highlightStyle, AttributeSet secondaryHighlightStyle)
	{
		this.pattern = Pattern.compile(patternString);
		this.highlightStyle = highlightStyle;
		this.secondaryHighlightStyle = secondaryHighlightStyle;
		this.highlightMode = PATTERN_AND_REST_OF_LINE;
	}
	
	public Pattern getPattern()
	{
		return this.pattern;
	}
	
	public AttributeSet getHighlightStyle()
	{
		return this.highlightStyle;
	}
	
	/**
	 * Returns null for a highlight built with the two-argument constructor.
	 */
	public AttributeSet getSecondaryHighlightStyle()
	{
		return this.secondaryHighlightStyle;
	}
	
	public int getHighlightMode()
	{
		return this.highlightMode;
	}
}
