/*
 * Produces TypedMessage's toString text by linking java.lang.runtime.ObjectMethods.bootstrap on
 * first use and then invoking the call site it returns. Four cells hold lazily made results: cell
 * 0 holds the call site, cell 1 the bootstrap handle, and cells 2 and 3 the getters for type and
 * message. Each cell is set once, by compareAndSet, to either a value or the LinkageError hit
 * while making it. A failed link therefore fails the same way on every later call and is never
 * retried.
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

final class ObjectMethodsSite {
    static String toStringOf(TypedMessage typed) {
        return toStringSite(typed);
    }

    private static String toStringSite(TypedMessage typed) {
        // Threads racing here may each build a site, but only the first stored Linkage is kept, so
        // all of them invoke the same one.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // The names in "type;message" must follow the order of the two getter handles,
                // because ObjectMethods pairs them by position to render text such as
                // TypedMessage[type=kit, message=[a, b]].
                linked = Linkage.keep(0, Linkage.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "toString",
                    toStringType(),
                    TypedMessage.class,
                    "type;message",
                    typeHandle(),
                    messageHandle()
                ), null);
            } catch (LinkageError error) {
                // This also catches errors rethrown by the helper handles above, so a missing
                // getter is cached here as the call site's failure too.
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs exactly the (TypedMessage)String shape that toStringType declared
            // and site checked; a cached failure also surfaces here through get.
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(typed);
        } catch (Throwable thrown) {
            // Rethrows whatever escaped, unwrapped, so callers see the original error type.
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(
                    ObjectMethods.class,
                    "bootstrap",
                    bootstrapType()
                ), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        // If the lookup failed, this throws the cached error on this call and on every later one.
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

    private static MethodType toStringType() {
        return MethodType.methodType(String.class, TypedMessage.class);
    }

    private static MethodHandle typeHandle() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                // This class shares TypedMessage's package, so its lookup can reach the
                // package-private field.
                linked = Linkage.keep(2, MethodHandles.lookup().findGetter(
                    TypedMessage.class,
                    "type",
                    String.class
                ), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(2, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodHandle messageHandle() {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                // List.class must match the declared field type exactly, or findGetter fails.
                linked = Linkage.keep(3, MethodHandles.lookup().findGetter(
                    TypedMessage.class,
                    "message",
                    List.class
                ), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(3, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static final class Linkage {
        /**
         * A null cell means linking was not yet attempted; a stored result is never null.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(4);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet from null keeps the first Linkage stored, so a losing caller gets back the
         * winner's value or error rather than its own.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * arguments[2] is the requested MethodType, so the site made here must produce exactly
         * that shape. Errors pass through unchanged, while any other throwable becomes a
         * BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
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
                if (bootstrap.type().parameterCount() < 2
                    || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Turns a reflective failure into the matching LinkageError so that it can be cached. For
         * example, a NoSuchFieldException from a missing message field becomes a NoSuchFieldError,
         * and an exception whose cause is already a LinkageError yields that cause itself.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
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
            // Chains the original cause when one is present, otherwise the reflective exception
            // itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
