// Stand-in for Google Play's licensing library policy, with its documented reason codes.
package com.google.android.vending.licensing;

/**
 * Holds only the codes, without the real Policy's allowAccess and processServerResponse methods.
 */
public interface Policy {
	int LICENSED = 0x0100, NOT_LICENSED = 0x0231, RETRY = 0x0123;
}
