/*
 * Serializable holder for a single string of numbers, with no parsing or validation.
 */
package bramevia.fishes_live_wallpaper.data;

import java.io.Serializable;

public class AdsNumbers implements Serializable
{

	private String numbersString;

	public String getNumbersString() 
	{
		return numbersString;
	}

	public void setNumbersString(String numbersString) 
	{
		this.numbersString = numbersString;
	}
	
}
