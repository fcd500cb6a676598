/*
 * Final class extending GrandChildHolder with no added members.
 */
package unnamed

internal class GreatGrandChildHolder : GrandChildHolder()
