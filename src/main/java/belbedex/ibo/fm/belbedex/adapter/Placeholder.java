/*
 * Empty package-private class with no members and no behavior.
 */
package belbedex.ibo.fm.belbedex.adapter;

class Placeholder
{
}
