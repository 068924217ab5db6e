/*
 * Lists the three argument kinds that ArgumentType switches on in toString.
 */
package org.landatec.plugin.arguments;

public enum ArgumentTypes {
	numeric, string, nominal
}
