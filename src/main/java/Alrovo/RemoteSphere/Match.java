/*
 * Holds a match text and its colour name as an immutable pair read through two getters.
 */
package Alrovo.RemoteSphere;

public class Match
{
	private String color, match;
	
	public Match(String match, String color)
	{
		this.match = match;
		this.color = color;
	}
	
	public String getMatch()
	{
		return match;
	}
	
	public String getColor()
	{
		return color;
	}
}
