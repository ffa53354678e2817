/*
 * Tracing hooks that accept a section name and arguments and do nothing; endSection is also empty.
 */
package app.pool;

public final class TraceSections {
    public static void beginSection(String sectionName) { }

    public static void beginSectionWithArg(String sectionName, Object arg) { }

    public static void beginSectionWithArgs(String sectionName, Object arg1, Object arg2, Object arg3) { }

    public static void endSection() { }
}
