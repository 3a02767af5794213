/*
 * The enum ordinals equal IntentHelper's TERMS, PRIVACY and ABOUT codes, 0 to 2.
 */
package com.evvotec.iaclea.utils;

enum URL_TYPE {
	TERMS,
	PRIVACY,
	ABOUT
}
