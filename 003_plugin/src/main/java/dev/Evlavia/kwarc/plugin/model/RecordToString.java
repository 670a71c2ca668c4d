package dev.Evlavia.kwarc.plugin.model;

final class RecordToString {
	static String recordString(TypedMessage message) {
		// The result is whatever TypeAccess.typeOf gives, and no component values are formatted
		// here.
		return TypeAccess.typeOf(message);
	}
}
