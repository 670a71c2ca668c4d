// Stand-in for the Bukkit API (not the real server): loads one plugin jar; a class that the jar
// lacks is looked up in the other plugins' jars, as a soft dependency's API is.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class PluginClassLoader extends URLClassLoader {

    private static final List<PluginClassLoader> LOADERS = new CopyOnWriteArrayList<>();

    PluginClassLoader(File jar, ClassLoader parent) throws IOException {
        super(new URL[] {jar.toURI().toURL()}, parent);
        LOADERS.add(this);
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        try {
            return super.findClass(name);
        } catch (ClassNotFoundException e) {
            for (PluginClassLoader other : LOADERS) {
                Class<?> found = other == this ? null : other.findOwn(name);
                if (found != null) return found;
            }
            throw e;
        }
    }

    private Class<?> findOwn(String name) {
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) return loaded;
            try {
                return super.findClass(name);
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
    }
}
