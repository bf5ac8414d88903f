package in.co.obviro.gabbar;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.List;

/** Test helpers: a config read through JsonResourceReference, and interfaces that record calls. */
final class Configs {

    /** Resource names carry their ids: "f11" is 11 and "s5" is 5. */
    static JsonResourceReference reference(final String json, File externalFilesDirectory) {
        ResourceIdentifier identifier = new ResourceIdentifier() {
            public int resourceId(String name, String type) {
                // A name with no digits throws NumberFormatException.
                return Integer.parseInt(name.replaceAll("\\D", ""));
            }

            public String resourceFilePath(int id, String type) {
                // No resource has a file path, so nothing is read from files.
                return null;
            }

            public String jsonConfigString() {
                return json;
            }
        };
        return new JsonResourceReference(identifier, "in.co.obviro.gabbar", new AndroidFileUtility(externalFilesDirectory));
    }

    static JsonResourceReference reference(String json) {
        return reference(json, new File("target"));
    }

    /**
     * An implementation of the interface that adds "method arg..." to calls for each call and
     * answers 1, false or null.
     */
    static <T> T recorder(Class<T> type, List<String> calls) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            // Object methods answer by identity, and toString gives the simple type name, so an
            // event can print "AudioPool".
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getSimpleName();
            }
            StringBuilder call = new StringBuilder(method.getName());
            for (Object arg : args == null ? new Object[0] : args) {
                call.append(' ').append(arg);
            }
            calls.add(call.toString());
            // Any other primitive return type gets null, which throws NullPointerException on
            // unboxing.
            return method.getReturnType() == int.class ? 1 : method.getReturnType() == boolean.class ? false : null;
        }));
    }
}
