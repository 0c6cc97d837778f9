/*
 * Starts the app. After the base TiApplication setup, it installs the metadata object, the asset
 * crypt, the V8 JavaScript runtime and the stylesheet, then calls postOnCreate last.
 */
package org.solrarex.labelonline;

import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiRootActivity;

public final class LabelOnlineApplication extends TiApplication {

	private static final String TAG = "LabelOnlineApplication";

	@Override
	public void onCreate() {
		super.onCreate();
		
		appInfo = new LabelOnlineAppInfo(this);
		
		postAppInfo();
		KrollAssetHelper.setAssetCrypt(new AssetCryptImpl());
		KrollRuntime.init(this, new V8Runtime());
		stylesheet = new ApplicationStylesheet();
		postOnCreate();
	}

	/**
	 * The body is empty and does not call super, so no custom-module check runs here for the root
	 * activity.
	 */
	@Override public void verifyCustomModules(TiRootActivity rootActivity) {
		
	}
}
