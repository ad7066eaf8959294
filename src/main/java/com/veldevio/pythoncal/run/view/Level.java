/*
 * Four level constants in this order, so ordinal() runs from 0 for NONE to 3 for UNDEF.
 */
package com.veldevio.pythoncal.run.view;

 public enum Level {
	NONE,
	LEVEL1,
	LEVEL2,
	UNDEF
}
