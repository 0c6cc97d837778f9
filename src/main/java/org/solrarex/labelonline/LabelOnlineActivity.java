/*
 * Serves as the app's root activity, taking all its behaviour unchanged from TiRootActivity.
 */
package org.solrarex.labelonline;

import org.appcelerator.titanium.TiRootActivity;

public final class LabelOnlineActivity extends TiRootActivity
{
	
}
