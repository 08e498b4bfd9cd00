/*
 * An abstract class with no members, so it adds no state or behavior of its own.
 */
package com.belreno.engine;

public abstract class GameLayer {
}
