/*
 * Exposes this package's C2D_MESSAGE permission name as a constant string.
 */
package com.teldalin.Gatalk3;

public final class Manifest
{
	public static final class permission
	{
		public static final String C2D_MESSAGE = "com.teldalin.Gatalk3.permission.C2D_MESSAGE";
	}
}
