/*
 * Computes a hash code for TypedMessage from its type and message fields through a call site made
 * by the java.lang.runtime.ObjectMethods bootstrap. hashOf delegates to hashSite. The first time,
 * hashSite gathers the bootstrap handle and one getter per field, then links them with
 * CallSiteLinker.site. Every built value, or the LinkageError from building it, is kept in a fixed
 * slot of this class's CallSiteLinker.cells and served from there afterwards. This nested class
 * and its cells are separate from the ones RecordEquals uses.
 */
package dev.Evlavia.kwarc.plugin.model;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.TypeDescriptor;
import java.lang.invoke.WrongMethodTypeException;
import java.lang.runtime.ObjectMethods;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

final class RecordHashing {
	static int hashOf(TypedMessage message) {
		return hashSite(message);
	}

	// Links the record's hashCode via ObjectMethods.bootstrap over the "type" and "message" components.
	private static int hashSite(TypedMessage message) {
		// A null slot 0 means no call site is stored yet. Racing threads may each link, but keep
		// returns the same stored entry to all of them.
		CallSiteLinker linked = CallSiteLinker.cells.get(0);
		if (linked == null) {
			try {
				// Passing "hashCode" with hashType selects the hash behaviour. The getter handles
				// must appear in the order the names take in "type;message".
				linked = CallSiteLinker.keep(0, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(),
						"hashCode", hashType(), TypedMessage.class, "type;message", typeGetterHandle(), messageGetterHandle()), null);
			} catch (LinkageError error) {
				// A linkage failure is stored instead of leaving the slot empty, so every later
				// hash fails with the same error and no relink happens.
				linked = CallSiteLinker.keep(0, null, error);
			}
		}
		try {
			// The int cast and the single TypedMessage argument must match hashType exactly, or
			// invokeExact throws WrongMethodTypeException.
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(message);
		} catch (Throwable thrown) {
			// pass rethrows whatever arrives, checked or not, without wrapping.
			throw CallSiteLinker.pass(thrown);
		}
	}

	private static MethodHandle bootstrapHandle() {
		CallSiteLinker linked = CallSiteLinker.cells.get(1);
		if (linked == null) {
			try {
				linked = CallSiteLinker.keep(1, MethodHandles.lookup().findStatic(ObjectMethods.class,
						"bootstrap", bootstrapType()), null);
			} catch (ReflectiveOperationException error) {
				linked = CallSiteLinker.keep(1, null, CallSiteLinker.failure(error));
			} catch (LinkageError error) {
				linked = CallSiteLinker.keep(1, null, error);
			}
		}
		return (MethodHandle) linked.get();
	}

	private static MethodType bootstrapType() {
		return MethodType.methodType(Object.class,
			MethodHandles.Lookup.class,
			String.class,
			TypeDescriptor.class,
			Class.class,
			String.class,
			MethodHandle[].class
		);
	}

	private static MethodType hashType() {
		return MethodType.methodType(int.class, TypedMessage.class);
	}

	private static MethodHandle typeGetterHandle() {
		CallSiteLinker linked = CallSiteLinker.cells.get(2);
		if (linked == null) {
			try {
				// findGetter needs a field named type of exactly String that this class's lookup
				// can access.
				linked = CallSiteLinker.keep(2, MethodHandles.lookup().findGetter(TypedMessage.class, "type",
						String.class), null);
			} catch (ReflectiveOperationException error) {
				linked = CallSiteLinker.keep(2, null, CallSiteLinker.failure(error));
			} catch (LinkageError error) {
				linked = CallSiteLinker.keep(2, null, error);
			}
		}
		return (MethodHandle) linked.get();
	}

	private static MethodHandle messageGetterHandle() {
		CallSiteLinker linked = CallSiteLinker.cells.get(3);
		if (linked == null) {
			try {
				linked = CallSiteLinker.keep(3, MethodHandles.lookup().findGetter(TypedMessage.class, "message",
						List.class), null);
			} catch (ReflectiveOperationException error) {
				linked = CallSiteLinker.keep(3, null, CallSiteLinker.failure(error));
			} catch (LinkageError error) {
				linked = CallSiteLinker.keep(3, null, error);
			}
		}
		return (MethodHandle) linked.get();
	}

	// Caches each linked value or its linkage error once per cell.
	private static final class CallSiteLinker {
		/**
		 * Each slot, in index order, caches the call site, the bootstrap handle, the type getter
		 * and the message getter.
		 */
		static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<>(4);
		final Object value;
		final LinkageError error;

		CallSiteLinker(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}

		static CallSiteLinker keep(int cell, Object value, LinkageError error) {
			// The first stored entry wins, and the slot is reread so a losing thread returns the
			// winner's entry.
			cells.compareAndSet(cell, null, new CallSiteLinker(value, error));
			return cells.get(cell);
		}

		Object get() {
			if (error != null) {
				throw error;
			}
			return value;
		}

		static Object site(MethodHandle bootstrap, Object... arguments) {
			try {
				Object made = bootstrap.invokeWithArguments(arguments);
				if (!(made instanceof CallSite)) {
					throw new ClassCastException();
				}
				// The target's type must equal arguments[2], the hashType passed in.
				if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
					throw new WrongMethodTypeException();
				}
				return made;
			} catch (Error error) {
				throw error;
			} catch (Throwable thrown) {
				throw new BootstrapMethodError(thrown);
			}
		}

		static Object constant(MethodHandle bootstrap, Object... arguments) {
			try {
				if (bootstrap.type().parameterCount() < 2 ||
						bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
					throw new BootstrapMethodError();
				}
				return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
			} catch (Error error) {
				throw error;
			} catch (Throwable thrown) {
				throw new BootstrapMethodError(thrown);
			}
		}

		static LinkageError failure(ReflectiveOperationException thrown) {
			// A cause that is already a LinkageError is returned as it is. Otherwise, for example,
			// an IllegalAccessException becomes an IllegalAccessError, with the original cause or
			// the exception itself as its cause.
			if (thrown.getCause() instanceof LinkageError) {
				return (LinkageError) thrown.getCause();
			}
			LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
			if (thrown instanceof IllegalAccessException) {
				error = new IllegalAccessError(thrown.getMessage());
			}
			if (thrown instanceof NoSuchMethodException) {
				error = new NoSuchMethodError(thrown.getMessage());
			}
			if (thrown instanceof NoSuchFieldException) {
				error = new NoSuchFieldError(thrown.getMessage());
			}
			error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
			return error;
		}

		/**
		 * Casting to T hides the checked type, so pass can throw anything while declaring nothing.
		 * Its RuntimeException return exists only for the throw pass(...) form.
		 */
		@SuppressWarnings("unchecked")
		static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
			throw (T) thrown;
		}
	}
}
