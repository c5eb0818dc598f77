/*
 * Holds one advertised app entry: name, icon server link, local icon path, store link and version
 * number, as a Serializable bean. clone builds a field-by-field copy of a given instance.
 */
package bramevia.fishes_live_wallpaper.data;

import java.io.Serializable;

public class AdsData implements Serializable
{
	
	String appName ;
	String appIconServerLink ;
	/**
	 * GridAdapter parses this as a URI; when the first entry's value is null the grid uses bundled
	 * images instead.
	 */
	String phonePathForAppIcon ;
	String appPlayStoreLink ;
	int versionNumber ;
	
	/**
	 * Copies the argument, not the receiver, whose own fields are ignored; the String fields end
	 * up shared between both objects. A null argument throws NullPointerException.
	 */
	public AdsData clone(AdsData data)
	{
		
		AdsData dataCopy = new AdsData();
		dataCopy.setAppName(data.appName);
		dataCopy.setAppIconServerLink(data.appIconServerLink);
		dataCopy.setAppPlayStoreLink(data.appPlayStoreLink);
		dataCopy.setPhonePathForAppIcon(data.phonePathForAppIcon);
		dataCopy.setVersionNumber(data.versionNumber);
		
		return dataCopy;
		
	}
	
	public String getAppIconServerLink() 
	{
		return appIconServerLink;
	}
	public String getAppName() 
	{
		return appName;
	}
	public String getAppPlayStoreLink() 
	{
		return appPlayStoreLink;
	}
	public String getPhonePathForAppIcon() 
	{
		return phonePathForAppIcon;
	}
	public int getVersionNumber() 
	{
		return versionNumber;
	}
	
	public void setAppIconServerLink(String appIconServerLink) 
	{
		this.appIconServerLink = appIconServerLink;
	}
	public void setAppName(String appName) 
	{
		this.appName = appName;
	}
	public void setAppPlayStoreLink(String appPlayStoreLink)
	{
		this.appPlayStoreLink = appPlayStoreLink;
	}
	public void setPhonePathForAppIcon(String phonePathForAppIcon) 
	{
		this.phonePathForAppIcon = phonePathForAppIcon;
	}
	public void setVersionNumber(int versionNumber) 
	{
		this.versionNumber = versionNumber;
	}

	
	
}
