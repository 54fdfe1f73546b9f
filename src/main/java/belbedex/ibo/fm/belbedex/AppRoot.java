/*
 * Declares an empty final class with no fields or methods.
 */
package belbedex.ibo.fm.belbedex;

public final class AppRoot {
}
