package com.ralbevel.it.app;

/**
 * Marker class with no members; only its name and package are used.
 */
public final class App_ComponentTreeDeps {
}
