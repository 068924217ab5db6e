/*
 * Describes the kind of value an argument accepts: numeric, string, or nominal with a fixed list
 * of allowed values. The constructors are private, so instances come from the three static
 * factories, and toString renders the kind as text.
 */
package org.landatec.plugin.arguments;

import java.io.Serializable;

public class ArgumentType implements Serializable {
	private static final long serialVersionUID = 1L;

	private ArgumentTypes type;
	private String[] nominalValues;

	private ArgumentType(ArgumentTypes type) {
		this.type = type;
		this.nominalValues = null;
	}

	private ArgumentType(ArgumentTypes type, String[] nominalValues) {
		this.type = type;
		this.nominalValues = nominalValues;
	}

	public void setNominalValues(String[] nominalValues) {
		this.nominalValues = nominalValues;
	}

	public String[] getNominalValues() {
		return nominalValues;
	}

	public ArgumentTypes getType() {
		return type;
	}

	@Override
	public String toString() {
		switch (type) {
		case numeric:
			return "Numeric";
		case string:
			return "String";
		case nominal:
			return "{" + toValues(nominalValues) + "}";
		default:
			return null;
		}
	}

	/**
	 * Joins the values with commas and no spaces, so {"low","mid","high"} gives "low,mid,high",
	 * which toString wraps as {low,mid,high}. An empty array fails at list[0], so a nominal type
	 * needs at least one value to print.
	 */
	private String toValues(String[] list) {
		String values = list[0];
		for (int i = 1; i < list.length; i++)
			values += "," + list[i];
		return values;
	}

	public static ArgumentType newNumericType() {
		return new ArgumentType(ArgumentTypes.numeric);
	}

	public static ArgumentType newStringType() {
		return new ArgumentType(ArgumentTypes.string);
	}

	public static ArgumentType newNominalType(String[] nominalValues) {
		return new ArgumentType(ArgumentTypes.nominal, nominalValues);
	}
}
