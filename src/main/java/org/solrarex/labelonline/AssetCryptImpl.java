/*
 * Holds packed asset data in one static byte array and a table that maps each asset path to the
 * offset and length of its slice. When the Titanium asset helper asks readAsset for a path, the
 * path is looked up in the table, and the matching slice is passed by reflection to a runtime
 * class that turns it into the asset bytes. The result is returned as a String. Both static fields
 * are built once, when the class loads, and are then only read.
 */
package org.solrarex.labelonline;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.util.KrollAssetHelper;

/**
 * Unknown paths give null, but a failed decode gives an empty string, so callers can tell the two
 * cases apart.
 */
public class AssetCryptImpl implements KrollAssetHelper.AssetCrypt {
	/**
	 * Marks one asset's slice of assetsBytes: it starts at offset and spans length bytes.
	 */
	private static class Range {
		int offset, length;
		public Range(int offset, int length) {
			this.offset = offset;
			this.length = length;
		}
	}

	/**
	 * ISO-8859-1 turns each char from 0 to 255 into exactly one byte, so character positions in
	 * the source string match the byte offsets used in the table.
	 */
	private static final byte[] assetsBytes = Charset.forName("ISO-8859-1").encode(initAssetsBytes()).array();

	/**
	 * The slices are laid end to end. For example, alloy/CFG.js covers 0 to 224, app.js starts at
	 * 224 and covers 96 bytes to 320, and alloy/backbone.js starts at 320. A new entry must use an
	 * offset and length that match the packed data.
	 */
	private static Map<String, Range> initAssets() {
		Map<String, Range> res = new HashMap<String, Range>();
		res.put("alloy/CFG.js",
			new Range(0, 224));
		res.put("app.js",
			new Range(224, 96));
		res.put("alloy/backbone.js",
			new Range(320, 16416));
		res.put("alloy/constants.js",
			new Range(16736, 4720));
		res.put("alloy/controllers/BaseController.js",
			new Range(21456, 1584));
		res.put("alloy/controllers/article.js",
			new Range(23040, 19312));
		res.put("alloy/controllers/camera.js",
			new Range(42352, 5024));
		res.put("alloy/controllers/index.js",
			new Range(47376, 1680));
		res.put("alloy/controllers/search.js",
			new Range(49056, 9808));
		res.put("alloy/controllers/text.js",
			new Range(58864, 1744));
		res.put("alloy/controllers/webview.js",
			new Range(60608, 1616));
		res.put("alloy/styles/article.js",
			new Range(62224, 3744));
		res.put("alloy/styles/camera.js",
			new Range(65968, 160));
		res.put("alloy/styles/index.js",
			new Range(66128, 688));
		res.put("alloy/styles/search.js",
			new Range(66816, 1120));
		res.put("alloy/styles/text.js",
			new Range(67936, 496));
		res.put("alloy/styles/webview.js",
			new Range(68432, 352));
		res.put("alloy/sync/localStorage.js",
			new Range(68784, 1120));
		res.put("alloy/sync/properties.js",
			new Range(69904, 1104));
		res.put("alloy/sync/sql.js",
			new Range(71008, 7008));
		res.put("alloy/underscore.js",
			new Range(78016, 13488));
		res.put("alloy/widget.js",
			new Range(91504, 800));
		res.put("alloy/widgets/com.chariti.detailNavigation/controllers/widget.js",
			new Range(92304, 1568));
		res.put("alloy/widgets/com.chariti.detailNavigation/styles/widget.js",
			new Range(93872, 672));
		res.put("alloy/widgets/com.chariti.loading/controllers/widget.js",
			new Range(94544, 2096));
		res.put("alloy/widgets/com.chariti.loading/styles/widget.js",
			new Range(96640, 1152));
		res.put("alloy/widgets/com.chariti.navigationBar/controllers/widget.js",
			new Range(97792, 3584));
		res.put("alloy/widgets/com.chariti.navigationBar/styles/widget.js",
			new Range(101376, 1216));
		res.put("alloy/widgets/com.chariti.slideMenu/controllers/widget.js",
			new Range(102592, 2592));
		res.put("alloy/widgets/com.chariti.slideMenu/styles/widget.js",
			new Range(105184, 480));
		res.put("alloy/widgets/com.chariti.tabs/controllers/widget.js",
			new Range(105664, 6144));
		res.put("alloy/widgets/com.chariti.tabs/styles/widget.js",
			new Range(111808, 1504));
		res.put("alloy/widgets/nl.fokkezb.pullToRefresh/controllers/widget.js",
			new Range(113312, 3664));
		res.put("alloy/widgets/nl.fokkezb.pullToRefresh/styles/widget.js",
			new Range(116976, 848));
		res.put("alloy.js",
			new Range(117824, 6016));
		res.put("core.js",
			new Range(123840, 10880));
		res.put("http.js",
			new Range(134720, 1088));
		res.put("migrate.js",
			new Range(135808, 512));
		res.put("models/XMLUtil.js",
			new Range(136320, 288));
		res.put("models/article.js",
			new Range(136608, 3440));
		res.put("models/event.js",
			new Range(140048, 3312));
		res.put("models/facebook.js",
			new Range(143360, 3056));
		res.put("models/flickr.js",
			new Range(146416, 5488));
		res.put("models/podcast.js",
			new Range(151904, 3616));
		res.put("models/vimeo.js",
			new Range(155520, 1792));
		res.put("models/youtube.js",
			new Range(157312, 2560));
		res.put("push/acs.js",
			new Range(159872, 1232));
		res.put("push/ua.js",
			new Range(161104, 976));
		res.put("push.js",
			new Range(162080, 112));
		res.put("social.js",
			new Range(162192, 256));
		res.put("update.js",
			new Range(162448, 1840));
		res.put("user.js",
			new Range(164288, 2032));
		res.put("utilities.js",
			new Range(166320, 6288));
		res.put("_app_props_.json",
			new Range(172608, 64));
		// Wrapping the map as unmodifiable keeps the shared static table from being changed after
		// the class loads.
		return Collections.unmodifiableMap(res);
	}

	/**
	 * Java runs static initializers in textual order, so assetsBytes is built before this table.
	 */
	private static final Map<String, Range> assets = initAssets();

	@Override
	public String readAsset(String path) {
		final Range r = assets.get(path);
		// new String(byte[]) decodes with the platform default charset, so the asset text is read
		// in that charset.
		return r == null ? null : new String(filterDataInRange(assetsBytes, r.offset, r.length));
	}

	// Decoding is done by TiVerify, which is looked up at runtime.
	private static byte[] filterDataInRange(byte[] data, int offset, int length) {
	    byte[] ret;

	    try {
		    Class<?> c = Class.forName("org.appcelerator.titanium.TiVerify");
		    // The method is looked up by exact parameter types (byte[], int, int), so TiVerify
		    // must declare it with that signature.
		    Method filterMethod = c.getMethod("filterDataInRange", data.getClass(), int.class, int.class);
		    ret = (byte[]) filterMethod.invoke(c, data, offset, length);
	    } catch (Exception e) {
		Log.e("AssetCryptImpl", "Unable to load asset data.", e);
		ret = new byte[0];
	    }

	    return ret;
	}

}
