/*
 * Immutable pair of an icon-font string and a label text for one navigation menu row.
 */
package org.solrarex.labelonline.display_hamburger_menu;

public class HamburgerMenuItem {

	private final String mIcomoonIcon;
	private final String mText;

	public HamburgerMenuItem(String icomoonIcon, String text) {
		this.mIcomoonIcon = icomoonIcon;
		this.mText = text;
	}

	public String text() {
		return mText;
	}

	public String icon() {
		return mIcomoonIcon;
	}
}
