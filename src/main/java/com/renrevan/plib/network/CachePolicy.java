/*
 * Declares an empty public class in the network package, with no members.
 */
package com.renrevan.plib.network;

public class CachePolicy
{
}
