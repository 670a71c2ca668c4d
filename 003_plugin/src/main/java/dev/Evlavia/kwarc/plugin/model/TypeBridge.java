package dev.Evlavia.kwarc.plugin.model;

final class TypeBridge {
	static String typeOf(TypedMessage message) {
		// The result is whatever TypeAccess.typeOf gives.
		return TypeAccess.typeOf(message);
	}
}
