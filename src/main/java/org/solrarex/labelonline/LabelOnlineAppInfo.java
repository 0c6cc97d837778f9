/*
 * Reports fixed application metadata to Titanium through ITiAppInfo. Every getter returns a
 * literal, so the application passed to the constructor is never read and no state is kept.
 */
package org.solrarex.labelonline;

import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;

public final class LabelOnlineAppInfo implements ITiAppInfo
{
	private static final String LCAT = "AppInfo";

	public LabelOnlineAppInfo(TiApplication app) 
	{

	}

	public String getDeployType() {
		return "production";
	}

	/**
	 * The id matches the package name these classes are declared in.
	 */
	public String getId() {
		return "org.solrarex.labelonline";
	}

	public String getName() {
		return "Label-online";
	}

	public String getVersion() {
		return "1.0.1";
	}

	public String getPublisher() {
		return "Example Publisher";
	}

	public String getUrl() {
		return "http://www.publisher.example";
	}

	public String getCopyright() {
		return "Example Agency";
	}

	public String getDescription() {
		return "not specified";
	}

	public String getIcon() {
		return "appicon.png";
	}

	/**
	 * Analytics, fullscreen mode and the hidden navigation bar are all switched off.
	 */
	public boolean isAnalyticsEnabled() {
		return false;
	}

	public String getGUID() {
		return "YOUR_APP_GUID";
	}
	
	public boolean isFullscreen() {
		return false;
	}

	public boolean isNavBarHidden() {
		return false;
	}
}
