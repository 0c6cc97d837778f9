/*
 * Supplies the application's stylesheet by inheriting TiStylesheet and adding no members of its
 * own.
 */
package org.solrarex.labelonline;

import org.appcelerator.titanium.TiStylesheet;

public final class ApplicationStylesheet extends TiStylesheet
{
}
